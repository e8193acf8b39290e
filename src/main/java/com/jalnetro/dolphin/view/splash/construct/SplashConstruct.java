/*
 * Groups the splash screen's view and presenter contracts. The presenter asks the view to show the
 * update dialogs, and the view hands a skipped version back to the presenter.
 */
package com.jalnetro.dolphin.view.splash.construct;

import com.jalnetro.dolphin.base.classes.IBasePresenter;
import com.jalnetro.dolphin.base.classes.IBaseView;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;

public class SplashConstruct {
    /**
     * Both methods receive the bean that describes the offered version.
     */
    public interface ISplashView extends IBaseView<ISplashPresenter> {
        /**
         * 展示有新版本对话框
         *
         * @param versionUpdateBean
         */
        void showHasNewVersionDialog(VersionUpdateBean versionUpdateBean);

        /**
         * 展示下载升级框
         *
         * @param versionUpdateBean
         */
        void showDownloadingDialog(VersionUpdateBean versionUpdateBean);
    }

    public interface ISplashPresenter extends IBasePresenter {
        /**
         * 跳过本次升级
         *
         * @param versionUpdateBean
         */
        void jumpThisVersion(VersionUpdateBean versionUpdateBean);

        /**
         * 开始跳转主页任务
         *
         * @param doUpdateTask
         */
        void startJumpToMainTask(boolean doUpdateTask);
    }
}
