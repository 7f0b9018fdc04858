/*
 * Reads the first page of push messages straight from the API as the expected list, then checks
 * that PushActivity shows the same list. It also checks that tapping a row opens the web page with
 * that message's link and title. Signing in comes first, so both the direct call and the activity
 * use the same session.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prilevex.shurong.model.PushBean;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.my.ui.PushActivity;

import org.junit.Test;

import java.util.List;

import unnamed.ApiClient;

import static org.junit.Assert.assertEquals;

/** The push messages (PushActivity + PushAdapter). */
public class PushTest extends AppTest {

    @Test
    public void listsMessagesAndOpensOne() throws Exception {
        signIn("13900000080");
        // toBlocking().first() waits for the first page of up to ten messages.
        List<PushBean.MessagesBean> all = ApiClient.getApiService()
                .messageRecord("{\"pageNum\":\"1\",\"pageSize\":\"10\"}").toBlocking().first().getData().getMessages();
        PushActivity page = launch(PushActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_news_list);
        // The list loads asynchronously, so the test waits until the adapter holds as many rows as
        // the API returned.
        waitFor(() -> list.getAdapter().getItemCount() == all.size());
        assertEquals(all.get(0).getTitle(), text(row(list, 0), R.id.tv_title));
        assertEquals(all.get(0).getMessage(), text(row(list, 0), R.id.tv_message));
        // The third row (index 2) is compared with the third API message, so the list keeps the
        // API's order.
        row(list, 2).performClick();
        Intent web = waitStarted();
        assertEquals(FindWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(all.get(2).getLink(), web.getStringExtra(FindWebActivity.EXTRA_URL));
        assertEquals(all.get(2).getTitle(), web.getStringExtra(FindWebActivity.EXTRA_TITLE));
    }
}
