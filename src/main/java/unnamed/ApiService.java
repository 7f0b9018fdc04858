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

public interface ApiService {


    @bma(a = "srApp/apis/logout")
    bmq<BaseModel<User>> logout();

    @bma(a = "srApp/apis/sms")
    bmq<BaseModel> sendSms(@blm String json);


    @blx
    @bma(a = "srApp/images/uploadFile")
    bmq<BaseModel<PictureBean>> uploadFile(@bmc List<bgs.b> partList);


    @bma(a = "srApp/apis/applyPage/configInfo")
    bmq<BaseModel<BottomBean>> applyPageConfig();

    //==========login==========
    @bma(a = "srApp/apis/validateImage")
    bmq<BaseModel<ImgCodeBean>> validateImage(@blm String json);

    @bma(a = "srApp/apis/checkImage")
    bmq<BaseModel> checkImage(@blm String json);

    @bma(a = "srApp/apis/login")
    bmq<BaseModel<User>> login(@blm String json);

    //==========examine==========
    @bma(a = "srApp/apis/examine")
    bmq<BaseModel<ExamineBean>> examine(@blm String json);

    //==========update==========
    @bma(a = "srApp/apis/upgrade")
    bmq<BaseModel<UpdateBean>> upgrade(@blm String json);

    //==========suggest==========
    @bma(a = "srApp/apis/suggestion")
    bmq<BaseModel> suggest(@blm String json);

    @bma(a = "apis/pageTemlate")
    bmq<BaseModel<ModularBean>> pageTemplate(@blm String json);

    //==========push==========
    @bma(a = "srApp/apis/message/record")
    bmq<BaseModel<PushBean>> messageRecord(@blm String json);

    //==========collection==========
    @bma(a = "srApp/apis/collection/list")
    bmq<BaseModel<CollectionBean>> collectionList(@blm String json);

    //==========updateNickName==========
    @bma(a = "srApp/apis/update/nickName")
    bmq<BaseModel> updateNickName(@blm String json);

    //==========updateHeadImage==========
    @bma(a = "srApp/apis/upload/headImage")
    bmq<BaseModel> uploadHeadImage(@blm String json);

    //==========contributionAll==========
    @bma(a = "srApp/apis/push/contribution/all")
    bmq<BaseModel<CircleBean>> contributionAll(@blm String json);

    //==========contributionPush==========
    @bma(a = "srApp/apis/push/contribution")
    bmq<BaseModel> pushContribution(@blm String json);

    //==========contributionUp==========
    @bma(a = "srApp/apis/push/contribution/up")
    bmq<BaseModel> contributionUp(@blm String json);

    //==========contributionSingle==========
    @bma(a = "srApp/apis/push/contribution/single")
    bmq<BaseModel<CircleDetailsBean>> contributionSingle(@blm String json);

    @bma(a = "srApp/apis/screening")
    bmq<BaseModel> screening(@blm String json);

    @bma(a = "srApp/apis/defriend")
    bmq<BaseModel> defriend(@blm String json);

    @bma(a = "srApp/apis/accusation")
    bmq<BaseModel> accusation(@blm String json);

    @bma(a = " srApp/apis/push/contribution/delete")
    bmq<BaseModel> contributionDelete(@blm String json);
}
