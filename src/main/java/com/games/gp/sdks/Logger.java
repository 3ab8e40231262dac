/*
 * Writes the game SDK's info and debug messages to the Android log under one tag.
 */
package com.games.gp.sdks;

import android.util.Log;

public class Logger {
    private static final String TAG = "GameSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
