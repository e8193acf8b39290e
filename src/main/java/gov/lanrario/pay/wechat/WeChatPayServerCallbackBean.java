/*
 * Gson target for the WeChat order reply; LanrarioPay fills PayReq from parameterMap keys.
 */
package gov.lanrario.pay.wechat;

import java.io.Serializable;
import java.util.Map;

public class WeChatPayServerCallbackBean {

    public int code;
    public String message;
    public Data data;

    public class Data implements Serializable {

        public Map<String, String> parameterMap;
    }
}
