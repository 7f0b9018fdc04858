/*
 * Tests the main page's circle tab: paging by pulls, liking, the picture browser, opening a post,
 * and the sign-in prompts for a signed-out user. seedPosts makes sure the shared server holds
 * enough posts, publishing them as a separate user and then signing out; publish posts through the
 * API after giving the user a nickname. ids turns a list of server maps or app beans into a
 * comma-wrapped string of ids, so lists of either kind compare as plain strings.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.model.CircleBean;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.adapter.CircleAdapter;
import com.prilevex.shurong.mvp.home.fragment.CircleFragment;
import com.prilevex.shurong.mvp.home.fragment.PhotoFragment;
import com.prilevex.shurong.mvp.home.ui.CircleDetailsActivity;
import com.prilevex.shurong.mvp.home.ui.ImageBrowseActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.mvp.home.ui.ReleaseActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import unnamed.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The circle list (CircleFragment + CircleAdapter) as the main page's circle tab shows it. */
public class CircleTest extends AppTest {

    @Test
    public void listPagesLikesAndOpensPicturesAndPost() throws Exception {
        seedPosts(12);
        signIn("13900000071");
        List<Map<String, Object>> posts = server.posts();
        RecyclerView list = circleList(launch(MainActivity.class));
        CircleAdapter adapter = (CircleAdapter) list.getAdapter();
        // The first page holds the server's first ten posts in the server's order.
        assertEquals(ids(posts.subList(0, 10)), ids(adapter.getData()));
        // Pulling up at the bottom appends page 2; pulling down puts page 1 in place of the list.
        list.scrollToPosition(9);
        // The touch events go to the list's parent layout, which reacts to the pull.
        pull((View) list.getParent(), -1);
        waitFor(() -> adapter.getItemCount() == posts.size());
        assertEquals(ids(posts), ids(adapter.getData()));
        list.scrollToPosition(0);
        pull((View) list.getParent(), 1);
        // Page 1 replaces the list, so the count falls back to ten.
        waitFor(() -> adapter.getItemCount() == 10);
        // On a post with pictures: a like shows at once on the row and is counted at the server.
        int i = 0;
        // Finds the first post with pictures; its index is also its row, because the list follows
        // the server's order.
        while (((List<?>) posts.get(i).get("image")).isEmpty()) {
            i++;
        }
        Map<String, Object> post = posts.get(i);
        View row = row(list, i);
        int likes = (Integer) post.get("thumbs_count");
        row.findViewById(R.id.ll_dianz).performClick();
        // The row's count changes before the server answers; the toast then confirms the request.
        assertEquals(String.valueOf(likes + 1), text(row, R.id.tv_collection));
        waitFor(() -> "点赞成功".equals(lastToast()));
        assertEquals(likes + 1, server.posts().get(i).get("thumbs_count"));
        // A picture opens the browser on all the post's pictures; a tap on a photo closes it.
        ((ViewGroup) row.findViewById(R.id.layout_nine_grid)).getChildAt(0).performClick();
        Intent browse = waitStarted();
        // The browser receives the post's whole image list under the extra "bans".
        assertEquals(post.get("image"), browse.getSerializableExtra("bans"));
        // Robolectric only records started intents, so the browser is launched by hand from the
        // recorded one.
        ImageBrowseActivity browser = launch(ImageBrowseActivity.class, browse);
        int n = ((List<?>) post.get("image")).size();
        assertEquals(n, ((ViewPager) browser.findViewById(R.id.imageBrowseViewPager)).getAdapter().getCount());
        // The counter reads position/total, counting from 1.
        assertEquals("1/" + n, text(browser.getWindow().getDecorView(), R.id.tv_num));
        PhotoView photo = fragment(browser, PhotoFragment.class).getView().findViewById(R.id.photoview);
        // The tap listener is called directly rather than through touch events on the photo.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(browser.isFinishing());
        // A tap on the row outside the pictures opens the post's page with the id as a string
        // extra.
        row.performClick();
        Intent details = waitStarted();
        assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(post.get("id")), details.getStringExtra("id"));
    }

    @Test
    public void signedOutLikeAndPostButtonAskForSignIn() throws Exception {
        seedPosts(12);
        MainActivity main = launch(MainActivity.class);
        View row = row(circleList(main), 0);
        // Kept to show the signed-out like changed nothing on the row.
        String likes = text(row, R.id.tv_collection);
        row.findViewById(R.id.ll_dianz).performClick();
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertEquals(likes, text(row, R.id.tv_collection));
        click(main, R.id.img_release);
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
        // Signing in after launch is enough: the same button now opens the editor instead of
        // login.
        signIn("13900000075");
        click(main, R.id.img_release);
        assertEquals(ReleaseActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    /** The circle tab's list once its first page is in. */
    static RecyclerView circleList(MainActivity main) throws Exception {
        RecyclerView list = fragment(main, CircleFragment.class).getView().findViewById(R.id.rv_circle);
        // Ten is the first page's size, so this waits for the first load and needs at least ten
        // posts on the server.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    static String ids(List<?> posts) {
        StringBuilder b = new StringBuilder(",");
        for (Object p : posts) {
            // Works for server maps and app beans alike; for ids 5 and 7 it gives ",5,7,".
            b.append(p instanceof Map ? ((Map<?, ?>) p).get("id") : ((CircleBean.PushContributionBean) p).getId()).append(',');
        }
        return b.toString();
    }

    /** At least n posts on the server, the newest by another user; the app is left signed out. */
    static void seedPosts(int n) throws Exception {
        // Skips seeding when earlier tests already made enough posts, as the server outlives each
        // test.
        if (server.posts().size() < n) {
            signIn("13900000070");
            while (server.posts().size() < n) {
                // Every seeded post carries a picture URL served by the same server, so each has
                // pictures.
                publish("第" + server.posts().size() + "条", server.baseUrl() + "pic/80x80/p.png");
            }
            // Signed out again so the calling test starts signed out unless it calls signIn.
            app().setUser(null);
            DataHelper.putBooleanSF(app(), "ALIAS_STATE", false);
        }
    }

    /** The signed-in user, given a nickname of its own, posts through the API; returns the post's id. */
    static Object publish(String content, String imageUrl) {
        // substring(7) keeps the login name from index 7; for a login name like 13900000070 that
        // gives 用户0070.
        String nick = "用户" + app().getCurrentUser().getLoginName().substring(7);
        ApiClient.getApiService().updateNickName("{\"nick_name\":\"" + nick + "\"}").toBlocking().first();
        Map<?, ?> data = (Map<?, ?>) ApiClient.getApiService().pushContribution("{\"content\":\"" + content
                + "\",\"image_url\":\"" + imageUrl + "\"}").toBlocking().first().getData();
        // The id may arrive as any Number type, so intValue yields an Integer callers can compare
        // with equals.
        return ((Number) data.get("id")).intValue();
    }
}
