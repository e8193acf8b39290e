/*
 * Static string helpers: emptiness and blank checks, null to empty, joining a list, stripping a
 * tel: prefix, and taking the text between two markers wrapped in Between.
 */
package gov.lanrario.lunzi.util;

import android.text.TextUtils;

import java.util.List;

/**
 * Static string helpers.
 */
public class LanrarioStringUtils {
    private LanrarioStringUtils() {
        throw new AssertionError();
    }

    /**
     * Only the length is checked, so " " is not empty; isBlank covers whitespace.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 用separator把items连接起来，如 [a, b] -> "a,b"
     */
    public static String joinString(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    /**
     * "tel://123" -> "123"
     */
    public static String getPhoneNumberFromUrl(String url) {
        return url.replaceFirst("(?i)^tel:/*", "");
    }

    /**
     * 取fromIndex之后第一个start与其后第一个end之间的文字（没有end则到结尾，没有start则为""），
     * 如 ("a=1; _ctaccount=xyz; b=2", 0, "_ctaccount=", ";") -> "xyz"
     */
    public static Between getStringBetween(String str, int fromIndex, String start, String end) {
        // In the example, from is the index of "_ctaccount=", moved past its length to the x. to
        // is the next ";", so the substring is "xyz".
        int from = str.indexOf(start, fromIndex);
        if (from < 0) {
            return new Between("");
        }
        from += start.length();
        int to = str.indexOf(end, from);
        // A missing end gives the rest of the string: ("k=v", 0, "k=", ";") gives "v".
        return new Between(str.substring(from, to < 0 ? str.length() : to));
    }

    /**
     * getStringBetween的结果
     */
    public static class Between {
        public final String result;

        Between(String result) {
            this.result = result;
        }
    }
}
