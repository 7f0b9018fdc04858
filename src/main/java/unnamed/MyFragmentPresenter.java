package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.mvp.home.fragment.MyFragment;

public class MyFragmentPresenter extends BasePresenter<MyFragment> {

    public void loadLogout(){
        ApiClient.getApiService().logout()
                .a(RxUtils.applySchedulers(getView()))
                .a(getView().<BaseModel>bindToLifecycle())
                .a(RxUtils.<BaseModel>getApiTransformer())
                .b(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        onSuccess((BaseModel) baseModel);
                    }

                    public void onSuccess(BaseModel model) {
                        getView().onLogout(model);
                    }
                });
    }
}
