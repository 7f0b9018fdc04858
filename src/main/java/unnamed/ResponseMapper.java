/*
 * Unwraps a BaseModel inside an Rx flatMap. Success yields an Observable of its data; any other
 * result throws an ApiException that ends the stream.
 */
package unnamed;

import com.prilevex.shurong.model.BaseModel;

import rx.Observable;
import rx.functions.Func1;

public class ResponseMapper<T> implements Func1 {
    @Override
    public Object call(Object o) {
        return unwrapResult((BaseModel) o);
    }

    public  Observable<T> unwrapResult(BaseModel<T> result){
        if(result.isSuccess()){
            return Observable.just(result.getData());
        }else{
            Logger.log("BaseResponseFuc1"
                    ,"onError: "+result.checkCode(), new Object[0]);
            // A 403 code gets the second argument 7 and every other failure gets 2, so subscribers
            // can tell them apart.
            if(result.checkCode()==403){
                throw new ApiException(result.getMessage(), 7);
            }else {
                throw new ApiException(result.getMessage(), 2);
            }
        }
    }


}
