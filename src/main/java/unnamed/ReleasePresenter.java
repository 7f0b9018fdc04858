/*
 * Backs the publish screen: it uploads attached pictures, posts text with an image URL string as a
 * new contribution, and updates the nickname. uploadPictures only hands picture details to the
 * view through onImagesUploaded, while submitRelease takes a ready image_url string. The presenter
 * keeps no state between calls, so any link between them runs through the view. submitRelease also
 * records its outcome as a ugc counting event through CountUtils, whether the request succeeds or
 * fails.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.kit.count.CountUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.PictureBean;
import com.prilevex.shurong.mvp.home.ui.ReleaseActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReleasePresenter extends BasePresenter<ReleaseActivity> {
    public void submitRelease(String content, String image_url){
        // This raw map is shared by both callbacks and is final so the anonymous subscriber can
        // capture it. It holds only the Result key, which is set once the request ends.
        final Map countParams = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("content",content);
        params.put("image_url", image_url);
        String json = new Gson().toJson(params);
        // getApiTransformer is applied after scheduling and the lifecycle binding, and there is no
        // ResponseMapper, so onNext receives the whole BaseModel.
        ApiClient.getApiService().pushContribution(json)
                .compose(RxUtils.<BaseModel>getScheduler())
                .compose(getView().<BaseModel>bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        // A failure does three things in this order: report the error, count the
                        // event with Result "sb", then pass the exception message to
                        // onNicknameRequired.
                        getView().onRequestFailed();
                        countParams.put("Result","sb");
                        CountUtils.event(CountUtils.ugc, CountUtils.submit_wyfb_tj, countParams);
                        getView().onNicknameRequired(ex.getMessage());
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        onSuccess((BaseModel) baseModel);
                    }

                    public void onSuccess(BaseModel model) {
                        // Success counts the same event with Result "cg", after the view has been
                        // notified.
                        getView().onPublishResult(model);
                        countParams.put("Result","cg");
                        CountUtils.event(CountUtils.ugc, CountUtils.submit_wyfb_tj, countParams);
                    }
                });
    }
    public void uploadPictures(List<File> imgFiles) {
        // One form part named "file" is added per image, in list order. An empty list makes
        // build() throw IllegalStateException, because OkHttp needs at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File f : imgFiles) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            builder.addFormDataPart("file", f.getName(), requestBody);
        }
        List<MultipartBody.Part> partList = builder.build().parts();
        ApiClient.getApiService().uploadFile(partList)
                .compose(RxUtils.applySchedulers(getView()))
                .compose(getView().<BaseModel<PictureBean>>bindToLifecycle())
                .flatMap(new ResponseMapper())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onNext(Object pictureBean) {
                        onSuccess((PictureBean) pictureBean);
                    }

                    public void onSuccess(PictureBean pictureBean) {
                        getView().onImagesUploaded(pictureBean.getPictureDetailBeans());
                    }
                });
    }
    /**
     * Sends {"nick_name": nickName} and forwards the bare BaseModel to the view; unlike
     * submitRelease, nothing is counted here.
     */
    public void updateNickName(String nickName){
        Map<String, Object> params = new HashMap<>();
        params.put("nick_name",nickName);
        String json = new Gson().toJson(params);
        ApiClient.getApiService().updateNickName(json)
                .compose(RxUtils.<BaseModel>applySchedulers(getView()))
                .compose(getView().<BaseModel>bindToLifecycle())
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((BaseModel) o);
                    }

                    public void onSuccess(BaseModel model) {
                        getView().onNicknameUpdated(model);
                    }

                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
                    }
                });
    }
}
