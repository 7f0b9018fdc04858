/*
 * Checks SettingActivity signed in and signed out. It covers the nickname change with trimming and
 * refusal of blank names, the head image pick and upload, the version page and sign-out. A further
 * test shows that a failed head-image save does not block the next pick. The my page is opened
 * first, so changes can be seen reaching it. pickHeadImage goes through the source dialog and the
 * picker's result for ImageGridActivity. It drains started activities so callers see only what
 * follows.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.mvp.my.ui.AboveUsActivity;
import com.prilevex.shurong.mvp.my.ui.SettingActivity;
import com.prilevex.shurong.widget.dialog.NicknameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import unnamed.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page; the nickname and head image changes the my page offers through it. */
public class SettingTest extends AppTest {

    private SettingActivity openSettings() {
        return open(SettingActivity.class).get();
    }

    private static void enterNickname(SettingActivity page, String name) throws Exception {
        // The nickname row opens the nickname dialog, which saveNickname fills and saves.
        tap(page, R.id.rl_nickname);
        saveNickname(page, name);
    }

    /** A picture file of the given size, as the picker would hand it over. */
    private static String picture(String name, int width, int height) throws Exception {
        // Width and height are chosen by the caller so that the picture the server stored can be
        // told apart by size.
        File file = new File(app().getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Picks the head image from the gallery: source dialog, camera permission, the picker's result. */
    private static void pickHeadImage(SettingActivity page, String path) throws Exception {
        tap(page, R.id.rl_password_repair);
        DialogFragment source = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("uploadDialog");
        source.getDialog().findViewById(R.id.select_img).performClick();
        final ShadowActivity shadow = shadowOf(page);
        // await polls until the activity has started a picker for a result.
        ShadowActivity.IntentForResult picker = await(shadow::getNextStartedActivityForResult);
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The started-activity queue is drained so later nextStarted calls see only what the pick
        // leads to.
        while (nextStarted() != null) {
            // only the starts that follow are looked at
        }
        // One picture may be picked for the head image.
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Handing the picker's result back starts the upload and the head-image save.
        shadow.receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void settingsChangeNicknameAndHeadImageShowVersionAndSignOut() throws Exception {
        final String phone = "13900000061";
        signIn(phone);
        // The my page is opened before settings so that the name and head changes made there can
        // be seen reaching it.
        final View myPage = MyPageTest.myPage(open(MainActivity.class).get()).getView();
        final TextView myName = myPage.findViewById(R.id.txt_my_userName);
        final ImageView myHead = myPage.findViewById(R.id.img_tox);
        SettingActivity page = openSettings();
        assertEquals("退出登录", ((TextView) page.findViewById(R.id.tv_log_name)).getText().toString());

        // The spaces around the name are trimmed before saving, both for the server and for the
        // current user.
        enterNickname(page, " 蓉城小吃 ");
        waitFor(() -> "蓉城小吃".equals(app().getCurrentUser().getNickName()));
        assertEquals("蓉城小吃", server.user(phone).get("nickName"));
        assertEquals("昵称修改成功", lastToast());
        assertEquals("蓉城小吃", myName.getText().toString());

        pickHeadImage(page, picture("head.png", 40, 30));
        waitFor(() -> app().getCurrentUser().getHeadImage() != null);
        String headImage = (String) server.user(phone).get("headImage");
        // The server stores the picture under its upload folder and saves that URL as the head
        // image; the app keeps the same URL.
        assertTrue(headImage.startsWith(server.baseUrl() + "files/upload/"));
        assertEquals(headImage, app().getCurrentUser().getHeadImage());
        waitFor(() -> myHead.getDrawable() instanceof GlideDrawable);

        // Both the about-us row and the version row open the page that shows the version.
        assertEquals(AboveUsActivity.class.getName(), startedClass(page, R.id.rl_about_us));
        tap(page, R.id.rl_version);
        Intent version = nextStarted();
        assertEquals(AboveUsActivity.class.getName(), version.getComponent().getClassName());
        // Launching with the started intent shows the app's version.
        AboveUsActivity about = launch(AboveUsActivity.class, version);
        assertEquals("版本信息 1.1.0", ((TextView) about.findViewById(R.id.text_above_us_info)).getText().toString());

        // This row signs out and closes settings; the my page switches to its signed-out section.
        tap(page, R.id.ll_tc);
        waitFor(page::isFinishing);
        assertFalse(AppUtils.whetherLog());
        assertEquals("", app().getCurrentUser().loginName);
        assertTrue(shown(myPage.findViewById(R.id.linear_my_login)));
    }

    @Test
    public void emptyNicknameIsRefusedWithTheDialogsMessage() throws Exception {
        final String phone = "13900000062";
        signIn(phone);
        SettingActivity page = openSettings();
        // A name of spaces only trims to empty and is refused with a toast; the dialog closes and
        // the server keeps no nickname.
        enterNickname(page, "   ");
        assertEquals("昵称不能为空！", lastToast());
        settle(300);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("NicknameDialog"));
        assertNull(server.user(phone).get("nickName"));
    }

    /** A dialog shown without a listener takes a name and closes. */
    @Test
    public void nicknameDialogWithoutListenerClosesOnSave() throws Exception {
        SettingActivity page = openSettings();
        // A null listener is accepted; idling the main looper lets the dialog show before
        // saveNickname looks for it.
        new NicknameDialog(null).show(page.getSupportFragmentManager(), "NicknameDialog");
        shadowOf(Looper.getMainLooper()).idle();
        saveNickname(page, "蓉城");
        settle(300);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("NicknameDialog"));
    }

    @Test
    public void failedHeadImageSaveLeavesTheNextPickAllowed() throws Exception {
        final String phone = "13900000063";
        signIn(phone);
        SettingActivity page = openSettings();
        // The session has ended at the server: the picture is uploaded but the head image is not saved.
        ApiClient.getApiService().logout().toBlocking().first();
        // The toast count is recorded so the wait below matches only a toast raised after the
        // pick.
        final int toasts = ShadowToast.shownToastCount();
        pickHeadImage(page, picture("first.png", 40, 30));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("登录已失效，请重新登录", lastToast());
        // The upload went through but the save was refused, so the server has no head image.
        assertNull(server.user(phone).get("headImage"));

        signIn(phone);
        // After signing in again, a 20 × 10 picture is picked; the saved size shows which picture
        // was sent.
        pickHeadImage(page, picture("second.png", 20, 10));
        waitFor(() -> server.user(phone).get("headImage") != null);
        // Only the new picture is sent, not the failed one again.
        BufferedImage saved = ImageIO.read(new URL((String) server.user(phone).get("headImage")));
        assertEquals(20, saved.getWidth());
        assertEquals(10, saved.getHeight());
    }

    @Test
    public void signedOutRowsOpenSignIn() throws Exception {
        SettingActivity page = openSettings();
        assertEquals("立即登录", ((TextView) page.findViewById(R.id.tv_log_name)).getText().toString());
        // Signed out, the head-image, nickname and sign-out rows each start LoginActivity.
        assertEquals(LoginActivity.class.getName(), startedClass(page, R.id.rl_password_repair));
        assertEquals(LoginActivity.class.getName(), startedClass(page, R.id.rl_nickname));
        assertEquals(LoginActivity.class.getName(), startedClass(page, R.id.ll_tc));
    }
}
