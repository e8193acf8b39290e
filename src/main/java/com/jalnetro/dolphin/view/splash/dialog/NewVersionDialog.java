/*
 * Builds the new-version prompt with the version label and the release notes. Its update button
 * hands over to the download dialog. Unless the update is forced, a skip link also reports the
 * skipped version to the presenter.
 */
package com.jalnetro.dolphin.view.splash.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.base.dialog.BaseAlertDialog;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;
import com.jalnetro.dolphin.view.splash.construct.SplashConstruct;

import gov.lanrario.lunzi.util.LanrarioDensityUtils;
import gov.lanrario.lunzi.view.MaxHeightScrollView;

public class NewVersionDialog extends BaseAlertDialog {
    @BindView(R.id.tv_version_desc)
    TextView mTvVersionDesc;
    @BindView(R.id.tv_no_update)
    TextView mTvNoUpdate;
    @BindView(R.id.tv_version)
    TextView versionTextView;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.sv_desc)
    MaxHeightScrollView mSvDesc;

    @SuppressLint("SetTextI18n")
    public NewVersionDialog(SplashConstruct.ISplashView iBaseView, final VersionUpdateBean versionUpdateBean) {
        mIBaseView = iBaseView;
        if (iBaseView == null) {
            // With a null view nothing is inflated or bound, so the bound fields stay null.
            return;
        }
        View view = iBaseView.getRxAppCompatActivity().getLayoutInflater().inflate(R.layout.dialog_new_version, null, false);
        initSimpleDialog(view, true, 0.9f);
        ButterKnife.bind(this, view);
        // A forced update hides the skip link, leaving the update button as the only action.
        if (versionUpdateBean.getAndroid().isIsForced()) {
            mTvNoUpdate.setVisibility(View.GONE);
        } else {
            mTvNoUpdate.setVisibility(View.VISIBLE);
            mTvNoUpdate.setOnClickListener(v -> {
                //跳过本次升级
                iBaseView.getPresenter().jumpThisVersion(versionUpdateBean);
                dismiss();
            });
        }
        versionTextView.setText("V" + versionUpdateBean.getVersion());
        //获取更新描述
        if (versionUpdateBean.getReleaseNotes() != null && versionUpdateBean.getReleaseNotes().size() >= 1) {
            //遍历改描述
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < versionUpdateBean.getReleaseNotes().size(); i++) {
                stringBuilder.append(versionUpdateBean.getReleaseNotes().get(i));
                // A newline goes only between notes, so notes a and b become a, newline, b with
                // nothing after the last one.
                if (i < versionUpdateBean.getReleaseNotes().size() - 1) {
                    stringBuilder.append("\n");
                }
            }
            mTvVersionDesc.setText(stringBuilder.toString());
        } else {
            // Fallback text used when the notes list is null or empty.
            mTvVersionDesc.setText("修复Bug");
        }
        // Caps the notes area at a quarter of the screen height in pixels, for example 480 px on a
        // 1920 px tall screen.
        mSvDesc.setMaxHeight((int) (0.25 * LanrarioDensityUtils.getYPixels(iBaseView.getRxAppCompatActivity())));
        mBtnUpdate.setOnClickListener(v -> {
            // The download dialog is shown before this one is dismissed.
            iBaseView.showDownloadingDialog(versionUpdateBean);
            dismiss();
        });
    }
}
