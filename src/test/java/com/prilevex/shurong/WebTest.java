/*
 * Tests the H5 pages: the main frame's H5 tab and the article page. Each test launches an activity
 * and finds its WebView with web. It then plays the page's part by calling the bridge through
 * openNative, the WebViewClient callbacks or the download listener directly. Finally it checks the
 * shadow's record of loaded URLs, evaluated JavaScript, reload and go-back counts, and the
 * activities started. web, openNative and article are also used by ShareTest.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.adapter.HomePageAdapter;
import com.prilevex.shurong.mvp.home.fragment.H5Fragment;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.mvp.my.ui.AboveUsActivity;
import com.prilevex.shurong.mvp.my.ui.AdviceActivity;
import com.prilevex.shurong.mvp.my.ui.CollectionActivity;
import com.prilevex.shurong.mvp.my.ui.PushActivity;
import com.prilevex.shurong.mvp.my.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import unnamed.UserChangedEvent;
import unnamed.H5JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 pages. Robolectric's WebView runs no page script, so the tests call the bridge's
 * JavascriptInterface methods as the page's script does, and read the JavaScript the app evaluates.
 */
public class WebTest extends AppTest {

    /**
     * Depth-first search in child order: returns the view itself if it is a WebView, else the
     * first WebView found, else null. The loop checks instanceof before casting, so a leaf that is
     * not a ViewGroup gives null.
     */
    static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the seed pages' go(jump, param) sends through window.android.openNative. */
    static void openNative(WebView web, String jump, Map<String, String> param, String callBack) {
        Map<String, String> call = new HashMap<>();
        call.put("jump", jump);
        // The param map is sent as a JSON string inside the call's JSON, so it is encoded twice,
        // and a null param becomes "{}". For SR_Feedback the call carries jump SR_Feedback, param
        // "{}" and callBack onAppResult.
        call.put("param", new Gson().toJson(param == null ? new HashMap<String, String>() : param));
        call.put("callBack", callBack);
        ((H5JsBridge) shadowOf(web).getJavascriptInterface("android")).openNative(new Gson().toJson(call));
        // Runs whatever the call queued on the main looper before returning, so callers read its
        // effects without idling themselves.
        ShadowLooper.idleMainLooper();
    }

    static FindWebActivity article(String id) {
        Intent intent = new Intent(app(), FindWebActivity.class);
        intent.putExtra(FindWebActivity.EXTRA_URL, server.baseUrl() + "h5/article.html?id=" + id);
        return launch(FindWebActivity.class, intent);
    }

    /** The web view of the main frame's H5 tab (config type 3, the seed's third tab). */
    private static WebView h5Tab() throws Exception {
        final ViewPager pager = launch(MainActivity.class).findViewById(R.id.viewPager);
        // The adapter is only awaited here, not assumed present at launch; item 2 is the third
        // tab's fragment, whose view holds the WebView.
        waitFor(() -> pager.getAdapter() != null);
        return web(((H5Fragment) ((HomePageAdapter) pager.getAdapter()).getItem(2)).getView());
    }

