/*
 * Checks the module page, the main page's first tab, which builds one list row per template entry
 * from the server. Every test first waits, through `modules`, for that list to have rows. `opens`
 * clicks a view, expects the article web page for the seed item, and matches its URL with the
 * action point sent for the signed-in user. The other tests cover recycled holders fed hand-built
 * Gson rows and the sign-in redirect. They also cover pull-to-refresh swapping in a new adapter,
 * and a page config whose template id gives the error toast and no adapter.
 */
package com.prilevex.shurong;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilevex.shurong.model.ModularBean;
import com.prilevex.shurong.model.BottomBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.adapter.ModularType6Adapter;
import com.prilevex.shurong.mvp.home.adapter.MultModularAdapter;
import com.prilevex.shurong.mvp.home.fragment.HomeFragment;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The module page (HomeFragment, config type 2) renders the server's page template. */
public class HomeModuleTest extends AppTest {

    /**
     * Collects, depth first, the text of every visible `TextView`. Only each view's own visibility
     * is checked, so a visible `TextView` inside a hidden group is still collected.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        // The `instanceof` test is part of the loop condition, so a plain view ends the loop at
        // once and only groups are walked.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The main frame as the app starts it; its first tab is the module page of template 1. */
    private static RecyclerView modules() throws Exception {
        final MainActivity main = launch(MainActivity.class);
        // The lambda returns null until the home list exists with an adapter holding rows, and
        // that list is what `modules` returns.
        return await(() -> {
            RecyclerView list = main.findViewById(R.id.rv_home_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
    }

    private static View item(View row, int listId, int index) throws Exception {
        final RecyclerView inner = row.findViewById(listId);
        // The nested list fills its children only after its row is bound. Without the wait,
        // `getChildAt` could return null.
        waitFor(() -> inner.getChildCount() > 0);
        return inner.getChildAt(index);
    }

    /** Waits for the action point the signed-in user sent and returns its pointInfo. */
    static Map<String, Object> point(User user, String subCode) throws Exception {
        // Matches the point by sub-code and the user's id as a string. A point sent by another
        // user or click is not returned.
        return await(() -> actionPoint(subCode, "userId", String.valueOf(user.getUserId())));
    }

    /** Clicks the view and checks the page opened and the point sent for the seed item. */
    private static Intent opens(View view, User user, String item, String subCode) throws Exception {
        view.performClick();
        Intent page = waitStarted();
        assertEquals(FindWebActivity.class.getName(), page.getComponent().getClassName());
        // The expected link is the server base plus the seed item id. For example, item "901"
        // gives `baseUrl + "h5/article.html?id=901"`.
        assertEquals(server.baseUrl() + "h5/article.html?id=" + item, page.getStringExtra(FindWebActivity.EXTRA_URL));
        // The point's url must equal the page opened, so the click's navigation and its tracking
        // are checked together.
        assertEquals(page.getStringExtra(FindWebActivity.EXTRA_URL), point(user, subCode).get("url"));
        return page;
    }

    @Test
    public void templateShowsEveryModuleAndItemOpensItsPage() throws Exception {
        User user = signIn("13900000061");
        RecyclerView list = modules();
        // Texts each row must contain, in adapter order. Row 0 is empty because that module only
        // sets the page's floating picture.
        String[][] seed = {{}, {"社区活动周开幕"}, {"【公告】本周六社区义诊"}, {"社保查询", "公交路线", "天气预报"},
                {"便民服务热线 96196", "在线客服"}, {"专题推荐"}, {"精彩生活"}, {"热门推荐", "新品上线", "便民贷1-0", "安心借1-1"},
                {"社区图书馆延长开放时间", "蜀戎日报", "老旧小区改造进展"}};
        // View type per adapter position, aligned with `seed`. For example, position 3 has type 5
        // and must show its three service names.
        int[] types = {7, 1, 4, 5, 8, 2, 3, 6, 9};
        assertEquals(9, list.getAdapter().getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], list.getAdapter().getItemViewType(i));
            // `containsAll` allows a row to show more texts than the seed lists.
            assertTrue(texts(row(list, i), new ArrayList<String>()).containsAll(Arrays.asList(seed[i])));
        }
        assertEquals(2, ((RecyclerView) row(list, 5).findViewById(R.id.rv_modular_2)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) row(list, 6).findViewById(R.id.rv_modular_3)).getAdapter().getItemCount());

        // The first item of the type-9 row, position 8, must open article 901 and send
        // `click_mk_tw`.
        Intent page = opens(item(row(list, 8), R.id.rv_modular_9, 0), user, "901", "click_mk_tw");
        assertEquals("社区图书馆延长开放时间", page.getStringExtra(FindWebActivity.EXTRA_TITLE));
        // The point carries the title of the tab the module page sits in.
        assertEquals("首页", point(user, "click_mk_tw").get("pageTitle"));
    }

