/*
 * Adapts RxJava's Action1 to an onResult method; call is final, so subclasses override onResult
 * only.
 */
package unnamed;

import rx.functions.Action1;

/**
 * Action1 回调，子类实现 onResult
 */
public abstract class ResultCallback<T> implements Action1<T> {

    @Override
    public final void call(T t) {
        onResult(t);
    }

    public abstract void onResult(T t);
}
