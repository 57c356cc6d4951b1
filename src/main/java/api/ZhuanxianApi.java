/*
 * Declares the Zhuanxian order calls under api/order, each returning an RxJava 1 Observable of
 * EmResult. ApiClient binds this interface to the zhuanxian base, the only service it builds with
 * GsonConverterFactory instead of DecodeConverterFactory, so Gson parses these replies directly.
 * Every method sends appKey. Most take the order through a Java parameter named longOrderId, which
 * goes out under the key orderId.
 */
package api;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EmResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianRoute;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 专线相关接口
 */
public interface ZhuanxianApi {


    /**
     * Sends twenty-nine form fields in one call and replies with a Long. Many neighbouring
     * parameters share a type (startLat/startLng, endLat/endLng, runs of Strings), so a positional
     * mix-up still compiles. Here the channel goes out as channelName, not the channel_name key
     * that PassengerApi uses, and null boxed values are left out of the form.
     */
    @FormUrlEncoded
    @POST("api/order/addmore")
    Observable<EmResult<Long>> addMoreOrder(@Field("orderType") Integer orderType,
                                     @Field("passengerId") Long passengerId,
                                     @Field("passengerName") String passengerName,
                                     @Field("passengerPhone") String passengerPhone,
                                     @Field("companyId") Long companyId,
                                     @Field("companyName") String companyName,
                                     @Field("channelName") String channelName,
                                     @Field("startAddress") String startAddress,
                                     @Field("startLat") Double startLat,
                                     @Field("startLng") Double startLng,
                                     @Field("serverTime") Long serverTime,
                                     @Field("endAddress") String endAddress,
                                     @Field("endLat") Double endLat,
                                     @Field("endLng") Double endLng,
                                     @Field("employId") Long employId,
                                     @Field("employName") String employName,
                                     @Field("employPhone") String employPhone,
                                     @Field("employCompanyId") Long employCompanyId,
                                     @Field("employNo") String employNo,
                                     @Field("serverDeadTime") Integer serverDeadTime,
                                     @Field("budgetPay") Double budgetPay,
                                     @Field("employPhoto") String employPhoto,
                                     @Field("employScore") Double employScore,
                                     @Field("peopleNumber") Long peopleNumber,
                                     @Field("memo") String memo,
                                     @Field("takeDeliveryName") String takeDeliveryName,
                                     @Field("takeDeliveryPhone") String takeDeliveryPhone,
                                     @Field("serviceAddress") String serviceAddress,
                                     @Field("appKey") String appKey);

    /**
     * Sends both employId and operator together with a cause string. The wait and run calls below
     * send operator without employId.
     */
    @FormUrlEncoded
    @POST("api/order/refuse")
    Observable<EmResult<Object>> refuseOrder(@Field("orderId") Long longOrderId,
                                      @Field("employId") Long employId,
                                      @Field("cause") String cause,
                                      @Field("operator") String operator,
                                      @Field("appKey") String appKey);

    /**
     * This is the smallest form in this interface: only orderId and appKey.
     */
    @FormUrlEncoded
    @POST("api/order/jiedan")
    Observable<EmResult<Object>> acceptOrder(@Field("orderId") Long longOrderId,
                                      @Field("appKey") String appKey);

    /**
     * Longitude precedes latitude in the parameter list, the same order as OrderApi's
     * updateToPlace calls.
     */
    @FormUrlEncoded
    @POST("api/order/updateToPlace")
    Observable<EmResult<Object>> updateOrderToPlace(@Field("orderId") Long longOrderId,
                                             @Field("toPlace") String toPlace,
                                             @Field("longitude") Double longitude,
                                             @Field("latitude") Double latitude,
                                             @Field("appKey") String appKey);

    /**
     * The Java parameter employPhone is sent under the form key operator, so the annotation, not
     * the Java name, decides the key the server receives.
     */
    @FormUrlEncoded
    @POST("api/order/wait")
    Observable<EmResult<Object>> waitOrder(@Field("orderId") Long longOrderId,
                                    @Field("operator") String employPhone,
                                    @Field("appKey") String appKey);

    /**
     * A GET keyed by employId rather than an order id, returning a ZhuanxianRoute.
     */
    @GET("api/order/findLineByEmploy")
    Observable<EmResult<ZhuanxianRoute>> findLineByEmploy(@Query("employId") Long employId,
                                                   @Query("appKey") String appKey);

    /**
     * Sends the same orderId, operator and appKey form as waitOrder, posted to api/order/run.
     */
    @FormUrlEncoded
    @POST("api/order/run")
    Observable<EmResult<Object>> runOrder(@Field("orderId") Long longOrderId,
                                   @Field("operator") String operator,
                                   @Field("appKey") String appKey);
}