    @Test
    public void eachModuleClickOpensItsLinkAndSendsItsPoint() throws Exception {
        User user = signIn("13900000062");
        RecyclerView list = modules();
        // type 7 sets the page's floating picture, whose link is a jump for JumpUtils
        opens(((View) list.getParent().getParent()).findViewById(R.id.img_tb), user, "701", "click_mk_fdic");
        Banner banner = row(list, 1).findViewById(R.id.banner_1);
        // The banner's first child group holds the shown pages, and its first child is the one
        // clicked.
        opens(((ViewGroup) banner.getChildAt(0)).getChildAt(0), user, "101", "click_mk_dt");
        // The `TextSwitcher` holds two views; only the current one is shown and clicked.
        opens(((TextSwitcher) row(list, 2).findViewById(R.id.vt_4)).getCurrentView(), user, "401", "click_mk_pmd");
        opens(item(row(list, 3), R.id.rv_modular_5, 1), user, "502", "click_mk_ic");
        opens(row(list, 4).findViewById(R.id.tv_Telephone), user, "802", "click_mk_db");
        opens(item(row(list, 5), R.id.rv_modular_2, 1), user, "202", "click_mk_xt");
        opens(item(row(list, 6), R.id.rv_modular_3, 3), user, "304", "click_mk_st");
        View goods = row(list, 7);
        // The goods module's second tab, tapped.
        ((ViewGroup) ((XTabLayout) goods.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1).performClick();
        opens(item(goods, R.id.rv_modular_6, 1), user, "621", "click_mk_sp");
        // The point names the tab selected when the goods item was clicked, which proves the tab
        // click switched the goods shown.
        assertEquals("新品上线", point(user, "click_mk_sp").get("tabName"));
    }

    /** A recycled row holder or goods holder shows the row it is bound to now. */
    @Test
    public void recycledHoldersShowTheirCurrentRow() throws Exception {
        RecyclerView list = modules();
        // Four rows built by Gson's lenient parsing: two type-2 rows, one with an empty title, and
        // two type-6 rows, with one tab and with two tabs.
        List<ModularBean.TempleteListBean> rows = new Gson().fromJson("[{templet_type:2,title:'',templet:[]},"
                + "{templet_type:2,title:'长图',templet:[]},{templet_type:6,templet:[{tabName:'甲',goods:[]}]},"
                + "{templet_type:6,templet:[{tabName:'乙',goods:[]},{tabName:'丙',goods:[]}]}]",
                new TypeToken<List<ModularBean.TempleteListBean>>() { }.getType());
        MultModularAdapter adapter = new MultModularAdapter(list.getContext(), rows, null);
        // One holder bound to two positions in turn reproduces the recycling the list does when
        // scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 2);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Exact equality: only the second row's title is visible, and nothing left from the first
        // binding shows.
        assertEquals(Arrays.asList("长图"), texts(holder.itemView, new ArrayList<String>()));
        holder = adapter.createViewHolder(list, 6);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 3);
        ViewGroup strip = (ViewGroup) ((XTabLayout) holder.itemView.findViewById(R.id.tablayout)).getChildAt(0);
        // Only the current row's tabs are in the strip, so the tab from the first binding was
        // removed and not appended to.
        assertEquals(Arrays.asList("乙", "丙"), texts(strip, new ArrayList<String>()));
        // Clicking a tab of the rebound row must still work on the new tab list.
        strip.getChildAt(1).performClick();

        // A small-icon goods item with a label and a trailing comma, bound where another layout,
        // no labels and no corner label were shown.
        List<ModularBean.TempleteListBean.TempletBean.GoodsBean> goods = new Gson().fromJson(
                "[{show_type:'大图标模板',superscript_id:0},{show_type:'小图标模板',extension_label:'快,',superscript_id:2}]",
                new TypeToken<List<ModularBean.TempleteListBean.TempletBean.GoodsBean>>() { }.getType());
        // Item 0 uses the large-icon template with no label and `superscript_id` 0. Item 1 uses
        // the small-icon template with a comma-ended label and `superscript_id` 2.
        ModularType6Adapter goodsAdapter = new ModularType6Adapter(R.layout.item_modular6, goods, list.getContext());
        BaseViewHolder goodsHolder = goodsAdapter.createViewHolder(list, goodsAdapter.getItemViewType(0));
        goodsAdapter.bindViewHolder(goodsHolder, 0);
        goodsAdapter.bindViewHolder(goodsHolder, 1);
        View row = goodsHolder.itemView;
        // After rebinding, only the container for the current template is visible.
        assertTrue(shown(row.findViewById(R.id.ll_mok_1)) && !shown(row.findViewById(R.id.ll_mok_2)));
        assertTrue(shown(row.findViewById(R.id.tv_extension_label1)) && !shown(row.findViewById(R.id.tv_extension_label2)));
        // The label "快," splits on the comma into one label "快", so the second label view stays
        // hidden.
        assertEquals("快", ((TextView) row.findViewById(R.id.tv_extension_label1)).getText().toString());
        // A non-zero `superscript_id` shows the corner label that the first item hid.
        assertTrue(shown(row.findViewById(R.id.label_view)));
    }

