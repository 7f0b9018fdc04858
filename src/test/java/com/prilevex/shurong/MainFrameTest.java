/*
 * Drives MainActivity against the test server and checks the tab set it builds. With the server
 * up, the tabs come from its config; with the server down, a built-in set appears with the network
 * view. The tests also cover switching pages by tab click, by a jump and over RxBus, the update
 * dialog, the update download through DownloadManager with the install intent, and leaving through
 * back. download plays both the dialog press and the download service. archiveIs has to follow
 * download, because it registers package info under the destination path that download fills. Each
 * test launches its own MainActivity and reads the activities it starts through the AppTest
 * helpers.
 */
package com.prilevex.shurong;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.prilevex.shurong.kit.utils.JumpUtils;
import com.prilevex.shurong.model.UpdateBean;
import com.prilevex.shurong.mvp.home.adapter.HomePageAdapter;
import com.prilevex.shurong.mvp.home.fragment.CircleFragment;
import com.prilevex.shurong.mvp.home.fragment.H5Fragment;
import com.prilevex.shurong.mvp.home.fragment.HomeFragment;
import com.prilevex.shurong.mvp.home.fragment.MyFragment;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.widget.view.NoScrollViewPager;
import com.prilevex.shurong.widget.view.VariableTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import unnamed.AppManager;
import unnamed.TabSwitchEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main frame: tabs from the server or built in, tab switching, the update, exit. */
public class MainFrameTest extends AppTest {

    /**
     * download installs this as the app's own signature, and archiveIs gives it to archives that
     * should pass the check; any other Signature bytes make a key that does not match.
     */
    private static final Signature KEY = new Signature("308201a2");

    /**
     * The pager's adapter stays unset until the tabs are built, which is why the tests wait on it
     * before reading pages.
     */
    private static NoScrollViewPager pager(MainActivity main) {
        return main.findViewById(R.id.viewPager);
    }

    /**
     * Each child of the tab layout is a ViewGroup whose second child (index 1) holds the title
     * TextView; another tab layout would fail here with a ClassCastException.
     */
    private static String tabTitle(VariableTabLayout tabs, int i) {
        return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    @Test
    public void serverTabsGiveTheirPagesAndSwitch() throws Exception {
        final MainActivity main = launch(MainActivity.class);
        waitFor(() -> pager(main).getAdapter() != null);
        HomePageAdapter pages = (HomePageAdapter) pager(main).getAdapter();
        VariableTabLayout tabs = main.findViewById(R.id.tabLayout);
        // seed order: 首页 (type 2), 圈子 (4), 发现 (3), 我的 (1)
        assertEquals(4, pages.getCount());
        // The page class follows each tab's config type, not its position: type 2 gives
        // HomeFragment, 4 CircleFragment, 3 H5Fragment and 1 MyFragment.
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof CircleFragment);
        assertTrue(pages.getItem(2) instanceof H5Fragment);
        assertTrue(pages.getItem(3) instanceof MyFragment);
        assertEquals("圈子", tabTitle(tabs, 1));
        // The network-error view only shows when the config could not be loaded.
        assertFalse(shown(main.findViewById(R.id.ll_network)));

        // A click on the fourth tab view selects pager index 3 directly.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager(main).getCurrentItem());
        // A page's SR_MainPage jump brings the main page forward and selects its tab over the bus.
        JumpUtils.getInstance().jumpNative(main, "{\"jump\":\"SR_MainPage\",\"param\":\"2\"}", null);
        // With param "2" the pager lands on index 2.
        assertEquals(2, pager(main).getCurrentItem());
        // The jump also starts MainActivity itself, which is how the main page comes forward from
        // another screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Posting 4 over the bus leaves the pager on index 2, so that value changes no page.
        RxBus.getDefault().post(new TabSwitchEvent(4));
        assertEquals(2, pager(main).getCurrentItem());
    }

    @Test
    public void serverDownGivesBuiltInTabsAndNetworkView() throws Exception {
        // The block returns null because withServerDown takes a block that yields a value.
        withServerDown(() -> {
            final MainActivity main = launch(MainActivity.class);
            waitFor(() -> shown(main.findViewById(R.id.ll_network)));
            VariableTabLayout tabs = main.findViewById(R.id.tabLayout);
            // The built-in set has three tabs, so only the first and last titles are checked.
            assertEquals(3, tabs.getChildCount());
            assertEquals("首页", tabTitle(tabs, 0));
            assertEquals("我的", tabTitle(tabs, 2));
            // The pager is hidden while the network view is shown.
            assertFalse(shown(pager(main)));
            return null;
        });
    }

