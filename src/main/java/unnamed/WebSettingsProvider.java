package unnamed;

import android.webkit.WebView;

/**
 * WebView 设置，WebAgent 创建 WebView 后调用
 */
public interface WebSettingsProvider {

    void toSetting(WebView webView);
}
