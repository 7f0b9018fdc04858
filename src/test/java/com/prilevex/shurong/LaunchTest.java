/*
 * Covers the splash started from the manifest's launcher intent, and the no-network page. The
 * splash asks for the phone-state permission and counts down from 3s. It reads the examine status
 * from the server into the stored "To_EXAMINE" boolean, then routes. It routes to the guide on a
 * first launch, to the main page once "guide" is stored, and to the no-network page when offline.
 * `answerPermissions` plays the system's side of the permission request by returning the names and
 * one result for each. The no-network page's retry repeats the examine request and routing. A
 * failed request shows the error toast and leaves the stored flag unchanged.
 */
package com.prilevex.shurong;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.mvp.accout.ui.GuideActivity;
import com.prilevex.shurong.mvp.accout.ui.NoNetActivity;
import com.prilevex.shurong.mvp.accout.ui.SplashActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch (splash: permissions, countdown, examine status, routing) and the no-network page. */
public class LaunchTest extends AppTest {

    private static final String DENIED_TOAST = "亲，同意了权限才能更好的使用软件哦";
    /**
     * Extra keys the platform's permission request intent carries and its result returns.
     * `answerPermissions` reads the names and writes both keys.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static final String ERROR_TOAST = "网络异常，请稍后重试";

    /** The splash the host starts from the manifest's launcher intent. */
    private static ActivityController<SplashActivity> splash() {
        // Asserts that the launcher intent targets the splash, then builds the activity with that
        // intent. `setup` runs it through create, start and resume.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    private static void assertStarted(Class<?> page, Intent started) {
        assertEquals(page.getName(), started.getComponent().getClassName());
    }

    private static boolean examineStored() {
        return DataHelper.getBooleanSF(app(), "To_EXAMINE");
    }

    @Test
    public void firstLaunchCountsDownStoresExamineAndOpensGuide() throws Exception {
        server.setExamine(true);
        SplashActivity splash = splash().get();
        final TextView second = splash.findViewById(R.id.tv_splash_second);
        // Nothing is started while the countdown reads "2s"; routing happens only once it has
        // reached "1s".
        waitFor(() -> "2s".contentEquals(second.getText()));
        assertNull(nextStarted());
        waitFor(() -> "1s".contentEquals(second.getText()));
        assertStarted(GuideActivity.class, waitStarted());
        assertTrue(splash.isFinishing());
        // The examine flag is stored after the server answers, independently of routing, so it is
        // awaited.
        waitFor(LaunchTest::examineStored);
    }

    @Test
    public void secondLaunchStoresExamineOffAndOpensMain() throws Exception {
        // The guide was already seen, so the splash routes to main. The server's false overwrites
        // the stored true.
        DataHelper.putBooleanSF(app(), "guide", true);
        DataHelper.putBooleanSF(app(), "To_EXAMINE", true);
        server.setExamine(false);
        splash();
        assertStarted(MainActivity.class, waitStarted());
        waitFor(() -> !examineStored());
    }

