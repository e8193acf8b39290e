/*
 * Clears all cookies in the web engine's cookie store, but carries the _ctaccount cookie of one
 * fixed site URL across the wipe.
 */
package com.jalnetro.dolphin.base.util;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import gov.lanrario.lunzi.util.LanrarioStringUtils;

public class CookieUtils {
    /**
     * Throwing here stops the utility class from being instantiated, even through reflection.
     */
    private CookieUtils() {
        throw new AssertionError();
    }

    /**
     * 移除web Session中的Cookie，保留 _ctaccount
     */
    public static void removeSessionCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        // The cookies are read before the removal calls below, because those calls wipe them.
        String cookies = CookieManager.getInstance().getCookie("http://m.shop.example/");
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();

        if (!LanrarioStringUtils.isBlank(cookies)) {
            // Keeps the text the helper finds between "_ctaccount=" and the next ";" and ends it
            // with ";" again. For example, "a=1; _ctaccount=xyz; b=2" is set back as
            // "_ctaccount=xyz;".
            StringBuilder keepSession = new StringBuilder(LanrarioStringUtils.getStringBetween(cookies, 0, "_ctaccount=", ";")
                    .result)
                    .append(";");
            CookieManager.getInstance().setCookie("http://m.shop.example/", "_ctaccount=" + keepSession);
        }
    }
}
