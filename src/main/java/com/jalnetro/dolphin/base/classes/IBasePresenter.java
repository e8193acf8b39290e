/*
 * Presenter contract that adds a reload hook and a callback run when the toast dialog is
 * dismissed.
 */
package com.jalnetro.dolphin.base.classes;

import gov.lanrario.lunzi.construct.FinalBasePresenter;

public interface IBasePresenter extends FinalBasePresenter {

    /**
     * 重新加载
     */
    void reload();

    /**
     * Toast Dialog dismiss的时候被调用
     */
    void onToastDialogDismiss();
}
