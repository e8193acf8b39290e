/*
 * Reads the default display's pixel width and height for an activity, filling a fresh
 * DisplayMetrics on each call.
 */
package gov.lanrario.lunzi.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size helpers.
 */
public class LanrarioDensityUtils {
    /**
     * Static-only class; the throw stops instances being made, even through reflection.
     */
    private LanrarioDensityUtils() {
        throw new AssertionError();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getXPixels(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getYPixels(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The default display's metrics may leave out system decoration such as the navigation
        // bar, so the height can be less than the physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
