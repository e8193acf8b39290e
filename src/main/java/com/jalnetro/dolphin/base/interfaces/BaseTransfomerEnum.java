/*
 * deserialize maps a T code to an E; serialize returns this value's T.
 */
package com.jalnetro.dolphin.base.interfaces;

/**
 * 枚举数据转换接口
 */
public interface BaseTransfomerEnum<E, T> {

    E deserialize(T code);

    T serialize();
}
