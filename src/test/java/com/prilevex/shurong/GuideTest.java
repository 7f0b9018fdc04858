package com.prilevex.shurong;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.mvp.accout.ui.GuideActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2 guide pages. Robolectric's content resolver serves no android.resource:// streams, which is
 * how Glide opens the guide images; the test serves them as the system would and notes which
 * images the pages asked for.
 */
public class GuideTest extends AppTest {

    private final List<String> imagesAsked = new ArrayList<>();

    @Before
    public void serveGuideImages() {
        for (final String name : Arrays.asList("ic_verify_1", "ic_verify_2", "ic_verify_3",
                "ic_not_verify_1", "ic_not_verify_2", "ic_not_verify_3")) {
            final int id = app().getResources().getIdentifier(name, "mipmap", app().getPackageName());
            Uri uri = Uri.parse("android.resource://" + app().getPackageName() + "/mipmap/" + name);
            shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> {
                imagesAsked.add(name);
                return app().getResources().openRawResource(id);
            });
        }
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
        pager.setCurrentItem(2);
        waitFor(() -> imagesAsked.contains("ic_not_verify_3"));
        assertTrue(shown(enter));
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(DataHelper.getBooleanSF(app(), "guide"));

        enter.performClick();
        assertTrue(DataHelper.getBooleanSF(app(), "guide"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The reviewed set shows when the stored flag is set, and always when offline. */
    @Test
    public void reviewFlagOrNoNetworkPicksVerifyImages() throws Exception {
        DataHelper.putBooleanSF(app(), "To_EXAMINE", true);
        launch(GuideActivity.class);
        waitFor(() -> imagesAsked.contains("ic_verify_1"));
        assertFalse(imagesAsked.toString().contains("not_verify"));

        DataHelper.putBooleanSF(app(), "To_EXAMINE", false);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        imagesAsked.clear();
        launch(GuideActivity.class);
        waitFor(() -> imagesAsked.contains("ic_verify_1"));
        assertFalse(imagesAsked.toString().contains("not_verify"));
    }
}
