/*
 * SwipeRefreshLayout with a switch. While it is off, the layout neither intercepts nor handles
 * touches, so no pull starts a refresh.
 */
package gov.lanrario.lunzi.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SwipeRefreshLayout that can be told to ignore all touch events.
 */
public class RefreshImmediatelySwipeToRefreshLayout extends SwipeRefreshLayout {
    /**
     * Starts true, so the layout acts as a normal SwipeRefreshLayout until switched off.
     */
    private boolean mAcceptEvents = true;

    public RefreshImmediatelySwipeToRefreshLayout(Context context) {
        super(context);
    }

    public RefreshImmediatelySwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false时不再处理触摸事件
     */
    public void setAcceptEvents(boolean acceptEvents) {
        mAcceptEvents = acceptEvents;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the events to the children. Short-circuiting skips the super
        // call, so its gesture tracking is not touched.
        return mAcceptEvents && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // false reports the event as unhandled, so it goes back up to the parent.
        return mAcceptEvents && super.onTouchEvent(ev);
    }
}
