/*
 * Drives ReleaseActivity, the circle post screen. It checks the rule that enables submit, the
 * 120-character cap and picking pictures through the upload dialog and ImagePicker results. It
 * also covers deletions from the grid and preview, the camera permission, and a post that first
 * asks for a nickname. pick taps the grid's add tile and a dialog option, then feeds back the
 * picker result with receiveResult. pictures writes real PNG files, so the upload compresses real
 * images. SettingTest-style helpers such as saveNickname and dialog come from AppTest.
 */
package com.prilevex.shurong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.prilevex.shurong.mvp.home.ui.ReleaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting to the circle (ReleaseActivity) with text and pictures. */
public class ReleaseTest extends AppTest {

    @Test
    public void postsTextAndPicturesAfterAskingForANickname() throws Exception {
        String phone = "13900000076";
        signIn(phone);
        ReleaseActivity page = launch(ReleaseActivity.class);
        ((EditText) page.findViewById(R.id.et_release)).setText("今天的晚霞真好看");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Three pictures 30, 40 and 50 wide give four grid cells: the three pictures plus the add
        // tile.
        ArrayList<ImageItem> picked = pictures(30, 40, 50);
        Intent pick = pick(page, R.id.select_img, picked);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(4, grid.getAdapter().getItemCount());
        // A picture opens the preview, where the first one is deleted.
        row(grid, 1).performClick();
        Intent preview = waitStarted();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        picked.remove(0);
        // The preview hands back the list without the first picture: two pictures plus the add
        // tile give three cells.
        shadowOf(page).receiveResult(preview, ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, picked));
        assertEquals(3, grid.getAdapter().getItemCount());
        // The camera may take as many as the free slots (and is left without a photo).
        assertTrue(pick(page, R.id.take_btn, null).getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false));
        // With two pictures chosen the limit is 7, so the grid holds nine pictures in all.
        assertEquals(7, ImagePicker.getInstance().getSelectLimit());
        // The user has no nickname: the server's answer opens the nickname dialog.
        click(page, R.id.toolbar_action_text);
        saveNickname(page, "晚霞控");
        waitFor(() -> "昵称修改成功".equals(lastToast()));
        assertEquals("晚霞控", server.user(phone).get("nickName"));
        assertEquals("晚霞控", app().getCurrentUser().getNickName());
        // The second submit posts now that the user has a nickname.
        click(page, R.id.toolbar_action_text);
        waitFor(() -> "发布成功".equals(lastToast()));
        assertTrue(page.isFinishing());
        Map<String, Object> post = server.posts().get(0);
        assertEquals("今天的晚霞真好看", post.get("contribution_context"));
        assertEquals("晚霞控", post.get("user_name"));
        // The two pictures left went up compressed (JPEG), in their order.
        List<?> images = (List<?>) post.get("image");
        assertEquals(2, images.size());
        // The remaining pictures were 40 and 50 wide, so index i must be 40 + 10·i wide:
        // compression to JPEG keeps the width and the order.
        for (int i = 0; i < 2; i++) {
            assertTrue(images.get(i).toString().endsWith(".jpg"));
            assertEquals(40 + 10 * i, ImageIO.read(new URL(images.get(i).toString())).getWidth());
        }
    }

    @Test
    public void submitNeedsSixCharactersOrAPictureAndTextStopsAt120() throws Exception {
        signIn("13900000077");
        ReleaseActivity page = launch(ReleaseActivity.class);
        View root = page.getWindow().getDecorView();
        EditText text = page.findViewById(R.id.et_release);
        View submit = page.findViewById(R.id.toolbar_action_text);
        assertFalse(submit.isClickable());
        text.setText("12345");
        assertFalse(submit.isClickable());
        // Five characters leave 120 − 5 = 115.
        assertEquals("剩余可输115字", text(root, R.id.tv_left_num));
        text.setText("123456");
        assertTrue(submit.isClickable());
        // The 130 characters are cut at 120, leaving 0.
        text.setText(new String(new char[130]).replace('\0', '字'));
        assertEquals(120, text.length());
        assertEquals("剩余可输0字", text(root, R.id.tv_left_num));
        text.setText("");
        assertFalse(submit.isClickable());
        // A picture alone allows the post; deleting it on the grid takes that back.
        pick(page, R.id.select_img, pictures(30));
        assertTrue(submit.isClickable());
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // The delete icon on the picture's cell removes it, leaving only the add tile.
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        assertFalse(submit.isClickable());
        assertEquals(1, grid.getAdapter().getItemCount());
        // So does the preview handing back no pictures.
        pick(page, R.id.select_img, pictures(30));
        row(grid, 0).performClick();
        // An empty list from the preview removes every picture, so submit is disabled again.
        shadowOf(page).receiveResult(waitStarted(), ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>()));
        assertFalse(submit.isClickable());
    }

    @Test
    public void pickingNeedsTheCameraPermission() throws Exception {
        signIn("13900000078");
        ReleaseActivity page = launch(ReleaseActivity.class);
        // The camera permission is denied before the add tile is tapped; with no pictures, row 0
        // is the add tile.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        row(page.findViewById(R.id.recyclerView), 0).performClick();
        dialog(page, "uploadDialog").findViewById(R.id.select_img).performClick();
        settle(100);
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // The request is answered as denied, as if the user refused it.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> page.getString(R.string.no_granted_desc).equals(lastToast()));
        // Only permission-request intents may have been started, so no picker opened.
        for (Intent started; (started = nextStarted()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    /**
     * Taps the add tile (the grid's last cell) and the upload dialog's option; the picker that
     * opens answers with the items (when given). Returns the picker's intent.
     */
    static Intent pick(FragmentActivity page, int option, ArrayList<ImageItem> items) throws Exception {
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // The add tile is always the grid's last cell, so its index is the item count minus one.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        dialog(page, "uploadDialog").findViewById(option).performClick();
        Intent picker = waitStarted();
        // With null items the picker is left without an answer, as the camera case needs.
        if (items != null) {
            shadowOf(page).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        return picker;
    }

    /** Real picture files of the given widths, as the picker hands them back. */
    static ArrayList<ImageItem> pictures(int... widths) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int w : widths) {
            // Files are named by width, so two pictures of the same width overwrite one file;
            // every picture is 20 high.
            File file = new File(app().getExternalFilesDir(null), "pic" + w + ".png");
            ImageIO.write(new BufferedImage(w, 20, BufferedImage.TYPE_INT_RGB), "png", file);
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            item.mimeType = "image/png";
            items.add(item);
        }
        return items;
    }
}
