/*
 * Hosts a web page inside llFind using a WebAgent container, with the url, title and icon type
 * passed as extras by start. The page gets a JS bridge named "android" and an extended user agent.
 * Each finished page on the start URL's origin receives the user's token and device data through
 * getConfigFromApp. RxBus events keep the page in step: a user change reloads it, and a
 * JsCallbackEvent runs its script. The toolbar's back arrow walks back through web history and
 * closes the screen once no history is left.
 */
package com.prilevex.shurong.mvp.home.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.NetUtils;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.mvp.home.fragment.H5Fragment;
import com.prilevex.shurong.model.User;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import unnamed.BaseWebSettings;
import unnamed.UserChangedEvent;
import unnamed.H5JsBridge;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.JsCallbackEvent;
import unnamed.WebAgent;
import unnamed.WebListenerManager;
import unnamed.WebSettingsProvider;

/**
 * 首页发现
 */
public class FindWebActivity extends BaseActivity {
    /**
     * Intent extra keys shared by start and initData.
     */
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_ICON_TYPE = "iconType";
    /**
     * Starting URL. Besides loading it, onPageFinished uses it as the reference origin when
     * deciding whether a page may receive user data.
     */
    String url;
    String title;
    String iconType;
    /**
     * Built once in initAgentWeb. The toolbar, the page callbacks and the RxBus handlers all use
     * it afterwards.
     */
    private WebAgent agentWeb;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action_text)
    TextView toolbarActionText;
    @BindView(R.id.toolbar_action_img)
    ImageView toolbarActionImg;
    @BindView(R.id.toolbar_close)
    TextView toolbarClose;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_find)
    LinearLayout llFind;

    public static void start(Activity context, String url, String title, String iconType) {
        Navigator.newIntent(context)
                .to(FindWebActivity.class)
                .putString(EXTRA_URL, url)
                .putString(EXTRA_TITLE, title)
                .putString(EXTRA_ICON_TYPE, iconType)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        iconType = getIntent().getStringExtra(EXTRA_ICON_TYPE);
        // The web container is created before the toolbar, whose back handler calls
        // agentWeb.back().
        initAgentWeb();
        initToolbar();
    }

    /**
     * 初始化网页容器
     */
    private void initAgentWeb() {
        // A null or empty url loads about:blank. Main-frame load errors show the error_404_view
        // layout.
        agentWeb = WebAgent.with(FindWebActivity.this)
                .setWebParent(llFind,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(this.createWebViewClient())
                .setWebSettings(this.createWebConfig())
                .setWebChromeClient(this.createChromeClient())
                .setMainFrameErrorView(R.layout.error_404_view, -1)
                .createWebAgent()
                .ready()
                .go(TextUtils.isEmpty(url) ? "about:blank" : url);
        if (agentWeb != null) {
            // The bridge is registered under the name "android" and receives this activity and the
            // toolbar action image.
            agentWeb.getJsInterfaceHolder().addJavaObject("android",
                    new H5JsBridge(agentWeb, this, toolbarActionImg));
            String ua = agentWeb.getWebCreator().getWebView().getSettings().getUserAgentString();
            // The suffix is appended directly to the existing user agent string, with no
            // separator.
            agentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(ua + "pgy_shurong");
        }
    }

    private WebSettingsProvider createWebConfig() {
        return new BaseWebSettings() {
            @Override
            protected void bindWebAgent(WebAgent agentWeb) {

            }

            @Override
            public WebListenerManager setDownloader(WebView view, DownloadListener downloadListener) {
                // Every download is handed to an external app as an ACTION_VIEW intent on its URL.
                // If no app can handle it, the exception is caught and nothing happens.
                return super.setDownloader(view, new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            FindWebActivity.this.context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });
            }
        };
    }

    private WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page title replaces the toolbar text only when it is non-empty and the view
                // field is still bound.
                if (toolbarTitle != null && !TextUtils.isEmpty(title)) {
                    toolbarTitle.setText(title);
                }
            }
        };
    }

    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages on the start URL's origin get the token and device data.
                if (!H5Fragment.isOwnOrigin(FindWebActivity.this.url, url)) {
                    return;
                }
                User user = MRApplication.getInstance().getCurrentUser();
                // One timestamp feeds both the request id and the time field, so the two always
                // match.
                String time = String.valueOf(System.currentTimeMillis());
                JsonObject commonParams = new JsonObject();
                commonParams.addProperty("token", user.getToken());
                commonParams.addProperty("userId", user.getUserId());
                commonParams.addProperty("appVersion", DeviceUtils.getVersionCode(AppUtils.getAppContext()));
                commonParams.addProperty("channel", AnalyticsConfig.getChannel(MRApplication.getInstance()));
                commonParams.addProperty("deviceId", DeviceUtils.getDeviceId(MRApplication.getInstance()));
                commonParams.addProperty("deviceType", DeviceUtils.getDeviceType());

                commonParams.addProperty("id", NetUtils.getRequestId(time));
                commonParams.addProperty("netType", DeviceUtils.getNetworkType(MRApplication.getInstance()));
                commonParams.addProperty("time", time);
                commonParams.addProperty("fromApp", "sr");
                // The config goes to the page as a single JSON string argument to the
                // getConfigFromApp function.
                agentWeb.getJsAccessEntrance().quickCallJs("getConfigFromApp", commonParams.toString());
            }
        };
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<UserChangedEvent>() {
            @Override
            public void onEvent(UserChangedEvent event) {
                Logger.log("TAG", "FindWebActivity\u6267\u884c\u4e86");
                agentWeb.getWebCreator().getWebParentLayout().getWebView().reload();
            }
        });
        RxBus.getDefault().subscribe(this, new RxBus.Callback<JsCallbackEvent>() {
            @Override
            public void onEvent(JsCallbackEvent jsCallbackEvent) {
                // Runs the script carried in the event's callback field inside the current page.
                agentWeb.getJsAccessEntrance().callJs(jsCallbackEvent.callback);
            }
        });
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_web;
    }

    private void initToolbar() {
        // The first back tap also shows the close button, so a user deep in history can leave at
        // once. If the web history has three pages, one tap returns to the second. When back()
        // reports no history left, the activity finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarClose.setVisibility(View.VISIBLE);
                toolbarClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // 网页无法再后退时关闭页面
                if (!agentWeb.back()) {
                    if (context instanceof Activity) {
                        context.finish();
                    }
                }
            }
        });
        // An iconType of "2" hides the toolbar title. A null, empty or other value leaves it
        // visible.
        if (!TextUtils.isEmpty(iconType)) {
            Logger.log("TAG", "iconTyp" + iconType);
            if (iconType.equals("2")) {
                toolbarTitle.setVisibility(View.GONE);
            }
        }
    }
}
