/*
 * Logs the user out from the "my" tab. It posts to the logout endpoint with no body and hands the
 * resulting BaseModel, or a failure, to the fragment.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.mvp.home.fragment.MyFragment;

public class MyFragmentPresenter extends BasePresenter<MyFragment> {

    public void loadLogout(){
        // Scheduling and the lifecycle binding come before getApiTransformer, and there is no
        // ResponseMapper, so onNext receives the whole BaseModel.
        ApiClient.getApiService().logout()
                .compose(RxUtils.applySchedulers(getView()))
                .compose(getView().<BaseModel>bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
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
