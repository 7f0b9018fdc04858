/*
 * Collects feedback text plus up to four images and sends them through the presenter. Picked
 * images are kept in two parallel lists, selectedImages for the grid and imagePaths for upload,
 * and both keep the same order. On submit with images, the files are compressed and uploaded
 * first. The upload result arrives in onUploadResult, which joins the returned URLs and submits
 * them with the text; without images, the text is sent at once with an empty URL string.
 */
package com.prilevex.shurong.mvp.my.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.CompressPhotoUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.PictureBean;
import com.prilevex.shurong.mvp.my.adapter.ImagePickerAdapter;
import com.prilevex.shurong.widget.dialog.CustomUploadDialog;
import com.prilevex.shurong.widget.view.NoDoubleClickButton;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdvicePresenter;
import com.lzy.imagepicker.ImagePicker;
import unnamed.LocalImageLoader;
import unnamed.Logger;
import unnamed.ResultCallback;

/**
 * 意见反馈
 */

public class AdviceActivity extends BaseActivity implements ImagePickerAdapter.OnItemClickListener {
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
    @BindView(R.id.et_feekback)
    EditText etFeekback;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tij)
    NoDoubleClickButton tvTij;
    /**
     * The trimmed text is stored at submit time and read again in onUploadResult once the
     * asynchronous upload returns.
     */
    private String feedback;
    private ArrayList<ImageItem> selectedImages;
    private ArrayList<ImageItem> resultImages;
    private  ImagePickerAdapter imageAdapter;
    /**
     * One limit shared by the picker's select limit and the adapter's add tile.
     */
    private int maxImages = 4;
    /**
     * Paths in selection order, index-aligned with selectedImages, so a delete position removes
     * the same image from both.
     */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    public Object newPresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initImagePicker();
        initRecyclerView();
    }

    /**
     * The adapter works on a copy of this list, so every later change is pushed back to it with
     * setData.
     */
    private void initRecyclerView() {
        selectedImages = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(this, selectedImages, maxImages);
        imageAdapter.setOnItemClickListener(this);
        // Four columns fit the four-image limit, or up to three images plus the add tile, in one
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemDeleteListener(new ImagePickerAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position comes from the adapter, whose entries before the add tile line up
                // with selectedImages, so the same index is removed from all three lists. setData
                // then rebuilds the adapter's copy, bringing the add tile back once the count
                // drops below the limit.
                imageAdapter.removeItem(position);
                selectedImages.remove(position);
                imagePaths.remove(position);
                imageAdapter.setData(selectedImages);
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Configures the shared ImagePicker singleton, so these settings, camera and rectangular
     * cropping included, hold for every later picker launch until they are changed again.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new LocalImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImages);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);//宽高最大值
        imagePicker.setFocusHeight(800);//范围
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    private void initToolbar() {
        toolbarTitle.setText("意见反馈");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public AdvicePresenter createPresenter() {
        return new AdvicePresenter();
    }


    private void compressAndSubmit() {
        showLoading();
        if (imagePaths.size()>0){
            new CompressPhotoUtils().compressPhoto(this, imagePaths, new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list) {
                    Logger.log("list: " + list.toString());

                }
            });
        }
    }

    @OnClick(R.id.tv_tij)
    public void onSubmitClick() {
        // Text that is empty after trimming stops the submission with a warning.
        feedback = etFeekback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            getViewDelegate().showWarning("你还没有填写内容哦");
        } else if (imagePaths.size() != 0) {
            // Compression runs first, and its callback wraps the compressed paths as files and
            // starts the upload.
            new CompressPhotoUtils().compressPhoto(this, imagePaths, new CompressPhotoUtils.CompressCallBack() {
                @Override
                public void success(List<String> list) {
                    ArrayList<File> files = new ArrayList<>();
                    for (String path : list) {
                        files.add(new File(path));
                    }
                    ((AdvicePresenter) getPresenter()).uploadPictures(files);
                }
            });

        } else {
            ((AdvicePresenter) getPresenter()).submitAdvice(feedback, "");
        }
    }

    /**
     * Code 200 counts as success and closes the page; any other code shows the server message and
     * keeps the form open.
     */
    public void onSubmitResult(BaseModel model) {
        if (model.getCode() == 200) {
            getViewDelegate().showInfo(model.getMessage());
            finish();
        } else {
            getViewDelegate().showWarning(model.getMessage());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only -1, the adapter's add tile, reacts; taps on picked images do nothing.
        switch (position) {
            case -1:
                showUploadDialog();
                break;
        }
    }

    private void showUploadDialog() {
        CustomUploadDialog dialog = new CustomUploadDialog(
                new CustomUploadDialog.OptionListener() {
                    @Override
                    public void onOptionSelected(final int option) {
                        getRxPermissions().request(Manifest.permission.CAMERA)
                                .subscribe(new ResultCallback<Boolean>() {
                                    @Override
                                    public void onResult(Boolean granted) {
                                        // Camera permission is requested for both options, the
                                        // gallery included. Option 1 opens the camera and option 2
                                        // the gallery; any other value does nothing.
                                        if (granted) {
                                            if (option == 1) {
                                                openCamera();
                                            } else if (option == 2) {
                                                openGallery();
                                            }
                                        } else {
                                            getViewDelegate().showWarning(
                                                    getString(R.string.no_granted_desc));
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

    // 拍照
    private void openCamera() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The limit is reduced by the images already held. Example: with two selected the limit
        // becomes two, keeping the total at maxImages.
        imagePicker.setSelectLimit(maxImages - selectedImages.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        // Request code 100 is the one onActivityResult accepts for new picks.
        startActivityForResult(intent, 100);
    }

    // 相册
    private void openGallery() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(maxImages - selectedImages.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // New picks under request code 100 are appended to both lists. A back result under request
        // code 101 replaces the whole selection with the returned list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                resultImages = (ArrayList<ImageItem>) data
                        .getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (resultImages != null) {
                    selectedImages.addAll(resultImages);
                    imageAdapter.setData(selectedImages);
                    for (int i = 0; i < resultImages.size(); i++) {
                        imagePaths.add(resultImages.get(i).path); //存上传图片路径
                    }
                }
                Logger.log(TAG, "images" + resultImages);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                resultImages = (ArrayList<ImageItem>) data
                        .getSerializableExtra(
                                ImagePicker.EXTRA_IMAGE_ITEMS);
                if (resultImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(resultImages);
                    imageAdapter.setData(selectedImages);
                }
            }
        }
    }

    /**
     * Joins the returned image URLs with | in list order. Example: URLs a and b give a|b, and an
     * empty or null list gives an empty string, with the text still submitted.
     */
    public void onUploadResult(List<PictureBean.PictureDetailBean> picBeanList) {
        StringBuilder imageUrlBuilder = new StringBuilder();
        if (picBeanList != null && picBeanList.size() > 0) {
            for (int i = 0; i < picBeanList.size(); i++) {
                imageUrlBuilder.append(picBeanList.get(i).getImage_url());
                if (i != picBeanList.size() - 1) {
                    imageUrlBuilder.append("|");
                }
            }
        }
        Log.d(TAG, "uploadFeedBackResult: imgurlbf = "+imageUrlBuilder);
        ((AdvicePresenter) getPresenter()).submitAdvice(feedback, String.valueOf(imageUrlBuilder));
    }
}
