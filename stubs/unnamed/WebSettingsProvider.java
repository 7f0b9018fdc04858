// Stand-in for the web-container library's settings interface (no registry here serves the library).
package unnamed;

import android.webkit.WebView;

/**
 * WebView 设置，WebAgent 创建 WebView 后调用
 */
public interface WebSettingsProvider {

    void toSetting(WebView webView);
}
