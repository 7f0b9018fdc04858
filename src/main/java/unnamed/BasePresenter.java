/*
 * Holds one view reference between attachView and detachView; getView returns null before attach
 * and after detach.
 */
package unnamed;

/**
 * 所有Presenter的基类：持有View（Activity/Fragment），由View的基类在创建时attach、销毁时detach
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