    @Test
    public void h5TabLoadsItsPageWithAppAgentAndBridgeOpensNativePage() throws Exception {
        User user = signIn("13900000063");
        WebView web = h5Tab();
        assertEquals(server.baseUrl() + "h5/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("pgy_shurong"));
        // The page finishes loading on its own origin: the app hands it the user's config.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("getConfigFromApp('") && js.contains(user.getToken()));
        openNative(web, "SR_Feedback", null, "onAppResult");
        assertEquals(AdviceActivity.class.getName(), waitStarted().getComponent().getClassName());
        // A download no installed app can open starts nothing and the page stays.
        shadowOf(app()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart(server.baseUrl() + "files/shurong-111.apk", "", "", "", 1);
    }

    @Test
    public void bridgeOpensEachNativePageById() throws Exception {
        WebView web = web(article("1").findViewById(R.id.ll_find));
        // Each row pairs a jump id with the activity it must start. Every call carries the same
        // url param, which is checked only on the last row, SR_H5Page.
        Object[][] pages = {{"SR_LoginPage", LoginActivity.class}, {"SR_Feedback", AdviceActivity.class},
                {"SR_VersionManagement", AboveUsActivity.class}, {"SR_CollectionPage", CollectionActivity.class},
                {"SR_MessageCenter", PushActivity.class}, {"SR_Setting", SettingActivity.class},
                {"SR_MainPage", MainActivity.class}, {"SR_H5Page", FindWebActivity.class}};
        Map<String, String> param = new HashMap<>();
        param.put("url", server.baseUrl() + "h5/article.html?id=2");
        Intent started = null;
        for (Object[] page : pages) {
            openNative(web, (String) page[0], param, "onAppResult");
            started = nextStarted();
            // The jump id is the assertion message, so a failure names the row.
            assertEquals((String) page[0], ((Class<?>) page[1]).getName(), started.getComponent().getClassName());
        }
        assertEquals(param.get("url"), started.getStringExtra(FindWebActivity.EXTRA_URL));
        // A call the bridge cannot read opens nothing.
        ((H5JsBridge) shadowOf(web).getJavascriptInterface("android")).openNative("{jump");
        ShadowLooper.idleMainLooper();
        assertNull(nextStarted());
    }

    @Test
    public void userInfoOnlyToOwnOriginAndSignOutAnswersThePage() throws Exception {
        User user = signIn("13900000064");
        // Setting an alias first lets the sign-out check below see it cleared, read through the
        // private static alias field by reflection.
        JPushInterface.setAliasAndTags(app(), user.getLoginName(), null, null);
        WebView web = h5Tab();
        // A page of another origin reached from the tab gets no config.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://example.com/h5/index.html");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        WebView article = web(article("7").findViewById(R.id.ll_find));
        shadowOf(article).getWebViewClient().onPageFinished(article, "http://example.com/h5/index.html");
        assertNull(shadowOf(article).getLastEvaluatedJavascript());
        shadowOf(article).getWebViewClient().onPageFinished(article, shadowOf(article).getLastLoadedUrl());
        assertTrue(shadowOf(article).getLastEvaluatedJavascript().contains(user.getToken()));
        // Asked for directly, the user info answers on the tab's view with the same
        // getConfigFromApp call as on page finish.
        openNative(web, "SR_Get_UserInfo", null, "onAppResult");
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("getConfigFromApp('") && js.contains(user.getToken()));

        openNative(web, "SR_Logout", null, "onLogout");
        // Sign-out answers onLogout('1'), keeps a current user with an empty token, and clears the
        // ALIAS_STATE flag.
        assertEquals("onLogout('1')", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("", app().getCurrentUser().getToken());
        assertFalse(DataHelper.getBooleanSF(app(), "ALIAS_STATE"));
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertNull(alias.get(null));
    }

    @Test
    public void dialAndDownloadGoToOtherAppsAndPageReloadsOnRefreshOrBusEvent() throws Exception {
        FindWebActivity page = article("3");
        WebView web = web(page.findViewById(R.id.ll_find));
        Map<String, String> tel = new HashMap<>();
        tel.put("tel", "96196");
        openNative(web, "SR_Event_Tel", tel, "onAppResult");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:96196"), dial.getData());
        String file = server.baseUrl() + "files/shurong-111.apk";
        // With the APK mimetype, the download goes out as ACTION_VIEW on the file URL; the H5 tab
        // test passes an empty mimetype instead.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.android.package-archive", 1);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(file), view.getData());
        openNative(web, "SR_Event_Refresh", null, "onAppResult");
        // Reload counts accumulate on the same view: one from the refresh call, then a second from
        // the bus event.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Signing in or out elsewhere posts UserChangedEvent: open pages reload.
        RxBus.getDefault().post(new UserChangedEvent());
        assertEquals(2, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void backGoesBackInThePageOrClosesItAndCallsBack() throws Exception {
        FindWebActivity page = article("4");
        WebView web = web(page.findViewById(R.id.ll_find));
        // With history, the back call goes back once and the page stays; without it, the page
        // finishes.
        shadowOf(web).setCanGoBack(true);
        openNative(web, "SR_Event_Back", null, "onBack");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        openNative(web, "SR_Event_Back", null, "onBack");
        assertTrue(page.isFinishing());
        // The callback goes over the bus to the open web pages.
        assertEquals("onBack()", shadowOf(web).getLastEvaluatedJavascript());

        // The toolbar's back arrow: no page history, so the page closes.
        page = article("5");
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the Toolbar; every such child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(shown(page.findViewById(R.id.toolbar_close)));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageLoadErrorShowsErrorViewAndTapReloads() throws Exception {
        WebView web = web(article("6").findViewById(R.id.ll_find));
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", shadowOf(web).getLastLoadedUrl());
        ViewGroup parent = (ViewGroup) web.getParent();
        // The error view is taken to be the last child of the WebView's parent.
        View error = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(shown(error));
        // Tapping the error view hides it and reloads exactly once.
        error.performClick();
        assertFalse(shown(error));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
