/*
 * Shared network timeouts and click-throttle intervals; the units are applied where the values are
 * used.
 */
package com.jalnetro.dolphin.core.constant;

/**
 * 一些配置参数
 */
public class ConfigConstant {

    public static final int DEFAULT_CONNECT_TIMEOUT = 5;
    public static final int DEFAULT_READ_TIMEOUT = 10;
    /**
     * 点击响应间隔 避免重复点击
     */
    public final static int DEFAULT_CLICK_THROTTLE = 1;
    /**
     * 网络请求点击响应间隔
     */
    public final static int NETWORK_CLICK_THROTTLE = 5;
}
