/*
 * Converts base64 image text to a Bitmap.
 */
package com.prilevex.shurong.kit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 作用:图片转换
 */
public class ImageUtil {

    /**
     * base64 图片（可带 data:image/...;base64, 前缀）转 Bitmap，解不出时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Without a comma indexOf gives -1, so the whole string is decoded; bytes that are not an
        // image yield null.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
