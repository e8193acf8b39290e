/*
 * Binds UpdateDownloadDialog's progress image field to the matching view in the inflated layout,
 * and nulls it again on unbind.
 */
package com.jalnetro.dolphin.view.splash.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.dolphin.R;

public class UpdateDownloadDialog_ViewBinding implements Unbinder {
    private UpdateDownloadDialog target;

    @UiThread
    public UpdateDownloadDialog_ViewBinding(UpdateDownloadDialog target, View source) {
        this.target = target;

        // Throws if the layout has no view with the iv_progress id.
        target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDownloadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw IllegalStateException.
        this.target = null;

        target.mIvProgress = null;
    }
}
