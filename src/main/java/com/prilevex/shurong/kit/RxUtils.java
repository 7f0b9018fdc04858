/*
 * All three methods return a new transformer built by getScheduler, so upstream work runs on the
 * io scheduler and subscribers run on the main thread.
 */
package com.prilevex.shurong.kit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 作用:Rx 线程切换（io 线程请求，主线程回调）
 */
public class RxUtils {

    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the work, such as CompressPhotoUtils.compress, off the calling
                // thread; observeOn delivers the results on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 接口结果原样传给界面（code 由界面或 ResponseMapper 判断），只切换线程
     */
    public static <T> Observable.Transformer<T, T> getApiTransformer() {
        return getScheduler();
    }

    /**
     * view 为发起请求的界面，只切换线程
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(Object view) {
        return getScheduler();
    }
}
