package com.prilevex.shurong;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.time.Duration;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import unnamed.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle list (CircleFragment + CircleAdapter) as the main page's circle tab shows it. */
public class CircleTest extends AppTest {

    @Test
    public void listPagesLikesAndOpensPicturesAndPost() throws Exception {
        seedPosts(12);
        signIn("13900000071");
        List<Map<String, Object>> posts = server.posts();
        RecyclerView list = circleList(launch(MainActivity.class));
        CircleAdapter adapter = (CircleAdapter) list.getAdapter();
        assertEquals(ids(posts.subList(0, 10)), ids(adapter.getData()));
        // Pulling up at the bottom appends page 2; pulling down puts page 1 in place of the list.
        list.scrollToPosition(9);
        pull((View) list.getParent(), -1);
        waitFor(() -> adapter.getItemCount() == posts.size());
        assertEquals(ids(posts), ids(adapter.getData()));
        list.scrollToPosition(0);
        pull((View) list.getParent(), 1);
        waitFor(() -> adapter.getItemCount() == 10);
        // On a post with pictures: a like shows at once on the row and is counted at the server.
        int i = 0;
        while (((List<?>) posts.get(i).get("image")).isEmpty()) {
            i++;
        }
        Map<String, Object> post = posts.get(i);
        View row = row(list, i);
        int likes = (Integer) post.get("thumbs_count");
        row.findViewById(R.id.ll_dianz).performClick();
        assertEquals(String.valueOf(likes + 1), text(row, R.id.tv_collection));
        waitFor(() -> "点赞成功".equals(lastToast()));
        assertEquals(likes + 1, server.posts().get(i).get("thumbs_count"));
        // A picture opens the browser on all the post's pictures; a tap on a photo closes it.
        ((ViewGroup) row.findViewById(R.id.layout_nine_grid)).getChildAt(0).performClick();
        Intent browse = waitStarted();
        assertEquals(post.get("image"), browse.getSerializableExtra("bans"));
        ImageBrowseActivity browser = launch(ImageBrowseActivity.class, browse);
        int n = ((List<?>) post.get("image")).size();
        assertEquals(n, ((ViewPager) browser.findViewById(R.id.imageBrowseViewPager)).getAdapter().getCount());
        assertEquals("1/" + n, text(browser.getWindow().getDecorView(), R.id.tv_num));
        PhotoView photo = fragment(browser, PhotoFragment.class).getView().findViewById(R.id.photoview);
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(browser.isFinishing());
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
        String likes = text(row, R.id.tv_collection);
        row.findViewById(R.id.ll_dianz).performClick();
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertEquals(likes, text(row, R.id.tv_collection));
        click(main, R.id.img_release);
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
        signIn("13900000075");
        click(main, R.id.img_release);
        assertEquals(ReleaseActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    /** The circle tab's list once its first page is in. */
    static RecyclerView circleList(MainActivity main) throws Exception {
        RecyclerView list = fragment(main, CircleFragment.class).getView().findViewById(R.id.rv_circle);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    /** Scrolls the row into view and returns its view. */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The content of the dialog the page shows under the tag. */
    static View dialog(FragmentActivity page, String tag) throws Exception {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** A finger pulls the content down (direction 1) or up (-1) past the threshold and lets go. */
    static void pull(View layout, int direction) throws Exception {
        // An earlier pull's indicator closes after its delay (up to 2 s) first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle(100);
        float y = layout.getHeight() / 2f;
        float step = 200 * layout.getResources().getDisplayMetrics().density * direction;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + step / 8, y + step, y + step};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(0, i * 20, actions[i], layout.getWidth() / 2f, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static String ids(List<?> posts) {
        StringBuilder b = new StringBuilder(",");
        for (Object p : posts) {
            b.append(p instanceof Map ? ((Map<?, ?>) p).get("id") : ((CircleBean.PushContributionBean) p).getId()).append(',');
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) throws Exception {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                found[0] = type.isInstance(f) && f.getView() != null ? f : found[0];
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** At least n posts on the server, the newest by another user; the app is left signed out. */
    static void seedPosts(int n) throws Exception {
        if (server.posts().size() < n) {
            signIn("13900000070");
            while (server.posts().size() < n) {
                publish("第" + server.posts().size() + "条", server.baseUrl() + "pic/80x80/p.png");
            }
            app().setUser(null);
            DataHelper.putBooleanSF(app(), "ALIAS_STATE", false);
        }
    }

    /** The signed-in user, given a nickname of its own, posts through the API; returns the post's id. */
    static Object publish(String content, String imageUrl) {
        String nick = "用户" + app().getCurrentUser().getLoginName().substring(7);
        ApiClient.getApiService().updateNickName("{\"nick_name\":\"" + nick + "\"}").toBlocking().first();
        Map<?, ?> data = (Map<?, ?>) ApiClient.getApiService().pushContribution("{\"content\":\"" + content
                + "\",\"image_url\":\"" + imageUrl + "\"}").toBlocking().first().getData();
        return ((Number) data.get("id")).intValue();
    }
}
