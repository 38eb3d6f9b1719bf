package com.beltator.pregnancytipsandexercisevideos;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {

    /**
     * Permission class for AndroidManifest.xml
     */
    public static final class permission {
        /**
         * Prefixed with the app package, as C2D message permissions require.
         */
        public static final String C2D_MESSAGE = "com.beltator.pregnancytipsandexercisevideos.permission.C2D_MESSAGE";
    }
}
