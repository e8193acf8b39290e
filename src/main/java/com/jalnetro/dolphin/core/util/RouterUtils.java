package com.jalnetro.dolphin.core.util;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.github.mzule.activityrouter.router.Routers;
import com.jalnetro.dolphin.core.constant.IntentKeyConstant;

import gov.lanrario.lunzi.util.LanrarioStringUtils;

public class RouterUtils {

    /**
     * Every routed URL must begin with this scheme.
     */
    public static final String SCHEME = "dolphin://";
    public static final String HTTP = "http";
    public static final String BROWSER_ACTIVITY = "browser";
    public static final String INTRODUCE = "introduce";

    /**
     * 跳转任意界面
     * @param url 目标 URL
     */
    public static void open(Context context, String url) {
        if (null == context || LanrarioStringUtils.isBlank(url)) {
            return;
        }
        // The match ignores case and is by prefix, so both http and https URLs open in the in-app
        // browser. URLs that match neither prefix are ignored.
        if (url.toLowerCase().startsWith(HTTP)) {
            Routers.open(context, getBrowserRouterString(url));
        } else if (url.toLowerCase().startsWith(SCHEME)) {
            Routers.open(context, url);
        }
    }

    public static String getBrowserRouterString(String url) {
        // The target URL is Base64-encoded so its own ?, & and / characters do not break the
        // router query; the Base64 text is then escaped, as its +, / and = would be too.
        return SCHEME + BROWSER_ACTIVITY + "?" + IntentKeyConstant._INTENT_KEY_URL + "=" + Uri.encode(Base64.encodeToString(url.getBytes(), Base64.NO_WRAP));
    }

    public static String getIntroduceRouterString() {
        return SCHEME + INTRODUCE;
    }
}
