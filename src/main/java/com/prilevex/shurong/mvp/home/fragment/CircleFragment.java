/*
 * Fragment listing community posts in a paged, pull-to-refresh RecyclerView. initData asks the
 * presenter for page 1 and then wires the views; refresh resets the page to 1, load-more advances
 * it, and both ask the presenter for ten items. showCircleList takes a loaded page, merges it into
 * the contributions list the adapter is built on, and turns load-more off once the requested page
 * is past the total page count. A bus event triggers a refresh, and posting or opening a post
 * requires a logged-in user, otherwise the login screen opens.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseFragment;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.model.CircleBean;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.adapter.CircleAdapter;
import com.prilevex.shurong.mvp.home.ui.CircleDetailsActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.prilevex.shurong.mvp.home.ui.ReleaseActivity;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import unnamed.CircleListPresenter;
import unnamed.CircleChangedEvent;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import unnamed.Navigator;
import android.support.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CircleFragment extends BaseFragment {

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
    @BindView(R.id.rv_circle)
    RecyclerView rvCircle;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout refreshCollection;
    @BindView(R.id.img_release)
    ImageButton imgRelease;

    /**
     * Created once in initViews around contributions; showCircleList updates the view through
     * notifyDataSetChanged.
     */
    private CircleAdapter adapter;

    /**
     * Accumulates every loaded page in order; it is cleared only when a page-1 response arrives,
     * and item clicks index into it by adapter position.
     */
    ArrayList<CircleBean.PushContributionBean> contributions = new ArrayList<>();

    /**
     * Page number last requested, starting at 1; refresh resets it and load-more increments it
     * before each request.
     */
    private int pageNum = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(null);
        // The page size goes to the presenter as a string, the same value that refresh and
        // load-more send.
        String limit = "10";
        CircleListPresenter presenter = (CircleListPresenter) getPresenter();
        // Loads the first page; pageNum is still 1 here.
        presenter.loadCircleList(pageNum, limit);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Any CircleChangedEvent calls autoRefresh, which runs the refresh listener set in
        // initViews and so reloads from page 1.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<CircleChangedEvent>() {
            @Override
            public void onEvent(CircleChangedEvent event) {
                refreshCollection.autoRefresh();
            }
        });
    }

    private void initViews() {
        toolbarTitle.setText("圈子");
        refreshCollection.setPrimaryColorsId(R.color.yellow);
        rvCircle.setLayoutManager(new LinearLayoutManager(context));
        // The null check means a repeat call only hands the existing list to the adapter instead
        // of building another adapter and empty view.
        if (adapter == null) {
            adapter = new CircleAdapter(R.layout.item_bbs_nine_grid, contributions, getActivity());
            rvCircle.setAdapter(adapter);
            // The empty view is inflated into the RecyclerView's parent and is shown by the
            // adapter while it has no items.
            adapter.setEmptyView(R.layout.error_blank_view, (ViewGroup) rvCircle.getParent());
        } else {
            adapter.setNewData(contributions);
        }

        /**
         * 下拉刷新
         */
        refreshCollection.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // finishRefresh(1000) ends the spinner after a fixed delay, not when the response
                // arrives.
                refreshLayout.finishRefresh(1000);
                String limit = "10";
                CircleListPresenter presenter = (CircleListPresenter) getPresenter();
                presenter.loadCircleList(pageNum, limit);
            }
        });
        /**
         * 上拉加载
         */
        refreshCollection.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
                // Incremented before the request: with pages 1 and 2 loaded, the next swipe asks
                // for page 3.
                pageNum++;
                String limit = "10";
                CircleListPresenter presenter = (CircleListPresenter) getPresenter();
                presenter.loadCircleList(pageNum, limit);
            }
        });
        imgRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountUtils.event(CountUtils.ugc, CountUtils.click_ugc_fb);
                // Publishing opens ReleaseActivity for logged-in users; other users go to login
                // and the click is not replayed afterwards.
                if (AppUtils.whetherLog()) {//用户已经登录
                    Navigator.newIntent(getActivity())
                            .to(ReleaseActivity.class)
                            .launch();
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils.whetherLog()) {
                    // The post id is sent as a string extra under "id"; position indexes
                    // contributions directly, the same list the adapter shows.
                    Navigator.newIntent(getActivity())
                            .putString("id", String.valueOf(contributions.get(position).getId()))
                            .to(CircleDetailsActivity.class)
                            .launch();
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });
    }

    public void showCircleList(CircleBean bean) {
        // Example: with 3 total pages, a response for pageNum 3 is appended, but after load-more
        // raises pageNum to 4 the check fails and load-more is turned off. A page-1 response turns
        // load-more back on and clears the old items before adding the new ones.
        if (bean.getPaging().getTotalPageNumber() >= pageNum) {
            if (pageNum == 1) {
                refreshCollection.setEnableLoadMore(true);
                contributions.clear();
            }
            contributions.addAll(bean.getPushContribution());
            adapter.notifyDataSetChanged();
        } else {//没有多余页面数据
            refreshCollection.setEnableLoadMore(false);
        }
    }

    @Override
    public CircleListPresenter createPresenter() {
        return new CircleListPresenter();
    }

    /**
     * The title is stored under "param2" and read back in setUserVisibleHint to decide whether
     * page statistics are recorded.
     */
    public static CircleFragment newInstance(String title) {
        CircleFragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param2", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getArguments must be set, so the fragment has to be created through newInstance.
        String pageName = getArguments().getString("param2");
        if (isVisibleToUser) {
            // Only when the title equals this literal does the fragment set MainActivity.pageType
            // to 3 and start or end the page-statistics session; any other title does nothing
            // here.
            if (pageName.equals("圈子")) {
                MainActivity.pageType = 3;
                CountUtils.onPageStart(CountUtils.sr_ym_ugc);
            }
        } else {
            if (pageName.equals("圈子")) {
                CountUtils.onPageEnd(CountUtils.sr_ym_ugc);
            }
        }
    }
}
