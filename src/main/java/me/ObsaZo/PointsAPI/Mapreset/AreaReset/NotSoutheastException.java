package me.ObsaZo.PointsAPI.Mapreset.AreaReset;

/**
 * An exception used when trying to forcibly set the second point to be to the
 * southeast (largest in value) when it's not.
 */
public class NotSoutheastException extends Exception {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = -4347064837067648341L;
}
