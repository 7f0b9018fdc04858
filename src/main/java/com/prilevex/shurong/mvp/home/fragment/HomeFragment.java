/*
 * Shows one home tab: a pull-to-refresh list of template modules and a toolbar banner, and reports
 * page visits to analytics. newInstance stores the tab index, title and numeric code in the
 * arguments. setUserVisibleHint reads them and, on the first visible call only, has the
 * HomePresenter load the tab's template. showModular and showBanner then receive the data and wire
 * up the adapter, the refresh listener and the banner click. The firstVisit flag keeps the load
 * from repeating and pairs page start and end events.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseFragment;
import com.prilevex.shurong.entity.H5Bean;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.kit.utils.GsonUtils;
import com.prilevex.shurong.kit.utils.JumpUtils;
import com.prilevex.shurong.model.ModularBean;
import com.prilevex.shurong.model.TextBean;
import com.prilevex.shurong.mvp.home.adapter.MultModularAdapter;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.HomePresenter;
import unnamed.ImageLoaderFactory;
import unnamed.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class HomeFragment extends BaseFragment {

    List<List<ModularBean.TempleteListBean>> modularLists = new ArrayList<>();
    /**
     * Bundle keys shared by newInstance, initData and setUserVisibleHint; KEY_TITLE is public
     * because MyFragment stores its title under it too.
     */
    private static final String KEY_INDEX = "param1";
    public static final String KEY_TITLE = "param2";
    private static final String KEY_CODE = "param3";
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshHome;
    @BindView(R.id.img_tb)
    ImageView imgTb;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_action_text)
    TextView toolbarActionText;
    @BindView(R.id.toolbar_action_img)
    ImageView toolbarActionImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MultModularAdapter adapter;
    private String title;
    private int index;
    TextBean textBean;
    private String code;
    /**
     * Stays true until the first visible setUserVisibleHint call has loaded the template. After
     * that, visits only log page starts, and a page end is logged only once some start has been
     * logged.
     */
    private boolean firstVisit = true;

    public static HomeFragment newInstance(int index, String title, String code) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public Object newPresenter() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(null);
        initRefresh();
        title = getArguments().getString(KEY_TITLE);
        toolbarTitle.setText(title);
    }

    private void initRefresh() {
        // Only pull-down refresh is used; load-more is off and the header takes the yellow color
        // resource.
        refreshHome.setEnableLoadMore(false);
        refreshHome.setPrimaryColorsId(new int[]{R.color.yellow});
    }

    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    public void showModular(final ModularBean modular) {
        // A new adapter is built for each result, and the refresh listener is only set here, so
        // pull-to-refresh has no listener until the first template arrives.
        adapter = new MultModularAdapter(context, modular.getTemplete_list(),modular.getGoods_tab());
        rvHomeList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rvHomeList.setAdapter(adapter);
        refreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a 2000 ms delay instead of waiting for the
                // reload. It then empties the shown list in place and notifies the adapter, so the
                // old modules vanish before the reload for the same index.
                refreshLayout.finishRefresh(2000);
                modular.getTemplete_list().clear();
                rvHomeList.getAdapter().notifyDataSetChanged();
                ((HomePresenter) getPresenter()).loadHomeTemplate(index);
            }
        });
    }

    public void showBanner(final List<ModularBean.TempleteListBean.TempletBean> banners) {
        // An empty list leaves the banner image and its click listener untouched; otherwise only
        // the first banner is used.
        if (banners.size() == 0) {
            return;
        }
        ImageLoaderFactory.getLoader().loadNet(imgTb, banners.get(0).getImg_url(), null);
        imgTb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The link is JSON whose param field is itself JSON for an H5Bean; its url and
                    // the page title go into a click event. A parse failure is only printed, so
                    // the jump below still runs.
                    JSONObject jsonObject = new JSONObject(banners.get(0).getLink());
                    String jump = jsonObject.optString("jump");
                    String param = jsonObject.optString("param");
                    H5Bean bean = GsonUtils.fromJson(param, H5Bean.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("url", bean.url);
                    map.put("pageTitle", title);
                    CountUtils.event(CountUtils.mk, CountUtils.click_mk_fdic, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JumpUtils.getInstance().jumpNative(getActivity(), banners.get(0).getLink(),title);

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Code, title and a new title-only adapter are set on every call, visible or not; this
        // adapter is not attached to the list here.
        code = getArguments().getString(KEY_CODE);
        title = getArguments().getString(KEY_TITLE);
        adapter = new MultModularAdapter(context, title);
        if (isVisibleToUser) {
           if (firstVisit) {
                if (getArguments() != null) {
                    // First visit: sets the page type, loads the template for the stored index,
                    // sets currentMode from code (parseInt throws unless it is a decimal integer),
                    // logs a page start and clears firstVisit.
                    MainActivity.pageType = 2;
                    index = getArguments().getInt(KEY_INDEX);
                    ((HomePresenter) getPresenter()).loadHomeTemplate(index);
                    AppConstants.currentMode = Integer.parseInt(code);
                    Map<String, String> map = new HashMap<>();
                    map.put("code", code);
                    CountUtils.onPageStart(CountUtils.sr_ym_mk, map);
                    firstVisit = false;
                    AppConstants.enabled = false;
                    Logger.log("TAG_OP","setUserVisibleHint执行次数");
                }

                } else {
                    // Later visits skip the load and only set currentMode and log a page start.
                    AppConstants.currentMode = Integer.parseInt(code);
                    Map<String, String> map = new HashMap<>();
                    map.put("code", code);
                    CountUtils.onPageStart(CountUtils.sr_ym_mk, map);
                }
            }
        else {//isVisibleToUser == false
            if(!firstVisit) {
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                CountUtils.onPageEnd(CountUtils.sr_ym_mk, map);
            }
        }
        }
    }
