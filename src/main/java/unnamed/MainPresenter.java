/*
 * Drives the home screen's two startup requests: the bottom tab configuration and the update
 * check. Each one builds a request, runs it through the shared scheduler and the view's lifecycle
 * binding, and maps the reply with ResponseMapper. It then calls one view method on success or
 * failure. The two requests are independent and may finish in either order.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.BottomBean;
import com.prilevex.shurong.model.UpdateBean;
import com.prilevex.shurong.mvp.home.ui.MainActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainActivity> {
    /**
     * getApiTransformer runs ahead of ResponseMapper here, while checkUpdate leaves it out.
     */
    public void loadBottomConfig() {
        ApiClient.getApiService().applyPageConfig()
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .compose(RxUtils.<BaseModel>getScheduler())
                .compose(getView().<BaseModel>bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        // Default tabs are loaded before the error is reported, so the screen
                        // still gets a tab bar when the configuration request fails.
                        getView().loadDefaultTabs();
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onNext(Object bottomBean) {
                        onSuccess((BottomBean) bottomBean);
                    }

                    public void onSuccess(BottomBean bottomBean) {
                        getView().loadBottomTabs(bottomBean);
                    }
                });
    }

    public void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        // An empty map serializes to "{}", so the upgrade request carries no parameters of its
        // own.
        String json = new Gson().toJson(params);
        ApiClient.getApiService().upgrade(json)
                .compose(RxUtils.<BaseModel>getScheduler())
                .compose(getView().<BaseModel>bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onNext(Object updateBean) {
                        onSuccess((UpdateBean) updateBean);
                    }

                    public void onSuccess(UpdateBean updateBean) {
                        getView().showUpdateDialog(updateBean);
                    }
                });
    }
}
