/*
 * Starts an Alipay or WeChat payment from a server JSON reply.
 */
package gov.lanrario.pay.base;

public interface LanrarioPayCallback {

    void startAlipayTask(String alipayCallback);

    void startWechatPayTask(String paycallback);
}
