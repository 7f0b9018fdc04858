package unnamed;

import com.prilevex.shurong.kit.RxUtils;
import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.PictureBean;
import com.prilevex.shurong.mvp.my.ui.SettingActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingActivity> {
    public void logout(){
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
    public void updateNickName(String nickName){
        Map<String, Object> params = new HashMap<>();
        params.put("nick_name",nickName);
        String s = new Gson().toJson(params);
        ApiClient.getApiService().updateNickName(s)
                .a(RxUtils.<BaseModel>applySchedulers(getView()))
                .a(getView().<BaseModel>bindToLifecycle())
                .a(RxUtils.<BaseModel>getApiTransformer())
                .b(new ApiSubscriber() {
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

    public void updateHeadImage(String image_url) {
        Map<String, Object> params = new HashMap<>();
        params.put("head_image",image_url);
        String s = new Gson().toJson(params);
        ApiClient.getApiService().uploadHeadImage(s)
                .a(RxUtils.getScheduler())
                .a(getView().<BaseModel>bindToLifecycle())
                .a(RxUtils.<BaseModel>getApiTransformer())
                .b(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((BaseModel) o);
                    }

                    public void onSuccess(BaseModel model) {
                        getView().onHeadImageUpdated(model);
                    }

                    @Override
                    protected void onFail(ApiException ex) {
                        getView().onRequestFailed();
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
                        getView().onPicturesUploaded(userBean.getPictureDetailBeans());
                    }
                });
    }
}
