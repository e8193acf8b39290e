/*
 * Registers the app with the WeChat SDK at startup, under the same app ID used by LanrarioPay.
 */
package gov.lanrario.pay;

import android.support.multidex.MultiDexApplication;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LanrarioPayApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
