/*
 * Drives the about page through its update flow: the version check against the server, the update
 * dialog, and the system download manager's part, played by copying the served file and
 * broadcasting completion. Setup puts the public Downloads folder under external storage and
 * fetches the server's update record, so assertions can compare against its description, URL and
 * version. One test shows a package whose signatures match the app being handed to the installer
 * through a content URI. Another shows a package failing the check being deleted and a failed
 * download being reported once. A third covers the already-latest case, where no dialog appears.
 */
package com.prilevex.shurong;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.prilevex.shurong.model.UpdateBean;
import com.prilevex.shurong.mvp.my.ui.AboveUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import unnamed.ApiClient;
import unnamed.CenterItemDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us (AboveUsActivity): version, update check, download, package check, install. */
public class AboveUsTest extends AppTest {

    /**
     * Where the page is expected to save the download; rebuilt in each setup because each test
     * gets its own storage folders.
     */
    private File apk;
    private UpdateBean update;

    /** As on a device, the public folders lie in the external storage root (Robolectric keeps them apart). */
    @Before
    public void publicFoldersInExternalStorage() {
        // Without this the public directories resolve outside external storage, and the request's
        // destination would not match the path built below.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "shurong.apk");
        // Fetched through the app's own API client from the loopback server, so expected values
        // come from the same source the page asks.
        update = ApiClient.getApiService().upgrade("{}").toBlocking().first().getData();
    }

    @Test
    public void showsVersionDownloadsTheUpdateAndInstallsIt() throws Exception {
        AboveUsActivity page = launch(AboveUsActivity.class);
        assertEquals("版本信息 1.1.0", text(page.getWindow().getDecorView(), R.id.text_above_us_info));
        // Robolectric is told the download is this app's package, signed with the app's own key.
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[]{new Signature("cafe")};
        // The installed app and the archive are given the same signatures, so a comparison between
        // them agrees.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(archive.packageName).signatures = archive.signatures;
        // Registers the package info the package manager returns when asked about the archive at
        // this path.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // An earlier update's package is still in Downloads; the new one keeps the name.
        apk.getParentFile().mkdirs();
        // download() writes to the second name only when this file still exists at copy time, so
        // the assertion below shows the page removed the old file before downloading.
        Files.write(apk.toPath(), new byte[]{1});
        download(page, DownloadManager.STATUS_SUCCESSFUL);
        assertFalse(new File(apk.getParent(), "shurong-1.apk").exists());
        Intent install = waitStarted();
        // The installer gets a content URI from the app's FileProvider, not a file URI, and must
        // be granted read access to it.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.prilevex.shurong.fileprovider/download/shurong.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider serves that address from the downloaded file.
        try (Cursor file = app().getContentResolver().query(install.getData(), null, null, null, null)) {
            // Querying the URI shows the provider resolves it to the downloaded file: the size
            // column equals the file's length.
            assertTrue(file.moveToFirst());
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void rejectsAPackageNotSignedLikeTheAppAndReportsAFailedDownload() throws Exception {
        // No archive info is registered in this test, so the page's check fails; it deletes the
        // file, shows the check-failure toast and starts nothing.
        AboveUsActivity page = launch(AboveUsActivity.class);
        // The stand-in's package is a plain zip, no APK of this app: it is deleted, not installed.
        download(page, DownloadManager.STATUS_SUCCESSFUL);
        waitFor(() -> "安装包校验失败".equals(lastToast()));
        assertFalse(apk.exists());
        assertNull(nextStarted());
        // Counted before the failed download so the next assertion shows the second download on
        // the same page produces exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        download(page, DownloadManager.STATUS_FAILED);
        waitFor(() -> "下载失败".equals(lastToast()));
        // The second download on the page is reported once.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void saysLatestWhenTheInstalledVersionIsTheServers() throws Exception {
        // As after the update has been installed: the app's version is the server's latest.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = update.getVersion();
        click(launch(AboveUsActivity.class), R.id.tv_update);
        waitFor(() -> "当前是最新版本拉".equals(lastToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Checks for the update and takes it from the dialog; then plays the download manager: the
     * file comes from the request's address to its destination (to a new name where a file holds
     * it) and the download ends with status.
     */
    private void download(AboveUsActivity page, int status) throws Exception {
        click(page, R.id.tv_update);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CenterItemDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the server's description, which ties the dialog to this update record.
        assertEquals(update.getDescription(), text(dialog.getWindow().getDecorView(), R.id.updataversion_msg));
        ShadowDownloadManager manager = shadowOf((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = manager.getRequestCount(); // Robolectric numbers the downloads from 0
        dialog.findViewById(R.id.tv_upgrade).performClick();
        waitFor(() -> !dialog.isShowing());
        // Checks the page asked for the server's URL and the expected destination file.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(manager.getRequest(id));
        assertEquals(Uri.parse(update.getAppUrl()), request.getUri());
        assertEquals(Uri.fromFile(apk), request.getDestination());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(update.getAppUrl()).openStream()) {
            // Files.copy throws if the target exists, so an occupied destination sends the copy to
            // the second name instead.
            Files.copy(in, (apk.exists() ? new File(apk.getParent(), "shurong-1.apk") : apk).toPath());
        }
        // The status is set before the broadcast so the page's completion handling reads it when
        // it looks up the request.
        request.setStatus(status);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Runs the looper briefly so the page handles the broadcast before the caller asserts.
        settle(100);
    }
}
