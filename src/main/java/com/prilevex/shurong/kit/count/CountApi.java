package com.prilevex.shurong.kit.count;

import com.prilevex.shurong.model.BaseModel;

import unnamed.blm;
import unnamed.bma;
import unnamed.bmq;

/**
 * Both endpoints take the whole payload as one JSON string, which CountUtils builds.
 */
public interface CountApi {

    @bma(a = "/srPagePoint/add")       //  模块进出
    bmq<BaseModel> accessRecords(@blm String json);

    @bma(a = "/point/add")     //  动作统计
    bmq<BaseModel> pointAdd (@blm String json);

}
