// Stand-in for the web-container library's listener interface (no registry here serves the library):
// where the download listener is set.
package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * WebView 的监听设置（下载）
 */
public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
