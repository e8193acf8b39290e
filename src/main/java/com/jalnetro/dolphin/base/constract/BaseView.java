/*
 * View contract paired with BasePresenter. The presenter's constructor registers itself here
 * through setBasePresenter, then drives the screen through these methods: loading, success and
 * error toasts, dismissing the loading dialog, toolbar and result handling, starting activities
 * and closing the input.
 */
package com.jalnetro.dolphin.base.constract;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.jalnetro.dolphin.base.presenter.BasePresenter;

public interface BaseView {

    /**
     * Called from the BasePresenter constructor with the presenter that was just created.
     */
    void setBasePresenter(BasePresenter basePresenter);

    void showLoadingToast();

    void showLoadingToast(String message);

    void showLoadingToast(String message, boolean autoDismiss);

    void showSuccessToast(String message, boolean finishOnDismiss);

    void showErrorToast(String message);

    void showErrorToast(String message, int icRes);

    void dismissLoadingDialog();

    void dismissLoadingDialog(boolean finishOnDismiss);

    void setBackgroundAlpha(float bgAlpha);

    void showLoadingErrorToast();

    void showSimpleToast(CharSequence text);

    void showSimpleToast(int resId);

    void closeInput();

    void finish();

    void startActivity(Intent intent);

    Toolbar getActionBarToolbar();

    void setToolbarTitle(String title);

    void setResult(int resultCode, Intent intent);

    Context getContext();

    RxAppCompatActivity getRxAppCompatActivity();
}
