// Stand-in for ActivityRouter's Routers (not served on Maven Central): opens the manifest activity
// whose @Router names the URL's host, passing the decoded query parameters as String extras.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;

public class Routers {

    /** Returns whether an activity was started; an unknown host starts nothing. */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        Class<?> target = find(context, uri.getHost());
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        // Query values arrive decoded, as a URL query's are: %XX escapes and '+' as a space.
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static Class<?> find(Context context, String host) {
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
            try {
                Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                Router router = c.getAnnotation(Router.class);
                if (router != null && Arrays.asList(router.value()).contains(host)) {
                    return c;
                }
            } catch (Throwable ignored) {
                // A class that fails to load cannot be a target.
            }
        }
        return null;
    }
}
