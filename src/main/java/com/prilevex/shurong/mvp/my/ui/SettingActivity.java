/*
 * Runs the settings screen: avatar upload, nickname change, the about and version rows, and login
 * or logout. The account actions go through the presenter, and their results come back to the
 * on... callbacks. The avatar path is the longest. A source dialog asks for the camera permission,
 * and ImageGridActivity returns the picked images. Their paths are then compressed and uploaded,
 * the returned URLs are joined and sent as the new head image, and onHeadImageUpdated stores that
 * image on the cached user. Each completed change posts UserChangedEvent, and bindEvent subscribes
 * to it to keep the login label current. pickedImages and imagePaths carry state between these
 * steps and are cleared after the update result or after a failure.
 */
package com.prilevex.shurong.mvp.my.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.rxbus.RxBus;
import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.CompressPhotoUtils;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.PictureBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.prilevex.shurong.mvp.my.adapter.ImagePickerAdapter;
import com.prilevex.shurong.widget.dialog.CustomUploadDialog;
import com.prilevex.shurong.widget.dialog.NicknameDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.UserChangedEvent;
import unnamed.LocalImageLoader;
import unnamed.Navigator;
import com.lzy.imagepicker.ImagePicker;
import unnamed.ResultCallback;
import unnamed.SettingPresenter;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements ImagePickerAdapter.OnItemClickListener {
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
    @BindView(R.id.rl_password_repair)
    RelativeLayout rlPasswordRepair;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.ll_tc)
    LinearLayout llTc;
    @BindView(R.id.tv_log_name)
    TextView tvLogName;


    /**
     * The cached current user. It is read in initUser and edited by the update callbacks before
     * being stored back on the application.
     */
    User user;
    /**
     * The upper bound on images per pick. The open methods subtract what is already picked.
     */
    private int maxSelectCount = 1;
    private ArrayList<ImageItem> resultImages;
    /**
     * The images picked so far. The list is created in initUser, so the open methods depend on
     * initUser having run.
     */
    private ArrayList<ImageItem> pickedImages;
    /**
     * Static, but assigned from MRApplication.getInstance() on each initUser call.
     */
    private static MRApplication app;
    private List<String> imagePaths = new ArrayList<>();
    private String nickname;
    /**
     * The URL string from the last upload, kept so that onHeadImageUpdated can store it on the
     * user once the server accepts it.
     */
    private String headImageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initImagePicker();
        initUser();
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    private void initUser() {
        app = MRApplication.getInstance();
        user = app.getCurrentUser();

        pickedImages = new ArrayList<>();

        // Picks the logged-in or the logged-out label text. bindEvent keeps the label updated
        // after this.
        if (AppUtils.whetherLog()) {
            tvLogName.setText("退出登录");
        } else {
            tvLogName.setText("立即登录");
        }


    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        //设置图片加载器
        imagePicker.setImageLoader(new LocalImageLoader());
        //显示拍照按钮
        imagePicker.setShowCamera(true);
        //允许裁剪
        imagePicker.setCrop(true);
        //是否按矩形区域保存
        imagePicker.setSaveRectangle(true);
        // One image per pick, cropped in an 800 by 800 rectangle and saved at 1000 by 1000.
        imagePicker.setSelectLimit(maxSelectCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);

    }

    /**
     * Dispatches row clicks by view id. rl_about_us and rl_version share a case that opens
     * AboveUsActivity. The other three rows need a logged-in user and send anyone else to
     * LoginActivity. A logged-in click on rl_password_repair opens the avatar source dialog.
     */
    @OnClick({2131689700, 2131689701, 2131689702, 2131689703, 2131689704})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_password_repair:

                if (AppUtils.whetherLog()) {
                    showUploadDialog();
                } else {
                    LoginActivity.start(this);
                }

                break;
            case R.id.rl_nickname:
                if (AppUtils.whetherLog()) {
                    NicknameDialog dialog = new NicknameDialog(new NicknameDialog.NicknameListener() {
                        @Override
                        public void onNicknameEntered(String nickName) {
                            // The entered name is kept so that onNicknameUpdated can write it to
                            // the user after the server accepts it.
                            nickname = nickName;
                            getPresenter().updateNickName(nickName);
                        }
                    });
                    if (dialog != null && !dialog.isAdded()) {
                        dialog.show(getSupportFragmentManager(), "NicknameDialog");
                    }
                } else {
                    LoginActivity.start(this);
                }

                break;
            case R.id.rl_about_us:
            case R.id.rl_version:
                Navigator.newIntent(context).to(AboveUsActivity.class).launch();
                break;
            case R.id.ll_tc:

                if (AppUtils.whetherLog()) {
                    // The logout request goes out first, and onLogout clears local state when the
                    // presenter reports back. The CountUtils call records the tap as a click
                    // event.
                    getPresenter().logout();
                    CountUtils.event(CountUtils.yswd, CountUtils.click_yswd_tcdl);
                } else {
                    LoginActivity.start(this);
                }


                break;
        }
    }


    private void initToolbar() {
        toolbarTitle.setText("设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showUploadDialog() {

        CustomUploadDialog uploadDialog = new CustomUploadDialog(new CustomUploadDialog.OptionListener() {
            @Override
            public void onOptionSelected(final int option) {

                // Both options request the CAMERA permission, including the gallery option. On
                // denial an error is shown and nothing opens. Options other than 1 and 2 are
                // ignored.
                getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean isGranted) {

                        if (isGranted) {

                            if (option == 1) {
                                openCamera();
                            } else if (option == 2) {
                                openGallery();
                            }
                        } else {
                            getViewDelegate().showError(
                                    getString(R.string.no_granted_desc)
                            );
                        }
                    }
                });

            }
        });

        if (uploadDialog != null && !uploadDialog.isAdded()) {
            uploadDialog.setTitle("请选择头像来源");
            uploadDialog.show(getSupportFragmentManager(), "uploadDialog");
        }
    }


    private void openCamera() {
        // The limit is what remains of maxSelectCount. With nothing picked it is 1 - 0 = 1, and
        // with one image still held it is 0.
        ImagePicker.getInstance().setSelectLimit(maxSelectCount - pickedImages.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
        // Request code 100 is the code that onActivityResult accepts for new picks.
        startActivityForResult(intent, 100);
    }

    private void openGallery() {
        ImagePicker.getInstance().setSelectLimit(maxSelectCount - pickedImages.size());
        //打开选择,本次允许选择的数量
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_CODE_ITEMS for request 100 appends the new picks and starts compression.
        // RESULT_CODE_BACK for request 101 replaces pickedImages with the returned list and
        // uploads nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // The picker returns its selection as a serializable ArrayList under
                // EXTRA_RESULT_ITEMS. A missing extra leaves the lists untouched.
                resultImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (resultImages != null) {
                    pickedImages.addAll(resultImages);
                    for (int i = 0; i < resultImages.size(); ++i) {
                        imagePaths.add(resultImages.get(i).path);
                    }
                }

                // imagePaths accumulates across picks and is cleared in onHeadImageUpdated or onRequestFailed.
                if (imagePaths.size() != 0) {
                    // Compression runs only when some path exists. On success, every compressed
                    // path becomes a File, and the whole batch is handed to the presenter's
                    // uploadPictures.
                    new CompressPhotoUtils().compressPhoto(this, imagePaths, new CompressPhotoUtils.CompressCallBack() {
                        @Override
                        public void success(List<String> compressImagePaths) {
                            //压缩完成
                            ArrayList<File> files = new ArrayList<>();
                            for (String path : compressImagePaths) {
                                files.add(new File(path));
                            }
                            getPresenter().uploadPictures(files);

                        }
                    });
                }

            }

        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {

            if (data != null && requestCode == 101) {
                resultImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (resultImages != null) {
                    pickedImages.clear();
                    pickedImages.addAll(resultImages);
                }
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public void onLogout(BaseModel model) {

        // The push alias is removed and the saved alias flag is set to false before the current
        // user is cleared on the application.
        JPushInterface.deleteAlias(this, 1000);
        DataHelper.putBooleanSF(context, AppConstants.ALIAS_STATE_KEY, false);
        MRApplication.getInstance().setUser(null);
        // Posting UserChangedEvent lets subscribers, including this screen's bindEvent, refresh their
        // state after the user changes.
        RxBus.getDefault().post(new UserChangedEvent());
        finish();
    }

    public void onHeadImageUpdated(BaseModel model) {
        // Code 200 counts as success: the uploaded URL goes onto the cached user, which is stored
        // back and announced. Any other code shows the server's message.
        if (model.getCode() == 200) {
            user.setHeadImage(headImageUrl);
            app.setUser(user);
            RxBus.getDefault().post(new UserChangedEvent());
            getViewDelegate().showSuccess(model.getMessage());
        } else {
            getViewDelegate().showError(model.getMessage());
        }

        // All pick state is dropped whatever the result code, so the next avatar pick starts from
        // an empty selection.
        resultImages.clear();
        pickedImages.clear();
        imagePaths.clear();
    }

    @Override
    public void onRequestFailed() {
        super.onRequestFailed();
        // A failed upload or update drops the picked avatar, so the next pick starts empty.
        pickedImages.clear();
        imagePaths.clear();
    }

    /**
     * Joins the returned image URLs with "|" in list order. For example, two pictures a and b give
     * "a|b", and one picture gives just its URL. A null or empty list yields an empty string,
     * which is still stored in headImageUrl and sent to updateHeadImage.
     */
    public void onPicturesUploaded(List<PictureBean.PictureDetailBean> picturesBeanList) {


        StringBuilder imageUrlBuilder = new StringBuilder();

        if (picturesBeanList != null && picturesBeanList.size() > 0) {

            for (int i = 0; i < picturesBeanList.size(); ++i) {

                PictureBean.PictureDetailBean picture = picturesBeanList.get(i);
                imageUrlBuilder.append(picture.getImage_url());

                if (i != picturesBeanList.size() - 1)
                    imageUrlBuilder.append("|");

            }

        }

        headImageUrl = imageUrlBuilder.toString();

        getPresenter().updateHeadImage(imageUrlBuilder.toString());

    }

    public void onNicknameUpdated(BaseModel model){
        // Follows the same success rule as onHeadImageUpdated. On code 200, the nickname kept from
        // the dialog is written to the user, stored and announced.
        if (model.getCode() == 200) {
            user.setNickName(nickname);
            app.setUser(user);
            RxBus.getDefault().post(new UserChangedEvent());
            getViewDelegate().showSuccess(model.getMessage());
        } else {
            getViewDelegate().showError(model.getMessage());
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Keeps the login label in step with login state whenever any UserChangedEvent is posted,
        // including posts from this screen.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<UserChangedEvent>() {
            @Override
            public void onEvent(UserChangedEvent event) {
                refreshLoginLabel(event);
            }

            private void refreshLoginLabel(UserChangedEvent event) {
                if (AppUtils.whetherLog()) {
                    tvLogName.setText("退出登录");
                } else {
                    tvLogName.setText("立即登录");
                }
            }
        });

    }
}
