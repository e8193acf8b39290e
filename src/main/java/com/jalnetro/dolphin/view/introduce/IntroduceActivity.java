/*
 * Shows a full-screen intro pager built from the image list of a VersionUpdateBean, then records
 * that the intro was shown and closes. The bean is read from saved state first and from the
 * launching intent second. Without one, the activity records nothing and finishes at once. Each
 * image becomes one IntroduceFragment slide. Skip and Done both end in jumpToMain, which writes a
 * DbViewVersionBean row through the greenDAO session before finishing.
 */
package com.jalnetro.dolphin.view.introduce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.paolorotolo.appintro.AppIntro2;
import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;
import com.jalnetro.dolphin.view.splash.bean.DbViewVersionBean;
import com.jalnetro.dolphin.view.splash.bean.VersionUpdateBean;

@Router(value = {"introduce"})
public class IntroduceActivity extends AppIntro2 {
    // Set in onCreate and written back in onSaveInstanceState; null means there is no intro to
    // show.
    private VersionUpdateBean mVersionUpdateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the window is already full screen when the base class
        // sets up its layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved state is keyed by the canonical class name, while the intent extra below is
            // read under the simple name, so the two lookups use different keys.
            mVersionUpdateBean = (VersionUpdateBean) savedInstanceState.getSerializable(VersionUpdateBean.class.getCanonicalName());
        }
        if (mVersionUpdateBean == null) {
            mVersionUpdateBean = (VersionUpdateBean) getIntent().getSerializableExtra(VersionUpdateBean.class.getSimpleName());
        }
        if (mVersionUpdateBean == null) {
            jumpToMain();
            return;
        }
        for (int i = 0; i < mVersionUpdateBean.getImages().size(); i++) {
            Fragment fragment = IntroduceFragment.getInstance(mVersionUpdateBean.getImages().get(i));
            // Slides are added in image-list order; with three images the pager holds indices 0 to
            // 2.
            addSlide(fragment);
        }

        // Hide Skip/Done button.
        showSkipButton(false);
        setProgressButtonEnabled(false);
        setIndicatorColor(ContextCompat.getColor(this, R.color.background_c7d3ef), ContextCompat.getColor(this, R.color.background_2e76ee));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(VersionUpdateBean.class.getCanonicalName(), mVersionUpdateBean);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        jumpToMain();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        jumpToMain();
    }

    private void jumpToMain() {
        if (mVersionUpdateBean != null) {
            DbViewVersionBean dbViewVersionBean = new DbViewVersionBean();
            dbViewVersionBean.setHasIntroduceShow(true);
            // code is the entity's @Id, so insertOrReplace keeps one row per view version and
            // overwrites a repeated one.
            dbViewVersionBean.setCode(mVersionUpdateBean.getViewVersion());
            dbViewVersionBean.setImageList(mVersionUpdateBean.getImages());
            ApplicationComponent.Instance.get().getGreenDaoSession().getDbViewVersionBeanDao().insertOrReplace(dbViewVersionBean);
        }
        finish();
        // Passing zero for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        // slidesNumber counts the added slides, so with three images only page index 2 enables
        // Done and hides the dot indicator; paging back restores both.
        if (pager.getCurrentItem() == slidesNumber - 1) {
            setProgressButtonEnabled(true);
            pagerIndicatorEnabled = false;
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else {
            setProgressButtonEnabled(false);
            pagerIndicatorEnabled = true;
            indicatorContainer.setVisibility(View.VISIBLE);
        }
    }
}
