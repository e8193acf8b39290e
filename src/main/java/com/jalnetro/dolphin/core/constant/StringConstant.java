/*
 * String keys and prefixes shared by URL and request handling.
 */
package com.jalnetro.dolphin.core.constant;

/**
 * String 常量
 */
public class StringConstant {
    /**
     * HTTP开头
     */
    public static final String HTTP = "http";

    public static final String PARAM_SN = "sn";

    /**
     * 网络请求中Header带的token
     */
    public static final String REQUEST_HEADER_TOKEN_TICKET = "ticket";
}
