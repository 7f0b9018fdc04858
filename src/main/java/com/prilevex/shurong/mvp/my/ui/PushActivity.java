/*
 * Lists the user's push messages page by page, with pull-to-refresh and load-more, and opens a
 * message's link in FindWebActivity when it is tapped. initData sets up the toolbar and the list
 * first, and then requests page 1. The presenter answers through showMessages. pageIndex tracks
 * the last requested page, and showMessages uses it to decide whether results replace the list,
 * extend it, or switch load-more off. Every request uses a page size of "10".
 */
package com.prilevex.shurong.mvp.my.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.model.PushBean;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.my.adapter.PushAdapter;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.PushPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PushActivity extends BaseActivity<PushPresenter> {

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
    @BindView(R.id.rv_news_list)
    RecyclerView rvNewsList;
    @BindView(R.id.refresh_news)
    SmartRefreshLayout refreshNews;

    private PushAdapter adapter;
    /**
     * The last requested page, starting at 1. Refresh resets it, and load-more pre-increments it.
     */
    private int pageIndex = 1;
    ArrayList<PushBean.MessagesBean> messages = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_push;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initList();
        getPresenter().loadPushRecords(1, "10");
    }

    @Override
    public PushPresenter createPresenter() {
        return new PushPresenter();
    }

    /**
     * Appends only while pageIndex is within totalPageNumber, and clears the list first when
     * pageIndex is 1. For example, with 2 total pages, a response seen at pageIndex 3 adds nothing
     * and disables load-more. With 0 total pages, even page 1 takes that branch, so the old
     * messages stay and load-more is turned off.
     */
    public void showMessages(PushBean info) {
        if (info.getPaging().getTotalPageNumber() >= pageIndex) {
            if (pageIndex == 1) {
                refreshNews.setEnableLoadMore(true);
                messages.clear();
            }
            messages.addAll(info.getMessages());
            adapter.notifyDataSetChanged();
        } else {
            refreshNews.setEnableLoadMore(false);
        }
    }

    private void initList() {
        refreshNews.setPrimaryColorsId(R.color.yellow);
        rvNewsList.setLayoutManager(new LinearLayoutManager(this));
        // The first call creates the adapter with the messages list and sets an empty view on the
        // RecyclerView's parent. A later call only reattaches the existing adapter.
        if (adapter == null) {
            adapter = new PushAdapter(R.layout.item_push, messages);
            rvNewsList.setAdapter(adapter);
            adapter.setEmptyView(R.layout.error_blank_view, (ViewGroup) rvNewsList.getParent());
        } else {
            rvNewsList.setAdapter(adapter);
        }

        refreshNews.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation ends after 2000 ms, whatever the response time. The page
                // is reset to 1 before the request goes out.
                refreshLayout.finishRefresh(2000);
                pageIndex = 1;
                getPresenter().loadPushRecords(1, "10");
            }
        });
        refreshNews.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // This is a prefix increment, so from page 1 it sends 2 and leaves pageIndex at 2
                // for showMessages to check.
                getPresenter().loadPushRecords(++pageIndex, "10");
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindWebActivity.start(PushActivity.this, messages.get(position).getLink(), messages.get(position).getTitle(),"modular");
            }
        });
    }

    private void initToolbar() {
        toolbarTitle.setText("消息中心");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
