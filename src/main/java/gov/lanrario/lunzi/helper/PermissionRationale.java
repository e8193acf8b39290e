/*
 * Implements AndPermission's Rationale. showRationale shows a dialog that lists the permissions by
 * readable name and continues or cancels the pending request through the executor. showSetting is
 * called on its own to send the user to the app's permission settings page. Both dialogs build
 * their list with names.
 */
package gov.lanrario.lunzi.helper;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Dialogs that explain requested permissions, or send the user to the app's settings page when
 * they were denied for good.
 */
public class PermissionRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // Not cancelable, so the request always ends through one of the two buttons; dismissing
        // with back would leave it pending.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("需要以下权限：" + names(context, permissions))
                .setPositiveButton("继续", (dialog, which) -> executor.execute())
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .show();
    }

    /**
     * message为空时使用默认提示
     */
    public void showSetting(Context context, String message, List<String> permissions) {
        if (TextUtils.isEmpty(message)) {
            message = "请在设置中开启以下权限：";
        }
        // The cancel button has no listener; it only closes the dialog.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message + names(context, permissions))
                .setPositiveButton("去设置", (dialog, which) -> AndPermission.permissionSetting(context).execute())
                .setNegativeButton("取消", null)
                .show();
    }

    private static String names(Context context, List<String> permissions) {
        // Permission strings become localized names, joined with the Chinese enumeration comma.
        return TextUtils.join("、", Permission.transformText(context, permissions));
    }
}
