/*
 * Abstract activity base that gives subclasses dependency injection, layout setup, a presenter, a
 * toolbar, an optional swipe-to-refresh layout and two KProgressHUD overlays. The constructor
 * injects dependencies. onCreate then runs beforeCreate, sets the layout, starts the presenter,
 * binds views and calls afterCreate, and onPostCreate finishes the toolbar setup. Lifecycle events
 * go to the protected IBasePresenter whenever one is set. Status messages share one lazily built
 * HUD and loading messages use another; either can be dismissed by a 1500 ms Handler callback,
 * which can also finish the activity. onDestroy dismisses and drops both HUDs, so a later show
 * builds them again.
 */
package com.jalnetro.dolphin.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.base.classes.IBasePresenter;
import com.jalnetro.dolphin.base.constract.BaseView;
import com.jalnetro.dolphin.base.presenter.BasePresenter;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;

import gov.lanrario.lunzi.util.LanrarioStringUtils;
import gov.lanrario.lunzi.util.LanrarioToastUtils;
import gov.lanrario.lunzi.view.RefreshImmediatelySwipeToRefreshLayout;
import gov.lanrario.lunzi.view.ThinToolBar;

@SuppressLint("InflateParams")
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {

    /**
     * Optional presenter that receives resume, pause, save-state, destroy and dialog-dismiss
     * callbacks; every use is null-checked, so leaving it unset is allowed.
     */
    protected IBasePresenter mBasePresenter;

    private static final String TAG = "BaseActivity";

    /**
     * Filled only through setBasePresenter; onCreate calls start() on it right after constructing
     * a BasePresenter, so it must be set by then.
     */
    private BasePresenter mBasePresenterCompl;

    /**
     * Views of the loading HUD, inflated on first use in showLoadingToast and reused on later
     * calls.
     */
    public TextView mLoadingKProgressHUDTextView;
    public ImageView mLoadingKProgressHUDImageView;
    public View mLoadingKProgressHUDView;

    /**
     * Views of the status HUD shared by showSuccessToast and showErrorToast, inflated by whichever
     * of them runs first.
     */
    public TextView KProgressHUDTextView;
    public ImageView KProgressHUDImageView;
    public View KProgressHUDView;

    public KProgressHUD mLoadingKProgressHUD;
    public KProgressHUD mKProgressHUD;

    /**
     * Frame animation taken from the loading image's background; a null value forces the loading
     * HUD to be rebuilt.
     */
    public AnimationDrawable loadingAnimation;

    /**
     * Looked up lazily by getSwipeRefreshLayout; stays null when the layout has no
     * swipe_container.
     */
    RefreshImmediatelySwipeToRefreshLayout mSwipeRefreshLayout;

    protected ThinToolBar mActionBarToolbar;

    public BaseActivity() {
        // Injection happens at construction, so injected members are ready before any lifecycle
        // method runs.
        ApplicationComponent.Instance.get().inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate and before the content view exists, so subclasses can act
        // before the layout is set.
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A layout id of zero or less skips setContentView and leaves the subclass to supply its
        // own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        new BasePresenter(this);
        mBasePresenterCompl.start();

        // Binding comes after setContentView, because ButterKnife resolves views from the content
        // set here.
        ButterKnife.bind(this);
        initBaseView();
        afterCreate(savedInstanceState);
    }

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the content view exists and afterCreate has already run when the
        // toolbar gets its title and back arrow.
        initToolbar();
    }

    protected void initToolbar() {
        Toolbar mToolBar = getActionBarToolbar();
        if (mToolBar != null) {
            setToolbarTitle(getToolbarTitleString());
            mToolBar.setNavigationIcon(R.mipmap.ic_keyboard_arrow_left_white_36dp);
            mToolBar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }

    /**
     * Subclasses supply the layout, the toolbar title, post-create setup and the reload action
     * used by swipe-to-refresh.
     */
    protected abstract int getLayoutId();

    protected abstract String getToolbarTitleString();

    protected abstract void afterCreate(Bundle savedInstanceState);

    protected abstract void refreshData();

    /**
     * 获取当前context
     *
     * @return Context
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public RxAppCompatActivity getRxAppCompatActivity() {
        return this;
    }

    protected RefreshImmediatelySwipeToRefreshLayout getSwipeRefreshLayout() {
        // The lookup is cached once found; while the view is missing the method returns null and
        // searches again on the next call.
        if (mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = (RefreshImmediatelySwipeToRefreshLayout) findViewById(R.id.swipe_container);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setColorSchemeResources(R.color.refreshProgressColorBlue,
                        R.color.refreshProgressColorRed,
                        R.color.refreshProgressColorYellow,
                        R.color.refreshProgressColorGreen);

                // The spinner is turned off right after refreshData returns, so refreshData
                // returning does not wait for any asynchronous loading.
                mSwipeRefreshLayout.setOnRefreshListener(() -> {
                    refreshData();
                    mSwipeRefreshLayout.setRefreshing(false);
                });

                mSwipeRefreshLayout.setEnabled(true);
            }
        }
        return mSwipeRefreshLayout;
    }

    public void enableSwipeRefresh() {
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setEnabled(true);
        }
    }

    public void disableSwipeRefresh() {
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setEnabled(false);
        }
    }

    private void initBaseView() {
        // Called for its side effect: it installs the toolbar as the support action bar, so
        // getSupportActionBar below can return it.
        getActionBarToolbar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBasePresenter != null) {
            mBasePresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBasePresenter != null) {
            mBasePresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBaseObject();
    }

    /**
     * 释放资源
     */
    private void recycleBaseObject() {
        // Each HUD is dismissed and nulled so that a pending delayed callback later finds null and
        // skips dismissing.
        if (mBasePresenter != null) {
            mBasePresenter.onDestroy();
        }

        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }

        if (mLoadingKProgressHUD != null) {
            mLoadingKProgressHUD.dismiss();
            mLoadingKProgressHUD = null;
        }

        // Goes through the getter, so a layout never fetched before may be looked up here during
        // destroy.
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setAcceptEvents(false);
        }
    }


     /**
     * 获取 Toolbar
     *
     * @return Toolbar
     */
    @Override
    public Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            // The cast requires the toolbar_actionbar view to be a ThinToolBar.
            mActionBarToolbar = (ThinToolBar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }

        // The background colour is applied on every call, not just when the toolbar is first
        // found, so overriding getToolbarBackgroundColor takes effect on each lookup.
        if (null != mActionBarToolbar && getToolbarBackgroundColor() != null) {
            mActionBarToolbar.setBackgroundColor(getToolbarBackgroundColor());
        }

        return mActionBarToolbar;
    }

    /**
     * Null means the toolbar background is left unchanged; subclasses return a colour int to set
     * one.
     */
    protected Integer getToolbarBackgroundColor() {
        return null;
    }

    @Override
    public void setToolbarTitle(String title) {
        if (getActionBarToolbar() != null) {
            // The title is passed through nullStrToEmpty and set on the activity, which the
            // support action bar shows; without a toolbar nothing happens.
            setTitle(LanrarioStringUtils.nullStrToEmpty(title));
        } else {
            return;
        }
    }

    @Override
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha ranges from 0.0 (fully transparent) to 1.0 (opaque) and dims the whole
        // activity window.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void showSimpleToast(CharSequence text) {
        LanrarioToastUtils lanrarioToastUtils = ApplicationComponent.Instance.get().getLanrarioToastUtils();
        lanrarioToastUtils.showLong(text);
    }

    @Override
    public void showSimpleToast(int text) {
        LanrarioToastUtils lanrarioToastUtils = ApplicationComponent.Instance.get().getLanrarioToastUtils();
        lanrarioToastUtils.showLong(text);
    }

    @Override
    public void showSuccessToast(String content, boolean finishOnDismiss) {
        if (KProgressHUDView == null) {
            // The first of showSuccessToast or showErrorToast to run builds the shared HUD, and
            // its cancellable settings stay: if success runs first, later error HUDs can be
            // cancelled by touch.
            KProgressHUDView = LayoutInflater.from(this).inflate(R.layout.view_kprogress_hud, null);
            KProgressHUDImageView = (ImageView) KProgressHUDView.findViewById(R.id.imageView);
            KProgressHUDTextView = (TextView) KProgressHUDView.findViewById(R.id.textView);
            mKProgressHUD = KProgressHUD.create(this, false)
                    .setCancellable(true)
                    .setCanceledOnTouchOutside(true)
                    .setWindowColor(getResources().getColor(R.color.background_cc000000))
                    .setCustomView(KProgressHUDView);
        }
        KProgressHUDImageView.setImageResource(R.mipmap.ic_popup_dialog_success);
        KProgressHUDTextView.setText(content);
        mKProgressHUD.show();

        // Each call schedules its own 1500 ms dismissal. Two toasts shown 1000 ms apart are both
        // closed by the first timer, 500 ms after the second appeared.
        scheduleDismiss(finishOnDismiss);
    }

    @Override
    public void showErrorToast(String content) {
        // A visible loading HUD is closed first so it does not stay on screen next to the error.
        dismissLoadingDialog();
        showErrorToast(content, R.mipmap.ic_popup_dialog_remind);
    }

    @Override
    public void showLoadingErrorToast() {
        dismissLoadingDialog();
        showErrorToast(getResources().getString(R.string.load_error));
    }

    @Override
    public void showErrorToast(String content, int icRes) {
        if (KProgressHUDView == null) {
            KProgressHUDView = LayoutInflater.from(this).inflate(R.layout.view_kprogress_hud, null);
            KProgressHUDImageView = (ImageView) KProgressHUDView.findViewById(R.id.imageView);
            KProgressHUDTextView = (TextView) KProgressHUDView.findViewById(R.id.textView);
            mKProgressHUD = KProgressHUD.create(this, false)
                    .setCancellable(false)
                    .setCanceledOnTouchOutside(false)
                    .setWindowColor(getResources().getColor(R.color.background_cc000000))
                    .setCustomView(KProgressHUDView);
        }
        KProgressHUDImageView.setImageResource(icRes);
        KProgressHUDTextView.setText(content);
        mKProgressHUD.show();

        scheduleDismiss(false);
    }

    @Override
    public void showLoadingToast() {
        showLoadingToast(getResources().getString(R.string.network_loading), false);
    }

    @Override
    public void showLoadingToast(String message) {
        showLoadingToast(message, false);
    }

    @Override
    @SuppressLint("InflateParams")
    public void showLoadingToast(String message, boolean autoDismiss) {
        // A swipe spinner that is still running is stopped so it does not show alongside the
        // loading HUD.
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
        // Rebuilt when any piece is missing, for example after recycleBaseObject has nulled the
        // HUD.
        if (mLoadingKProgressHUDView == null || mLoadingKProgressHUD == null || loadingAnimation == null) {
            mLoadingKProgressHUDView = LayoutInflater.from(this).inflate(R.layout.view_kprogress_hud_loading, null);
            mLoadingKProgressHUDImageView = (ImageView) mLoadingKProgressHUDView.findViewById(R.id.imageView);
            mLoadingKProgressHUDImageView.setBackgroundResource(R.drawable.loading_animation_src);
            loadingAnimation = (AnimationDrawable) mLoadingKProgressHUDImageView.getBackground();
            mLoadingKProgressHUDTextView = (TextView) mLoadingKProgressHUDView.findViewById(R.id.textView);
            mLoadingKProgressHUD = KProgressHUD.create(this, false)
                    .setCancellable(false)
                    .setCanceledOnTouchOutside(false)
                    .setWindowColor(getResources().getColor(R.color.background_80000000))
                    .setCustomView(mLoadingKProgressHUDView);
        }
        mLoadingKProgressHUDTextView.setText(message);
        mLoadingKProgressHUD.show();
        // setOneShot(false) makes the frames loop until the HUD is dismissed.
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        if (autoDismiss) {
            scheduleLoadingDismiss(false);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        dismissLoadingDialog(false);
    }

    @Override
    public void dismissLoadingDialog(boolean finishOnDismiss) {
        // Whether or not a loading HUD is visible, finishOnDismiss still finishes the activity;
        // the presenter is told of a dismissal only when one really happened.
        if (mLoadingKProgressHUD == null) {
            if (finishOnDismiss) {
                finish();
            }
            return;
        } else if (!mLoadingKProgressHUD.isShowing()) {
            if (finishOnDismiss) {
                finish();
            }
            return;
        }
        mLoadingKProgressHUD.dismiss();
        if (mBasePresenter != null) {
            mBasePresenter.onToastDialogDismiss();
        }
        Glide.with(this).load("").into(mLoadingKProgressHUDImageView);
        if (finishOnDismiss) {
            finish();
        }
    }

    private void scheduleLoadingDismiss(final boolean finishOnDismiss) {
        // The Handler is created on the calling thread, normally the main thread. The state is
        // checked again when the callback runs because the HUD may have been dismissed or
        // destroyed in the meantime. Example: shown at 0 ms, dismissed manually at 500 ms, so at
        // 1500 ms isShowing is false and the callback only handles finishing.
        new Handler().postDelayed(() -> {
            if (mLoadingKProgressHUD == null) {
                if (finishOnDismiss) {
                    finish();
                }
                return;
            } else if (!mLoadingKProgressHUD.isShowing()) {
                if (finishOnDismiss) {
                    finish();
                }
                return;
            }
            Glide.with(BaseActivity.this).load("").into(mLoadingKProgressHUDImageView);
            mLoadingKProgressHUD.dismiss();
            if (mBasePresenter != null) {
                mBasePresenter.onToastDialogDismiss();
            }
            if (finishOnDismiss) {
                finish();
            }
        }, 1500);

    }

    private void scheduleDismiss(final boolean finishOnDismiss) {
        // Same delayed pattern as scheduleLoadingDismiss, applied to the shared status HUD; a HUD
        // nulled in onDestroy leads to the early-return branch.
        new Handler().postDelayed(() -> {
            if (mKProgressHUD == null) {
                if (finishOnDismiss) {
                    finish();
                }
                return;
            } else if (!mKProgressHUD.isShowing()) {
                if (finishOnDismiss) {
                    finish();
                }
                return;
            }
            mKProgressHUD.dismiss();
            if (mBasePresenter != null) {
                mBasePresenter.onToastDialogDismiss();
            }
            if (finishOnDismiss) {
                finish();
            }
        }, 1500);
    }

    @Override
    public void setBasePresenter(BasePresenter presenter) {
        // Called with the newly created presenter, apparently from its constructor; onCreate
        // depends on this before start().
        mBasePresenterCompl = presenter;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into the bundle before the framework saves its own.
        if (mBasePresenter != null) {
            mBasePresenter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void closeInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (null != inputMethodManager && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 输入法未激活时隐藏软键盘
     */
    public void openInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager && getCurrentFocus() != null) {
            // hideSoftInputFromWindow is called only when isActive() reports false.
            if (!inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void stopSwipeRefreshing() {
        // Uses the field directly, so this does nothing until getSwipeRefreshLayout has found the
        // layout at least once.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void startSwipeRefreshing() {
        // Like stopSwipeRefreshing, this depends on an earlier getSwipeRefreshLayout lookup having
        // set the field.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * 隐藏虚拟按键
     */
    protected void hideBottomUIMenu() {
        // Both branches set SYSTEM_UI_FLAG_HIDE_NAVIGATION on the decor view; the API 19 split
        // leaves room for different flags per version.
        if (Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
