/*
 * Wraps the Universal Image Loader singleton. getPhotoImageOption builds display options that
 * cache in memory and on disk, show one error drawable while loading, for empty URIs and on
 * failure, and decode to RGB_565. The displayImage overloads pass the URL, view, options and
 * optional listener to the shared loader.
 */
package com.prilevex.shurong.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prilevex.shurong.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 获取Imageloader
 */
public class ImageLoaderUtil
{

	/**
	 * The context argument is not used. Every call returns ImageLoader.getInstance().
	 */
	public static ImageLoader getImageLoader(Context context)
	{
		return ImageLoader.getInstance();
	}

	public static DisplayImageOptions getPhotoImageOption()
	{
		// Each call builds a new options object; RGB_565 uses two bytes per pixel, and
		// extraForDownloader hands the value 1 to the downloader unchanged.
		return new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnLoading(R.mipmap.ic_error_2)
		.showImageForEmptyUri(R.mipmap.ic_error_2).showImageOnFail(R.mipmap.ic_error_2).extraForDownloader(1).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * 
	 * @param context
	 *            当前context
	 * @param view
	 *            显示图片的view
	 * @param url
	 *            图片的url
	 * @param options
	 *            图片显示属性
	 */
	public static void displayImage(Context context, ImageView view, String url,
			DisplayImageOptions options)
	{
		getImageLoader(context).displayImage(url, view, options);
	}

	public static void displayImage(Context context, ImageView view, String url,
			DisplayImageOptions options, ImageLoadingListener listener)
	{
		getImageLoader(context).displayImage(url, view, options, listener);
	}
}
