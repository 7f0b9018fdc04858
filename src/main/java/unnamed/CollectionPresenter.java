/*
 * Loads one page of the user's collection list and shows it on the collection screen.
 * loadCollections sends the page number and page size as JSON strings. It maps the reply with
 * ResponseMapper and passes the CollectionBean, or a failure, to the view.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.CollectionBean;
import com.prilevex.shurong.mvp.my.ui.CollectionActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CollectionPresenter extends BasePresenter<CollectionActivity> {
    public void loadCollections(int pageNum, String pageSize){
        Map<String, Object> map = new HashMap<>();
        // pageNum is sent as a string: pageNum 2 with pageSize "20" gives
        // {"pageNum":"2","pageSize":"20"} in HashMap order. That order does not affect
        // SignInterceptor, which sorts body keys before signing.
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        String json = new Gson().toJson(map);
        ApiClient.getApiService().collectionList(json)
                .compose(RxUtils.<BaseModel>getScheduler())
                .compose(getView().<BaseModel>bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onNext(Object collectionBean) {
                        onSuccess((CollectionBean) collectionBean);
                    }

                    public void onSuccess(CollectionBean collectionBean) {
                        getView().showCollections(collectionBean);
                    }
                });
    }
}
