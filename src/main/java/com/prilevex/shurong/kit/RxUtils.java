package com.prilevex.shurong.kit;

import com.prilevex.shurong.model.IModel;

import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.ApiException;

/**
 * 作用:Rx 线程切换（io 线程请求，主线程回调）
 */
public class RxUtils {

    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 接口结果不成功（code != 200）时转成 ApiException（403 为 7，其余为 2），交给 onFail
     */
    public static <T> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        if (model instanceof IModel && ((IModel) model).checkCode() != 200) {
                            IModel m = (IModel) model;
                            return Observable.error(new ApiException(m.getErrorMsg(), m.checkCode() == 403 ? 7 : 2));
                        }
                        return Observable.just(model);
                    }
                });
            }
        };
    }

    /**
     * view 为发起请求的界面，只切换线程
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(Object view) {
        return getScheduler();
    }
}
