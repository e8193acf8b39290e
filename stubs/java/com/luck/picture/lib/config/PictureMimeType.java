// Stand-in for PictureSelector's PictureMimeType (not served on Maven Central): media kinds.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
