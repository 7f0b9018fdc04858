/*
 * Shows one circle post and lets the reader like it, block or report its author, or delete it if
 * it is their own. initData reads the post id from the "id" extra and asks CircleDetailsPresenter
 * to load it. showDetails then fills the header, text, image grid and counts from the loaded bean,
 * and attaches the like toggle and the "..." menu. Menu choices go back to the presenter, and the
 * server replies arrive in the on*Result methods. Defriend, block, delete and like successes post
 * a CircleChangedEvent on RxBus. The first three also close the screen. onResume and onPause
 * bracket a page-view analytics record keyed by the post id.
 */
package com.prilevex.shurong.mvp.home.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.DateUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.CircleDetailsBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.widget.dialog.CircleDialog;
import com.prilevex.shurong.widget.dialog.ComplaintsDialog;
import com.prilevex.shurong.widget.view.NineGridTestLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import unnamed.CircleDetailsPresenter;
import unnamed.CircleChangedEvent;
import com.blankj.rxbus.RxBus;
import unnamed.ImageLoader;
import unnamed.ImageLoaderFactory;

/**
 * 圈子详情
 */
public class CircleDetailsActivity extends BaseActivity {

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
    @BindView(R.id.img_tox)
    CircleImageView imgTox;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_nine_grid)
    NineGridTestLayout layoutNineGrid;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.ll_dianz)
    LinearLayout lldianz;
    /**
     * Current user, set in initToolbar. The "..." click handler compares its id with the post
     * author's id to pick which dialog to show.
     */
    User user;
    /**
     * Post id from the intent. It is used for the load request and as the analytics parameter in
     * onResume and onPause. If the extra is missing it stays null, and the maps then hold a null
     * value.
     */
    private String contributionId;

    /**
     * Every getPresenter() call in this class is cast to CircleDetailsPresenter, which matches the
     * object built by newPresenter.
     */
    @Override
    public Object createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initToolbar runs before the load because it sets user, which the "..." handler attached
        // in showDetails reads.
        initToolbar();
        contributionId = getIntent().getStringExtra("id");
        ((CircleDetailsPresenter) getPresenter()).loadContributionDetails(contributionId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    /**
     * 展示接口返回的详情数据
     */
    public void showDetails(final CircleDetailsBean details) {
        // An is_thumbs of 1 counts as already liked and gets the collection1 icon. Any other value
        // gets collection2.
        if (details.getIs_thumbs() == 1) {
            imgCollection.setBackgroundResource(R.mipmap.ic_click_collection1);
        } else {
            imgCollection.setBackgroundResource(R.mipmap.ic_click_collection2);
        }
        ImageLoaderFactory.getLoader()
                .loadNet(imgTox, details.getHead_image(),
                        new ImageLoader
                                .Options(-1, R.mipmap.ic_login_img)
                                .scaleType(ImageView.ScaleType.FIT_XY));
        layoutNineGrid.setIsShowAll(false);
        layoutNineGrid.setUrlList(details.getImage());
        tvName.setText(details.getUser_name());
        // The raw createTime is formatted for display by DateUtils.getStrTime2.
        tvData.setText(DateUtils.getStrTime2(details.getCreateTime()));
        tvContent.setText(details.getContribution_context());
        // Share and thumbs counts are turned into text by string concatenation before they are
        // shown.
        tvBrowse.setText(details.getShare_count() + "");
        tvCollection.setText(details.getThumbs_count() + "");
        // Likes are optimistic: local state, count and icon flip at once, before any reply. For
        // example, is_thumbs 1 with count 5 becomes 0 and shows "4"; a second click restores 1 and
        // "5".
        lldianz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries only the direction of this click, for the analytics event below.
                Map<String, String> map = new HashMap();
                if (details.getIs_thumbs() == 1) {//已收藏
                    details.setIs_thumbs(0);
                    details.setThumbs_count(details.getThumbs_count() - 1);
                    tvCollection.setText(details.getThumbs_count() + "");
                    map.put("likeOrCancel", "qx");
                    imgCollection.setBackgroundResource(R.mipmap.ic_click_collection2);
                    ((CircleDetailsPresenter) getPresenter()).likeContribution(String.valueOf(details.getId()));
                } else {//未收藏
                    details.setThumbs_count(details.getThumbs_count() + 1);
                    details.setIs_thumbs(1);
                    tvCollection.setText(details.getThumbs_count() + "");
                    imgCollection.setBackgroundResource(R.mipmap.ic_click_collection1);
                    map.put("likeOrCancel", "dz");
                    ((CircleDetailsPresenter) getPresenter()).likeContribution(String.valueOf(details.getId()));
                }
                // Fires on every click, with the direction recorded in map.
                CountUtils.event(CountUtils.ugc, CountUtils.click_ugcxq_dz, map);
            }
        });
        // If the viewer wrote the post, the owner menu (2) opens; otherwise the three-option menu
        // (1) opens.
        toolbarActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.getUserId() == details.getUser_id()) {
                    showActionDialog(2, details);
                } else {
                    showActionDialog(1, details);
                }
            }
        });
    }

    /**
     * 展示dialog
     */
    public void showActionDialog(int index, final CircleDetailsBean details) {
        // Mode 1: option 1 removes the author as a friend by user id, option 2 hides this post by
        // post id, and option 3 opens the complaint dialog. Mode 2 acts only on option 3, which
        // deletes the post. Any other index shows nothing.
        switch (index) {
            case 1:
                CircleDialog circleDialog = new CircleDialog(new CircleDialog.OptionListener() {
                    @Override
                    public void onOptionSelected(int option) {
                        if (option == 1) {
                            ((CircleDetailsPresenter) getPresenter()).removeFriend(String.valueOf(details.getUser_id()));
                        } else if (option == 2) {
                            ((CircleDetailsPresenter) getPresenter()).screenContribution(String.valueOf(details.getId()));
                        } else if (option == 3) {
                            showComplaintDialog(details);
                        }
                    }
                }, "\u62c9\u9ed1@" + details.getUser_name(), "\u5c4f\u853d\u6b64\u6761\u5185\u5bb9", "\u4e3e\u62a5");
                // The isAdded check keeps this dialog fragment from being shown while it is
                // already attached.
                if (circleDialog != null && !circleDialog.isAdded()) {
                    circleDialog.show(getSupportFragmentManager(), "circleDialog");
                }
                break;
            case 2:
                // Passes no option labels. Only the callback for option 3 does anything here.
                CircleDialog circleDialog2 = new CircleDialog(new CircleDialog.OptionListener() {
                    @Override
                    public void onOptionSelected(int option) {
                        if (option == 3) {
                            ((CircleDetailsPresenter) getPresenter()).deleteContribution(String.valueOf(details.getId()));
                        }
                    }
                }, "", "", "");
                if (circleDialog2 != null && !circleDialog2.isAdded()) {
                    circleDialog2.show(getSupportFragmentManager(), "circleDialog2");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示投诉dialog
     */
    private void showComplaintDialog(final CircleDetailsBean details) {
        // The chosen complaint text is reported together with both the post id and the author id.
        ComplaintsDialog complaintsDialog = new ComplaintsDialog(new ComplaintsDialog.ComplaintListener() {
            @Override
            public void onComplaintSelected(String content) {
                ((CircleDetailsPresenter) getPresenter()).reportContribution(content,
                        String.valueOf(details.getId()),
                        String.valueOf(details.getUser_id()));
            }
        }, this);
        if (complaintsDialog != null && !complaintsDialog.isAdded()) {
            complaintsDialog.show(getSupportFragmentManager(), "complaintsDialog");
        }
    }

    /**
     * On code 200 it posts the change event for RxBus subscribers, shows the server message and
     * closes the screen, because the author is gone. Any other code shows the message as an error,
     * and the screen stays open.
     */
    public void onDefriendResult(BaseModel result) {
        if (result.getCode() == 200) {
            RxBus.getDefault().post(new CircleChangedEvent());
            getViewDelegate().showSuccess(result.getMessage());
            finish();
        } else {
            getViewDelegate().showError(result.getMessage());
        }
    }

    /**
     * Same handling as defriend: a hidden post closes the screen and notifies subscribers.
     */
    public void onBlockResult(BaseModel result) {
        if (result.getCode() == 200) {
            RxBus.getDefault().post(new CircleChangedEvent());
            getViewDelegate().showSuccess(result.getMessage());
            finish();
        } else {
            getViewDelegate().showError(result.getMessage());
        }
    }

    /**
     * A report changes nothing locally, so it posts no event and the screen stays open either way.
     */
    public void onReportResult(BaseModel result) {
        if (result.getCode() == 200) {
            getViewDelegate().showSuccess(result.getMessage());
        } else {
            getViewDelegate().showError(result.getMessage());
        }
    }

    /**
     * A deleted post closes the screen after notifying subscribers.
     */
    public void onDeleteResult(BaseModel result) {
        if (result.getCode() == 200) {
            RxBus.getDefault().post(new CircleChangedEvent());
            getViewDelegate().showSuccess(result.getMessage());
            finish();
        } else {
            getViewDelegate().showError(result.getMessage());
        }
    }

    /**
     * On success it notifies subscribers so other lists can refresh their counts, but the screen
     * stays open. The local count was already changed when the user clicked.
     */
    public void onLikeResult(BaseModel result) {
        if (result.getCode() == 200) {
            RxBus.getDefault().post(new CircleChangedEvent());
            getViewDelegate().showSuccess(result.getMessage());
        } else {
            getViewDelegate().showError(result.getMessage());
        }
    }

    public CircleDetailsPresenter newPresenter() {
        return new CircleDetailsPresenter();
    }

    /**
     * Reads the current user from the application object, hides the title, and shows "..." as the
     * action text.
     */
    private void initToolbar() {
        user = ((MRApplication) MRApplication.getContext()).getCurrentUser();
        toolbarTitle.setText("");
        toolbarActionText.setVisibility(View.VISIBLE);
        toolbarActionText.setText("...");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Page start and page end use the same page key and contributionId, so the visit is recorded
     * as a matched pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> param = new HashMap<>();
        param.put("contributionId", contributionId);
        CountUtils.onPageStart(CountUtils.sr_ym_ugcxq, param);
    }


    @Override
    public void onPause() {
        super.onPause();
        Map<String, String> param = new HashMap<>();
        param.put("contributionId", contributionId);
        CountUtils.onPageEnd(CountUtils.sr_ym_ugcxq, param);
    }
}
