/*
 * Drives the splash screen. The constructor registers the presenter with the view and calls start
 * at once, which fetches the version answer on the io scheduler and handles it on the main thread.
 * An answer with a newer code that is forced or not skipped makes the view show an update dialog.
 * Any other answer, or a failed request, leads to startJumpToMainTask(false). That call opens the
 * browser page, puts the intro on top when needed, and finishes the splash. jumpThisVersion
 * records a skipped code in greenDAO before the same jump.
 */
package com.jalnetro.dolphin.view.splash.presenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.jalnetro.dolphin.core.util.RouterUtils;
import com.jalnetro.dolphin.db.greendao.gen.DaoSession;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;
import com.jalnetro.dolphin.view.introduce.IntroduceActivity;
import com.jalnetro.dolphin.view.splash.bean.DbAppVersionBean;
import com.jalnetro.dolphin.view.splash.bean.DbViewVersionBean;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;
import com.jalnetro.dolphin.view.splash.construct.SplashConstruct;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks for the newest version as soon as it is created, offers an update that is newer than the
 * installed one and not skipped, and otherwise goes on to the main page (with the intro on top
 * when its view version was not shown yet).
 */
public class SplashPresenter implements SplashConstruct.ISplashPresenter {
    private SplashConstruct.ISplashView mISplashView;
    /**
     * Kept from the last answer so the later jump with doUpdateTask false can still decide on the
     * intro. That jump may come from the dialog or after a skip.
     */
    private VersionUpdateBean mVersionUpdateBean;

    public SplashPresenter(SplashConstruct.ISplashView iSplashView) {
        mISplashView = iSplashView;
        iSplashView.setPresenter(this);
        // start runs inside the constructor, so the view must already return its activity and
        // context when it builds this presenter.
        start();
    }

    @Override
    public void start() {
        startJumpToMainTask(true);
    }

    @Override
    public void startJumpToMainTask(boolean doUpdateTask) {
        if (doUpdateTask) {
            // The current time as the argument makes each request URL differ, e.g. ?t=1 in the
            // test.
            ApplicationComponent.Instance.get().getBaseNativeApiService()
                    .checkNewVersion(String.valueOf(System.currentTimeMillis()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getRxAppCompatActivity().bindToLifecycle())
                    .subscribe(versionUpdateBean -> {
                        mVersionUpdateBean = versionUpdateBean;
                        if (hasNewVersion(versionUpdateBean)) {
                            mISplashView.showHasNewVersionDialog(versionUpdateBean);
                        } else {
                            startJumpToMainTask(false);
                        }
                    }, throwable -> startJumpToMainTask(false));
            // Returns here; the jump comes later, from a callback or from the dialog.
            return;
        }
        // The main page is opened first so the intro activity lands on top of it.
        RouterUtils.open(getRxAppCompatActivity(), RouterUtils.SCHEME + RouterUtils.BROWSER_ACTIVITY);
        // The null checks cover a failed request, where no answer was stored, and answers without
        // images. Example: images [1.png] with viewVersion 3 and no stored row 3 shows the intro.
        if (mVersionUpdateBean != null && mVersionUpdateBean.getImages() != null
                && !mVersionUpdateBean.getImages().isEmpty() && !introduceShown(mVersionUpdateBean.getViewVersion())) {
            Intent intent = new Intent(getRxAppCompatActivity(), IntroduceActivity.class);
            intent.putExtra(VersionUpdateBean.class.getSimpleName(), mVersionUpdateBean);
            getRxAppCompatActivity().startActivity(intent);
        }
        // Finishing after starting both keeps the splash out of the back stack.
        mISplashView.finish();
    }

    @Override
    public void jumpThisVersion(VersionUpdateBean versionUpdateBean) {
        // insertOrReplace is keyed by the code, so skipping the same version twice overwrites a
        // single row.
        getDaoSession().getDbAppVersionBeanDao().insertOrReplace(new DbAppVersionBean((long) versionUpdateBean.getCode(), true));
        startJumpToMainTask(false);
    }

    // A forced update is offered even when its code was skipped before.
    private boolean hasNewVersion(VersionUpdateBean versionUpdateBean) {
        // Example: answer code 2 with installed code 2 gives false; with installed code 1 the
        // checks go on.
        if (versionUpdateBean.getCode() <= getInstalledVersionCode()) {
            return false;
        }
        if (versionUpdateBean.getAndroid() != null && versionUpdateBean.getAndroid().isIsForced()) {
            return true;
        }
        // Looks up a row for this exact code, so a skip stored for an older code does not hide a
        // newer one.
        DbAppVersionBean skipped = getDaoSession().getDbAppVersionBeanDao().load((long) versionUpdateBean.getCode());
        return skipped == null || !Boolean.TRUE.equals(skipped.getHasJump());
    }

    private boolean introduceShown(Long viewVersion) {
        DbViewVersionBean shown = getDaoSession().getDbViewVersionBeanDao().load(viewVersion);
        return shown != null && Boolean.TRUE.equals(shown.getHasIntroduceShow());
    }

    private int getInstalledVersionCode() {
        try {
            return mISplashView.getContext().getPackageManager()
                    .getPackageInfo(mISplashView.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0, so any positive code counts as newer.
            return 0;
        }
    }

    private DaoSession getDaoSession() {
        return ApplicationComponent.Instance.get().getGreenDaoSession();
    }

    @Override
    public RxAppCompatActivity getRxAppCompatActivity() {
        return mISplashView.getRxAppCompatActivity();
    }

    @Override
    public void reload() {

    }

    @Override
    public void onToastDialogDismiss() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void recycle() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
