/*
 * Starts the system installer for an APK file through a VIEW intent with the package-archive MIME
 * type. The form of the Uri depends on the platform version.
 */
package gov.lanrario.lunzi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Package helpers.
 */
public class LanrarioPackageUtils {
    private LanrarioPackageUtils() {
        throw new AssertionError();
    }

    /**
     * 调起系统安装器安装path处的apk；N及以上经由 包名.fileprovider 提供Uri
     */
    public static void install(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
