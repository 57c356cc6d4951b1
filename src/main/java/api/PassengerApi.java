/*
 * Declares two passenger calls: a form post to api/passengers/v4/create and a GET to
 * api/passengers/v4/findone by phone. Both yield a PassengerBean, and ApiClient binds the
 * interface to the mc base with DecodeConverterFactory.
 */
package api;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EmResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 乘客相关api
 */
public interface PassengerApi {

    /**
     * The channelName argument goes out under the key channel_name, and null arguments are omitted
     * from the form.
     */
    @FormUrlEncoded
    @POST("api/passengers/v4/create")
    Observable<EmResult<PassengerBean>> createPassenger(@Field("phone") String phone,
                                                 @Field("companyId") Long companyId,
                                                 @Field("companyName") String companyName,
                                                 @Field("appKey") String appKey,
                                                 @Field("name") String name,
                                                 @Field("channel_name") String channelName);

    @GET("api/passengers/v4/findone")
    Observable<EmResult<PassengerBean>> getPassengerByPhone(@Query("phone") String phone,
                                                     @Query("appKey") String appKey);
}
