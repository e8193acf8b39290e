/*
 * Base presenter that registers itself with its view when constructed; start is an empty hook.
 */
package com.jalnetro.dolphin.base.presenter;

import com.jalnetro.dolphin.base.constract.BaseView;

public class BasePresenter {

    private BaseView mIBaseView;

    public BasePresenter(BaseView iBaseView) {
        this.mIBaseView = iBaseView;
        mIBaseView.setBasePresenter(this);
    }

    public void start() {

    }
}
