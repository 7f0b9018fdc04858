/*
 * Object exposed to web page JavaScript. Its two annotated methods receive JSON strings from the
 * page and pass them to JumpHandler. JavaScript interface calls arrive off the main thread, so
 * each one is posted to a main-looper Handler before it touches views or starts screens.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

/**
 * H5界面Bridge
 */

public class H5JsBridge {
    private Context context;
    private H5Host host;
    private ImageView imageView;
    /**
     * Bound to the main looper so that posted work runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public H5JsBridge(H5Host webHost, Context context, ImageView view) {
        this.host = webHost;
        this.context = context;
        this.imageView = view;
    }

    @JavascriptInterface
    public void openNative(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JumpHandler.getInstance().handleJump(context, json, host);
            }
        });
    }

    @JavascriptInterface
    public void dandelionConfigRightItem(final String json) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JumpHandler.getInstance().bindShareItem(context, json, host, imageView);
            }
        });
    }
}
