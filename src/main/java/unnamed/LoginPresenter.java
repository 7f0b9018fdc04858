/*
 * Covers the login screen's network requests: an image code for a phone number, a check of that
 * code, an SMS code, and the login itself. Each method sends a JSON body through one ApiService
 * call and reports back to the LoginActivity view. Before the view is told of a login, the
 * returned user is stored in the application, and its token and phone go into SharedPrefs. The
 * login also records an analytics event for success or failure.
 */
package unnamed;

import com.prilevex.shurong.app.MRApplication;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.ImgCodeBean;
import com.prilevex.shurong.model.User;
import com.prilevex.shurong.mvp.accout.ui.LoginActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginActivity> {
    /**
     * Tag used for every Logger call in the login flow.
     */
    private String logTag = "登录";

    //获取图形验证码
    public void requestImageCode(String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", phone);
        String json = new Gson().toJson(param);
        // applySchedulers takes the view, unlike the getScheduler used in the other presenters;
        // what it does with the view is decided in RxUtils.
        ApiClient.getApiService().validateImage(json)
                .compose(RxUtils.applySchedulers(getView()))
                .compose(getView().bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleImageCode((ImgCodeBean) o);
                    }

                    public void handleImageCode(ImgCodeBean model) {
                        getView().showImageCode(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();

                    }
                });
    }

    public void requestSmsCode(String code, String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("imageCode", code);
        param.put("mobile", phone);
        String json = new Gson().toJson(param);
        // The API transformer comes before the scheduler transformer here, the reverse of the
        // detail presenter's calls. onNext still receives the whole BaseModel.
        ApiClient.getApiService().checkImage(json)
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCodeResult((BaseModel) o);
                    }

                    public void handleCodeResult(BaseModel model) {
                        // onCodeResult receives the BaseModel from the image-code check and
                        // onCodeSent the one from sendSms, so the view tells the two steps apart
                        // by callback.
                        getView().onCodeResult(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });
    }

    public void requestVerifyCode(String mobile) {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        String json = new Gson().toJson(param);
        ApiClient.getApiService().sendSms(json)
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .compose(RxUtils.getScheduler())
                .compose(getView().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleVerifyResult((BaseModel) o);
                    }

                    public void handleVerifyResult(BaseModel model) {
                        getView().onCodeSent(model);
                    }

                    @Override
                    protected void onFail(ApiException e) {
                        getView().showError();
                    }
                });
    }

    public void login(final String mobile, String validCode) {
        // Created once per login call and filled by whichever subscriber path runs.
        final HashMap<String, String> eventParams = new HashMap<>();
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("smsCode", validCode);
        String json = new Gson().toJson(param);
        // doOnNext runs before the subscriber's onNext, so the user, token and phone are saved
        // before the view hears of the login and before the analytics event is sent.
        ApiClient.getApiService().login(json)
                .compose(RxUtils.applySchedulers(getView()))
                .compose(getView().bindToLifecycle())
                .flatMap(new ResponseMapper())
                .doOnNext(new ResultCallback<User>() {
                    @Override
                    public void onResult(User result) {
                        // the token itself is a credential and is kept out of the log
                        Logger.log(logTag, "PLogin=========mToken : ***", new Object[0]);
                        Logger.log(logTag, "PLogin=========mToken : ***", new Object[0]);
                        Logger.log(logTag, "PLogin=========phone : " + result.loginName, new Object[0]);
                        // Both SharedPrefs writes pass the application, not the view, as context.
                        MRApplication.getInstance().setUser(result);
                        SharedPrefs.getInstance(MRApplication.getInstance()).put(AppConstants.TOKEN_KEY, result.token);
                        SharedPrefs.getInstance(MRApplication.getInstance()).put(AppConstants.PHONE_KEY, result.loginName);

                    }
                })
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleLoginResult((User) o);
                    }

                    public void handleLoginResult(final User result) {
                        // The view receives the mobile captured from the method argument, not the
                        // loginName returned by the server.
                        getView().onLoginSuccess(mobile);
                        // isLogin from the server response is recorded as is; on failure the same
                        // key is sent as an empty string.
                        eventParams.put("loginOrRegister", result.isLogin);
                        eventParams.put("wifi_name", DeviceUtils.getWifiName(MRApplication.getContext()));
                        eventParams.put("loginOrRegisterResult", "success");
                        // address and longitude_and_latitude are sent empty on both success and
                        // failure, so the event always carries the same five keys.
                        eventParams.put("address", "");
                        eventParams.put("longitude_and_latitude", "");
                        CountUtils.event(CountUtils.zcdl,CountUtils.submit_zcdl_zcdl,eventParams);


                    }

                    @Override
                    protected void onFail(ApiException e) {
                        // The view's error is shown before the analytics event, which carries the
                        // result "error" and the current Wi-Fi name.
                        getView().showError();
                        eventParams.put("loginOrRegister", "");
                        eventParams.put("wifi_name", DeviceUtils.getWifiName(MRApplication.getContext()));
                        eventParams.put("loginOrRegisterResult", "error");
                        eventParams.put("address", "");
                        eventParams.put("longitude_and_latitude", "");
                        CountUtils.event(CountUtils.zcdl,CountUtils.submit_zcdl_zcdl,eventParams);

                    }
                });

    }
}
