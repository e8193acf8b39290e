/*
 * Receives WeChat SDK callbacks: it passes each launching intent to the WeChat API, logs the code
 * and message of any payment response, and closes itself after any response.
 */
package gov.lanrario.pay.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gov.lanrario.pay.R;

public class LanrarioWeChatPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private String TAG = LanrarioWeChatPayEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wechat_pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the WeChat result to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent current when an existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Logged at error level even on success; errCode 0 means the payment succeeded.
            Log.e(TAG, "onPayFinish,errCode=" + resp.errCode + "|" + resp.errStr);
        }
        // Runs for every response type, so the activity is only shown briefly.
        finish();
    }
}
