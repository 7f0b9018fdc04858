/*
 * Asks the server whether a newer app version exists and passes the answer to the about screen.
 * loadUpdate posts an empty JSON object to the upgrade endpoint. The call then runs through the
 * shared scheduler and the view's lifecycle binding, and is mapped with ResponseMapper. The
 * subscriber forwards either the UpdateBean or a failure to the view.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.UpdateBean;
import com.prilevex.shurong.mvp.my.ui.AboveUsActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AboveUsPresenter extends BasePresenter<AboveUsActivity> {
    public void loadUpdate(){
        Map<String, Object> params = new HashMap<>();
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
                        // The cast assumes ResponseMapper emits an UpdateBean; any other type
                        // throws ClassCastException before the view is reached.
                        onSuccess((UpdateBean) updateBean);
                    }

                    public void onSuccess(UpdateBean updateBean) {
                        getView().handleVersionUpdate(updateBean);
                    }
                });
    }
}
