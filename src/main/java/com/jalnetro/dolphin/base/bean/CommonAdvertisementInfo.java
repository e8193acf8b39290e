/*
 * Serializable pair of image and path strings for one advertisement.
 */
package com.jalnetro.dolphin.base.bean;

import java.io.Serializable;

/**
 * 广告数据类型
 */
public class CommonAdvertisementInfo implements Serializable {
    public String image;
    public String path;
}
