package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

/**
 * An exception used when trying to forcibly set the first point to be to
 * the northwest (smallest in value) when it's not.
 */
public class NotNorthwestException extends Exception {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = -5736463256274556866L;
}
