/*
 * Abstract base for share callbacks that ignores start and cancel events. Subclasses must still
 * implement onResult and onError, which remain abstract.
 */
package unnamed;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * No-op start and cancel callbacks of {@link UMShareListener}, so that subclasses only have to
 * implement the remaining methods.
 */

public abstract class SimpleShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }
}
