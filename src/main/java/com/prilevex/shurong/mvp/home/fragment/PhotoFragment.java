/*
 * Shows one image from a URL full screen in a PhotoView and closes on a tap. newInstance puts the
 * URL in the arguments, and onCreate and initData both read it back before initData loads it.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.pgy.mvp.mvp.PgyFragment;

import uk.co.senab.photoview.PhotoView;

import unnamed.ImageLoaderFactory;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片详情页
 */

public class PhotoFragment extends PgyFragment{
    private String url;
    @BindView(R.id.photoview)
    PhotoView photoview;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again in initData, so either path leaves url set from the arguments.
        url=getArguments().getString("url");
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        url=getArguments().getString("url");
        photoview.setScaleType(ImageView.ScaleType.CENTER);
        photoview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so no further long-click handling runs.
                return true;
            }
        });
        // A tap on the photo acts as the back button and leaves this page.
        photoview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().onBackPressed();//退出图片详情页
            }
        });
        ImageLoaderFactory.getLoader().loadNet(photoview,url,null);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public Object newPresenter() {
        // This page uses no presenter.
        return null;
    }

    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }
}
