/*
 * Gives Glide's list preloader the size of a view. It asks a view target for the size once and
 * keeps it after measurement. Each request then gets a copy, or null until the view is measured.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.Arrays;

/**
 * Supplies the size of a {@link android.view.View} once it has been measured.
 */
public class ViewSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    private int[] sizes;
    private ViewTarget target;

    public ViewSizeProvider() {}

    public ViewSizeProvider(View view) {
        setView(view);
    }

    @Override
    public int[] getPreloadSize(T item, int width, int height) {
        return sizes != null ? Arrays.copyOf(sizes, sizes.length) : null;
    }

    @Override
    public void onSizeReady(int width, int height) {
        sizes = new int[]{width, height};
        // The stored size makes the target unneeded, so the reference is dropped.
        target = null;
    }

    public void setView(View view) {
        // Only the first view is used; once a size is known or a target is waiting, later calls
        // are ignored.
        if (sizes == null && target == null) {
            target = new ViewTarget(view, this);
        }
    }

    static final class ViewTarget extends com.bumptech.glide.request.target.ViewTarget<View, Object> {

        public ViewTarget(View view, SizeReadyCallback cb) {
            super(view);
            getSize(cb);
        }

        @Override
        public void onResourceReady(Object resource, GlideAnimation transition) {
            // Intentional no op.
        }
    }
}
