/*
 * Runs the app's home screen with its bottom tabs, and also runs the in-app upgrade flow. In
 * initView the presenter is asked for an update check and a tab config. loadBottomTabs turns that
 * config into tabs with one fragment per entry, while loadDefaultTabs shows three built-in tabs
 * over a network-error layout. Tab clicks and RxBus TabSwitchEvents both move the
 * NoScrollViewPager. For upgrades, showUpdateDialog compares versions and the upgrade button asks
 * for permissions. DownloadManager then fetches the APK, and a completion receiver checks its
 * status and signature before handing it to the installer.
 */
package com.prilevex.shurong.mvp.home.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.entity.TabBean;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.model.BottomBean;
import com.prilevex.shurong.model.UpdateBean;
import com.prilevex.shurong.mvp.home.adapter.HomePageAdapter;
import com.prilevex.shurong.mvp.home.fragment.CircleFragment;
import com.prilevex.shurong.mvp.home.fragment.H5Fragment;
import com.prilevex.shurong.mvp.home.fragment.HomeFragment;
import com.prilevex.shurong.mvp.home.fragment.MyFragment;
import com.prilevex.shurong.widget.view.NoScrollViewPager;
import com.prilevex.shurong.widget.view.VariableTabLayout;
import com.pgy.mvp.mvp.PgyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppManager;
import unnamed.CenterItemDialog;
import unnamed.TabSwitchEvent;
import unnamed.Logger;
import unnamed.MainPresenter;
import unnamed.Navigator;
import unnamed.ResultCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class MainActivity extends BaseActivity<MainPresenter> implements VariableTabLayout.OnTabSelectListener {

    /**
     * Static, so other classes can set it; onResume and onPause only report statistics for 1, 2
     * and 3 and ignore any other value.
     */
    public static int pageType;//主页面的类型
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout)
    VariableTabLayout tabLayout;//底部切换导航
    private int selectedIndex = 1;
    /**
     * Indexed 0 to 2 by loadDefaultTabs, as are the two icon arrays below, so all three must keep
     * at least three entries in the same order.
     */
    private String[] tabTitles = {"首页", "热门", "我的"};
    //默认icon
    private int[] tabIcons = {R.mipmap.ic_bookkeeping, R.mipmap.ic_bill, R.mipmap.ic_my};
    //默认选中的icon
    private int[] tabIconsSelected = {R.mipmap.ic_bookkeeping2, R.mipmap.ic_bill2, R.mipmap.ic_my2};
    private ArrayList<Fragment> fragments;
    /**
     * Null until loadBottomTabs runs; buildFragments then makes one fragment per entry, in the
     * same order as the tabs.
     */
    private List<BottomBean.PageConfigsBean> pageConfigs;
    /**
     * Built once in initView and reused by every showUpdateDialog call.
     */
    private CenterItemDialog updateDialog;
    private TextView versionMsgView;
    private TextView versionCodeView;
    private TextView closeView;
    private TextView upgradeView;
    private TextView titleView;
    /**
     * Server version code from the last UpdateBean, compared against the installed version code.
     */
    int latestVersion;
    private DownloadManager downloadManager;
    /**
     * Holds only the id of the most recent enqueue, so the completion receiver and
     * getDownloadedFile look up just that download.
     */
    private long downloadId;
    private String downloadUrl;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.ll_network)
    LinearLayout llNetwork;
    /**
     * Set from the config size in loadBottomTabs and left at 0 for the default tabs; it bounds the
     * index a TabSwitchEvent may select.
     */
    private int tabCount;


    @Override
    public MainPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getPresenter().checkUpdate();
        getPresenter().loadBottomConfig();
        //初始化Dialog
        updateDialog = new CenterItemDialog(this, R.layout.layout_update_dialog, new int[]{R.id.tv_upgrade,
                R.id.tv_close});
        // A first back press (repeat count 0) closes the dialog, and returning false still lets
        // the dialog handle the key in its usual way.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按下按键时
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    //销毁对话框
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 注册RxBus
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        //接收来自 Tab 切换的事件
        RxBus.getDefault().subscribe(this, new RxBus.Callback<TabSwitchEvent>() {
            @Override
            public void onEvent(TabSwitchEvent tabSwitchEvent) {
                handleTabSwitch(tabSwitchEvent);
            }

            /**
             * 处理切换事件
             *
             * @param tabSwitchEvent
             */
            private void handleTabSwitch(TabSwitchEvent tabSwitchEvent) {
                // Only the upper bound is checked: with 3 config tabs, indexes 0 to 2 move the
                // pager and 3 or more are ignored. While tabCount is 0, before a config arrives or
                // with the default tabs, every index from 0 up is dropped.
                if (tabSwitchEvent.tabIndex <= tabCount - 1) {
                    viewPager.setCurrentItem(tabSwitchEvent.tabIndex);
                }
            }
        });
    }

    /**
     * initViewPager
     */
    public void initViewPager() {
        // The adapter gets the list that buildFragments just filled, so page i shows the fragment
        // made from config entry i.
        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments));
        // Each time the tabs are set up, the pager starts again on page 0.
        viewPager.setCurrentItem(0);
        // A limit equal to the page count keeps every tab fragment alive. With 3 tabs, all three
        // stay created, so switching never recreates a page. The built-in tabs (no config) build
        // no pages.
        viewPager.setOffscreenPageLimit(fragments.size());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onTabSelected(int position) {
        // Tab positions match page indexes because both come from the same config list in the same
        // order.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselected(int position) {

    }

    private void buildFragments() {
        // The list is reused and cleared, so a second setupTabs call replaces the pages instead of
        // appending to them.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        // With a null or empty config the list stays empty.
        if (pageConfigs != null && pageConfigs.size() > 0) {
            for (BottomBean.PageConfigsBean pageConfig : pageConfigs) {
                fragments.add(createFragment(pageConfig));
            }

        }
    }


    //////////////////////////////////////////////  ↓↓↓↓↓↓↓↓↓↓    升级    public method  ↓↓↓↓↓↓↓↓↓ //////////////////////////////////////////////////////////
    public void showUpdateDialog(UpdateBean version) {
        // Both values are stored even when no upgrade is offered; downloadUrl is what
        // startDownload requests later.
        latestVersion = version.getVersion();
        downloadUrl = version.getAppUrl();
        // Only a strictly higher server code opens the dialog: server 12 against installed 11
        // shows it, while 11 against 11 does not.
        if (latestVersion > DeviceUtils.getVersionCode(this)) {
            updateDialog.show();
            versionMsgView = updateDialog.findViewById(R.id.updataversion_msg);
            titleView = updateDialog.findViewById(R.id.updataversion_title);
            versionCodeView = updateDialog.findViewById(R.id.updataversioncode);
            closeView = updateDialog.findViewById(R.id.tv_close);
            upgradeView = updateDialog.findViewById(R.id.tv_upgrade);
            // A forced update (isForce 1) hides the close button and ignores taps outside the
            // dialog, which leaves upgrade as the only button.
            if (version.getIsForce() == 1) {
                updateDialog.setCanceledOnTouchOutside(false);
                closeView.setVisibility(View.GONE);
            }
            // With no description, neither the message nor the title is set, so the layout's own
            // text is shown.
            if (TextUtils.isEmpty(version.getDescription())) {
                Logger.log("没有更新内容");
            } else {
                versionMsgView.setText(version.getDescription());
                titleView.setText(version.getVersionName());
            }
        }
        // The listener is set on every call, even when the dialog stays hidden, and it replaces
        // the previous one.
        updateDialog.setOnCenterItemClickListener(new CenterItemDialog.OnCenterItemClickListener() {
            @Override
            public void onItemClick(CenterItemDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.tv_close) {
                    updateDialog.dismiss();
                } else if (id == R.id.tv_upgrade) {
                    // The download starts only after the permission result arrives in
                    // requestDownloadPermission.
                    requestDownloadPermission();
                }

            }
        });
    }


    private boolean receiverRegistered;
    /**
     * Registered by startDownload; since the broadcast names no particular download,
     * onDownloadComplete picks out the tracked one by downloadId.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadComplete();
        }
    };

    private void requestDownloadPermission() {
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // The dialog is dismissed either way. After a refusal a toast is shown,
                        // and a new showUpdateDialog call is needed to offer the upgrade again.
                        if (result) {
                            startDownload();
                            updateDialog.dismiss();
                        } else {
                            getViewDelegate().showToast("权限关闭无法升级！");
                            updateDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Saves to a fixed name in the public Downloads folder, over mobile or Wi-Fi but not while
     * roaming. The completion receiver is registered after the first request is queued and
     * unregistered in onDestroy.
     */
    private void startDownload() {
        // Kept in a field because onDownloadComplete and getDownloadedFile query the same manager
        // later.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedOverRoaming(false);
        // 设置下载文件存放路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "shurong.apk");
        // 设置下载中通知栏提示
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("数融");
        request.setDescription("正在下载中...");
        request.setVisibleInDownloadsUi(true);
        // 将下载请求放入队列
        downloadId = downloadManager.enqueue(request);
        // 注册广播接收器，监听下载完成
        if (!receiverRegistered) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    /**
     * The completion broadcast is not tied to one download, so the status is looked up by downloadId.
     * Statuses other than success or failure, or an empty result, do nothing.
     */
    private void onDownloadComplete() {
        // 查询下载状态
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // moveToFirst returns false when the manager has no row for the id, for example after the
        // download was removed.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // On success, installApk queries the same id again to find the local file.
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 下载成功，开始安装
                    installApk();
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 下载失败
                    Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        cursor.close();
    }

    /**
     * The file is passed on only when it can be located and carries this app's package name and
     * signing certificates; otherwise the same toast as a failed download is shown.
     */
    private void installApk() {
        File downloadFile = getDownloadedFile();
        if (downloadFile == null || !hasSameSignature(downloadFile)) {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK lets the installer screen open in a task of its own.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * Turns the row's COLUMN_LOCAL_URI into a File and returns null when the cursor, row, URI or
     * path is missing; the finally block closes the cursor on every path after the null check.
     */
    private File getDownloadedFile() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    String path = Uri.parse(localUri).getPath();
                    if (path != null) {
                        return new File(path);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the signatures from the downloaded archive and from the installed copy of this
            // package.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Rejects an unreadable archive, a missing signature array or a different package name
            // before any comparison.
            if (archiveInfo == null || archiveInfo.signatures == null || installedInfo.signatures == null
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            // Comparing sets ignores order and duplicates: archive {A, B} matches installed {B,
            // A}, but {A} does not match {A, B}. An archive with no signatures is rejected even if
            // the installed copy also has none.
            return archiveSignatures.length > 0
                    && new java.util.HashSet<>(Arrays.asList(archiveSignatures)).equals(new java.util.HashSet<>(Arrays.asList(installedSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the installed package counts as a mismatch.
            return false;
        }
    }

    ///////////////////////////////////////////////     ↓↓↓↓↓↓↓↓↓  配置底部菜单   ↓↓↓↓↓↓↓↓↓           ////////////////////////////////

    public MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @SuppressLint("CheckResult")
    public void loadBottomTabs(BottomBean menus) {
        // Both fields come from the same list: tabCount bounds TabSwitchEvents, and pageConfigs
        // feeds buildFragments.
        tabCount = menus.getPageConfigs().size();
        pageConfigs = menus.getPageConfigs();

        // No scheduler is set, so the chain runs synchronously on the calling thread and setupTabs
        // has finished by the time this method returns.
        Observable.fromIterable(pageConfigs)
                .map(new Function<BottomBean.PageConfigsBean, TabBean>() {
                    @Override
                    public TabBean apply(BottomBean.PageConfigsBean pageConfig) throws Exception {
                        // Each tab takes its name and two icons from its config, and the same text
                        // color for both states. It passes 0 for the two trailing ints, where
                        // loadDefaultTabs passes resource ids.
                        return new TabBean(pageConfig.getMenuName(), pageConfig.getIconClick(), pageConfig.getIcon(), Color.parseColor("#333333"), Color.parseColor("#333333"), 0, 0);
                    }
                })
                .toList()
                .subscribe(new Consumer<List<TabBean>>() {
                    @Override
                    public void accept(List<TabBean> tabBeans) throws Exception {
                        setupTabs(tabBeans);
                    }

                });
    }


    /**
     * The order matters: buildFragments reads pageConfigs, and initViewPager needs the finished
     * fragment list.
     */
    private void setupTabs(List<TabBean> list) {
        tabLayout.setTabData(list);
        tabLayout.setOnTabSelectListener(this);
        buildFragments();
        initViewPager();
    }


    /**
     * Maps configType 1 to 4 to a fragment; any other type is shown as an h5 page (about:blank
     * without an h5Url), so pages and tabs stay in step.
     */
    public Fragment createFragment(BottomBean.PageConfigsBean pageConfig) {
        PgyFragment fragment = null;
        // The default label sits with case 3, and case 4 after it is still matched by its value,
        // not by where it stands in the switch.
        switch (pageConfig.getConfigType()) {
            case 1://1 我的
                fragment = MyFragment.newInstance(pageConfig.getMenuName());//我的
                break;
            case 2://模块化
                // The config id is passed as a string, together with the template id and the tab
                // name.
                fragment = HomeFragment.newInstance(pageConfig.getAppPageTemplateId(), pageConfig.getMenuName(), String.valueOf(pageConfig.getId()));
                break;
            case 3://h5
            default:
                fragment = H5Fragment.newInstance(pageConfig.getH5Url());
                break;
            case 4://圈子
                fragment = CircleFragment.newInstance(pageConfig.getMenuName());
                break;
        }
        return fragment;
    }


    /**
     * Static entry point for callers outside this activity.
     */
    public static void start(Activity activity) {
        Navigator.newIntent(activity)
                .to(MainActivity.class)
                .launch();
    }

    //////////////////////////////////////////////  ↓↓↓↓↓↓↓↓↓↓    网络加载失败时调用    public method  ↓↓↓↓↓↓↓↓↓ //////////////////////////////////////////////////////////

    @SuppressLint("CheckResult")
    public void loadDefaultTabs() {
        // Indexes 0, 1 and 2 pick the built-in titles and icon resource ids in place of config
        // icons.
        Observable.just(0, 1, 2)
                .map(new Function<Integer, TabBean>() {
                    @Override
                    public TabBean apply(Integer index) throws Exception {
                        return new TabBean(tabTitles[index], null, null, Color.parseColor("#333333"),
                                Color.parseColor("#333333"), tabIcons[index], tabIconsSelected[index]);
                    }
                })
                .toList()
                .subscribe(new Consumer<List<TabBean>>() {
                    @Override
                    public void accept(List<TabBean> tabBeans) throws Exception {
                        setupTabs(tabBeans);
                        // Called after setupTabs, so the tab bar stays while the pager is swapped
                        // for the network-error layout.
                        llNetwork.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                    }
                });
    }

    ///////////////////////////////////////////////     ↓↓↓↓↓↓↓↓↓  统计   ↓↓↓↓↓↓↓↓↓           ////////////////////////////////
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume by pageType; for type 2 the current mode goes in as the "code"
        // value, so mode 3 gives {"code": "3"}.
        switch (pageType) {
            case 1:
                CountUtils.onPageEnd(CountUtils.sr_ym_yswd);
                break;
            case 2:
                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(AppConstants.currentMode));
                CountUtils.onPageEnd(CountUtils.sr_ym_mk, map);
                break;
            case 3:
                CountUtils.onPageEnd(CountUtils.sr_ym_ugc);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause, so the same three types start the statistics pages that onPause ends.
        switch (pageType) {
            case 1:
                CountUtils.onPageStart(CountUtils.sr_ym_yswd);
                break;
            case 2:
                Map<String, String> map = new HashMap<>();
                map.put("code", String.valueOf(AppConstants.currentMode));
                CountUtils.onPageStart(CountUtils.sr_ym_mk, map);
                break;
            case 3:
                CountUtils.onPageStart(CountUtils.sr_ym_ugc);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters only when startDownload registered the receiver, since unregistering one
        // that was never registered throws IllegalArgumentException.
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    ///////////////////////////////////////////////     ↓↓↓↓↓↓↓↓↓  退出   ↓↓↓↓↓↓↓↓↓           ////////////////////////////////
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key event of either action asks AppManager to exit, and the event still goes on
        // to the default handling afterwards.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                AppManager.getInstance(this).exitApp();
                break;
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }
}
