/*
 * Holds one context and shows long toasts from either text or a string resource.
 */
package gov.lanrario.lunzi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows long toasts with the given (application) context.
 */
public class LanrarioToastUtils {
    /**
     * The class comment expects the application context, so the helper does not hold an activity.
     */
    private final Context mContext;

    public LanrarioToastUtils(Context context) {
        mContext = context;
    }

    public void showLong(CharSequence text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }

    /**
     * An id that does not exist throws Resources.NotFoundException.
     */
    public void showLong(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
    }
}
