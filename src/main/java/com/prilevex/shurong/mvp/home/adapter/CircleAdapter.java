/*
 * Binds posts (PushContributionBean) into list rows: avatar, a nine-grid of images, user name,
 * text, share and like counts, and a like icon chosen by is_thumbs. Tapping the like area as a
 * logged-in user flips the item's like state and count locally at once and records a CountUtils
 * event. It then sends the post id through likeContribution, which shows the server's message or a
 * fixed error toast. Logged-out users are sent to LoginActivity instead.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.CircleBean;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.widget.view.NineGridTestLayout;
import com.google.gson.Gson;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ImageLoaderFactory;
import unnamed.ImageLoader;
import unnamed.ApiSubscriber;
import unnamed.ApiException;

public class CircleAdapter extends BaseQuickAdapter<CircleBean.PushContributionBean, BaseViewHolder> {
    /**
     * Used for toasts and, cast to Activity, to start LoginActivity, so it must be an Activity for
     * the login path.
     */
    private Context context;

    public CircleAdapter(int layoutResId, ArrayList<CircleBean.PushContributionBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CircleBean.PushContributionBean item) {
        NineGridTestLayout layout = helper.getView(R.id.layout_nine_grid);
        ImageView headImage = helper.getView(R.id.img_tox);
        // is_thumbs 1 shows collection1 and any other value shows collection2; the click handler
        // toggles with the same mapping.
        if (item.getIs_thumbs() == 1) {
            helper.setImageResource(R.id.img_collection, R.mipmap.ic_click_collection1);
        } else {
            helper.setImageResource(R.id.img_collection, R.mipmap.ic_click_collection2);
        }
        // FIT_XY stretches the avatar to the view's bounds; ic_login_img is passed in the loader
        // Options.
        ImageLoaderFactory.getLoader().loadNet(headImage, item.getHead_image(), new ImageLoader.Options(-1, R.mipmap.ic_login_img).scaleType(ImageView.ScaleType.FIT_XY));
        // getImage() must not be null; an empty list gives the grid null instead of the list.
        if (item.getImage().size() != 0) {
            layout.setIsShowAll(false);
            layout.setUrlList(item.getImage());
        } else {
            layout.setIsShowAll(false);
            layout.setUrlList(null);
        }

        helper.setText(R.id.tv_name, item.getUser_name());
        helper.setText(R.id.tv_content, item.getContribution_context());
        // The share count goes into tv_browse and the thumbs count into tv_collection, each made
        // text by string concatenation.
        helper.setText(R.id.tv_browse, "" + item.getShare_count());
        helper.setText(R.id.tv_collection, "" + item.getThumbs_count());
        helper.setOnClickListener(R.id.ll_dianz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.whetherLog()) {
                    Map<String, String> map = new HashMap<>();

                    // Changes are written into the item itself so a rebind shows them; for example
                    // a liked post with 5 becomes 4 and unliked ("qx"), an unliked one with 5
                    // becomes 6 and liked ("dz").
                    if (item.getIs_thumbs() == 1) {
                        item.setThumbs_count(item.getThumbs_count() - 1);
                        helper.setText(R.id.tv_collection, "" + item.getThumbs_count());
                        item.setIs_thumbs(0);
                        map.put("likeOrCancel", "qx");
                        helper.setImageResource(R.id.img_collection, R.mipmap.ic_click_collection2);
                    } else {
                        item.setThumbs_count(item.getThumbs_count() + 1);
                        helper.setText(R.id.tv_collection, "" + item.getThumbs_count());
                        item.setIs_thumbs(1);
                        map.put("likeOrCancel", "dz");
                        helper.setImageResource(R.id.img_collection, R.mipmap.ic_click_collection1);
                    }
                    CountUtils.event(CountUtils.ugc, CountUtils.click_ugc_dz, map);
                    // The same endpoint is called for like and unlike, with only the post id as
                    // the argument.
                    likeContribution(String.valueOf(item.getId()));
                } else {
                    LoginActivity.start((Activity) context);
                }

            }
        });
    }

    /**
     * 点赞
     */
    public void likeContribution(String id) {
        // Builds the body {"pushContributionId": id} with Gson and posts it through
        // contributionUp; RxUtils.getScheduler sets the threads.
        Map<String, String> map = new HashMap<>();
        map.put("pushContributionId", id);
        ApiClient.getApiService().contributionUp(new Gson().toJson(map))
                .compose(RxUtils.getScheduler())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel) o);
                    }

                    public void handleResult(BaseModel model) {
                        // Code 200 shows the server's own message; any other code shows a fixed
                        // error text.
                        if (model.getCode() == 200) {
                            Toast.makeText(context, model.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "服务器异常", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFail(ApiException e) {
                    }
                });
    }
}
