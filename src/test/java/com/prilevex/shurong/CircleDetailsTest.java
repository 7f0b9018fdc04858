/*
 * Exercises a single post's page: the like count updating on screen and at the server, the
 * more-menu for someone else's post (defriend, screen, report) and for one's own (delete only).
 * Helpers fetch the visible circle through the API, look up the server's raw record for a post,
 * and open the page by id, waiting until its content text matches the record so assertions see a
 * loaded page. Because the server keeps posts between tests, each test signs in with its own
 * number and picks posts by searching, not by position.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prilevex.shurong.model.CircleBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.home.ui.CircleDetailsActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import unnamed.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One post's page (CircleDetailsActivity) with its like and its more-menu. */
public class CircleDetailsTest extends AppTest {

    @Test
    public void showsPostLikesAndReports() throws Exception {
        Map<String, Object> post = othersPostWithPictures(signIn("13900000072"));
        CircleDetailsActivity page = open(post.get("id"));
        View root = page.getWindow().getDecorView();
        assertEquals(post.get("user_name"), text(root, R.id.tv_name));
        assertEquals(((List<?>) post.get("image")).size(), ((ViewGroup) page.findViewById(R.id.layout_nine_grid)).getChildCount());
        int likes = (Integer) post.get("thumbs_count");
        click(page, R.id.ll_dianz);
        // Checked before the wait: the page raises the number at once, before the server answers.
        assertEquals(String.valueOf(likes + 1), text(root, R.id.tv_collection));
        waitFor(() -> "点赞成功".equals(lastToast()));
        // The server's stored count shows the like was sent, not only drawn.
        assertEquals(likes + 1, find(post.get("id")).get("thumbs_count"));
        // Another's post: its author can be defriended, the post screened or reported.
        View menu = menu(page, "circleDialog");
        assertEquals("拉黑@" + post.get("user_name"), text(menu, R.id.tv_shielding));
        assertEquals("屏蔽此条内容", text(menu, R.id.tv_pb));
        menu.findViewById(R.id.tv_delete).performClick();
        RecyclerView reasons = dialog(page, "complaintsDialog").findViewById(R.id.rv_jb);
        row(reasons, 1).performClick();
        waitFor(() -> "举报成功，我们会尽快处理".equals(lastToast()));
        // The newest report at the server is taken as this test's report.
        Map<String, Object> report = server.reports().get(server.reports().size() - 1);
        assertEquals(post.get("id"), report.get("pushContributionId"));
        assertEquals("垃圾营销", report.get("content"));
    }

    @Test
    public void screeningAndDefriendingHideFromTheViewerAndRefreshTheCircle() throws Exception {
        // Seeds at least twelve posts so the circle's first page is full and circleList's wait for
        // ten rows can end.
        CircleTest.seedPosts(12);
        User me = signIn("13900000073");
        RecyclerView list = CircleTest.circleList(launch(MainActivity.class));
        int[] reloads = {0};
        // Counts full reloads of the circle list: notifyDataSetChanged reaches onChanged, while
        // range notifications go to other callbacks left empty here.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        Object screened = othersPostWithPictures(me).get("id");
        CircleDetailsActivity page = open(screened);
        menu(page, "circleDialog").findViewById(R.id.tv_pb).performClick();
        waitFor(() -> "已屏蔽该内容".equals(lastToast()));
        assertTrue(page.isFinishing());
        // ids() wraps every id in commas, so searching for ",12," cannot match a longer id such as
        // 112.
        assertFalse(CircleTest.ids(visible()).contains("," + screened + ","));
        // Exactly one full reload shows the main page's list was refreshed once after the
        // screening.
        waitFor(() -> reloads[0] == 1);
        // Picked after the screening, so it is a post the user still sees.
        Map<String, Object> other = othersPostWithPictures(me);
        page = open(other.get("id"));
        menu(page, "circleDialog").findViewById(R.id.tv_shielding).performClick();
        waitFor(() -> "已屏蔽该用户".equals(lastToast()));
        assertTrue(page.isFinishing());
        // No post by the defriended author remains in what the server returns to this user.
        for (CircleBean.PushContributionBean p : visible()) {
            assertFalse(other.get("user_name").equals(p.getUser_name()));
        }
    }

    @Test
    public void ownPostOffersOnlyDeleteAndItsPageCloses() throws Exception {
        signIn("13900000074");
        Object id = CircleTest.publish("我自己的帖子", "");
        CircleDetailsActivity page = open(id);
        // One's own post opens its menu under a different dialog tag than others' posts.
        View menu = menu(page, "circleDialog2");
        assertFalse(shown(menu.findViewById(R.id.tv_shielding)));
        assertFalse(shown(menu.findViewById(R.id.tv_pb)));
        assertEquals("删除", text(menu, R.id.tv_delete));
        menu.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertTrue(page.isFinishing());
        assertNull(find(id));
        // The deleted post's page has nothing to show but the error.
        page = launch(CircleDetailsActivity.class, new Intent(app(), CircleDetailsActivity.class).putExtra("id", String.valueOf(id)));
        waitFor(() -> "网络异常，请稍后重试".equals(lastToast()));
        assertEquals("", text(page.getWindow().getDecorView(), R.id.tv_content));
    }

    /** The posts the signed-in user's circle holds, as the server answers them. */
    static List<CircleBean.PushContributionBean> visible() {
        // Page size 100 fetches up to a hundred posts in one request.
        return ApiClient.getApiService().contributionAll("{\"pageNum\":\"1\",\"pageSize\":\"100\"}")
                .toBlocking().first().getData().getPushContribution();
    }

    /** The newest post with pictures the user sees by someone else. */
    static Map<String, Object> othersPostWithPictures(User me) {
        for (CircleBean.PushContributionBean p : visible()) {
            Map<String, Object> post = find(p.getId());
            // Takes the first post in the server's order whose recorded author is not the
            // signed-in user and whose bean lists pictures.
            if (!post.get("user_id").equals(me.getUserId()) && !p.getImage().isEmpty()) {
                return post;
            }
        }
        // Fails the test when no visible post qualifies.
        throw new AssertionError("no post with pictures");
    }

    static Map<String, Object> find(Object id) {
        for (Map<String, Object> p : server.posts()) {
            // Linear search over the server's records; returns null once the post is gone, as
            // after a delete.
            if (p.get("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    static CircleDetailsActivity open(Object id) throws Exception {
        Map<String, Object> post = find(id);
        CircleDetailsActivity page = launch(CircleDetailsActivity.class,
                new Intent(app(), CircleDetailsActivity.class).putExtra("id", String.valueOf(id)));
        // Waits until the post's text is on screen, so the page's request has returned before
        // callers use the page.
        waitFor(() -> post.get("contribution_context").equals(text(page.getWindow().getDecorView(), R.id.tv_content)));
        return page;
    }

    /** Taps "..." and returns the menu the page shows under the tag. */
    static View menu(CircleDetailsActivity page, String tag) throws Exception {
        // dialog() waits for the menu fragment by tag, since it appears only after the tap is
        // handled.
        click(page, R.id.toolbar_action_text);
        return dialog(page, tag);
    }
}