    @Test
    public void offlineLaunchOpensNoNetPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash opens the no-network page and not main, even though
        // the guide was seen.
        shadowOf(cm).setActiveNetworkInfo(null);
        DataHelper.putBooleanSF(app(), "guide", true);
        splash();
        assertStarted(NoNetActivity.class, waitStarted());
    }

    /** Skip opens the main page at once; the countdown of the left splash opens nothing more. */
    @Test
    public void skipOpensMainAtOnceAndNothingAfter() throws Exception {
        ActivityController<SplashActivity> controller = splash();
        click(controller.get(), R.id.all_splash_button);
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(controller.get().isFinishing());
        // After the splash is destroyed, 2500 ms more of countdown time passes. Nothing else is
        // started, so its timer does not route a second time.
        controller.pause().stop().destroy();
        settle(2500);
        assertNull(nextStarted());
    }

    /** Answers the pending permission request as the system does (its activity's result). */
    private static String[] answerPermissions(SplashActivity splash, int result) {
        // The next for-result start is the platform's permission request. Its intent supplies the
        // names asked for.
        ShadowActivity.IntentForResult ask = shadowOf(splash).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        // Gives every asked permission the same result. For example, one name gives `{result}`.
        Arrays.fill(results, result);
        shadowOf(splash).receiveResult(ask.intent, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
        return names;
    }

    /** A denial shows the toast and asks once more (no countdown); granting then starts it. */
    @Test
    public void deniedPermissionShowsToastAndAsksAgain() throws Exception {
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Denied, but with the rationale flag set, so the app may ask again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        final SplashActivity splash = splash().get();
        String[] asked = answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked));
        // A second permission request is queued, as the reply to the denial.
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        assertEquals(DENIED_TOAST, lastToast());
        settle(300);
        // The countdown has not started while permission is pending, so it still reads "3s".
        assertEquals("3s", ((TextView) splash.findViewById(R.id.tv_splash_second)).getText().toString());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        // After the grant no further request is made.
        assertNull(shadowOf(splash).peekNextStartedActivityForResult());
        // The system's permission pages are dropped (the for-result queue it also clears is empty, above).
        shadowOf(app()).clearNextStartedActivities();
        assertStarted(GuideActivity.class, waitStarted());
    }

    /** A permission denied for good is not asked again: the toast shows once and the splash routes on. */
    @Test
    public void permanentlyDeniedPermissionStillRoutes() throws Exception {
        // Denied with no rationale flag set, which is the permanently denied case.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = splash().get();
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        waitFor(() -> DENIED_TOAST.equals(lastToast()));
        // No second request is queued, and the splash goes on to route.
        assertNull(shadowOf(splash).peekNextStartedActivityForResult());
        // The system's permission page is dropped (the for-result queue it also clears is empty, above).
        shadowOf(app()).clearNextStartedActivities();
        assertStarted(GuideActivity.class, waitStarted());
    }

    /** A failed examine request shows the error, keeps the stored flag, and the splash still routes. */
    @Test
    public void examineFailureStillRoutes() throws Exception {
        DataHelper.putBooleanSF(app(), "guide", true);
        DataHelper.putBooleanSF(app(), "To_EXAMINE", true);
        server.setExamine(false);
        // The block returns null because it is given to `withServerDown` as a value-returning
        // callable.
        withServerDown(() -> {
            splash();
            waitFor(() -> ERROR_TOAST.equals(lastToast()));
            assertStarted(MainActivity.class, waitStarted());
            return null;
        });
        // The failed request left the stored true in place, even though the server would answer
        // false.
        assertTrue(examineStored());
    }

    /** Retry asks the examine status again, stores it and routes as the splash does. */
    @Test
    public void noNetRetryStoresExamineAndOpensGuide() throws Exception {
        server.setExamine(true);
        // No "guide" is stored, so a successful retry routes to the guide.
        NoNetActivity page = launch(NoNetActivity.class);
        click(page, R.id.img_Refresh);
        assertStarted(GuideActivity.class, waitStarted());
        assertTrue(examineStored());
        assertTrue(page.isFinishing());
    }

    /** A failed retry stays on the page with the error; the next retry routes (guided: main). */
    @Test
    public void noNetRetryAfterFailureOpensMain() throws Exception {
        DataHelper.putBooleanSF(app(), "guide", true);
        DataHelper.putBooleanSF(app(), "To_EXAMINE", true);
        server.setExamine(false);
        final NoNetActivity page = launch(NoNetActivity.class);
        withServerDown(() -> {
            click(page, R.id.img_Refresh);
            waitFor(() -> ERROR_TOAST.equals(lastToast()));
            return null;
        });
        // The failed retry started nothing and kept the page open, so a second retry is possible.
        assertNull(nextStarted());
        assertFalse(page.isFinishing());
        click(page, R.id.img_Refresh);
        assertStarted(MainActivity.class, waitStarted());
        // The successful retry stored the server's false over the earlier true.
        assertFalse(examineStored());
    }
}
