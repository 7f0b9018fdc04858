/*
 * Asks the server for the examine status with an empty JSON body. The unwrapped ExamineBean goes
 * to the activity, and a failure shows its error.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.ExamineBean;
import com.prilevex.shurong.mvp.accout.ui.NoNetActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class NoNetPresenter extends BasePresenter<NoNetActivity> {

    public void loadExamineStatus() {
        Map<String, Object> param = new HashMap<>();
        // An empty map serializes to {}, so the request carries no fields.
        String json = new Gson().toJson(param);
        ApiClient.getApiService().examine(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleExamine((ExamineBean) o);
                    }

                    public void handleExamine(ExamineBean model) {
                        // The view method shares its name with this helper, but the call goes to
                        // NoNetActivity, not back to this subscriber.
                        getView().handleExamine(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });

    }
}
