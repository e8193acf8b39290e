/*
 * Gson target for the server's Alipay order reply: status code, message, and parameters under
 * data.
 */
package gov.lanrario.pay.alipay;

import java.io.Serializable;
import java.util.Map;

public class AlipayServerCallbackBean implements Serializable{

    public int code;
    public String message;
    public Data data;

    public class Data implements Serializable{

        public Map<String, String> parameterMap;
    }
}
