/*
 * Runs a screen for writing a post of up to 120 characters with up to 9 attached pictures. The
 * picker, camera and preview activities return through onActivityResult, which keeps
 * selectedImages and imagePaths in step so that the same index means the same picture in both.
 * Each change to the text or the pictures calls updateSubmitState to enable or disable the toolbar
 * submit text. Submitting with pictures compresses them, hands the files to the presenter for
 * upload, and then sends the text together with the joined picture URLs. With no pictures it sends
 * the text alone.
 */
package com.prilevex.shurong.mvp.home.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.CompressPhotoUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.PictureBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.my.adapter.ImagePickerAdapter;
import com.prilevex.shurong.widget.dialog.CustomUploadDialog;
import com.prilevex.shurong.widget.dialog.NicknameDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.UserChangedEvent;
import unnamed.CircleChangedEvent;
import unnamed.ReleasePresenter;
import unnamed.ResultCallback;
import com.blankj.rxbus.RxBus;
import unnamed.LocalImageLoader;
import com.lzy.imagepicker.ImagePicker;

/**
 * 我要发布
 */
public class ReleaseActivity extends BaseActivity implements ImagePickerAdapter.OnItemClickListener{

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
    @BindView(R.id.et_release)
    EditText etRelease;
    @BindView(R.id.tv_left_num)
    TextView tvLeftNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Static, and set in initToolbar, so it must not be read before initData has run.
     */
    private static MRApplication application;
    /**
     * Captured when submit is tapped and reused in onImagesUploaded after the asynchronous
     * compress and upload, so edits made in between are not sent.
     */
    private String content;
    private List<String> imagePaths = new ArrayList<>();
    User user;
    private ImagePickerAdapter imageAdapter;
    private ArrayList<ImageItem> selectedImages;
    private ArrayList<ImageItem> resultImages;
    private String nickname;


