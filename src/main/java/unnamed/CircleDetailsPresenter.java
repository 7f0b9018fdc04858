/*
 * Sends each user action on a contribution detail screen to the server and passes the outcome back
 * to the attached view. Every method builds a one- or three-entry map and serializes it to JSON
 * with Gson. It then passes the JSON to one ApiService call and composes the scheduler transformer
 * and the view's lifecycle binding. The detail load unwraps the response with ResponseMapper, so
 * its subscriber gets only the data. The other five use the API transformer and hand the whole
 * BaseModel to the view. Any failure reaches onFail, which shows the view's generic error.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.CircleDetailsBean;
import com.prilevex.shurong.mvp.home.ui.CircleDetailsActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CircleDetailsPresenter extends BasePresenter<CircleDetailsActivity> {

    public void loadContributionDetails(String contributionId) {
        Map<String, Object> param = new HashMap<>();
        // The request field is pushContributionId here and in reportContribution,
        // deleteContribution and likeContribution. screenContribution uses screeningContributionId.
        param.put("pushContributionId", contributionId);
        // A new Gson instance is made per call. The map holds only strings, so the body is a flat
        // JSON object such as {"pushContributionId":"42"}.
        String json = new Gson().toJson(param);
        // ResponseMapper turns a successful BaseModel into its data and a failed one into an
        // ApiException, so onNext receives the CircleDetailsBean itself.
        ApiClient.getApiService().contributionSingle(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the mapped data is a CircleDetailsBean; any other type
                        // throws ClassCastException here.
                        handleDetails((CircleDetailsBean) o);
                    }

                    // A helper on the anonymous subscriber, reachable only from onNext, that gives
                    // the cast value a typed parameter.
                    public void handleDetails(CircleDetailsBean model) {
                        getView().showDetails(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        // Every failure, whatever its code, ends in the same showError call, so
                        // the view cannot tell one kind of failure from another.
                        getView().showError();
                    }
                });

    }

    public void removeFriend(String userId) {
        Map<String, Object> param = new HashMap<>();
        // Sent as defriendUserId; the result goes to onDefriendResult.
        param.put("defriendUserId", userId);
        String json = new Gson().toJson(param);
        // The API transformer is used here instead of ResponseMapper, so onNext gets the whole
        // BaseModel, and the view decides what its code or message means.
        ApiClient.getApiService().defriend(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDefriendResult((BaseModel) o);
                    }

                    public void handleDefriendResult(BaseModel model) {
                        // onNext passes the BaseModel on as it is; any check of its code happens
                        // in the transformer or the view.
                        getView().onDefriendResult(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });
    }


    public void screenContribution(String contributionId) {
        Map<String, Object> param = new HashMap<>();
        param.put("screeningContributionId", contributionId);
        String json = new Gson().toJson(param);
        // Calls the screening endpoint, and the resulting BaseModel goes to onBlockResult
        // unchanged.
        ApiClient.getApiService().screening(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBlockResult((BaseModel) o);
                    }

                    public void handleBlockResult(BaseModel model) {
                        getView().onBlockResult(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });
    }

    public void reportContribution(String content, String pushContributionId, String userId) {
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        param.put("pushContributionId", pushContributionId);
        // The body has three fields: content, target contribution and user id. The result is
        // handed to onReportResult.
        param.put("userId", userId);
        String json = new Gson().toJson(param);
        // The three argument values are sent as given. The HashMap decides the field order in the
        // JSON, and JSON readers do not depend on that order.
        ApiClient.getApiService().accusation(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleReportResult((BaseModel) o);
                    }

                    public void handleReportResult(BaseModel model) {
                        getView().onReportResult(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });

    }

    public void deleteContribution(String contributionId) {
        Map<String, Object> param = new HashMap<>();
        // deleteContribution and likeContribution send identical bodies; only the endpoint and the
        // view callback differ.
        param.put("pushContributionId", contributionId);
        String json = new Gson().toJson(param);
        ApiClient.getApiService().contributionDelete(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDeleteResult((BaseModel) o);
                    }

                    public void handleDeleteResult(BaseModel model) {
                        getView().onDeleteResult(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });
    }

    public void likeContribution(String contributionId) {
        Map<String, Object> param = new HashMap<>();
        param.put("pushContributionId", contributionId);
        String json = new Gson().toJson(param);
        ApiClient.getApiService().contributionUp(json)
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLikeResult((BaseModel) o);
                    }

                    // As in the other handlers, the cast value reaches the view through a typed
                    // parameter, here onLikeResult.
                    public void handleLikeResult(BaseModel model) {
                        getView().onLikeResult(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });
    }


}
