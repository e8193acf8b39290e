/*
 * Web view subclass that turns off long press in its constructor.
 */
package gov.lanrario.lunzi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView with long press disabled.
 */
public class DisLongPressWebView extends WebView {

    public DisLongPressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(false);
        // A listener that returns true consumes the long click even if the view is made
        // long-clickable again.
        setOnLongClickListener(v -> true);
    }
}
