/*
 * Builds and runs the share flow for one piece of web content. The constructor fills a fixed list
 * of choices and wires them into a ShareDialog. Callers then set the content, optionally set a
 * listener, and call show. A tap dismisses the dialog, matches the item id to a platform and sends
 * a web card through the share SDK with the current listener, or copies the link. The hosting
 * Activity forwards its results and its release through the last two methods.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.prilevex.shurong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */

public class ShareHelper {
    /**
     * Ids for the dialog items. The click handler compares each item's id with these, so an item
     * acts only if its id matches one of them.
     */
    public static final String WECHAT = "wx";
    public static final String WECHAT_CIRCLE = "wx_circle";
    public static final String QQ_ZONE = "qq_zone";
    public static final String QQ = "qq";
    public static final String LINK = "xl";


    private Activity activity;
    private List<ShareItem> shareItems = new ArrayList<>();
    private ShareDialog shareDialog;
    private ShareContent shareContent;
    /**
     * Default listener that ignores every callback, so sharing works without setShareListener. A
     * call to that method replaces it for all later shares.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    public ShareHelper(Activity activity) {
        this.activity = activity;
        addShareItems();
        setupDialog();
    }

    /**
     * Initializes the share API for the application and registers credentials for WeChat, QQ and
     * Weibo.
     */
    public static void initSdk(Application application) {
        UMShareAPI.get(application);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
    }

    /**
     * The order here is the grid order and therefore the reported position: 0 is WeChat, 1 is
     * Moments, 2 is QQ and 3 is copy link.
     */
    private void addShareItems() {
        ShareItem wechat = new ShareItem();
        wechat.setIconRes(R.drawable.umeng_socialize_wechat);
        wechat.setName("微信");
        wechat.setId(WECHAT);
        shareItems.add(wechat);

        ShareItem wechatCircle = new ShareItem();
        wechatCircle.setIconRes(R.drawable.umeng_socialize_wxcircle);
        wechatCircle.setName("朋友圈");
        wechatCircle.setId(WECHAT_CIRCLE);
        shareItems.add(wechatCircle);


        ShareItem qq = new ShareItem();
        qq.setIconRes(R.drawable.umeng_socialize_qq);
        qq.setName("QQ");
        qq.setId(QQ);
        shareItems.add(qq);


        ShareItem link = new ShareItem();
        link.setIconRes(R.drawable.ic_ljie);
        link.setName("复制链接");
        link.setId(LINK);
        shareItems.add(link);

    }

    private void setupDialog() {
        shareDialog = new ShareDialog(activity);
        shareDialog.setItems(shareItems);
        shareDialog.setListener(new ShareDialog.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(int position) {
                // Dismisses first, so the dialog is gone before the platform app or the toast
                // appears. position indexes shareItems, the same list the dialog displays.
                shareDialog.dismiss();
                ShareItem item = shareItems.get(position);
                if (WECHAT.equals(item.getId())) {
                    shareWechat();
                } else if (WECHAT_CIRCLE.equals(item.getId())) {
                    shareWechatCircle();
                } else if (QQ.equals(item.getId())) {
                    shareQQ();
                } else if (QQ_ZONE.equals(item.getId())) {
                    shareQZone();
                }
                // Copy link is checked apart from the platform chain. Because the ids are
                // distinct, at most one action runs per tap.
                if (LINK.equals(item.getId())) {
                    copyLink();
                }
            }
        });
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void show() {
        shareDialog.show();
    }

    /**
     * Returns null when no content is set, and each platform method then skips sharing without
     * notice. Otherwise the card uses the content's url as its link, the title, the image url
     * loaded as its thumbnail, and the content text as its description.
     */
    private UMWeb buildWebMedia() {
        UMWeb web = null;
        if (shareContent != null) {
            web = new UMWeb(shareContent.getUrl());
            web.setTitle(shareContent.getTitle());
            UMImage thumb = new UMImage(activity, shareContent.getImageUrl());
            web.setThumb(thumb);  //缩略图
            web.setDescription(shareContent.getContent());
        }
        return web;
    }

    private void shareWechat() {
        UMWeb web = buildWebMedia();
        if (web != null) {
            // Attaches the listener held when the tap happens, so a setShareListener call made
            // before the tap governs these callbacks.
            new ShareAction(activity).withText("微信分享").withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener).share();
        }
    }


    private void shareWechatCircle() {
        UMWeb web = buildWebMedia();
        if (web != null) {
            new ShareAction(activity).withText("微信朋友圈分享").withMedia(web)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener).share();
        }
    }

    private void shareQZone() {
        UMWeb web = buildWebMedia();
        if (web != null) {
            new ShareAction(activity).withText("QQ空间分享").withMedia(web)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(shareListener).share();
        }
    }

    private void shareQQ() {
        UMWeb web = buildWebMedia();
        if (web != null) {
            new ShareAction(activity).withText("QQ分享").withMedia(web)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(shareListener).share();
        }
    }

    /**
     * Shows the confirmation toast and copies the content url. This path reads shareContent
     * directly, so content must be set before a copy tap.
     */
    private void copyLink() {
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
        ClipboardUtils.copy(activity, shareContent.getUrl());
    }

    public void release() {
        UMShareAPI.get(activity).release();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands activity results to the share SDK so that platform callbacks returning through the
        // Activity reach the listener.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
