/*
 * Writes debug lines to the Android log under the single tag TAG.
 */
package com.beltator.pregnancytipsandexercisevideos.utilities;

import android.util.Log;

public class MLog {
    public static final String TAG = "ZonCon";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
