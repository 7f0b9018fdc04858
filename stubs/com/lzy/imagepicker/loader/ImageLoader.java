// Stand-in for jeasonlzy ImagePicker 0.6's loader.ImageLoader (com.lzy.imagepicker is not served on
// Maven Central): how the picker shows a local image in a grid cell and in the preview.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
