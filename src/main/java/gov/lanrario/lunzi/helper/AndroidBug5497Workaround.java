package gov.lanrario.lunzi.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a full-screen activity's content above the soft keyboard (adjustResize does not work with
 * FLAG_FULLSCREEN): the content's child is resized to the visible window frame.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private int mUsableHeightPrevious;

    /**
     * No reference is kept here; the layout listener holds the instance for as long as the view
     * tree lives.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Call this after setContentView, or there is no child to resize.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChildOfContent);
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame's height: for example, 1920 with no keyboard, or 1100 with one.
        int usableHeightNow = r.bottom - r.top;
        // Global layout fires often, so only a changed height is acted on; otherwise each
        // requestLayout below would start the cycle again.
        if (usableHeightNow == mUsableHeightPrevious) {
            return;
        }
        mUsableHeightPrevious = usableHeightNow;
        // For example, with a full height of 1920 and 1100 usable, 820 > 480, so the height
        // becomes 1100. With 1850 usable, 70 < 480, so it is MATCH_PARENT.
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // The keyboard is taken to be shown when it covers more than a quarter of the window.
        mChildOfContent.getLayoutParams().height = fullHeight - usableHeightNow > fullHeight / 4
                ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
        mChildOfContent.requestLayout();
    }
}
