package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * WebView 的监听设置（下载）
 */
public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
