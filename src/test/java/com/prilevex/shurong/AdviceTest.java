/*
 * Fills in the feedback page, picks and removes pictures, and checks what the loopback server
 * received, or that nothing was sent for blank text. Each test signs in with its own phone number
 * and notes the count of server feedback entries before submitting, so entries left by earlier
 * tests don't matter.
 */
package com.prilevex.shurong;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.prilevex.shurong.mvp.my.ui.AdviceActivity;

import org.junit.Test;

import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Feedback (AdviceActivity + ImagePickerAdapter) with pictures. */
public class AdviceTest extends AppTest {

    @Test
    public void sendsFeedbackWithThePicturesLeftAndCloses() throws Exception {
        signIn("13900000081");
        AdviceActivity page = launch(AdviceActivity.class);
        ((EditText) page.findViewById(R.id.et_feekback)).setText("圈子里的图片加载有点慢");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        ReleaseTest.pick(page, R.id.select_img, ReleaseTest.pictures(30, 40));
        assertEquals(3, grid.getAdapter().getItemCount());
        // A picture on the grid opens nothing here; its delete mark drops it.
        row(grid, 0).performClick();
        assertNull(nextStarted());
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        // The count before submitting indexes this test's entry, because the server keeps earlier
        // tests' feedback.
        int sent = server.feedback().size();
        click(page, R.id.tv_tij);
        waitFor(() -> "感谢您的反馈".equals(lastToast()));
        assertTrue(page.isFinishing());
        Map<String, Object> feedback = server.feedback().get(sent);
        assertEquals("圈子里的图片加载有点慢", feedback.get("content"));
        List<?> images = (List<?>) feedback.get("images");
        assertEquals(1, images.size());
        // The uploaded image is read back from its URL; its width of 40 shows which picked picture
        // survived the delete.
        assertEquals(40, ImageIO.read(new URL(images.get(0).toString())).getWidth());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        signIn("13900000082");
        AdviceActivity page = launch(AdviceActivity.class);
        int sent = server.feedback().size();
        ((EditText) page.findViewById(R.id.et_feekback)).setText("   ");
        click(page, R.id.tv_tij);
        // Asserted without waiting: the page shows this toast at once, with no server round trip.
        assertEquals("你还没有填写内容哦", lastToast());
        // Runs the looper a while so a request, had one been made, would have time to reach the
        // server.
        settle(300);
        assertEquals(sent, server.feedback().size());
        assertFalse(page.isFinishing());
    }
}
