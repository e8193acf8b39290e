/*
 * View contract on top of FinalBaseView for the screen operations a presenter needs: setting and
 * getting the toolbar, reaching the backing RxAppCompatActivity, setting a result and finishing,
 * changing background alpha, and closing the input.
 */
package com.jalnetro.dolphin.base.classes;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import gov.lanrario.lunzi.construct.FinalBaseView;

public interface IBaseView<T> extends FinalBaseView<T> {

    void setToolbarTitle(String title);

    Toolbar getActionBarToolbar();

    RxAppCompatActivity getRxAppCompatActivity();

    void setResult(int resultCode, Intent data);

    void setBackgroundAlpha(float bgAlpha);

    void finish();

    void closeInput();
}