    @Test
    public void signedOutClickAsksForSignIn() throws Exception {
        RecyclerView list = modules();
        // Signed out, the same item that opens the article when signed in starts the login page
        // instead.
        item(row(list, 8), R.id.rv_modular_9, 0).performClick();
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshAsksAgainAndFinishes() throws Exception {
        final RecyclerView list = modules();
        // The first adapter is kept to prove that a refresh installs a new adapter and does not
        // refill the old one.
        final RecyclerView.Adapter first = list.getAdapter();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoRefresh();
        // Running the looper processes the refresh start, which empties the old adapter.
        ShadowLooper.idleMainLooper();
        assertEquals(0, first.getItemCount());
        waitFor(() -> list.getAdapter() != first && list.getAdapter().getItemCount() == 9);
        // While the refresh header is showing, the list is pushed down. Three seconds of looper
        // time later, the finished refresh has moved it back to 0.
        assertTrue(list.getTranslationY() > 0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    @Test
    public void unknownTemplateShowsTheError() throws Exception {
        MainActivity main = launch(MainActivity.class);
        BottomBean.PageConfigsBean config = new Gson().fromJson(
                "{\"id\":15,\"menuName\":\"专题\",\"configType\":2,\"appPageTemplateId\":99}", BottomBean.PageConfigsBean.class);
        // Template id 99 is not one the tests' server serves, so loading this page fails.
        HomeFragment page = (HomeFragment) main.createFragment(config);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Marks the fragment visible as a tab switch would; the error toast is awaited only after
        // this.
        page.setUserVisibleHint(true);
        waitFor(() -> "网络异常，请稍后重试".equals(lastToast()));
        RecyclerView list = page.getView().findViewById(R.id.rv_home_list);
        // On failure no adapter is set at all, not even an empty one.
        assertNull(list.getAdapter());
    }
}
