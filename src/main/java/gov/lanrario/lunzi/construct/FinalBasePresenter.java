package gov.lanrario.lunzi.construct;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Presenter contract: lifecycle hooks forwarded by the screen, plus the hosting activity.
 */
public interface FinalBasePresenter {

    /**
     * Begins the presenter's work; SplashPresenter calls it from its own constructor.
     */
    void start();

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * 释放对view的引用
     */
    void recycle();

    void onSaveInstanceState(Bundle outState);

    /**
     * The activity whose lifecycle the presenter binds its Rx calls to.
     */
    RxAppCompatActivity getRxAppCompatActivity();
}
