/*
 * Checks the page that MainActivity builds for its config type 1 tab, both signed in and signed
 * out. It covers which login section shows, the user's name and head image, which activity each
 * entry row starts, and sign-out reaching other screens. myPage is shared with SettingTest. It
 * drains the started-activity queue so later nextStarted and startedClass calls see only what the
 * page itself starts.
 */
package com.prilevex.shurong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.fragment.MyFragment;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.mvp.my.ui.AdviceActivity;
import com.prilevex.shurong.mvp.my.ui.CollectionActivity;
import com.prilevex.shurong.mvp.my.ui.PushActivity;
import com.prilevex.shurong.mvp.my.ui.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The my page, as MainActivity makes it for the config type 1 tab. */
public class MyPageTest extends AppTest {

    /**
     * Waits for the my page of the open main page's config type 1 tab and returns it; the starts
     * made until then are dropped.
     */
    static MyFragment myPage(MainActivity activity) throws Exception {
        // fragment waits until the open main page holds a MyFragment; MainActivity's own starts at
        // launch are then dropped by the empty loop below.
        MyFragment page = fragment(activity, MyFragment.class);
        while (nextStarted() != null) {
            // only the starts the page makes are looked at
        }
        return page;
    }

    @Test
    public void signedInPageShowsTheUserOpensItsEntriesAndSignsOut() throws Exception {
        // The user is changed and stored before MainActivity opens, so the page reads the nickname
        // and head image when it is created.
        User user = signIn("13900000051");
        user.setNickName("小蓉");
        // The head image URL points at the test server, so Glide loads a real picture.
        user.setHeadImage(server.baseUrl() + "pic/40x30/head-51.png");
        app().setUser(user);
        View page = myPage(open(MainActivity.class).get()).getView();
        assertTrue(shown(page.findViewById(R.id.linear_my_logined)));
        assertFalse(shown(page.findViewById(R.id.linear_my_login)));
        assertEquals("小蓉", ((TextView) page.findViewById(R.id.txt_my_userName)).getText().toString());
        final ImageView head = page.findViewById(R.id.img_tox);
        // The head image from the server is shown (a resource drawable stands in before and on error).
        waitFor(() -> head.getDrawable() instanceof GlideDrawable);

        // When signed in, each entry row opens its own activity.
        assertEquals(CollectionActivity.class.getName(), startedClass(page, R.id.lin_my_above_us));
        assertEquals(PushActivity.class.getName(), startedClass(page, R.id.ll_push));
        assertEquals(AdviceActivity.class.getName(), startedClass(page, R.id.linear_my_advice));
        assertEquals(SettingActivity.class.getName(), startedClass(page, R.id.linear_my_banben));

        // Sign-out: the server is told, the user and the alias are dropped, other screens are told.
        final TextView settingsLabel = open(SettingActivity.class).get().findViewById(R.id.tv_log_name);
        tap(page, R.id.txt_loginout);
        waitFor(() -> !AppUtils.whetherLog());
        // After sign-out the current user's loginName is an empty string, not null.
        assertEquals("", app().getCurrentUser().loginName);
        assertEquals("立即登录", settingsLabel.getText().toString());
        assertTrue(shown(page.findViewById(R.id.linear_my_login)));
        // The signed-out section's login button starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), startedClass(page, R.id.btn_login));
    }

    @Test
    public void signedOutEntriesAskForSignInButSettingsOpen() throws Exception {
        // No signIn is made, so the page opens signed out.
        View page = myPage(open(MainActivity.class).get()).getView();
        assertTrue(shown(page.findViewById(R.id.linear_my_login)));
        assertFalse(shown(page.findViewById(R.id.linear_my_logined)));
        // Signed out, the collection, push and advice rows start LoginActivity, while the settings
        // row still opens settings.
        assertEquals(LoginActivity.class.getName(), startedClass(page, R.id.lin_my_above_us));
        assertEquals(LoginActivity.class.getName(), startedClass(page, R.id.ll_push));
        assertEquals(LoginActivity.class.getName(), startedClass(page, R.id.linear_my_advice));
        assertEquals(SettingActivity.class.getName(), startedClass(page, R.id.linear_my_banben));
    }
}
