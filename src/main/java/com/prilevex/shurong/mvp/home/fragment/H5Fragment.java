/*
 * Fragment that hosts a web page inside h5_container through a WebAgent, with the URL taken from
 * its arguments. onViewCreated builds the agent, loads the URL, registers a JavaScript bridge
 * named android and extends the user agent; bindEvent reloads the page on a user change and
 * forwards JS callback events to the page. When a page on the same host, scheme and port as the
 * start URL finishes loading, the current user's token and device details are pushed to the page's
 * getConfigFromApp function. The page title replaces the toolbar title, and downloads are handed
 * to an external app.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.blankj.rxbus.RxBus;
import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.base.BaseFragment;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.NetUtils;
import com.prilevex.shurong.model.User;
import com.google.gson.JsonObject;
import com.umeng.analytics.AnalyticsConfig;

import unnamed.AppConstants;
import unnamed.BaseWebSettings;
import unnamed.UserChangedEvent;
import unnamed.H5JsBridge;
import unnamed.Logger;
import unnamed.JsCallbackEvent;
import unnamed.WebAgent;
import unnamed.WebListenerManager;
import unnamed.WebSettingsProvider;

public class H5Fragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action_text)
    TextView toolbarActionText;
    @BindView(R.id.toolbar_action_img)
    ImageView toolbarActionImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.h5_container)
    LinearLayout h5Container;
    /**
     * Bundle key under which newInstance stores the page URL and getUrl reads it back.
     */
    private static final String KEY_URL = "param2"; // url
    /**
     * Set in onViewCreated; the bus callbacks and the page-finished handler all read it, so they
     * expect the view to have been created first.
     */
    private WebAgent agentWeb;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(null);
        Logger.log("initData执行次数-----", new Object[0]);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<UserChangedEvent>() {
            @Override
            public void onEvent(UserChangedEvent userChangedEvent) {
                // A user change reloads the page, which fires onPageFinished again and so sends
                // the new user's token.
                agentWeb.getWebCreator().getWebParentLayout().getWebView().reload();
            }
        });
        RxBus.getDefault().subscribe(this, new RxBus.Callback<JsCallbackEvent>() {
            @Override
            public void onEvent(JsCallbackEvent jsCallbackEvent) {
                // The event's callback string is run as JavaScript in the page.
                agentWeb.getJsAccessEntrance().callJs(jsCallbackEvent.callback);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout linearLayout = view.findViewById(R.id.h5_container);
        // go loads getUrl(), which falls back to about:blank when no URL was given.
        agentWeb = WebAgent.with(this)
                .setWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(createWebClient())
                .setWebSettings(createDownloadClient())
                .setWebChromeClient(createChromeClient())
                .setMainFrameErrorView(R.layout.error_404_view, -1)
                .createWebAgent()
                .ready()
                .go(getUrl());
        if (agentWeb != null) {
            // Page scripts reach H5JsBridge under the name android.
            agentWeb.getJsInterfaceHolder().addJavaObject("android", new H5JsBridge(agentWeb, getActivity(), null));
            String userAgent = agentWeb.getWebCreator().getWebView().getSettings().getUserAgentString();
            // The suffix is appended directly, with no separator, to the user agent the WebView
            // reports.
            agentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(userAgent + "pgy_shurong");
        }
    }

    private WebSettingsProvider createDownloadClient() {
        // Wraps the base settings only to replace the download listener; bindWebAgent is left
        // empty.
        return new BaseWebSettings() {
            @Override
            protected void bindWebAgent(WebAgent agentWeb) {
            }

            @Override
            public WebListenerManager setDownloader(WebView view, DownloadListener listener) {
                // The listener passed in is replaced, so every download URL goes through
                // onDownloadStart below.
                return super.setDownloader(view, new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        // downloads are handed to an external app
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The URL goes to whichever activity handles ACTION_VIEW. If none is
                        // installed, nothing is opened.
                        try {
                            H5Fragment.this.context.startActivity(intent);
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
                // The null check covers titles arriving after the view fields were unbound; an
                // empty title keeps the current toolbar text.
                if (toolbarTitle != null && !TextUtils.isEmpty(title)) {
                    toolbarTitle.setText(title);
                }
            }
        };
    }

    private WebViewClient createWebClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Token and device data go only to pages on the start URL's origin; a page on
                // another host finishes loading without receiving them.
                if (!isOwnOrigin(getUrl(), url)) {
                    return;
                }

                User user = MRApplication.getInstance().getCurrentUser();

                // One timestamp feeds both the time field and the request id, so the two match.
                String time = String.valueOf(System.currentTimeMillis());
                JsonObject object = new JsonObject();
                object.addProperty("token", user.getToken());
                object.addProperty("userId", user.getUserId());
                object.addProperty("appVersion", DeviceUtils.getVersionCode(MRApplication.getInstance()));
                object.addProperty("channel", AnalyticsConfig.getChannel(MRApplication.getInstance()));
                object.addProperty("deviceId", DeviceUtils.getDeviceId(MRApplication.getInstance()));
                object.addProperty("deviceType", DeviceUtils.getDeviceType());
                object.addProperty("id", NetUtils.getRequestId(time));
                object.addProperty("netType", DeviceUtils.getNetworkType(MRApplication.getInstance()));
                object.addProperty("time", time);
                object.addProperty("fromApp", "sr");

                // The whole JSON object is passed as a single string argument to getConfigFromApp.
                agentWeb.getJsAccessEntrance().quickCallJs("getConfigFromApp", object.toString());

            }
        };
    }

    public String getUrl() {
        String url = getArguments().getString(KEY_URL);
        // A missing or empty URL loads about:blank instead.
        return TextUtils.isEmpty(url) ? "about:blank" : url;
    }

    /**
     * Example: a page on the same host in other letter case matches, but a page that names port 80
     * explicitly does not match a start URL that leaves the port unset, because getPort returns -1
     * for an unset port. A start URL without a host never matches.
     */
    public static boolean isOwnOrigin(String start, String url) {
        if (start == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(start);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(base.getScheme(), page.getScheme())
                && base.getPort() == page.getPort();
    }


    public static H5Fragment newInstance(String url) {
        H5Fragment fragment = new H5Fragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // On becoming visible the fragment sets the shared AppConstants mode to 4 and clears
            // the enabled flag; nothing is restored when it is hidden.
            AppConstants.currentMode = 4;
            AppConstants.enabled = false;
        }
    }
}
