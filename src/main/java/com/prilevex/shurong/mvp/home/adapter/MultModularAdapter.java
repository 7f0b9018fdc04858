/*
 * Renders a screen built from a list of modules, where each module's templet type selects one of
 * nine row layouts and holders. getItemViewType maps the type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back and hands it the module's
 * templet list. Most holders fill a nested list or views from that list and attach click handlers
 * that, when AppUtils.whetherLog() returns true, record a CountUtils event carrying the static
 * pageTitle and open FindWebActivity for a non-empty link, and otherwise open LoginActivity. The
 * stored context is cast to Activity for these launches.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.model.ModularBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.home.ui.FindWebActivity;
import com.prilevex.shurong.widget.view.VerticalTextview;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import butterknife.ButterKnife;
import unnamed.GlideImageLoader;
import unnamed.Logger;

public class MultModularAdapter extends RecyclerView.Adapter{
    ArrayList<String> stringListA = new ArrayList<>();
    ArrayList<String> stringListB = new ArrayList<>();
    ArrayList<String> stringListC = new ArrayList<>();
    ArrayList<String> stringListD= new ArrayList<>();
    /**
     * One entry per row; getItemCount and every per-position lookup read this list, so it must be
     * non-null once the adapter is attached to a RecyclerView.
     */
    List<ModularBean.TempleteListBean> templetList;
    List<ModularBean.GoodsTabBean> goodsTabList;
    /**
     * Made from the context in the three-argument constructor and used for every row inflation.
     */
    private LayoutInflater inflater;
    private Context context;
    private User user;
    /**
     * Static so the static nested holders can read it in their click handlers; it is shared by
     * every instance, and only the two-argument constructor assigns it, so it holds whatever value
     * was last passed there.
     */
    private static String pageTitle ;

    /**
     * Stores only pageTitle; context, inflater and both lists stay unset with this constructor.
     */
    public MultModularAdapter(Context context, String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Keeps references to the given lists rather than copies, and leaves pageTitle at its last
     * static value.
     */
    public MultModularAdapter(Context context, List<ModularBean.TempleteListBean> templetList, List<ModularBean.GoodsTabBean> goodsTabList) {
        this.context = context;
        // The inflater is taken from this context, so row views are built with its theme and
        // resources.
        inflater = LayoutInflater.from(context);
        this.templetList = templetList;
        this.goodsTabList = goodsTabList;
    }

    /**
     * Maps templet types 1 through 9 to the same view type and any other value to 1, so an unknown
     * type is drawn as a banner row; for example a templet_type of 12 gives view type 1. The
     * result is therefore always in 1..9, which is why some branch of onCreateViewHolder always
     * matches.
     */
    @Override
    public int getItemViewType(int position) {
        return templetList.get(position).getTemplet_type() == 1 ? 1
                : templetList.get(position).getTemplet_type() == 2 ? 2
                : templetList.get(position).getTemplet_type() == 3 ? 3
                : templetList.get(position).getTemplet_type() == 4 ? 4
                : templetList.get(position).getTemplet_type() == 5 ? 5
                : templetList.get(position).getTemplet_type() == 6 ? 6
                : templetList.get(position).getTemplet_type() == 7 ? 7
                : templetList.get(position).getTemplet_type() == 8 ? 8
                : templetList.get(position).getTemplet_type() == 9 ? 9
                : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only if no branch matches, which the 1..9 range from getItemViewType rules
        // out.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 1) {
            // attachToRoot is false because the RecyclerView adds the row view itself; the parent
            // is passed so the layout params are resolved against it.
            view = inflater.inflate(R.layout.adapter_modular_1, parent, false);
            holder = new ViewHolderType1(view, context);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.adapter_modular_2, parent, false);
            holder = new ViewHolderType2(view, context);
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.adapter_modular_3, parent, false);
            holder = new ViewHolderType3(view, context);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.adapter_modular_4, parent, false);
            holder = new ViewHolderType4(view, context);
        } else if (viewType == 5) {
            view = inflater.inflate(R.layout.adapter_modular_5, parent, false);
            holder = new ViewHolderType5(view, context);
        } else if (viewType == 6) {
            view = inflater.inflate(R.layout.adapter_modular_6, parent, false);
            holder = new ViewHolderType6(view, context);
        } else if (viewType == 7) {
            view = inflater.inflate(R.layout.adapter_modular_7, parent, false);
            // Type 7 is the only holder built without the context.
            holder = new ViewHolderType7(view);
        } else if (viewType == 8) {
            view = inflater.inflate(R.layout.adapter_modular_8, parent, false);
            holder = new ViewHolderType8(view, context);
        }else if (viewType == 9) {
            view = inflater.inflate(R.layout.adapter_modular_9, parent, false);
            holder = new ViewHolderType9(view, context);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.log("TAG", "position-----" + position);
        // Each branch casts the holder to the class that onCreateViewHolder built for the same
        // view type, so the two methods must keep the same number-to-holder pairing or the cast
        // throws ClassCastException.
        if (getItemViewType(position) == 1) {
            ((ViewHolderType1) holder).bindBanner(templetList.get(position).getTemplet());
        } else if (getItemViewType(position) == 2) {
            ((ViewHolderType2) holder).bindLongFigure(templetList.get(position).getTemplet(),templetList.get(position));
        } else if (getItemViewType(position) == 3) {
            // This keeps the holder out of the recycled pool, so it is not rebound to another row.
            holder.setIsRecyclable(false);//设置不循环利用
            ((ViewHolderType3) holder).bindTextFigure(templetList.get(position).getTemplet(),templetList.get(position));
        } else if (getItemViewType(position) == 4) {
            ((ViewHolderType4) holder).bindVerticalText(templetList.get(position).getTemplet());
        } else if (getItemViewType(position) == 5) {
            ((ViewHolderType5) holder).bindGridAds(templetList.get(position).getTemplet());
        } else if (getItemViewType(position) == 6) {
            ((ViewHolderType6) holder).bindTabs(templetList.get(position).getTemplet());
        } else if (getItemViewType(position) == 7) {
            ((ViewHolderType7) holder).bindEmpty(templetList.get(position).getTemplet());
        } else if (getItemViewType(position) == 8) {
            ((ViewHolderType8) holder).bindTelephone(templetList.get(position).getTemplet());
        } else if (getItemViewType(position) == 9) {
            ((ViewHolderType9) holder).bindInformation(templetList.get(position).getTemplet());
        }
    }

    @Override
    public int getItemCount() {
        // One row per module; this throws if templetList is null.
        return templetList.size();
    }

    /**
     * Shows a module as an auto-playing banner of images with titles.
     */
    static class ViewHolderType1 extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_1)
        Banner banner1;
        private Context context;

        public ViewHolderType1(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * Rebuilds the banner from templets on each bind. Four parallel lists are filled index by
         * index, so the position a click reports indexes ids, titles, links and templets alike,
         * all describing the same templet; with three templets each list holds three entries.
         */
        public void bindBanner(final List<ModularBean.TempleteListBean.TempletBean> templets) {
            final List<String> imageUrls = new ArrayList<>();
            final List<String> titles = new ArrayList<>();
            final List<String> links = new ArrayList<>();
            final List<String> ids = new ArrayList<>();
            for (int i = 0; i < templets.size(); i++) {
                imageUrls.add(templets.get(i).getImg_url());
                titles.add(templets.get(i).getTitle());
                links.add(templets.get(i).getLink());
                // relate_id is turned into text with String.valueOf, so the event map holds it as
                // a String.
                ids.add(String.valueOf(templets.get(i).getRelate_id()));
            }
            // Each slide stays 2000 ms before the banner moves on.
            banner1.setDelayTime(2000);
            banner1.setBannerStyle(5);
            //设置图片加载器
            banner1.setImageLoader(new GlideImageLoader());
            banner1.setBannerAnimation(Transformer.Default);
            // Titles and images come from lists of equal length, so each slide pairs the image and
            // title of one templet.
            banner1.setBannerTitles(titles);
            banner1.setImages(imageUrls);
            // start applies the loader, style, animation, titles and images set above, so they are
            // set before it.
            banner1.start();

            //图片点击事件
            banner1.setOnBannerListener(new OnBannerListener() {
                @Override
                public void onBannerClick(int position) {
                    // ids, titles and links were captured at bind time, so a click reads the
                    // values from the bind that installed this listener; each rebind installs a
                    // new one.
                    if (AppUtils.whetherLog()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("picId", ids.get(position));
                        map.put("picTitle", titles.get(position));
                        map.put("url", links.get(position));
                        // newsSource is read from templets directly, since no parallel list was
                        // built for it.
                        map.put("newsSource", templets.get(position).getContribution_source());
                        map.put("pageTitle", pageTitle);
                        CountUtils.event(CountUtils.mk, CountUtils.click_mk_dt, map);
                        // An empty or null link still records the event but opens no page.
                        if (!TextUtils.isEmpty(links.get(position))) {
                            // context must be an Activity, or this cast throws ClassCastException.
                            FindWebActivity.start((Activity) context, links.get(position), titles.get(position), String.valueOf(templets.get(position).getLink_type()));
                        }
                    } else {
                        LoginActivity.start((Activity) context);
                    }
                }
            });
        }
    }

    /**
     * Shows a module as an optional title above a vertical list filled by PictureLongFigure.
     */
    public static class ViewHolderType2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_modular_2)
        RecyclerView rv_2;
        public Context context;

        public ViewHolderType2(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * A new layout manager and PictureLongFigure adapter replace the old ones on every bind,
         * so a recycled holder never keeps the previous row's items; the click listener closes
         * over this bind's templets and module.
         */
        public void bindLongFigure(final List<ModularBean.TempleteListBean.TempletBean> templets, final ModularBean.TempleteListBean module) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_2.setLayoutManager(layoutManager);
            PictureLongFigure adapter = new PictureLongFigure(R.layout.item_long_figure, templets, context);
            rv_2.setAdapter(adapter);

            // The title is applied on every bind, so a recycled holder shows its current row's
            // title or hides it.
            if(TextUtils.isEmpty(module.getTitle())){
                tvTitle.setVisibility(View.GONE);
            }else{
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(module.getTitle());
            }

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils.whetherLog()) {
                        Map<String, String> map = new HashMap<>();
                        // picId comes from getRelate here, unlike the banner, which uses
                        // relate_id; picTitle is the module's title, not the item's.
                        map.put("picId", templets.get(position).getRelate());
                        map.put("picTitle", module.getTitle());
                        map.put("url", templets.get(position).getLink());
                        map.put("newsSource", templets.get(position).getContribution_source());
                        map.put("pageTitle", pageTitle);
                        CountUtils.event(CountUtils.mk, CountUtils.click_mk_xt, map);
                        if (!TextUtils.isEmpty(templets.get(position).getLink())) {
                            // The page title passed on is the item's ralate_name, not its title.
                            FindWebActivity.start((Activity) context, templets.get(position).getLink(), templets.get(position).getRalate_name(), String.valueOf(templets.get(position).getLink_type()));
                        }
                    } else {
                        LoginActivity.start((Activity) context);
                    }
                }
            });
        }
    }

    /**
     * Shows a module as a two-column grid filled by TextFigureAdapter, under an optional title.
     */
    public static class ViewHolderType3 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_modular_3)
        RecyclerView rv_3;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        public Context context;

        /**
         * The decoration is added in the constructor rather than in bindTextFigure because each
         * addItemDecoration call stacks another decoration, which would widen the spacing on every
         * rebind.
         */
        public ViewHolderType3(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
            // Spacing comes from dimen5dp, added once for the holder's list.
            rv_3.addItemDecoration(new GridSpacingItemDecoration(context, R.dimen.dimen5dp));
        }

        public void bindTextFigure(final List<ModularBean.TempleteListBean.TempletBean> templets , final ModularBean.TempleteListBean module) {
            // Two columns; a new manager and adapter are made per bind, as in type 2.
            rv_3.setLayoutManager(new GridLayoutManager(context, 2));
            TextFigureAdapter adapter = new TextFigureAdapter(R.layout.item_text_figure, templets, context);

            rv_3.setAdapter(adapter);
            // The title is applied on every bind, as in type 2.
            Logger.log("TAG", "值为-------" + module.getTitle());
            if (TextUtils.isEmpty(module.getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(module.getTitle());
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils.whetherLog()) {
                        Map<String, String> map = new HashMap<>();
                        // getRelate is wrapped in String.valueOf here, so a null relate becomes
                        // the text "null" rather than a null value in the map.
                        map.put("picId", String.valueOf(templets.get(position).getRelate()));
                        map.put("picTitle", module.getTitle());
                        map.put("url", templets.get(position).getLink());
                        map.put("newsSource", templets.get(position).getContribution_source());
                        map.put("pageTitle", pageTitle);
                        CountUtils.event(CountUtils.mk, CountUtils.click_mk_st, map);
                        if (!TextUtils.isEmpty(templets.get(position).getLink())) {
                            FindWebActivity.start((Activity) context, templets.get(position).getLink(), templets.get(position).getRalate_name(), String.valueOf(templets.get(position).getLink_type()));
                        }
                    } else {
                        LoginActivity.start((Activity) context);
                    }
                }
            });
        }
    }

    /**
     * Shows a module's propagate texts one at a time in a vertically scrolling VerticalTextview.
     */
    public static class ViewHolderType4 extends RecyclerView.ViewHolder {
        @BindView(R.id.vt_4)
        VerticalTextview vt4;
        /**
         * Per holder, true until the first bind; it guards the one-time styling and the start of
         * auto-scroll, so a rebound holder does not start the scroll again.
         */
        private boolean firstRun = true;
        public Context context;

        public ViewHolderType4(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        public void bindVerticalText(final List<ModularBean.TempleteListBean.TempletBean> templets) {

            //垂直文字
            final ArrayList<String> textList = new ArrayList<String>();

            for (int i = 0; i < templets.size(); i++) {
                textList.add(templets.get(i).getPropagate_text());
            }
            // The text list is replaced on every bind, while the style and scroll settings below
            // stay as the first bind set them.
            vt4.setTextList(textList);
            if (firstRun) {
                //设置字体大小和颜色
                vt4.setTextStyle(14, 10, context.getResources().getColor(R.color.hint_text1));
                //设置停留时长间隔
                vt4.setTextStillTime(3000);
                //设置进入和退出的时间间隔
                try {
                    // Any exception from setAnimTime is dropped, so startAutoScroll still runs and
                    // firstRun is still cleared.
                    vt4.setAnimTime(1000);
                } catch (Exception e) {
                }
                //开始滚动
                vt4.startAutoScroll();
                firstRun = false;
            }
            // A new listener replaces the old one on each bind, so clicks read this bind's
            // textList and templets; position indexes both because textList was filled in templet
            // order.
            vt4.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (AppUtils.whetherLog()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("lampTitle", textList.get(position));
                        map.put("url", templets.get(position).getLink());
                        map.put("newsSource", templets.get(position).getContribution_source());
                        map.put("pageTitle", pageTitle);
                        CountUtils.event(CountUtils.mk, CountUtils.click_mk_pmd, map);

                        if (!TextUtils.isEmpty(templets.get(position).getLink())) {
                            FindWebActivity.start((Activity) context, templets.get(position).getLink(), textList.get(position), String.valueOf(templets.get(position).getLink_type()));
                        }
                    } else {
                        LoginActivity.start((Activity) context);
                    }

                }
            });
        }
    }

    /**
     * Shows a module as a three-column grid filled by PictureManyAdsAdapter.
     */
    public static class ViewHolderType5 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_modular_5)
        RecyclerView rv_5;
        public Context context;

        public ViewHolderType5(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        public void bindGridAds(final List<ModularBean.TempleteListBean.TempletBean> templets) {

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            rv_5.setLayoutManager(layoutManager);
            PictureManyAdsAdapter adapter = new PictureManyAdsAdapter(R.layout.item_man_ads, templets, context);
            rv_5.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils.whetherLog()) {
                        Map<String, String> map = new HashMap<>();
                        // The extension title is both the event's iconTitle and the title passed
                        // to FindWebActivity.
                        map.put("iconTitle", templets.get(position).getExtension_title());
                        map.put("url", templets.get(position).getLink());
                        map.put("newsSource", templets.get(position).getContribution_source());
                        map.put("pageTitle", pageTitle);
                        CountUtils.event(CountUtils.mk, CountUtils.click_mk_ic, map);

                        if (!TextUtils.isEmpty(templets.get(position).getLink())) {
                            FindWebActivity.start((Activity) context, templets.get(position).getLink(), templets.get(position).getExtension_title(), String.valueOf(templets.get(position).getLink_type()));
                        }
                    } else {
                        LoginActivity.start((Activity) context);
                    }

                }
            });

        }
    }

    /**
     * Shows one tab per templet and, below them, a vertical list of the selected templet's goods.
     */
    public static class ViewHolderType6 extends RecyclerView.ViewHolder {
        @BindView(R.id.tablayout)
        XTabLayout tablayout;

        @BindView(R.id.rv_modular_6)
        RecyclerView rv_6;
        public Context context;
        /**
         * The adapter currently shown in rv_6; it is replaced on each bind and on each tab
         * selection.
         */
        private ModularType6Adapter goodsAdapter;

        public ViewHolderType6(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * templets must hold at least one entry, since the first list is built from
         * templets.get(0) and an empty list throws IndexOutOfBoundsException. For example, three
         * templets give three tabs, rv_6 first shows templet 0's goods, and picking the third tab
         * swaps in an adapter over templet 2's goods.
         */
        public void bindTabs(final List<ModularBean.TempleteListBean.TempletBean> templets) {
            // Tabs and their listener are replaced on every bind, so a recycled holder shows its
            // current row's tabs and reads its current templets.
            tablayout.clearOnTabSelectedListeners();
            tablayout.removeAllTabs();
            for (int i = 0; i < templets.size(); i++) {
                tablayout.addTab(tablayout.newTab().setText(templets.get(i).getTabName()));
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_6.setLayoutManager(layoutManager);
            goodsAdapter = new ModularType6Adapter(R.layout.item_modular6, templets.get(0).getGoods(), context);
            rv_6.setAdapter(goodsAdapter);

            // The listener is added after the tabs, so adding them cannot reach it, and the first
            // list comes from the setup above instead.
            tablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(final XTabLayout.Tab tab) {
                    Logger.log("TAG", "点击的是" + tab.getPosition());
                    // templets is indexed by tab.getPosition(), so the tab order must match the order of
                    // templets. A fresh adapter and click listener replace the previous ones.
                    goodsAdapter = new ModularType6Adapter(R.layout.item_modular6, templets.get(tab.getPosition()).getGoods(), context);
                    rv_6.setAdapter(goodsAdapter);
                    goodsAdapter.notifyDataSetChanged();

                    goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (AppUtils.whetherLog()) {
                                Map<String, String> map = new HashMap<>();
                                // The goods list is read again at click time with the same tab.getPosition()
                                // index.
                                map.put("pdName", templets.get(tab.getPosition()).getGoods().get(position).getTitle());
                                map.put("url", templets.get(tab.getPosition()).getGoods().get(position).getLink());
                                map.put("tabName", templets.get(tab.getPosition()).getTabName());
                                map.put("pageTitle", pageTitle);
                                CountUtils.event(CountUtils.mk, CountUtils.click_mk_sp, map);

                                if (!TextUtils.isEmpty(templets.get(tab.getPosition()).getGoods().get(position).getLink())) {
                                    // The link type comes from the tab's templet, while the link
                                    // and title come from the clicked goods item.
                                    FindWebActivity.start((Activity) context, templets.get(tab.getPosition()).getGoods().get(position).getLink(), templets.get(tab.getPosition()).getGoods().get(position).getTitle(), String.valueOf(templets.get(tab.getPosition()).getLink_type()));
                                }
                            } else {
                                LoginActivity.start((Activity) context);
                            }

                        }
                    });

                }

                // Unselecting does nothing, and reselecting the current tab keeps its adapter as
                // it is.
                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                }
            });

            // This listener reads templets.get(0) and belongs only to the first adapter; once a
            // tab is selected, that adapter and this listener are replaced.
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils.whetherLog()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("pdName", templets.get(0).getGoods().get(position).getTitle());
                        map.put("url", templets.get(0).getGoods().get(position).getLink());
                        map.put("tabName", templets.get(0).getTabName());
                        map.put("pageTitle", pageTitle);
                        CountUtils.event(CountUtils.mk, CountUtils.click_mk_sp, map);

                        if (!TextUtils.isEmpty(templets.get(0).getGoods().get(position).getLink())) {
                            FindWebActivity.start((Activity) context, templets.get(0).getGoods().get(position).getLink(), templets.get(0).getGoods().get(position).getTitle(), String.valueOf(templets.get(0).getLink_type()));
                        }

                    } else {
                        LoginActivity.start((Activity) context);
                    }
                }
            });
        }
    }

    /**
     * Holds a type 7 row; its only field is the nested list bound from the layout.
     */
    public static class ViewHolderType7 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_modular_7)
        RecyclerView rvModular7;

        public ViewHolderType7(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * Does nothing with templets, so the row keeps its inflated layout and rvModular7 gets no
         * adapter from this class.
         */
        public void bindEmpty(final List<ModularBean.TempleteListBean.TempletBean> templets) {

        }
    }

    /**
     * Shows a main title and a second line taken from a module's first templet, each view opening
     * its own link.
     */
    public static class  ViewHolderType8 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_Telephone)
        TextView tvTelephone;
        @BindView(R.id.ll_type8)
        LinearLayout llType8;
        private Context context;

        public ViewHolderType8(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * Uses only templets.get(0), and further entries are ignored. Both views log a click_mk_db
         * event with the main title as tipsTitle and open FindWebActivity titled with the main
         * title, with "modular" in place of a link type. For example, if main_link is empty but
         * vice_link is set, a tap on tvTelephone opens a page while a tap on tvMainTitle only
         * records the event.
         */
        public void bindTelephone(final List<ModularBean.TempleteListBean.TempletBean> templets) {
            // Visibility is set in both branches, so a recycled holder shows or hides the block
            // for its current row.
            if (templets.size() != 0) {
                llType8.setVisibility(View.VISIBLE);
                tvMainTitle.setText(templets.get(0).getMain_title());
                tvTelephone.setText(templets.get(0).getVice_title());

                tvMainTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.whetherLog()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tipsTitle", templets.get(0).getMain_title());
                            map.put("url", templets.get(0).getMain_link());
                            map.put("pageTitle", pageTitle);
                            CountUtils.event(CountUtils.mk, CountUtils.click_mk_db, map);

                            if (!TextUtils.isEmpty(templets.get(0).getMain_link())) {
                                FindWebActivity.start((Activity) context, templets.get(0).getMain_link(), templets.get(0).getMain_title(), "modular");
                            }
                        } else {
                            LoginActivity.start((Activity) context);
                        }
                    }
                });

                tvTelephone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.whetherLog()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tipsTitle", templets.get(0).getMain_title());
                            map.put("url", templets.get(0).getVice_link());
                            map.put("pageTitle", pageTitle);
                            CountUtils.event(CountUtils.mk, CountUtils.click_mk_db, map);

                            if (!TextUtils.isEmpty(templets.get(0).getVice_link())) {
                                FindWebActivity.start((Activity) context, templets.get(0).getVice_link(), templets.get(0).getMain_title(), "modular");
                            }
                        } else {
                            LoginActivity.start((Activity) context);
                        }
                    }
                });
            } else {
                // Listeners from an earlier bind stay on the two views, but they sit inside the
                // gone block and so receive no taps.
                llType8.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows a module as a vertical list filled by InformationAdapter.
     */
    public static class ViewHolderType9 extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_modular_9)
        RecyclerView rv_9;
        private Context context;
        public ViewHolderType9(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * As in type 2, a new manager and adapter replace the old ones on each bind; clicks log
         * click_mk_tw with the item's title and pass its ralate_name on as the page title.
         */
        public void bindInformation(final List<ModularBean.TempleteListBean.TempletBean> templets){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_9.setLayoutManager(layoutManager);
            InformationAdapter adapter = new InformationAdapter(R.layout.item_modular9, templets, context);
            rv_9.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils.whetherLog()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("picTitle", templets.get(position).getTitle());
                        map.put("url", templets.get(position).getLink());
                        map.put("newsSource", templets.get(position).getContribution_source());
                        map.put("pageTitle", pageTitle);
                        CountUtils.event(CountUtils.mk, CountUtils.click_mk_tw, map);
                        if (!TextUtils.isEmpty(templets.get(position).getLink())) {
                            FindWebActivity.start((Activity) context, templets.get(position).getLink(), templets.get(position).getRalate_name(), String.valueOf(templets.get(position).getLink_type()));
                        }
                    } else {
                        LoginActivity.start((Activity) context);
                    }
                }
            });
        }
    }


}
