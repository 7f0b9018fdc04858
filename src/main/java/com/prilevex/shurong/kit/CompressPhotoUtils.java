/*
 * Shrinks images for upload by running each path through compress, collecting the results in input
 * order, and calling back once with the whole list.
 */
package com.prilevex.shurong.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 作用:上传前压缩图片。在 io 线程按采样率缩小并另存为 JPEG（应用缓存目录），完成后在主线程回调
 */
public class CompressPhotoUtils {

    /**
     * 压缩后长边不超过此像素
     */
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    public void compressPhoto(final Context context, List<String> paths, final CompressCallBack callBack) {
        final File dir = context.getCacheDir();
        // The list is copied, so changes the caller makes after this call do not affect the batch.
        Observable.from(new ArrayList<>(paths))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        return compress(dir, path);
                    }
                })
                .toList()
                .compose(RxUtils.<List<String>>getScheduler())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> compressedPaths) {
                        callBack.success(compressedPaths);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed, and the callback is then never invoked.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 返回压缩后的文件路径；图片解不出或写不了时用原图
     */
    private String compress(File dir, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions, so no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size until the long edge fits: for a 4000x3000 photo the edge goes
        // 4000, 2000, 1000, so inSampleSize is 4 and the decoded bitmap is 1000x750. An unreadable
        // file leaves outWidth at -1, so the loop never runs and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // A nanoTime suffix gives each output its own file name.
        File out = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Recycled in finally, after compress has written it, on both success and failure.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public interface CompressCallBack {
        void success(List<String> compressedPaths);
    }
}
