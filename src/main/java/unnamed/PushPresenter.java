/*
 * Loads one page of push message records for the message screen. It sends the page number and size
 * as JSON and passes the mapped PushBean, or a failure, to the view.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.PushBean;
import com.prilevex.shurong.mvp.my.ui.PushActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PushPresenter extends BasePresenter<PushActivity> {
    public void loadPushRecords(int pageNum, String pageSize){
        Map<String, Object> map = new HashMap<>();
        // The int page number is turned into a string, so page 1 goes out as "1", the same type as
        // pageSize.
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize", pageSize);
        String json = new Gson().toJson(map);
        ApiClient.getApiService().messageRecord(json)
                .compose(RxUtils.<BaseModel>getScheduler())
                .compose(getView().<BaseModel>bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onNext(Object pushBean) {
                        // The cast assumes ResponseMapper emits a PushBean; anything else throws
                        // ClassCastException before the view is called.
                        onSuccess((PushBean) pushBean);
                    }

                    public void onSuccess(PushBean pushBean) {
                        getView().showMessages(pushBean);
                    }
                });
    }
}
