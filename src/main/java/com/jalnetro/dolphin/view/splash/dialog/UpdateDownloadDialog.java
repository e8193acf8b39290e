/*
 * Downloads the update APK through RxDownload's background service, widens a progress bar as
 * status events arrive, and installs the file once it passes three checks. One subscription starts
 * the download and a second one watches it, both keyed by the same URL; the watcher is kept in
 * disposable until onDestroy disposes it. A failed download, or a finished file that fails the
 * checks, leads to an error toast and removal of the download for that URL. To pass, the file must
 * be a readable package archive whose version code equals the bean's code, and whose package name
 * and signing certificates match the installed app.
 */
package com.jalnetro.dolphin.view.splash.dialog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.base.dialog.BaseAlertDialog;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;
import com.jalnetro.dolphin.view.splash.construct.SplashConstruct;

import gov.lanrario.lunzi.util.LanrarioDensityUtils;
import gov.lanrario.lunzi.util.LanrarioPackageUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadFlag;

public class UpdateDownloadDialog extends BaseAlertDialog {
    /**
     * Subscription to download status events for the current URL; replaced on each startDownload
     * call.
     */
    private Disposable disposable;
    private SplashConstruct.ISplashView mISplashView;
    @BindView(R.id.iv_progress)
    ImageView mIvProgress;

    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public UpdateDownloadDialog(SplashConstruct.ISplashView iBaseView, VersionUpdateBean versionUpdateBean) {
        mIBaseView = iBaseView;
        mISplashView = iBaseView;
        View view = LayoutInflater.from(iBaseView.getContext()).inflate(R.layout.dialog_download, null, false);
        // Only builds and binds the dialog; nothing downloads until startDownload is called.
        initSimpleDialog(view, false, 0.9f);
        ButterKnife.bind(this, view);
    }

    public void startDownload(SplashConstruct.ISplashView iBaseView, final VersionUpdateBean versionUpdateBean) {
        File pathFile = ApplicationComponent.Instance.get().getApplication().getExternalCacheDir();
        // getExternalCacheDir gives null when shared storage is unavailable, so the internal cache
        // is used instead.
        if (pathFile == null) {
            pathFile = ApplicationComponent.Instance.get().getApplication().getCacheDir();
        }
        RxDownload rxDownload = RxDownload.getInstance(ApplicationComponent.Instance.get().getApplication());
        // One thread per download and at most five downloads at once; this subscription only
        // starts the job, and progress arrives through receiveDownloadStatus below.
        rxDownload.defaultSavePath(pathFile.getAbsolutePath()).maxThread(1).maxDownloadNumber(5).serviceDownload(versionUpdateBean.getAndroid().getUrl()).subscribe();
        disposable = rxDownload.receiveDownloadStatus(versionUpdateBean.getAndroid().getUrl()).subscribe(new Consumer<DownloadEvent>() {
            @Override
            public void accept(DownloadEvent downloadEvent) throws Exception {
                if (downloadEvent.getFlag() == DownloadFlag.FAILED) {
                    dismiss();
                    mIBaseView.showErrorToast(ApplicationComponent.Instance.get().getApplication().getResources().getString(R.string.download_error));
                    RxDownload.getInstance(ApplicationComponent.Instance.get().getApplication()).deleteServiceDownload(versionUpdateBean.getAndroid().getUrl(), true).subscribe();
                } else {
                    updateProgress(downloadEvent);
                    // Treats the download as complete only on the completed event, when the byte
                    // counts are equal and the percent is 100; the last progress event has them too.
                    if (downloadEvent.getFlag() == DownloadFlag.COMPLETED && downloadEvent.getDownloadStatus().getDownloadSize() == downloadEvent.getDownloadStatus().getTotalSize()&& downloadEvent.getDownloadStatus().getPercentNumber()==100) {
                        onDownloadFinished(versionUpdateBean);
                        dismiss();
                    }
                }
            }
        });
    }

    private void onDownloadFinished(VersionUpdateBean versionUpdateBean) {
        File[] files = RxDownload.getInstance(ApplicationComponent.Instance.get().getApplication()).getRealFiles(versionUpdateBean.getAndroid().getUrl());
        File file = null;
        if (files != null) {
            // Only the first of the real files for the URL is checked.
            file = files[0];
        }
        if (file != null) {
            PackageInfo packageInfo = mISplashView.getContext().getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            // All three checks must pass before installing; any miss falls through to the error
            // path below.
            if (packageInfo != null && packageInfo.versionCode == versionUpdateBean.getCode() && matchesInstalledPackage(packageInfo)) {
                LanrarioPackageUtils.install(ApplicationComponent.Instance.get().getApplication(), file.getPath());
                return;
            }
        }
        mIBaseView.showErrorToast(ApplicationComponent.Instance.get().getApplication().getResources().getString(R.string.download_error));
        RxDownload.getInstance(ApplicationComponent.Instance.get().getApplication()).deleteServiceDownload(versionUpdateBean.getAndroid().getUrl(), true).subscribe();
    }

    private boolean matchesInstalledPackage(PackageInfo archiveInfo) {
        String packageName = ApplicationComponent.Instance.get().getApplication().getPackageName();
        // An archive with a different package name or with no signatures fails at once, without
        // querying the installed package.
        if (!packageName.equals(archiveInfo.packageName) || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = ApplicationComponent.Instance.get().getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && new HashSet<>(Arrays.asList(installedInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding the app's own package counts as no match.
            return false;
        }
    }

    private void updateProgress(DownloadEvent downloadEvent) {
        // Assumes the dialog spans 0.9 of the screen width, the same factor passed to
        // initSimpleDialog.
        int dialogWidth = (int) (0.9 * LanrarioDensityUtils.getXPixels(mISplashView.getRxAppCompatActivity()));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvProgress.getLayoutParams();
        // Bar width is 0.845 of that dialog width, scaled by percent: on a 1080 px wide screen the
        // dialog is 972 px, so 50 percent gives 410 px and 100 percent gives 821 px.
        params.width = (int) (dialogWidth * 0.845 * (downloadEvent.getDownloadStatus().getPercentNumber()) / 100);
        mIvProgress.setLayoutParams(params);
    }
}
