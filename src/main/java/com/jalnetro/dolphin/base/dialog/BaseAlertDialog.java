/*
 * Wraps one AppCompat AlertDialog, built by one of three initSimpleDialog overloads: a title with
 * a message and buttons, a bare custom view at a fraction of the screen width, or a title with a
 * custom view and buttons. Each overload builds the dialog, applies cancelability and shows it.
 * Only after that does it recolour the buttons and swap their click handlers, because the buttons
 * exist only once the dialog is shown. A button click dismisses the dialog and then calls the
 * OnDialogStateListener. show, dismiss and isShowing do nothing harmful when no dialog exists.
 */
package com.jalnetro.dolphin.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;

import gov.lanrario.lunzi.construct.FinalBaseView;

/**
 * Simple 的对话框
 */
public class BaseAlertDialog {

    /**
     * Source of the Context for every dialog; it must be set before any initSimpleDialog or
     * getContext call, or those throw NullPointerException.
     */
    protected FinalBaseView mIBaseView;
    /**
     * Null before the first init call and after recycle; each init call replaces it with a new
     * dialog.
     */
    protected AlertDialog mAlertDialog;

    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    public void dismiss() {
        if (mAlertDialog != null)
            mAlertDialog.dismiss();
    }

    /**
     * Only drops the reference and does not dismiss. Afterwards show and dismiss do nothing, and
     * isShowing returns false, until an init call builds a new dialog.
     */
    public void recycle() {
        if (mAlertDialog != null) {
            mAlertDialog = null;
        }
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public Context getContext() {
        return mIBaseView.getContext();
    }

    /**
     * 初始化一般（简易）的dialog
     */
    protected void initSimpleDialog(String title, String msg, boolean isCancelable, String positiveText, boolean isPositiveVisible, String negativeText, boolean isNegativeVisible, final OnDialogStateListener mOnDialogStateListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);

        // Giving the builder text and a handler makes it add the button; the empty handler is
        // replaced after show() below.
        if (isPositiveVisible) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
            });
        }
        if (isNegativeVisible) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
            });
        }

        mAlertDialog = builder.create();
        // Both flags follow isCancelable, so false blocks closing by an outside touch and by the
        // back key alike.
        mAlertDialog.setCanceledOnTouchOutside(isCancelable);
        mAlertDialog.setCancelable(isCancelable);
        // Must come before getButton, because the buttons are not created until the dialog is
        // shown and getButton would return null.
        mAlertDialog.show();

        if (isPositiveVisible) {
            // Replacing the button's click listener here routes clicks past the builder's
            // listener, so the dismiss() below is the only thing that closes the dialog.
            Button positiveButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ApplicationComponent.Instance.get().getApplication().getResources().getColor(R.color.textColor_26a2ff));
            positiveButton.setOnClickListener(view -> {
                dismiss();
                if (null != mOnDialogStateListener) {
                    mOnDialogStateListener.onPositiveClick();
                }
            });
        }
        if (isNegativeVisible) {
            // The negative button follows the same order: dismiss, then onNegativeClick.
            Button negativeButton = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ApplicationComponent.Instance.get().getApplication().getResources().getColor(R.color.textColor_333333));
            negativeButton.setOnClickListener(view -> {
                dismiss();
                if (null != mOnDialogStateListener) {
                    mOnDialogStateListener.onNegativeClick();
                }
            });
        }
        // Fires on every dismissal: a button click, the back key, an outside touch or an outside
        // dismiss() call. A button click therefore reaches the listener twice, once as the click
        // callback and once as onDismiss.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mOnDialogStateListener) {
                    mOnDialogStateListener.onDismiss();
                }
            }
        });
    }

    /**
     * 初始化一般（简易）的dialog
     */
    protected void initSimpleDialog(View customView, boolean isCancelable, float widthRate) {
        // No title or buttons here, and no listener. The custom view supplies all the content, and
        // the dialog closes only through dismiss() or, when cancelable, the back key or an outside
        // touch.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(customView);
        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(isCancelable);
        mAlertDialog.setCancelable(isCancelable);
        mAlertDialog.show();

        // A transparent window background lets the custom view's own background show instead of
        // the default dialog background.
        if (mAlertDialog.getWindow() != null) {
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // getContext() must return an Activity here, or the cast throws ClassCastException.
        Display d = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
        // The width is a fraction of the display width, truncated to an int: 1080 px at a
        // widthRate of 0.85 gives 918 px.
        p.width = (int) (d.getWidth() * widthRate);
        mAlertDialog.getWindow().setAttributes(p);
    }

    /**
     * 初始化一般（简易）的dialog
     */
    protected void initSimpleDialog(String title, View customView, boolean isCancelable, String positiveText, boolean isPositiveVisible, String negativeText, boolean isNegativeVisible, final OnDialogStateListener mOnDialogStateListener) {
        // Same flow as the message overload, with customView shown under the title instead of a
        // message.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setView(customView);

        if (isPositiveVisible) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
            });
        }
        if (isNegativeVisible) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
            });
        }

        mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(isCancelable);
        mAlertDialog.setCancelable(isCancelable);
        mAlertDialog.show();

        if (isPositiveVisible) {
            Button positiveButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ApplicationComponent.Instance.get().getApplication().getResources().getColor(R.color.textColor_26a2ff));
            positiveButton.setOnClickListener(view -> {
                dismiss();
                if (null != mOnDialogStateListener) {
                    mOnDialogStateListener.onPositiveClick();
                }
            });
        }
        if (isNegativeVisible) {
            Button negativeButton = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ApplicationComponent.Instance.get().getApplication().getResources().getColor(R.color.textColor_333333));
            negativeButton.setOnClickListener(view -> {
                dismiss();
                if (null != mOnDialogStateListener) {
                    mOnDialogStateListener.onNegativeClick();
                }
            });
        }
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mOnDialogStateListener) {
                    mOnDialogStateListener.onDismiss();
                }
            }
        });
    }

    /**
     * Dialog状态监听
     */
    public interface OnDialogStateListener {
        /**
         * Called right after dismiss() when the positive button is clicked; the negative callback
         * follows the same order.
         */
        void onPositiveClick();

        void onNegativeClick();

        /**
         * Called on any dismissal, including one caused by a button click.
         */
        void onDismiss();
    }
}
