package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.prilevex.shurong.R;

import java.io.File;

public class LocalImageLoader implements PickerImageLoader {

    @Override
    public void display(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri = Uri.fromFile(new File(path));
        ImageLoader.fromActivity(activity)
                .load(uri)
                .placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image)
                .diskCache(CacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayFull(Activity activity, String path, ImageView imageView, int width, int height) {
        Uri uri = Uri.fromFile(new File(path));
        ImageLoader.fromActivity(activity)
                .load(uri)
                .diskCache(CacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void release() {

    }
}
