/*
 * Drives the share panel that an article page opens through the JavaScript bridge, and checks what
 * the panel reports back. The share helper builds the page's share parameters and hands them to
 * WebTest.openNative with the callback name onShared. It then returns the grid of the dialog that
 * opens, failing at once if no dialog is showing. The first test reaches the panel from the
 * toolbar share button and picks WeChat. The second cancels the panel, then copies the link.
 */
package com.prilevex.shurong;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.GridView;

import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.H5JsBridge;
import unnamed.ShareItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share panel (ShareDialog + ShareHelper) opened by a web page through the bridge. */
public class ShareTest extends AppTest {

    /** The seed article page's shareInformation(): its share call through the bridge. */
    private static GridView share(WebView web, String url) throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("title", "资讯详情");
        param.put("content", "蜀戎资讯");
        param.put("imageUrl", server.baseUrl() + "pic/96x96/share.png");
        param.put("url", url);
        param.put("pointCode", "zxxq");
        param.put("pointSubCode", "click_zxxq_fxqd");
        WebTest.openNative(web, "SR_Event_Share", param, "onShared");
        // Only the most recently shown dialog is taken, so this relies on openNative having
        // already idled the main looper that shows the panel.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel.findViewById(R.id.gv_share_content);
    }

    @Test
    public void pageSharesToAPlatformAndHearsTheOutcome() throws Exception {
        User user = signIn("13900000065");
        String url = server.baseUrl() + "h5/article.html?id=901";
        FindWebActivity page = WebTest.article("901");
        WebView web = WebTest.web(page.findViewById(R.id.ll_find));
        // On load the article page asks for the share button in the toolbar.
        ((H5JsBridge) shadowOf(web).getJavascriptInterface("android")).dandelionConfigRightItem("{\"itemType\":\"share\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(shown(page.findViewById(R.id.toolbar_action_img)));
        click(page, R.id.toolbar_action_img);
        // The toolbar button asks the page to run shareInformation(); since no page script runs,
        // the test then plays that function's part by calling share itself.
        assertEquals("shareInformation()", shadowOf(web).getLastEvaluatedJavascript());
        HomeModuleTest.point(user, "click_zxxq_fx");

        GridView panel = share(web, url);
        List<String> names = new ArrayList<>();
        // Names are gathered in adapter order, which the next assertion fixes: position 0 is
        // WeChat and position 3 is copy link, the positions both tests click.
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            names.add(((ShareItem) panel.getAdapter().getItem(i)).getName());
        }
        assertEquals("[微信, 朋友圈, QQ, 复制链接]", names.toString());
        panel.performItemClick(null, 0, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The page callback is read only after idling, so it is expected through the main looper
        // rather than inside the click.
        ShadowLooper.idleMainLooper();
        assertEquals("onShared('{\"flag\":true}')", shadowOf(web).getLastEvaluatedJavascript());
        String sent = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(sent, sent.startsWith("share to wxsession") && sent.contains("url=" + url) && sent.contains("title=资讯详情")
                && sent.contains("description=蜀戎资讯") && sent.contains("share.png"));
        // Position 0 is expected to be recorded as shareType wxhy with the shared url, under the
        // pointSubCode passed in share.
        Map<String, Object> point = HomeModuleTest.point(user, "click_zxxq_fxqd");
        assertEquals("wxhy", point.get("shareType"));
        assertEquals(url, point.get("shareUrl"));
    }

    @Test
    public void cancelClosesAndCopyLinkPutsTheLinkOnTheClipboard() throws Exception {
        String url = server.baseUrl() + "h5/article.html?id=902";
        WebView web = WebTest.web(WebTest.article("902").findViewById(R.id.ll_find));
        share(web, url);
        // share returns only the grid, so the dialog is fetched again to reach its cancel view.
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.tv_share_cancel).performClick();
        assertFalse(panel.isShowing());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("ShareAction").isEmpty());

        // Copy link at position 3 closes the panel and fills the clipboard without a ShareAction
        // log line, unlike the platform share.
        share(web, url).performItemClick(null, 3, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", lastToast());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").isEmpty());
    }
}
