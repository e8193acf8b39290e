package com.jalnetro.dolphin.base.util;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片请求选项配置
 */
public class GlideOptionUtils {

    /**
     * 基本设置
     */
    public static RequestOptions getBasicRequestOptions(int placeHolderId) {
        // The same drawable is shown while loading and on failure. DiskCacheStrategy.ALL caches
        // both the original data and the transformed image on disk.
        return new RequestOptions()
                .placeholder(placeHolderId)
                .error(placeHolderId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
