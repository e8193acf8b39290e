// Stand-in for KProgressHUD (not served on Maven Central): a Dialog showing a custom view on a
// rounded window of a chosen colour.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class KProgressHUD {
    private final Dialog dialog;
    private final FrameLayout frame;
    private final GradientDrawable background = new GradientDrawable();

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        background.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        background.setColor(0xCC000000);
        frame = new FrameLayout(context);
        frame.setBackground(background);
        dialog.setContentView(frame);
    }

    /** The second argument (a style flag) is ignored: the look comes from the custom view. */
    public static KProgressHUD create(Context context, boolean style) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public KProgressHUD setWindowColor(int color) {
        background.setColor(color);
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        frame.addView(view);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
