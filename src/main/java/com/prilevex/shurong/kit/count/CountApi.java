/*
 * Retrofit declarations for the two analytics endpoints; each posts a JSON string body and emits
 * the server's BaseModel reply.
 */
package com.prilevex.shurong.kit.count;

import com.prilevex.shurong.model.BaseModel;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface CountApi {

    @POST("/srPagePoint/add")       //  模块进出
    Observable<BaseModel> accessRecords(@Body String json);

    @POST("/point/add")     //  动作统计
    Observable<BaseModel> pointAdd (@Body String json);

}
