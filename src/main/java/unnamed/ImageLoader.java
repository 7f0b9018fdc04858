/*
 * Abstraction for loading a network URL or a drawable resource into an ImageView, with optional
 * placeholder, error image and scale type.
 */
package unnamed;

import android.widget.ImageView;

/**
 * 图片加载接口，实例由 ImageLoaderFactory.getLoader() 提供
 */
public interface ImageLoader {

    void loadNet(ImageView target, String url, Options options);

    void loadResource(ImageView target, int resId, Options options);

    /**
     * 加载选项：加载中/出错时显示的资源（-1 表示不设置），以及 ImageView 的缩放方式
     */
    class Options {
        /**
         * -1 means unset; the fields are package-private, so GlideLoader in the same package reads
         * them directly, and a null scaleType leaves the view's own scale type alone.
         */
        int loadingResId = -1;
        int errorResId = -1;
        ImageView.ScaleType scaleType;

        public Options(int loadingResId, int errorResId) {
            this.loadingResId = loadingResId;
            this.errorResId = errorResId;
        }

        /**
         * Returns this so the call can be chained after the constructor.
         */
        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
