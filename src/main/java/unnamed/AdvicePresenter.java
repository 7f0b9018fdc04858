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

public class AdvicePresenter extends BasePresenter<AdviceActivity> {
    public void submitAdvice(String content, String image_url){
        Map<String, Object> map = new HashMap<>();
        map.put("image_url",image_url);
        map.put("content",content);
        String s = new Gson().toJson(map);
        ApiClient.getApiService().suggest(s)
                .a(RxUtils.<BaseModel>getApiTransformer())
                .a(RxUtils.<BaseModel>getScheduler())
                .a(getView().<BaseModel>bindToLifecycle())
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
                        getView().onSubmitResult(model);
                    }
                });
    }
    public void uploadPictures(List<File> imgFiles) {
        bgs.a builder = new bgs.a().a(bgs.e);
        for (File f : imgFiles) {
            bgx requestBody = bgx.a(bgr.a("multipart/form-data"), f);
            builder.a("file", f.getName(), requestBody);
        }
        List<bgs.b> partList = builder.a().f();
        ApiClient.getApiService().uploadFile(partList)
                .a(RxUtils.applySchedulers(getView()))
                .a(getView().<BaseModel<PictureBean>>bindToLifecycle())
                .n(new ResponseMapper())
                .b(new ApiSubscriber() {
                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onNext(Object pictureBean) {
                        onSuccess((PictureBean) pictureBean);
                    }

                    public void onSuccess(PictureBean userBean) {
                        getView().onUploadResult(userBean.getPictureDetailBeans());
                    }
                });
    }
}
