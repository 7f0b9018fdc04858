/*
 * Hands out one process-wide ImageLoader backed by Glide. GlideLoader starts a Glide request for a
 * URL or resource id, applies the optional Options to the request and the target view, then loads
 * into the view.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 提供全局的图片加载器（基于 Glide）
 */
public class ImageLoaderFactory {
    /**
     * Created once when the class loads; every caller shares this instance, which holds no state.
     */
    private static final ImageLoader loader = new GlideLoader();

    public static ImageLoader getLoader() {
        return loader;
    }

    static class GlideLoader implements ImageLoader {

        @Override
        public void loadNet(ImageView target, String url, Options options) {
            // Glide.with(context) ties the request to that context's lifecycle.
            load(Glide.with(target.getContext()).load(url), target, options);
        }

        @Override
        public void loadResource(ImageView target, int resId, Options options) {
            load(Glide.with(target.getContext()).load(resId), target, options);
        }

        private void load(DrawableRequestBuilder<?> request, ImageView target, Options options) {
            if (options != null) {
                if (options.loadingResId != -1) {
                    request.placeholder(options.loadingResId);
                }
                if (options.errorResId != -1) {
                    request.error(options.errorResId);
                }
                if (options.scaleType != null && !(target instanceof CircleImageView)) {
                    // Glide 按 ImageView 的 scaleType 选择裁剪方式，所以先设置；圆形头像只支持 CENTER_CROP，保持不变
                    target.setScaleType(options.scaleType);
                }
            }
            // into() comes last, after placeholder, error image and the target's scale type are in
            // place, since it starts the request.
            request.into(target);
        }
    }
}
