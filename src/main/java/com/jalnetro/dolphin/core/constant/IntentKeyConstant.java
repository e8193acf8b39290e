package com.jalnetro.dolphin.core.constant;

/**
 * 数据键值常量
 */
public class IntentKeyConstant {
    /**
     * URL
     */
    public static final String _INTENT_KEY_URL = "_INTENT_KEY_URL";
}
