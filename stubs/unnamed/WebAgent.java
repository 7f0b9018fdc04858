// Stand-in for the outside web-container library behind the app's H5 pages (no registry here
// serves it): builds an android.webkit.WebView in the given parent with the app's settings and
// clients, a loading bar and an error layout, and offers JS calls, JS objects and back.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页容器：在给定的父布局里创建 WebView（android.webkit），应用设置与客户端，
 * 主页面加载失败时显示错误布局（点击重新加载），并提供 JS 调用、JS 对象注入与后退。
 * <pre>
 * WebAgent.with(activity)
 *         .setWebParent(parent, layoutParams)
 *         .useDefaultIndicator()
 *         .setWebViewClient(..).setWebChromeClient(..).setWebSettings(..)
 *         .setMainFrameErrorView(R.layout.xx, clickId)   // clickId 为 -1 时整个错误布局可点击
 *         .createWebAgent()
 *         .ready()
 *         .go(url);
 * </pre>
 */
public class WebAgent implements H5Host {
    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final boolean useIndicator;
    private final WebViewClient webViewClient;
    private final WebChromeClient webChromeClient;
    private final WebSettingsProvider webSettings;
    private final int errorLayoutId;
    private final int errorClickId;

    private WebCreator webCreator;
    private JsInterfaceHolder jsInterfaceHolder;
    private JsAccessEntrance jsAccessEntrance;

    private WebAgent(Builder builder) {
        this.activity = builder.activity;
        this.parent = builder.parent;
        this.layoutParams = builder.layoutParams;
        this.useIndicator = builder.useIndicator;
        this.webViewClient = builder.webViewClient;
        this.webChromeClient = builder.webChromeClient;
        this.webSettings = builder.webSettings;
        this.errorLayoutId = builder.errorLayoutId;
        this.errorClickId = builder.errorClickId;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    /**
     * 创建 WebView 并放进父布局，应用设置、WebViewClient、WebChromeClient
     */
    public WebAgent ready() {
        if (webCreator != null) {
            return this;
        }
        WebView webView = new WebView(activity);
        WebParentLayout webParentLayout = new WebParentLayout(activity, webView, useIndicator, errorLayoutId, errorClickId);
        parent.addView(webParentLayout, layoutParams != null ? layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettingsProvider settings = webSettings != null ? webSettings : new BaseWebSettings() {
            @Override
            protected void bindWebAgent(WebAgent webAgent) {
            }
        };
        if (settings instanceof BaseWebSettings) {
            ((BaseWebSettings) settings).bindWebAgent(this);
        }
        settings.toSetting(webView);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView, null);
        }
        webView.setWebViewClient(new WebClientWrapper(webViewClient != null ? webViewClient : new WebViewClient(), webParentLayout));
        webView.setWebChromeClient(webChromeClient != null ? webChromeClient : new WebChromeClient());

        webCreator = new WebCreator(webParentLayout);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        jsAccessEntrance = new JsAccessEntrance(webView);
        return this;
    }

    public WebAgent go(String url) {
        ready();
        webCreator.getWebView().loadUrl(url);
        return this;
    }

    @Override
    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    @Override
    public JsAccessEntrance getJsAccessEntrance() {
        return jsAccessEntrance;
    }

    @Override
    public boolean back() {
        WebView webView = webCreator.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private WebSettingsProvider webSettings;
        private int errorLayoutId = -1;
        private int errorClickId = -1;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebSettings(WebSettingsProvider webSettings) {
            this.webSettings = webSettings;
            return this;
        }

        /**
         * @param layoutId 主页面加载失败时显示的布局
         * @param clickId  布局中点击后重新加载的 View 的 id，-1 表示整个布局
         */
        public Builder setMainFrameErrorView(int layoutId, int clickId) {
            this.errorLayoutId = layoutId;
            this.errorClickId = clickId;
            return this;
        }

        public WebAgent createWebAgent() {
            return new WebAgent(this);
        }
    }

    /**
     * 持有 WebView 及其父布局
     */
    public static class WebCreator {
        private final WebParentLayout webParentLayout;

        WebCreator(WebParentLayout webParentLayout) {
            this.webParentLayout = webParentLayout;
        }

        public WebView getWebView() {
            return webParentLayout.getWebView();
        }

        public WebParentLayout getWebParentLayout() {
            return webParentLayout;
        }
    }

    /**
     * WebView 的直接父布局：WebView、顶部的加载指示条、错误布局
     */
    public static class WebParentLayout extends FrameLayout {
        private final WebView webView;
        private final ProgressBar indicator;
        private final int errorLayoutId;
        private final int errorClickId;
        private View errorView;

        WebParentLayout(Context context, WebView webView, boolean useIndicator, int errorLayoutId, int errorClickId) {
            super(context);
            this.webView = webView;
            this.errorLayoutId = errorLayoutId;
            this.errorClickId = errorClickId;
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (useIndicator) {
                indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                indicator.setIndeterminate(true);
                indicator.setVisibility(GONE);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                        context.getResources().getDisplayMetrics());
                addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            } else {
                indicator = null;
            }
        }

        public WebView getWebView() {
            return webView;
        }

        void showIndicator(boolean show) {
            if (indicator != null) {
                indicator.setVisibility(show ? VISIBLE : GONE);
            }
        }

        void showErrorView() {
            if (errorLayoutId <= 0) {
                return;
            }
            if (errorView == null) {
                errorView = LayoutInflater.from(getContext()).inflate(errorLayoutId, this, false);
                View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
                if (clickView == null) {
                    clickView = errorView;
                }
                clickView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideErrorView();
                        webView.reload();
                    }
                });
                addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            errorView.setVisibility(VISIBLE);
            errorView.bringToFront();
        }

        void hideErrorView() {
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
        }
    }

    /**
     * 注入 JS 可调用的 Java 对象
     */
    public static class JsInterfaceHolder {
        private final WebView webView;

        JsInterfaceHolder(WebView webView) {
            this.webView = webView;
        }

        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /**
     * 调用页面里的 JS
     */
    public static class JsAccessEntrance {
        private final WebView webView;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        JsAccessEntrance(WebView webView) {
            this.webView = webView;
        }

        /**
         * 调用 method()
         */
        public void callJs(String method) {
            quickCallJs(method);
        }

        /**
         * 调用 method('p1','p2',...)
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    if (params[i] == null) {
                        js.append("null");
                    } else {
                        js.append('\'').append(escape(params[i])).append('\'');
                    }
                }
            }
            js.append(')');
            evaluate(js.toString());
        }

        private void evaluate(final String js) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluate(js);
                    }
                });
                return;
            }
            webView.evaluateJavascript(js, null);
        }

        private static String escape(String param) {
            return param.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }
    }

    /**
     * 控制加载指示条和错误布局，页面加载完成时转给调用方的 WebViewClient
     */
    private static class WebClientWrapper extends WebViewClient {
        private final WebViewClient delegate;
        private final WebParentLayout webParentLayout;
        private boolean mainFrameError;

        WebClientWrapper(WebViewClient delegate, WebParentLayout webParentLayout) {
            this.delegate = delegate;
            this.webParentLayout = webParentLayout;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameError = false;
            webParentLayout.showIndicator(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webParentLayout.showIndicator(false);
            if (!mainFrameError) {
                webParentLayout.hideErrorView();
            }
            delegate.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 早于 API 23 只对主页面回调
            mainFrameError = true;
            webParentLayout.showErrorView();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mainFrameError = true;
                webParentLayout.showErrorView();
            }
        }
    }
}