    @Override
    public int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initImagePicker();
        initRecyclerView();
    }


    /**
     * Sets up the shared ImagePicker singleton. openCamera and openGallery later override its
     * select limit.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new LocalImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    private void initRecyclerView() {
        int MAX_NUM = 9;
        selectedImages = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(this, selectedImages, MAX_NUM);
        imageAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemDeleteListener(new ImagePickerAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The adapter, selectedImages and imagePaths are all indexed alike, so removing
                // the same position from each keeps them aligned.
                imageAdapter.removeItem(position);
                selectedImages.remove(position);
                imagePaths.remove(position);
                imageAdapter.setData(selectedImages);
                imageAdapter.notifyDataSetChanged();
                updateSubmitState();
            }
        });
        etRelease.addTextChangedListener(contentWatcher);
    }

    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Calls updateSubmitState before trimming, so the enable check sees the untrimmed length.
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
            // Deleting from the Editable re-enters afterTextChanged. Pasting 130 characters trims
            // them to 120, and the nested call shows 0 remaining.
            if (s.length() > 120) {
                s.delete(120, s.length());
            }
            int remaining = 120 - s.length();
            tvLeftNum.setText("剩余可输" + String.valueOf(remaining) + "字");
        }
    };

    private void initToolbar() {
        application = MRApplication.getInstance();
        user = application.getCurrentUser();
        toolbarTitle.setText("我要发布");
        toolbarActionText.setVisibility(View.VISIBLE);
        toolbarActionText.setText("提交");
        toolbarActionText.setTextColor(getResources().getColor(R.color.qianhse));
        tvLeftNum.setText("剩余可输120字");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only while the submit text is clickable, which updateSubmitState allows
                // once the text is longer than 5 characters or a picture is attached.
                content = etRelease.getText().toString().trim();
                if (imagePaths.size() != 0) {
                    // Shows only a notice for more than 5 pictures; the upload goes ahead either
                    // way.
                    if (imagePaths.size() > 5) {
                        getViewDelegate().showInfo("图片上传中！");
                    }
                    new CompressPhotoUtils().compressPhoto(ReleaseActivity.this, imagePaths, new CompressPhotoUtils.CompressCallBack() {
                        @Override
                        public void success(List<String> compresspaths) {
                            ArrayList<File> files = new ArrayList<>();
                            for (String compresspath : compresspaths) {
                                files.add(new File(compresspath));
                            }
                            ((ReleasePresenter) getPresenter()).uploadPictures(files);
                        }
                    });
                } else {
                    ((ReleasePresenter) getPresenter()).submitRelease(content, "");
                }
            }
        });
        // Must follow setOnClickListener, because setting a listener makes a View clickable.
        // Without this line, submit would start out active before any text or picture exists.
        toolbarActionText.setClickable(false);
    }

    @Override
    public ReleasePresenter createPresenter() {
        return new ReleasePresenter();
    }

    public void onPublishResult(BaseModel baseModel) {
        // Code 200 means success: other screens are notified with a CircleChangedEvent and this
        // screen closes.
        if (baseModel.getCode() == 200) {
            getViewDelegate().showInfo(baseModel.getMessage());
            RxBus.getDefault().post(new CircleChangedEvent());
            finish();
        } else {
            getViewDelegate().showError(baseModel.getMessage());
        }
    }

    /**
     * Acts only when the message matches this exact text; any other message is ignored.
     */
    public void onNicknameRequired(String message) {
        if ("请填写用户昵称".equals(message)) {
            NicknameDialog dialog = new NicknameDialog(new NicknameDialog.NicknameListener() {
                @Override
                public void onNicknameEntered(String nickname) {
                    // Kept in a field so that onNicknameUpdated can write the same name into the
                    // stored user once the update succeeds.
                    ReleaseActivity.this.nickname = nickname;
                    ((ReleasePresenter) getPresenter()).updateNickName(ReleaseActivity.this.nickname);
                }
            });
            if (dialog != null && !dialog.isAdded()) {
                dialog.show(getSupportFragmentManager(), "NicknameDialog");
            }
        }
    }

    /**
     * On code 200 it updates the cached user, saves it through the application, and posts
     * UserChangedEvent so that other screens can refresh.
     */
    public void onNicknameUpdated(BaseModel baseModel) {
        if (baseModel.getCode() == 200) {
            user.setNickName(nickname);
            application.saveUser(user);
            RxBus.getDefault().post(new UserChangedEvent());
            getViewDelegate().showInfo(baseModel.getMessage());
        } else {
            getViewDelegate().showWarning(baseModel.getMessage());
        }
    }

    /**
     * Joins the returned URLs with "|" in list order, so a, b and c become "a|b|c". A null or
     * empty list gives "", which matches the text-only submit.
     */
    public void onImagesUploaded(List<PictureBean.PictureDetailBean> pictures) {
        StringBuilder stringBuilder = new StringBuilder();
        if (pictures != null && pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                stringBuilder.append(pictures.get(i).getImage_url());
                if (i != pictures.size() - 1) {
                    stringBuilder.append("|");
                }
            }
        }
        ((ReleasePresenter) getPresenter()).submitRelease(content, stringBuilder.toString());
    }

    /**
     * 图片选择
     **/
    @Override
    public void onItemClick(View view, int position) {
        // Position -1 opens the add-picture dialog. Any other position opens the preview and
        // delete screen on a copy of the adapter data, with request code 101.
        switch (position) {
            case -1:
                showUploadDialog();
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) imageAdapter.getData());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, 101);
                break;
        }
    }

    /**
     * 上传图片dialog
     */
    private void showUploadDialog() {
        final CustomUploadDialog dialog = new CustomUploadDialog(new CustomUploadDialog.OptionListener() {
            @Override
            public void onOptionSelected(final int option) {
                // The camera permission is requested for both options. If it is granted, option 1
                // opens the camera and option 2 the gallery; any other option value does nothing.
                getRxPermissions().request(Manifest.permission.CAMERA)
                        .subscribe(new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean granted) {
                                if (granted) {
                                    if (option == 1) {
                                        openCamera();
                                    } else if (option == 2) {
                                        openGallery();
                                    }
                                } else {
                                    getViewDelegate().showError(getString(R.string.no_granted_desc));
                                }
                            }
                        });

            }

        });

        if (dialog != null && !dialog.isAdded()) {
            dialog.setTitle("反馈图片");
            dialog.show(getSupportFragmentManager(), "uploadDialog");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 comes from openCamera or openGallery and appends the new picks to both
        // lists. Request 101 comes from the preview screen, whose returned list replaces both
        // lists because pictures may have been deleted there.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                resultImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (resultImages != null) {
                    selectedImages.addAll(resultImages);
                    imageAdapter.setData(selectedImages);
                    for (int i = 0; i < resultImages.size(); i++) {
                        imagePaths.add(resultImages.get(i).path);
                    }
                }
                updateSubmitState();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                resultImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (resultImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(resultImages);
                    imageAdapter.setData(selectedImages);
                    imagePaths.clear();
                    for (int i = 0; i < resultImages.size(); i++) {
                        imagePaths.add(resultImages.get(i).path);
                    }
                }
                updateSubmitState();
            }
        }
    }

    /**
     * Submit is active when the text is longer than 5 characters, so 6 characters enable it and
     * 5 do not, or while images are attached.
     */
    private void updateSubmitState() {
        if (etRelease.getText().length() > 5 || imagePaths.size() != 0) {
            toolbarActionText.setTextColor(Color.parseColor("#030303"));
            toolbarActionText.setClickable(true);
        } else {
            toolbarActionText.setTextColor(Color.parseColor("#C8C8C8"));
            toolbarActionText.setClickable(false);
        }
    }

    /**
     * open camera
     */
    private void openCamera() {
        int maxPicNum = 9;
        // Limits the next pick to the free slots, so with 4 pictures already chosen, 5 more can be
        // selected.
        ImagePicker.getInstance().setSelectLimit(maxPicNum - selectedImages.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
        startActivityForResult(intent, 100);
    }

    /**
     * open photo album
     */
    private void openGallery() {
        int maxPicNum = 9;
        // Uses the same limit rule as openCamera; this path leaves out the take-picture extra.
        ImagePicker.getInstance().setSelectLimit(maxPicNum - selectedImages.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period of the screen is counted once.
        CountUtils.onPageStart(CountUtils.sr_ym_wyfb);
    }

    @Override
    public void onPause() {
        super.onPause();
        CountUtils.onPageEnd(CountUtils.sr_ym_wyfb);
    }
}
