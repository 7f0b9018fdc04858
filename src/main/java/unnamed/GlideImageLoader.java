package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载器
 */

public class GlideImageLoader extends AbsImageLoader {
    @Override
    public void display(Context context, Object imageUrl, ImageView imageView) {
        ImageLoader.fromContext(context)
                .load(imageUrl)
                .into(imageView);
    }
}
