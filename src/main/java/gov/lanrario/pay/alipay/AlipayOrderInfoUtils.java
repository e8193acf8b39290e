/*
 * Joins a map into a query string of key=value pairs separated by '&', URL-encoding each value as
 * UTF-8 and leaving keys as is.
 */
package gov.lanrario.pay.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：生成订单信息
 */

public class AlipayOrderInfoUtils {

    /**
     * 功能：将Map参数转换成url字符串
     *
     * @return url字符串
     */
    public static String buildOrderParam(Map<String, String> params) {
        // Pair order follows the map's iteration order; an empty map makes keys.get(-1) throw
        // IndexOutOfBoundsException.
        List<String > keys = new ArrayList<String>(params.keySet());
        StringBuilder content = new StringBuilder();
        // All pairs but the last get a trailing '&'; e.g. {a=1, b=x y} gives "a=1&b=x+y".
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            content.append(buildKeyValue(key, params.get(key), true));
            content.append("&");
        }
        String lastKey = keys.get(keys.size() - 1);
        content.append(buildKeyValue(lastKey, params.get(lastKey), true));
        return content.toString();
    }

    /**
     * 功能：拼接键值对
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                // UTF-8 is always supported, so the unencoded fallback is not reached in practice.
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }
}