    /**
     * Presses upgrade in the dialog the server's check opens, then plays the download service:
     * stores what the request's URL serves where the request says and marks it successful.
     */
    private static DownloadManager.Request download(MainActivity main) throws Exception {
        // Robolectric keeps public folders outside its external storage folder; a device has them inside.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The dialog is opened by the update check that runs at launch, so it may appear only
        // after some delay.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title shows the version string from the server's update info.
        assertEquals("1.1.1", ((TextView) dialog.findViewById(R.id.updataversion_title)).getText().toString());
        dialog.findViewById(R.id.tv_upgrade).performClick();
        final DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one queued request proves the upgrade press reached DownloadManager, and by then
        // the dialog has closed.
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertFalse(dialog.isShowing());
        Cursor cursor = downloads.query(new DownloadManager.Query());
        cursor.moveToFirst();
        // Only one request exists, so the first row of an unfiltered query is that request, found
        // by its id column.
        DownloadManager.Request request = shadowOf(downloads).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        File file = new File(shadowOf(request).getDestination().getPath());
        // The destination folder may not exist yet under the redirected storage, so it is created
        // first.
        file.getParentFile().mkdirs();
        // The file is fetched from the request's own URI, so the stored archive has the bytes the
        // server serves. Files.copy fails if the file already exists, so download runs once per
        // test.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        // The completion handling looks at the status; success is set here, and a test can
        // overwrite it afterwards.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The check compares the archive's signatures with the installed app's, so the app's own
        // signatures are set to KEY.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[]{KEY};
        return request;
    }

    /**
     * Robolectric's archive parser reads an APK's package but no signing certificates, so the host
     * answers for the parser what the downloaded package is and how it is signed.
     */
    private static void archiveIs(MainActivity main, DownloadManager.Request request, String packageName, Signature key) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{key};
        // The info is keyed by the destination path, so a later archiveIs call for the same
        // request replaces the earlier one.
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(shadowOf(request).getDestination().getPath(), archive);
    }

    @Test
    public void updateDownloadsAndInstallsThroughFileProvider() throws Exception {
        MainActivity main = launch(MainActivity.class);
        DownloadManager.Request request = download(main);
        // The request URI is the server base URL plus the file path from the update info.
        assertEquals(server.baseUrl() + "files/shurong-111.apk", shadowOf(request).getUri().toString());
        // Both the package name and the key match the app, so the check lets the install go ahead.
        archiveIs(main, request, main.getPackageName(), KEY);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent install = waitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install uses the FileProvider content URI rather than a file path, and the read
        // grant lets the installer open it.
        assertEquals("content://com.prilevex.shurong.fileprovider/download/shurong.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void packageCheckRefusesNoPackageOtherKeyOtherPackageAndFailedDownload() throws Exception {
        MainActivity main = launch(MainActivity.class);
        DownloadManager.Request request = download(main);
        // The stand-in serves a bare zip: Robolectric's parser finds no package in it.
        assertRefused(main);
        // The same downloaded file is re-described three times: wrong key, wrong package, then
        // right package and key with a failed status. Each one must still be refused.
        archiveIs(main, request, main.getPackageName(), new Signature("3082ffff"));
        assertRefused(main);
        archiveIs(main, request, "com.other.app", KEY);
        assertRefused(main);
        archiveIs(main, request, main.getPackageName(), KEY);
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        assertRefused(main);
    }

    private static void assertRefused(MainActivity main) throws Exception {
        // The toasts are reset so that lastToast can only match the toast raised by this
        // broadcast.
        ShadowToast.reset();
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitFor(() -> "下载失败".equals(lastToast()));
        // A refusal starts no installer activity.
        assertNull(nextStarted());
    }

    @Test
    public void updateDialogOnlyForNewerVersionAndForcedHasNoClose() throws Exception {
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The launch dialog's close button hides it, so the later showUpdateDialog calls can be
        // seen reopening the same Dialog.
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
        // Version 110 matches the app's own version (shown as 1.1.0 on the about page), so no
        // dialog opens even when forced.
        main.showUpdateDialog(new Gson().fromJson("{\"version\":110,\"isForce\":1}", UpdateBean.class));
        assertFalse(dialog.isShowing());
        // Version 112 is newer and forced: the dialog shows without a close button, cannot be
        // cancelled by touching outside, and shows the given description.
        main.showUpdateDialog(new Gson().fromJson("{\"version\":112,\"isForce\":1,\"description\":\"必须升级\"}", UpdateBean.class));
        assertTrue(dialog.isShowing());
        assertFalse(shown(dialog.findViewById(R.id.tv_close)));
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals("必须升级", ((TextView) dialog.findViewById(R.id.updataversion_msg)).getText().toString());
    }

    @Test
    public void backLeavesTheAppThroughExitApp() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // exitStatusOf runs the block and returns the exit status the app ends with. Back gives 0,
        // finishes the activity and clears AppManager's activity list to null.
        assertEquals(0, exitStatusOf(() -> main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(main.isFinishing());
        assertNull(AppManager.getInstance(main).activities);
    }
}
