/*
 * Image picker loader that shows files from local storage through Glide. Both display methods turn
 * the path into a file Uri and cache every variant on disk. The grid version shows a default image
 * while loading and on failure; the preview version does not.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilevex.shurong.R;

import java.io.File;

public class LocalImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Uri.fromFile does not check that the file exists. A missing file shows up as Glide's
        // error drawable in the grid version.
        Uri uri = Uri.fromFile(new File(path));
        Glide.with(activity)
                .load(uri)
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri = Uri.fromFile(new File(path));
        Glide.with(activity)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
