/*
 * Drives the collections page against the test server and checks its list against page 1 of the
 * same collection request. It covers the rows shown, a refresh, a load-more past the last page, a
 * row click, and the empty case. An adapter observer counts only whole-list `onChanged` calls.
 * That lets a refresh, which replaces the list, be told apart from a load-more that changes
 * nothing. The empty case clears the server's shared collection list and restores it in a finally
 * block. The signed-out case depends on the request failing, which shows the error toast and
 * leaves one empty-view row.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prilevex.shurong.model.CollectionBean;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.my.ui.CollectionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's collections (CollectionActivity + CollectionAdapter). */
public class CollectionTest extends AppTest {

    @Test
    public void listsRefreshesLoadsMoreAndOpensACollection() throws Exception {
        signIn("13900000079");
        // The expected rows come from the same endpoint with page 1 and size 10, blocking on the
        // Rx observable. The assertions follow the server's seed without hard-coding its count.
        List<CollectionBean.CollectionsBean> all = ApiClient.getApiService()
                .collectionList("{\"pageNum\":\"1\",\"pageSize\":\"10\"}").toBlocking().first().getData().getCollections();
        CollectionActivity page = launch(CollectionActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_collection_list);
        waitFor(() -> list.getAdapter().getItemCount() == all.size());
        assertEquals(all.get(0).getContribution_title(), text(row(list, 0), R.id.tv_title1));
        // A refresh reloads page 1 in place of the list; loading past the last page changes nothing.
        int[] changes = {0};
        // Only `onChanged` is counted; range notifications would not raise the counter. So
        // `changes[0]` counts whole-list replacements.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Direction 1 is the refresh and -1 the load-more, as the comment above uses them.
        pull(page.findViewById(R.id.refresh_collection), 1);
        waitFor(() -> changes[0] == 1);
        assertEquals(all.size(), list.getAdapter().getItemCount());
        pull(page.findViewById(R.id.refresh_collection), -1);
        settle(500);
        // Still 1, so the load-more past the last page raised no `onChanged` within the 500 ms
        // settle.
        assertEquals(1, changes[0]);
        assertEquals(all.size(), list.getAdapter().getItemCount());
        row(list, 1).performClick();
        Intent web = waitStarted();
        assertEquals(FindWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(all.get(1).getCollection_url(), web.getStringExtra(FindWebActivity.EXTRA_URL));
        assertEquals("我的收藏", web.getStringExtra(FindWebActivity.EXTRA_TITLE));
        // With every collection removed, a refresh leaves only the empty view.
        List<Object> kept = new ArrayList<>(server.collections());
        server.collections().clear();
        try {
            pull(page.findViewById(R.id.refresh_collection), 1);
            waitFor(() -> changes[0] == 2);
            // An empty result still gives one adapter item: the empty-view row, not zero rows.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            server.collections().addAll(kept);
        }
    }

    @Test
    public void signedOutShowsTheErrorAndTheEmptyView() throws Exception {
        CollectionActivity page = launch(CollectionActivity.class);
        waitFor(() -> "网络异常，请稍后重试".equals(lastToast()));
        RecyclerView list = page.findViewById(R.id.rv_collection_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shadowOf(row(list, 0)).innerText().contains("暂无数据"));
    }
}
