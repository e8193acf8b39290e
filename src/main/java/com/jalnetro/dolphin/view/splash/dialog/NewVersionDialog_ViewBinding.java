/*
 * Binds NewVersionDialog's annotated view fields to the views of an inflated dialog layout and
 * clears them again on unbind. It is the class that ButterKnife.bind uses for NewVersionDialog.
 */
package com.jalnetro.dolphin.view.splash.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.dolphin.R;

import gov.lanrario.lunzi.view.MaxHeightScrollView;

public class NewVersionDialog_ViewBinding implements Unbinder {
    private NewVersionDialog target;

    @UiThread
    public NewVersionDialog_ViewBinding(NewVersionDialog target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type;
        // findRequiredViewAsType throws if the id is missing from the layout, naming the field in
        // the message.
        target.mTvVersionDesc = Utils.findRequiredViewAsType(source, R.id.tv_version_desc, "field 'mTvVersionDesc'", TextView.class);
        target.mTvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'mTvNoUpdate'", TextView.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTextView'", TextView.class);
        target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
        target.mSvDesc = Utils.findRequiredViewAsType(source, R.id.sv_desc, "field 'mSvDesc'", MaxHeightScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVersionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        this.target = null;

        target.mTvVersionDesc = null;
        target.mTvNoUpdate = null;
        target.versionTextView = null;
        target.mBtnUpdate = null;
        target.mSvDesc = null;
    }
}
