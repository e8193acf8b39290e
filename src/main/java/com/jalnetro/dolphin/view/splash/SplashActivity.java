/*
 * Full-screen splash screen that acts as the view side of SplashConstruct. It creates a
 * SplashPresenter once the activity is created, and on the presenter's request it shows either the
 * new-version dialog or the download dialog. Each dialog is built on first use with the bean given
 * then, and later calls reuse that same instance.
 */
package com.jalnetro.dolphin.view.splash;

import android.os.Bundle;
import android.view.WindowManager;

import com.jalnetro.dolphin.base.BaseActivity;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;
import com.jalnetro.dolphin.view.splash.construct.SplashConstruct;
import com.jalnetro.dolphin.view.splash.dialog.NewVersionDialog;
import com.jalnetro.dolphin.view.splash.dialog.UpdateDownloadDialog;
import com.jalnetro.dolphin.view.splash.presenter.SplashPresenter;

public class SplashActivity extends BaseActivity implements SplashConstruct.ISplashView {
    private NewVersionDialog mNewVersionDialog;
    private UpdateDownloadDialog mUpdateDownloadDialog;
    private SplashConstruct.ISplashPresenter mISplashPresenter;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is given here; -1 is returned in its place.
        return -1;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The instance is not kept here; setPresenter is the only place a presenter reference is
        // stored.
        new SplashPresenter(this);
    }

    @Override
    public void setPresenter(SplashConstruct.ISplashPresenter presenter) {
        // Stored twice: the base class field keeps the untyped presenter, and the typed field
        // serves getPresenter.
        this.mBasePresenter = presenter;
        mISplashPresenter = presenter;
    }

    @Override
    public SplashConstruct.ISplashPresenter getPresenter() {
        return mISplashPresenter;
    }

    @Override
    public void showHasNewVersionDialog(final VersionUpdateBean versionUpdateBean) {
        if (mNewVersionDialog == null) {
            mNewVersionDialog = new NewVersionDialog(this, versionUpdateBean);
        }
        if (!mNewVersionDialog.isShowing()) {
            mNewVersionDialog.show();
        }
    }

    @Override
    protected String getToolbarTitleString() {
        return "";
    }

    @Override
    public void showDownloadingDialog(VersionUpdateBean versionUpdateBean) {
        if (mUpdateDownloadDialog == null) {
            mUpdateDownloadDialog = new UpdateDownloadDialog(this, versionUpdateBean);
        }
        if (!mUpdateDownloadDialog.isShowing()) {
            mUpdateDownloadDialog.show();
        }
        // Runs on every call, even when the dialog was already showing.
        mUpdateDownloadDialog.startDownload(this, versionUpdateBean);
    }

    @Override
    protected void refreshData() {

    }
}
