/*
 * Static wrappers that log debug and error messages under the fixed tag, or under the caller's tag
 * for the two-argument error.
 */
package gov.lanrario.lunzi.util;

import android.util.Log;

/**
 * Static logging helpers over android.util.Log with a default tag.
 */
public class LanrarioLogUtils {
    private static final String TAG = "Lanrario";

    /**
     * Throws so that no instance can be made, even through reflection.
     */
    private LanrarioLogUtils() {
        throw new AssertionError();
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
