// Stand-in for the web-container library's default WebView settings (no registry here serves the
// library): the base class the app's pages extend to hand in their download listener.
package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 默认的 WebView 设置：开启 JavaScript 与 DOM Storage，页面按宽度适配；
 * 子类可覆盖 setDownloader 处理下载，bindWebAgent 在设置前拿到所属的 WebAgent
 */
public abstract class BaseWebSettings implements WebSettingsProvider, WebListenerManager {

    @Override
    public void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }

    protected abstract void bindWebAgent(WebAgent webAgent);
}
