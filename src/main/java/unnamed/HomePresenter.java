/*
 * Loads a page template by id and shows its modules in the fragment. It then also passes every
 * template entry of type 7 to showBanner.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.ModularBean;
import com.prilevex.shurong.mvp.home.fragment.HomeFragment;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeFragment> {

    public void loadHomeTemplate(int templateId) {
        Map<String, Object> param = new HashMap<>();
        // Concatenating with an empty string sends the id as a JSON string, so 5 becomes "5".
        param.put("templateId", templateId + "");
        String json = new Gson().toJson(param);
        ApiClient.getApiService().pageTemplate(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleModular((ModularBean) o);
                    }

                    public void handleModular(ModularBean model) {
                        getView().showModular(model);
                        // Scans every entry rather than stopping at the first match, so several
                        // type-7 entries each call showBanner, in list order. showModular has
                        // already run by then.
                        for (int i = 0; i < model.getTemplete_list().size(); i++) {
                            if ((model.getTemplete_list().get(i).getTemplet_type() == 7)) {
                                getView().showBanner(model.getTemplete_list().get(i).getTemplet());
                            }
                        }
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });

    }


}
