package com.velnenor.motiongraphforxperia;

/**
 * Build parameters for this application.
 */
public final class BuildConfig {
    /**
     * Flag to turn output of debug messages on/off.
     */
    public static final boolean  DEBUG     = false;
}
