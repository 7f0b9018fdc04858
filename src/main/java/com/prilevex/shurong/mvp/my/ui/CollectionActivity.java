/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more, and opens
 * an item's URL in FindWebActivity when it is tapped. initData asks the presenter for page 1
 * before it builds the toolbar and the list. Results come back through showCollections, which
 * replaces or extends collections and notifies the adapter. pageIndex is the shared page cursor:
 * refresh resets it to 1, load-more increments it, and showCollections reads it to decide what a
 * response does. Every page request uses a size of "10".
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
import com.prilevex.shurong.model.CollectionBean;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.my.adapter.CollectionAdapter;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import unnamed.CollectionPresenter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CollectionActivity extends BaseActivity<CollectionPresenter> {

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
    @BindView(R.id.rv_collection_list)
    RecyclerView rvCollectionList;
    @BindView(R.id.refresh_collection)
    SmartRefreshLayout refreshCollection;

    /**
     * Handed to the adapter at construction and edited in place by showCollections, which then
     * calls notifyDataSetChanged. Item clicks look up their entry in this list by position.
     */
    ArrayList<CollectionBean.CollectionsBean> collections = new ArrayList<>();
    private CollectionAdapter adapter;
    /**
     * The 1-based number of the most recently requested page.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().loadCollections(pageIndex,"10");
        initToolbar();
        initContent();
    }

    @Override
    public CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }



    private void initToolbar() {
        toolbarTitle.setText("我的收藏");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initContent() {

        refreshCollection.setPrimaryColorsId(R.color.yellow);
        rvCollectionList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is null on the first call. The else branch runs only if initContent is
        // called again, and it reloads the same list.
        if (adapter == null) {
            adapter = new CollectionAdapter(R.layout.item_collection, collections);
            rvCollectionList.setAdapter(adapter);
            // The blank layout is attached to the RecyclerView's parent, and the adapter shows it
            // while it has no items.
            adapter.setEmptyView(R.layout.error_blank_view, (ViewGroup) rvCollectionList.getParent());
        } else {
            adapter.setNewData(collections);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindWebActivity.start(CollectionActivity.this, collections.get(position).getCollection_url(), "我的收藏","collection");
            }
        });

        refreshCollection.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                // finishRefresh(2000) ends the refresh animation after a 2000 ms delay, however
                // long the response takes.
                refreshLayout.finishRefresh(2000);
                getPresenter().loadCollections(pageIndex, "10");
            }
        });
        refreshCollection.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The cursor moves forward before the request, so from page 1 this asks for page
                // 2. If that page is past the end, showCollections turns load-more off.
                ++pageIndex;
                getPresenter().loadCollections(pageIndex, "10");
            }
        });
    }

    /**
     * A page within totalPageNumber is appended, and page 1 replaces the list. Example: with 3
     * total pages, a request for page 4 takes the else branch and adds nothing. With 0 total
     * pages, page 1 still replaces the list, so old items go.
     */
    public void showCollections(CollectionBean info) {
        if (info.getPaging().getTotalPageNumber() >= pageIndex || pageIndex == 1) {
            if (pageIndex == 1) {
                refreshCollection.setEnableLoadMore(true);
                collections.clear();
            }
            collections.addAll(info.getCollections());
            adapter.notifyDataSetChanged();
        } else {
            refreshCollection.setEnableLoadMore(false);
        }
    }
}
