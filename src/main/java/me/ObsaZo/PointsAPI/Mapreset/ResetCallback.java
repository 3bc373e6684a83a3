package me.ObsaZo.PointsAPI.Mapreset;

/**
 * The callback is sent back on reset methods.
 *
 */
public interface ResetCallback {
    
    /**
     * Will be sent back when reset finishes properly.
     * 
     * @param time in milliseconds.
     */
    public void finish(float time);
    
    /**
     * Will be sent back when the reset fails.
     * 
     * @param reason for failure
     */
    public void fail(String reason);
    
    /**
     * Sends back progress in percent.
     * Will only be used by AreaReset & PartialAreaRest
     * 
     * @param done percent (e.g. 3;33)
     */
    public void progressUpdate(double done);
    
}
