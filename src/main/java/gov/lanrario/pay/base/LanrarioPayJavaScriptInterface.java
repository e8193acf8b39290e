/*
 * Declares two payment starters taking server JSON: Alipay and WeChat.
 */
package gov.lanrario.pay.base;

public interface LanrarioPayJavaScriptInterface {
    void startAlipay(String alipayCallback);

    void startWechatPay(String paycallback);
}
