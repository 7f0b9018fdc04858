package com.prilevex.shurong.kit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageFactory
{
	/**
	 * Full size at RGB_565, 2 bytes per pixel with no alpha. Null if the file cannot be decoded.
	 */
	public Bitmap getBitmap(String filename)
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = 1;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(filename, opt);
	}

	/**
	 * 压缩图片图片至Max KB,多次压缩直至满足MAX_SIZE
	 */
	public static File compressImage(Bitmap source)
	{
		// Limit in KB. Quality steps down 10 from 100 until size / 1024 <= 500 or quality is 0.
		// Integer division lets up to 500 KB plus 1023 bytes pass.
		final int MAX_SIZE = 500;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// loop to fix size and deal out of memory
		int option = 100;
		source.compress(Bitmap.CompressFormat.JPEG, option, baos);
		long size = baos.toByteArray().length;
		while (size / 1024 > MAX_SIZE && option > 0)
		{
			baos.reset();
			option = option - 10;
			source.compress(Bitmap.CompressFormat.JPEG, option, baos);
			size = baos.toByteArray().length;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		// Named to the second, so two calls in the same second write the same file.
		String filename = format.format(date);

		File file = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");

		try
		{
			FileOutputStream fos = new FileOutputStream(file);

			try
			{
				fos.write(baos.toByteArray());
				fos.flush();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				fos.close();
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return null;
		}
		// The source is recycled, so callers must not use it after this call. If writing failed,
		// null is returned and the source is kept.
		recycleBitmap(source);
		return file;
	}

	public static void recycleBitmap(Bitmap... bitmaps)
	{
		// A null array, and null or already recycled entries, are skipped.
		if (bitmaps == null)
		{
			return;
		}
		for (Bitmap bm : bitmaps)
		{
			if (null != bm && !bm.isRecycled())
			{
				bm.recycle();
			}
		}
	}

	/**
	 * 存储Bitmap为图片
	 * 
	 * @param bitmap
	 * @param filename
	 * @throws FileNotFoundException
	 */
	public void storeImage(Bitmap bitmap, String filename) throws FileNotFoundException
	{
		FileOutputStream fstream = new FileOutputStream(filename);
		// Always JPEG at quality 100, whatever the file name says.
		try
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fstream);
		}
		finally
		{
			try
			{
				fstream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按比例缩小图片
	 * @param filename 文件路径
	 * @param maxWidth 缩略图最大宽度
	 * @param maxHeight 缩略图最大高度
	 * @return
	 */
	public Bitmap ratio(String filename, float maxWidth, float maxHeight)
	{
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight. No pixels are decoded.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeFile(filename, options);
		options.inJustDecodeBounds = false;
		int bWidth = options.outWidth;
		int bHeight = options.outHeight;
		int size = 1;
		if (bWidth >= bHeight && bWidth > maxWidth)
		{
			// 4000x3000 with maxWidth 800 gives 5. Square images go by the width. The decoder may
			// round the sample size down to a power of two.
			size = (int) (options.outWidth / maxWidth);
		}
		else if (bWidth < bHeight && bHeight > maxHeight)
		{
			size = (int) (options.outHeight / maxHeight);
		}
		if (size <= 0)
			size = 1;
		options.inSampleSize = size;
		bitmap = BitmapFactory.decodeFile(filename, options);
		return bitmap;
	}

	/**
	 * 按比例缩小图片
	 * @param bitmap 源图像
	 * @param maxWidth 缩略图最大宽度
	 * @param maxHeight 缩略图最大高度
	 * @return
	 */
	public Bitmap ratio(Bitmap bitmap, float maxWidth, float maxHeight)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Over 1 MB at quality 100 is re-encoded at 50 before sampling.
		if (baos.toByteArray().length / 1024 > 1024)
		{// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap altered = BitmapFactory.decodeStream(isBm, null, options);

		options.inJustDecodeBounds = false;
		int bWidth = options.outWidth;
		int bHeight = options.outHeight;
		int size = 1;
		if (bWidth >= bHeight && bWidth > maxWidth)
		{
			size = (int) (options.outWidth / maxWidth);
		}
		else if (bWidth < bHeight && bHeight > maxHeight)
		{
			size = (int) (options.outHeight / maxHeight);
		}
		if (size <= 0)
			size = 1;
		options.inSampleSize = size;
		// The bounds pass consumed the first stream, so a fresh one is needed.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		altered = BitmapFactory.decodeStream(isBm, null, options);
		return altered;
	}

	/**
	 * 质量压缩Bitmap，保存Bitmap至文件
	 * @param bitmap 源图像
	 * @param filename 目标路径
	 * @param FileMaxSize 最大文件大小(单位KB) 
	 * @throws IOException
	 */
	public void compressAndGenImage(Bitmap bitmap, String filename, int FileMaxSize)
			throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 设置压缩参数，把bitmap压缩到output stream里
		// int quality:100表示不压缩
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// FileMaxSize is in KB and compared after integer division. Quality stops at 0.
		while (baos.toByteArray().length / 1024 > FileMaxSize && options > 0)
		{
			// 循环判断如果压缩后图片是否大于FileMaxSize,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		// 将baos中的数据写到文件
		FileOutputStream fos = new FileOutputStream(filename);
		try
		{
			fos.write(baos.toByteArray());
			fos.flush();
		}
		finally
		{
			fos.close();
		}
	}

	/**
	 * 质量压缩Bitmap，保存Bitmap至文件
	 * @param sFilename 源图像路径
	 * @param dFilename 目标路径
	 * @param FileMaxSize 最大文件大小(单位KB) 
	 * @param deleteSrc 是否删除源图像
	 * @throws IOException
	 */
	public void compressAndGenImage(String sFilename, String dFilename, int FileMaxSize,
			boolean deleteSrc) throws IOException
	{
		Bitmap bitmap = getBitmap(sFilename);
		if (bitmap == null)
		{
			throw new FileNotFoundException(sFilename);
		}
		// The source is deleted only after the output is written. If writing throws, it stays.
		compressAndGenImage(bitmap, dFilename, FileMaxSize);
		if (deleteSrc)
		{
			File file = new File(sFilename);
			if (file.exists())
			{
				file.delete();
			}
		}
	}

	/**
	 * 保存比例压缩后的图像至文件
	 * @param bitmap 源图像
	 * @param filename 目标路径
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(Bitmap bitmap, String filename, float maxWidth, float maxHeight)
			throws FileNotFoundException
	{
		storeImage(ratio(bitmap, maxWidth, maxHeight), filename);
	}

	/**
	 * 保存比例压缩后的图像至文件
	 * @param sFileName 源图像路径
	 * @param dFileName 目标路径
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 * @param deleteSrc 是否删除源图像
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(String sFileName, String dFileName, float maxWidth,
			float maxHeight, boolean deleteSrc) throws FileNotFoundException
	{
		Bitmap bitmap = ratio(sFileName, maxWidth, maxHeight);
		if (bitmap == null)
		{
			throw new FileNotFoundException(sFileName);
		}
		storeImage(bitmap, dFileName);
		if (deleteSrc)
		{
			File file = new File(sFileName);
			if (file.exists())
			{
				file.delete();
			}
		}
	}
}
