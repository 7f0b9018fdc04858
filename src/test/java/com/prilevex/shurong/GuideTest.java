/*
 * Checks which image set the guide pager shows and what the last page's enter button does.
 * `images` reads the adapter's private `imageIds` array by reflection, so a whole set is compared
 * without paging through it. The set depends on the stored "To_EXAMINE" boolean, and with no
 * active network the verify set shows whatever the flag says. The enter button is visible only on
 * the last page. Its click stores the "guide" boolean, starts the main page and finishes the
 * guide.
 */
package com.prilevex.shurong;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.mvp.accout.adapter.GuideViewPagerAdapter;
import com.prilevex.shurong.mvp.accout.ui.GuideActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guide pages: the stored review flag (or no network) picks the image set; the last page's
 * button remembers the guide and opens the main page.
 */
public class GuideTest extends AppTest {

    /** The image ids the guide's pager shows. */
    private static int[] images(GuideActivity guide) throws Exception {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Looked up by field name, so renaming `imageIds` in `GuideViewPagerAdapter` makes this
        // throw `NoSuchFieldException`.
        Field ids = GuideViewPagerAdapter.class.getDeclaredField("imageIds");
        ids.setAccessible(true);
        return (int[]) ids.get(pager.getAdapter());
    }

    /** Pages through the not-reviewed set; the last page's button remembers the guide and opens main. */
    @Test
    public void lastPageEntersMainAndRemembersGuide() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.btn_enter);
        LinearLayout dots = guide.findViewById(R.id.ll);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(shown(enter));
        assertArrayEquals(new int[]{R.mipmap.ic_not_verify_1, R.mipmap.ic_not_verify_2, R.mipmap.ic_not_verify_3}, images(guide));
        // Index 2 is the last of the three pages. The settle lets the page-change handling run
        // before the button and dots are checked.
        pager.setCurrentItem(2);
        settle(100);
        assertTrue(shown(enter));
        // The dots follow the current page: dot 0 turns disabled and dot 2, the current one,
        // enabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
        // The flag stays unset until the button is clicked; opening the last page alone stores
        // nothing.
        assertFalse(DataHelper.getBooleanSF(app(), "guide"));

        enter.performClick();
        assertTrue(DataHelper.getBooleanSF(app(), "guide"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The reviewed set shows when the stored flag is set, and always when offline. */
    @Test
    public void reviewFlagOrNoNetworkPicksVerifyImages() throws Exception {
        int[] verify = {R.mipmap.ic_verify_1, R.mipmap.ic_verify_2, R.mipmap.ic_verify_3};
        DataHelper.putBooleanSF(app(), "To_EXAMINE", true);
        assertArrayEquals(verify, images(launch(GuideActivity.class)));

        DataHelper.putBooleanSF(app(), "To_EXAMINE", false);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network so the app sees no connection. The flag was set false just
        // before, so only the offline rule can give the verify set here.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertArrayEquals(verify, images(launch(GuideActivity.class)));
    }
}
