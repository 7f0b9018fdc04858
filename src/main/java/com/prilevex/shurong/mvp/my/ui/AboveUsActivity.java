/*
 * Shows the installed version name and, on request, asks the presenter for update data, which
 * comes back through handleVersionUpdate. When the reported version code is higher than the
 * installed one, a dialog offers the upgrade. Accepting it asks for storage and location
 * permission and queues the APK with the system DownloadManager, and a broadcast receiver waits
 * for the download to finish. The finished file is handed to the installer only if its package
 * name and signing certificates match this app's.
 */
package com.prilevex.shurong.mvp.my.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.APKVersionCodeUtils;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.model.UpdateBean;

import java.io.File;
import java.util.Arrays;

import unnamed.AboveUsPresenter;
import unnamed.CenterItemDialog;
import unnamed.ResultCallback;

/**
 * 关于我们页面
 */

public class AboveUsActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_close)
    TextView toolbarClose;
    @BindView(R.id.toolbar_action_text)
    TextView toolbarActionText;
    @BindView(R.id.toolbar_action_img)
    ImageView toolbarActionImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_above_us_info)
    TextView textAboveUsInfo;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    /**
     * The presenter built here is later cast to AboveUsPresenter, so createPresenter has to keep
     * returning that type.
     */
    @Override
    public Object newPresenter() {
        return createPresenter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        // The displayed text is the version name, while the update check compares the integer
        // version code.
        String localVersion = APKVersionCodeUtils.getVerName(this);
        textAboveUsInfo.setText("版本信息 " + localVersion);
        // Created once and reused; its two child ids are the ones the click listener in
        // handleVersionUpdate switches on.
        updateDialog = new CenterItemDialog(this, R.layout.layout_update_dialog,
                new int[]{R.id.tv_upgrade, R.id.tv_close});
        //版本更新
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AboveUsPresenter) getPresenter()).loadUpdate();
            }
        });
    }

    private void initToolbar() {
        toolbarTitle.setText("版本管理");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_above_us;
    }


    public AboveUsPresenter createPresenter() {
        return new AboveUsPresenter();
    }

    private CenterItemDialog updateDialog;
    private TextView updateMsgView;// 更新日志
    private TextView updateCodeView;
    private TextView closeView, upgradeView;
    int latestVersion;// 最新版本号

    /**
     * Example: installed code 5 and bean version 6 open the dialog, while version 5 or lower only
     * shows an up-to-date notice. A force flag of 1 hides the close button and blocks outside
     * taps, leaving upgrade as the only choice. The description replaces the dialog text only when
     * it is non-empty, and the click listener is set on every call, even when no dialog is shown.
     */
    public void handleVersionUpdate(UpdateBean bean) {
        latestVersion = bean.getVersion();
        // Stored even when no update follows; downloadApk reads it later.
        downloadUrl = bean.getAppUrl();
        int curVersion = DeviceUtils.getVersionCode(this);// 当前版本
        if (latestVersion > curVersion) { // 判断是否有新版
            updateDialog.show();
            // The child views are looked up after show, once the dialog's content view has been
            // created.
            updateMsgView = updateDialog.findViewById(R.id.updataversion_msg);
            updateCodeView = updateDialog.findViewById(R.id.updataversioncode);
            closeView = updateDialog.findViewById(R.id.tv_close);
            upgradeView = updateDialog.findViewById(R.id.tv_upgrade);
            if (bean.getIsForce() == 1) {
                updateDialog.setCanceledOnTouchOutside(false);
                closeView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getDescription())) {
                updateMsgView.setText(bean.getDescription());
            }
        } else {
            getViewDelegate().showInfo("当前是最新版本拉");
        }

        updateDialog.setOnCenterItemClickListener(new CenterItemDialog.OnCenterItemClickListener() {
            @Override
            public void onItemClick(CenterItemDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_close:
                        updateDialog.dismiss();
                        break;
                    case R.id.tv_upgrade:
                        requestPermissionAndDownload();
                        break;
                }
            }
        });
    }

    // 检查系统权限，并下载apk
    private void requestPermissionAndDownload() {
        // The callback gets one combined result for both permissions, and the dialog is dismissed
        // whether or not it is granted.
        getRxPermissions().request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean granted) {
                if (granted) {
                    downloadApk();
                    updateDialog.dismiss();
                } else {
                    getViewDelegate().showError("权限关闭无法升级！");
                    updateDialog.dismiss();
                }
            }
        });
    }

    /**
     * Id of the latest queued download; onDownloadComplete asks about this id only.
     */
    private long downloadId;
    private String downloadUrl;
    private DownloadManager downloadManager;
    /**
     * Keeps the receiver from being registered twice and tells onDestroy whether there is anything
     * to unregister.
     */
    private boolean receiverRegistered;

    // 进入下载
    private void downloadApk() {
        // Saves to the public Downloads folder as shurong.apk, and installApk reads that same
        // fixed name, so the two names must match; an earlier shurong.apk is deleted first, or the
        // download would be saved under another name. Roaming is disallowed, while mobile data and
        // Wi-Fi are both allowed.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedOverRoaming(false);
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "shurong.apk");
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "shurong.apk").delete();

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        // The MIME type marks the file as an Android package, and the system notification stays
        // visible after completion.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("数融");
        request.setDescription("正在下载中...");

        request.setVisibleInDownloadsUi(true);
        // the request is copied on enqueue, so it is queued once fully configured
        downloadId = downloadManager.enqueue(request);

        // The receiver is registered after the first enqueue and unregistered in onDestroy.
        // DOWNLOAD_COMPLETE fires for any download, so the status checked is always the one for
        // downloadId.
        if (!receiverRegistered) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    // 下载完成，启动安装
    private void onDownloadComplete() {
        // Successful downloads go to installApk and failed ones show a toast, while other states
        // such as running or paused are ignored. An empty cursor, as for an unknown id, does
        // nothing, and the cursor is closed in either case.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        cursor.close();
    }

    // 安装
    private void installApk() {
        // Reads the same fixed name downloadApk saved to; a file that fails the check is deleted
        // and no install is started.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "shurong.apk");
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            Toast.makeText(this, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    // 校验安装包与当前应用的包名和签名一致
    private boolean isSignedLikeThisApp(File file) {
        // Returns false when the archive cannot be parsed, carries no signatures, or names another
        // package. Otherwise the installed app's signature array must equal the archive's element
        // by element and in the same order, and each Signature is compared by its encoded bytes.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands every completion broadcast to onDownloadComplete without reading the download id from
     * the intent.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadComplete();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, hence the flag check.
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
    }

}
