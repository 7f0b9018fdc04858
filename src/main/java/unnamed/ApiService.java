/*
 * Declares the Retrofit endpoints that presenters reach through ApiClient.getApiService(). Every
 * call is a POST whose relative path is resolved against the base URL chosen by ApiClient. Each
 * returns an RxJava Observable of BaseModel, typed with the payload class where a caller unwraps
 * one. Most requests carry a JSON string the presenter has already built, so the request key names
 * live in the presenters, not here.
 */
package unnamed;

import com.prilevex.shurong.model.BaseModel;
import com.prilevex.shurong.model.BottomBean;
import com.prilevex.shurong.model.CircleBean;
import com.prilevex.shurong.model.CircleDetailsBean;
import com.prilevex.shurong.model.CollectionBean;
import com.prilevex.shurong.model.ExamineBean;
import com.prilevex.shurong.model.ImgCodeBean;
import com.prilevex.shurong.model.ModularBean;
import com.prilevex.shurong.model.PictureBean;
import com.prilevex.shurong.model.PushBean;
import com.prilevex.shurong.model.UpdateBean;
import com.prilevex.shurong.model.User;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface ApiService {


    /**
     * logout and applyPageConfig send no body at all. When SignInterceptor handles such a request,
     * a missing body adds nothing to the signed text, so only the fixed fields and possibly the
     * token are signed.
     */
    @POST("srApp/apis/logout")
    Observable<BaseModel<User>> logout();

    @POST("srApp/apis/sms")
    Observable<BaseModel> sendSms(@Body String json);


    @Multipart
    @POST("srApp/images/uploadFile")
    Observable<BaseModel<PictureBean>> uploadFile(@Part List<MultipartBody.Part> partList);


    @POST("srApp/apis/applyPage/configInfo")
    Observable<BaseModel<BottomBean>> applyPageConfig();

    //==========login==========
    @POST("srApp/apis/validateImage")
    Observable<BaseModel<ImgCodeBean>> validateImage(@Body String json);

    @POST("srApp/apis/checkImage")
    Observable<BaseModel> checkImage(@Body String json);

    @POST("srApp/apis/login")
    Observable<BaseModel<User>> login(@Body String json);

    //==========examine==========
    @POST("srApp/apis/examine")
    Observable<BaseModel<ExamineBean>> examine(@Body String json);

    //==========update==========
    @POST("srApp/apis/upgrade")
    Observable<BaseModel<UpdateBean>> upgrade(@Body String json);

    //==========suggest==========
    @POST("srApp/apis/suggestion")
    Observable<BaseModel> suggest(@Body String json);

    /**
     * This is the only path here without the srApp/ prefix, so it resolves directly under the base
     * URL's own path.
     */
    @POST("apis/pageTemlate")
    Observable<BaseModel<ModularBean>> pageTemplate(@Body String json);

    //==========push==========
    @POST("srApp/apis/message/record")
    Observable<BaseModel<PushBean>> messageRecord(@Body String json);

    //==========collection==========
    @POST("srApp/apis/collection/list")
    Observable<BaseModel<CollectionBean>> collectionList(@Body String json);

    //==========updateNickName==========
    @POST("srApp/apis/update/nickName")
    Observable<BaseModel> updateNickName(@Body String json);

    //==========updateHeadImage==========
    @POST("srApp/apis/upload/headImage")
    Observable<BaseModel> uploadHeadImage(@Body String json);

    //==========contributionAll==========
    @POST("srApp/apis/push/contribution/all")
    Observable<BaseModel<CircleBean>> contributionAll(@Body String json);

    //==========contributionPush==========
    @POST("srApp/apis/push/contribution")
    Observable<BaseModel> pushContribution(@Body String json);

    //==========contributionUp==========
    @POST("srApp/apis/push/contribution/up")
    Observable<BaseModel> contributionUp(@Body String json);

    //==========contributionSingle==========
    @POST("srApp/apis/push/contribution/single")
    Observable<BaseModel<CircleDetailsBean>> contributionSingle(@Body String json);

    /**
     * screening, defriend, accusation and contributionDelete return a bare BaseModel, so callers
     * get no typed payload from them.
     */
    @POST("srApp/apis/screening")
    Observable<BaseModel> screening(@Body String json);

    @POST("srApp/apis/defriend")
    Observable<BaseModel> defriend(@Body String json);

    @POST("srApp/apis/accusation")
    Observable<BaseModel> accusation(@Body String json);

    @POST("srApp/apis/push/contribution/delete")
    Observable<BaseModel> contributionDelete(@Body String json);
}
