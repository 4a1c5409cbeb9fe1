/*
 * Debug lines of the device links, written through android.util.Log under one tag. Not the same
 * class as util.log.Logger.
 */
package app.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "EyeVision";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logDebugWithThrowable(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }
}
