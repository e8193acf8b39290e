/*
 * Starts an Alipay or WeChat payment from a server JSON reply. Each start method needs a live
 * activity from setActivity, parses the reply with Gson, and returns silently unless code is 200
 * and parameterMap has at least one entry. Alipay runs PayTask.payV2 on a new thread and posts the
 * result map to mAliPayHandler, which calls the registered listener or, without one, shows a
 * toast. WeChat fills a PayReq from parameterMap and sends it, or shows a toast when the WeChat
 * app is missing.
 */
package gov.lanrario.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gov.lanrario.pay.alipay.AliPayResult;
import gov.lanrario.pay.alipay.AlipayServerCallbackBean;
import gov.lanrario.pay.base.LanrarioPayCallback;
import gov.lanrario.pay.base.LanrarioPayInterface;
import gov.lanrario.pay.wechat.WeChatPayServerCallbackBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LanrarioPay implements LanrarioPayCallback {
    /**
     * Message code for an Alipay result; any other code falls into the default branch and is
     * treated as a failure.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Shared instance, created on first getInstance call; the public constructor still allows
     * separate instances.
     */
    public static LanrarioPay instance;
    /**
     * Held weakly so the activity is not kept alive; stays null until setActivity is called.
     */
    private WeakReference<Activity> mActivityWeakReference;
    private WeakReference<LanrarioPayInterface> mLanrarioPayInterface;
    @SuppressLint("HandlerLeak")
    private Handler mAliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A registered listener takes precedence and is told only that the attempt
                    // ended; the result status is not passed to it.
                    if (mLanrarioPayInterface == null || mLanrarioPayInterface.get() == null){
                        if (mActivityWeakReference == null || mActivityWeakReference.get() == null){
                            // With neither listener nor activity alive, the result is dropped.
                            return;
                        }
                        @SuppressWarnings("unchecked")
                        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                        // For example, status "9000" gives the success toast; any other status,
                        // including null, gives the failure toast.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(mActivityWeakReference.get(), "支付成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivityWeakReference.get(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        mLanrarioPayInterface.get().onAliPayFinished();
                    }
                    break;
                }
                default:
                    if (mLanrarioPayInterface == null || mLanrarioPayInterface.get() == null){
                        if (mActivityWeakReference == null || mActivityWeakReference.get() == null){
                            return;
                        }
                        Toast.makeText(mActivityWeakReference.get(), "支付失败", Toast.LENGTH_SHORT).show();
                    }else {
                        mLanrarioPayInterface.get().onAliPayFinished();
                    }
                    break;
            }
        }
    };

    public LanrarioPay() {
    }

    /**
     * Synchronized so two first calls at once cannot create two instances.
     */
    public static synchronized LanrarioPay getInstance() {
        if (instance == null){
            instance = new LanrarioPay();
        }

        return instance;
    }

    /**
     * Returns this for chaining, e.g. getInstance().setActivity(a).setLanrarioPayInterface(l).
     */
    public LanrarioPay setLanrarioPayInterface(LanrarioPayInterface callBack){
        mLanrarioPayInterface =new WeakReference<>(callBack);
        return this;
    }

    public LanrarioPay setActivity(Activity activity){
        mActivityWeakReference = new WeakReference<>(activity);
        return this;
    }

    @Override
    public void startAlipayTask(final String alipayCallback) {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null){
            return;
        }
        AlipayServerCallbackBean payMap = new Gson().fromJson(alipayCallback, AlipayServerCallbackBean.class);
        if (payMap.code != 200  || payMap.data == null || payMap.data.parameterMap == null ||payMap.data.parameterMap.size() < 1){
            return;
        }

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread because payV2 blocks until the user leaves the Alipay
                // flow; true asks the SDK to show its loading UI.
                PayTask alipay = new PayTask(mActivityWeakReference.get());
                // Only the "source" entry is used; other entries are ignored.
                Map<String, String> result = alipay.payV2(payMap.data.parameterMap.get("source"), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mAliPayHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付，结果通过 Handler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void startWechatPayTask(final String paycallback) {
        if (mActivityWeakReference == null || mActivityWeakReference.get() == null){
            return;
        }
        WeChatPayServerCallbackBean weChatPayServerCallbackBean = new Gson().fromJson(paycallback, WeChatPayServerCallbackBean.class);
        if (weChatPayServerCallbackBean.code != 200 || weChatPayServerCallbackBean.data == null
                || weChatPayServerCallbackBean.data.parameterMap == null || weChatPayServerCallbackBean.data.parameterMap.size() < 1){
            return;
        }

        // Uses the same app ID string that LanrarioPayApplication registers; false turns off
        // signature checking.
        IWXAPI mWXApi = WXAPIFactory.createWXAPI(mActivityWeakReference.get(), "YOUR_WECHAT_APP_ID", false);
        if (mWXApi.isWXAppInstalled()) {
            PayReq request = new PayReq();
            // Each field comes from a lowercase key; a missing key leaves that field null.
            request.appId = weChatPayServerCallbackBean.data.parameterMap.get("appid");
            request.partnerId = weChatPayServerCallbackBean.data.parameterMap.get("partnerid");
            request.prepayId = weChatPayServerCallbackBean.data.parameterMap.get("prepayid");
            request.nonceStr = weChatPayServerCallbackBean.data.parameterMap.get("noncestr");
            // String.valueOf turns a missing timestamp into the text "null" rather than null.
            request.timeStamp = String.valueOf(weChatPayServerCallbackBean.data.parameterMap.get("timestamp"));
            request.packageValue = weChatPayServerCallbackBean.data.parameterMap.get("package");
            request.sign = weChatPayServerCallbackBean.data.parameterMap.get("sign");
            // No completion callback is fired here; onAliPayFinished is never called for WeChat.
            mWXApi.sendReq(request);
        } else {
            Toast.makeText(mActivityWeakReference.get(), mActivityWeakReference.get().getResources().getString(R.string.not_install_wechat), Toast.LENGTH_LONG).show();
        }
    }
}
