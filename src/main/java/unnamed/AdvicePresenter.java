/*
 * Sends user feedback and uploads its attached pictures for the advice screen. uploadPictures
 * delivers the uploaded picture details to the view through onUploadResult. submitAdvice posts the
 * text together with an image URL string as JSON. Every callback reaches the view through
 * getView() at the moment it fires, and any failure ends in onRequestFailed.
 */
package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.PictureBean;
import com.prilevex.shurong.mvp.my.ui.AdviceActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AdvicePresenter extends BasePresenter<AdviceActivity> {
    public void submitAdvice(String content, String image_url){
        Map<String, Object> map = new HashMap<>();
        map.put("image_url",image_url);
        map.put("content",content);
        String json = new Gson().toJson(map);
        // No ResponseMapper here: after passing through getApiTransformer, the subscriber receives
        // the whole BaseModel rather than an unwrapped payload.
        ApiClient.getApiService().suggest(json)
                .compose(RxUtils.<BaseModel>getApiTransformer())
                .compose(RxUtils.<BaseModel>getScheduler())
                .compose(getView().<BaseModel>bindToLifecycle())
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
                        getView().onSubmitResult(model);
                    }
                });
    }
    public void uploadPictures(List<File> imgFiles) {
        // Each file becomes a form part named "file" that carries its own file name, so the server
        // gets all of them, in list order, under one field name. An empty list makes build() throw
        // IllegalStateException, because OkHttp refuses a multipart body with no parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File f : imgFiles) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            builder.addFormDataPart("file", f.getName(), requestBody);
        }
        // Only the parts are passed on, and the @Multipart endpoint assembles its own body from
        // them.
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
                        getView().onUploadResult(pictureBean.getPictureDetailBeans());
                    }
                });
    }
}
