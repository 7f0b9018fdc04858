/*
 * Fetches one page of the circle contribution list and shows it in the fragment, or shows an error
 * when the request fails. ResponseMapper unwraps the response, so onNext gets the CircleBean
 * itself.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.CircleBean;
import com.prilevex.shurong.mvp.home.fragment.CircleFragment;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CircleListPresenter extends BasePresenter<CircleFragment> {

    public void loadCircleList(int pageNum,String pageSize) {
        Map<String, Object> param = new HashMap<>();
        // pageNum is sent as a string, as pageSize already is, so page 3 with size "20" gives
        // {"pageNum":"3","pageSize":"20"}. The key order depends on the HashMap.
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", pageSize);
        String json = new Gson().toJson(param);
        ApiClient.getApiService().contributionAll(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCircleList((CircleBean) o);
                    }

                    public void handleCircleList(CircleBean model) {
                        getView().showCircleList(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });

    }
}
