/*
 * Listener told when an Alipay attempt returns, without the result.
 */
package gov.lanrario.pay.base;

public interface LanrarioPayInterface {
    void onAliPayFinished();
}
