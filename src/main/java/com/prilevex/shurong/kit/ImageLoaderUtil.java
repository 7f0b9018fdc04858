package com.prilevex.shurong.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prilevex.shurong.R;

import unnamed.tw;
import unnamed.tx;
import unnamed.vd;

/**
 * 获取Imageloader
 */
public class ImageLoaderUtil
{

	/**
	 * The context argument is not used. Every call returns tx.a().
	 */
	public static tx getImageLoader(Context context)
	{
		return tx.a();
	}

	public static tw getPhotoImageOption()
	{
		Integer extra = 1;
		// Built anew on each call, with R.mipmap.ic_error_2 passed to three builder calls.
		return new tw.a()
		.b(true)
		.d(true)
		.c(R.mipmap.ic_error_2)
		.d(R.mipmap.ic_error_2).b(R.mipmap.ic_error_2).a(extra).a(Bitmap.Config.RGB_565)
		.d();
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
			tw options)
	{
		getImageLoader(context).a(url, view, options);
	}

	public static void displayImage(Context context, ImageView view, String url,
			tw options, vd sListener)
	{
		getImageLoader(context).a(url, view, options, sListener);
	}
}
