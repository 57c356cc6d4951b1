/*
 * Declares the driver-side HTTP calls as Retrofit methods that each return an RxJava 1 Observable.
 * ApiClient binds them to the client.alpha base URL, so every relative path here resolves under
 * that base, and decodes replies into EmResult wrappers with DecodeConverterFactory. A request
 * goes out only when its Observable is subscribed. Boxed arguments passed as null are left out of
 * the query or form body, while primitive ones (int, long, double) are always sent. Most calls
 * carry an employToken parameter.
 */
package api;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EmResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianPrice;

import okhttp3.MultipartBody;
import rx.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 司机相关api
 */
public interface DriverApi {


    /**
     * 语音播报
     */
    @GET("driver/api/rest/v4/queryVoices")
    Observable<EmResult<VoicePageResult>> queryVoices(@Query("page") int page, @Query("rows") int rows, @Query("companyId") Long companyId);


    /**
     * 查询司机是否有抢单
     */
    @GET("driver/api/rest/v4/queryByDriverId")
    Observable<EmResult<List<VoiceOrder>>> queryVoiceOrders(@Query("driverId") long driverId);


    @Multipart
    @POST("driver/api/rest/v4/employApply")
    Observable<EmResult<Object>> employApply(@Part MultipartBody.Part name,
                                      @Part MultipartBody.Part sex,
                                      @Part MultipartBody.Part idCard,
                                      @Part MultipartBody.Part phone,
                                      @Part MultipartBody.Part identification,
                                      @Part MultipartBody.Part licenseNo,
                                      @Part MultipartBody.Part firstGetTime,
                                      @Part MultipartBody.Part validEndTime,
                                      @Part MultipartBody.Part carCard,
                                      @Part MultipartBody.Part carPlate,
                                      @Part MultipartBody.Part carColor,
                                      @Part MultipartBody.Part carTypeId);


    /**
     * Freight price lookup under api/freight on the driver base. For getPrice(30, 12.5, null, key)
     * the query becomes time=30&mileage=12.5&appKey=key, because the null driverId is dropped.
     */
    @GET("api/freight/v4/getPrice")
    Observable<EmResult<EsMoneyResult>> getPrice(@Query("time") Integer time,
                                          @Query("mileage") Double mileage,
                                          @Query("driverId") Long driverid,
                                          @Query("appKey") String appKey);

    /**
     * Posts the order id alone. getOrderInfoDetail posts the same form to the same path and
     * returns the same DJOrder type.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Observable<EmResult<DJOrder>> getOrderInfo(@Field("orderId") Long orderId);


    /**
     * Prices by area, time, mileage, passenger phone, service type and car type under
     * common/api/rest/v4up. Every argument is boxed, so any null one is omitted from the query.
     */
    @GET("common/api/rest/v4up/getZhuanPrice")
    Observable<EmResult<EsMoneyResult>> getZhuanPrice(@Query("areaId") Long areaId,
                                               @Query("time") Integer time,
                                               @Query("mileage") Double mileage,
                                               @Query("passengerPhone") String passengerPhone,
                                               @Query("serviceType") String serviceType,
                                               @Query("carTypeId") Long carTypeId);

    /**
     * Posts orderId and employToken. refuseTask below sends the same pair plus a cause field.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/acceptTask")
    Observable<EmResult<Object>> acceptTask(@Field("orderId") Long orderId,
                                     @Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/refuseTask")
    Observable<EmResult<Object>> refuseTask(@Field("orderId") Long orderId,
                                     @Field("employToken") String employToken,
                                     @Field("cause") String cause);

    /**
     * The parameter order is latitude, then longitude. Both are Doubles sent under keys of the
     * same names, so swapping them at a call site compiles without error.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/changeToPlace")
    Observable<EmResult<Object>> changeToPlace(@Field("orderId") Long orderId,
                                        @Field("employToken") String employToken,
                                        @Field("toPlace") String toPlace,
                                        @Field("latitude") Double latitude,
                                        @Field("longitude") Double longitude);


    /**
     * 获取设置
     */
    @GET("driver/api/rest/v4/getSettings")
    Observable<EmResult<SettingInfo>> getSettings(@Query("employToken") String employToken);

    /**
     * Unlike the other calls here, this path sits under member/api/rest/v3. Latitude and longitude
     * are primitives, so both always appear in the query, and the reply wraps a Long.
     */
    @GET("member/api/rest/v3/getCompany")
    Observable<EmResult<Long>> getCompany(@Query("acKey") String acKey,
                                   @Query("latitude") double latitude,
                                   @Query("longitude") double longitude);

    /**
     * Here longitude comes before latitude in the parameter list, the reverse of changeToPlace.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryNearDrivers")
    Observable<EmResult<List<NearDriver>>> queryNearDrivers(@Field("employToken") String employToken,
                                                     @Field("longitude") Double longitude,
                                                     @Field("latitude") Double latitude);

    /**
     * Takes the same time and mileage inputs as getPrice, but adds employToken, areaId and phone
     * and posts under driver/api/rest/v4.
     */
    @GET("driver/api/rest/v4/getMyPrice")
    Observable<EmResult<EsMoneyResult>> getMyPrice(@Query("employToken") String employToken,
                                            @Query("time") Integer time,
                                            @Query("mileage") Double mileage,
                                            @Query("areaId") Long areaId,
                                            @Query("phone") String phone);

    /**
     * 获取公告列表
     */
    @GET("driver/api/rest/v4/queryNotice")
    Observable<EmResult<NoticeResult2>> queryNotice(@Query("employToken") String employToken,
                                             @Query("page") Integer page,
                                             @Query("limit") Integer limit);

    /**
     * The token comes first here, then orderId, unlike acceptTask where orderId leads.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/arrivePlace")
    Observable<EmResult<Object>> arrivePlace(@Field("employToken") String employToken,
                                      @Field("orderId") Long orderId);

    /**
     * The wait time goes out under the form key waiteTime exactly as written in the annotation.
     * Renaming the Java parameter does not change the key.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/startDrive")
    Observable<EmResult<Object>> startDrive(@Field("employToken") String employToken,
                                     @Field("orderId") Long orderId,
                                     @Field("waiteTime") Integer waiteTime);

    /**
     * The Java names differ from the wire names: latitude is sent as lat and loginLng as lng.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/loginRecord")
    Observable<EmResult<Object>> loginRecord(@Field("employToken") String employToken,
                                      @Field("mac") String mac,
                                      @Field("lat") Double latitude,
                                      @Field("lng") Double loginLng);


    /**
     * Sends fifteen form fields and replies with a Long. clientLatitude precedes clientLongitude
     * here, while fillOrderV4 takes longitude first, so each call site must follow its own
     * signature's order.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderFreight")
    Observable<EmResult<Long>> fillOrderFreight(@Field("employToken") String employToken,
                                         @Field("fromPlace") String fromPlace,
                                         @Field("clientLatitude") Double clientLatitude,
                                         @Field("clientLongitude") Double clientLongitude,
                                         @Field("startTime") Long startTime,
                                         @Field("passengerPhone") String passengerPhone,
                                         @Field("passengerName") String passengerName,
                                         @Field("appKey") String appKey,
                                         @Field("memo") String memo,
                                         @Field("flitting") Boolean flitting,
                                         @Field("receipt") Boolean receipt,
                                         @Field("receivedPay") Boolean receivedPay,
                                         @Field("payMount") Double payMount,
                                         @Field("budgetPay") Double budgetPay,
                                         @Field("waypoint") String waypoint);


    /**
     * Sends fourteen form fields. clientLongitude precedes clientLatitude, and toPlaceLongitude
     * precedes toPlaceLatitude.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderV4")
    Observable<EmResult<Long>> fillOrderV4(@Field("employToken") String employToken,
                                    @Field("fromPlace") String fromPlace,
                                    @Field("clientLongitude") Double clientLongitude,
                                    @Field("clientLatitude") Double clientLatitude,
                                    @Field("clientName") String clientName,
                                    @Field("clientPhone") String clientPhone,
                                    @Field("serverTimeStamp") Long serverTimeStamp,
                                    @Field("toPlace") String toPlace,
                                    @Field("toPlaceLongitude") Double toPlaceLongitude,
                                    @Field("toPlaceLatitude") Double toPlaceLatitude,
                                    @Field("djxNeed") Boolean djxNeed,
                                    @Field("ywxNeed") Boolean ywxNeed,
                                    @Field("budgetPay") Double budgetPay,
                                    @Field("areaId") Long areaId);

    /**
     * The old and new passwords travel as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/modifyPass")
    Observable<EmResult<Object>> modifyPass(@Field("employToken") String token,
                                     @Field("oldPass") String oldPass,
                                     @Field("newPass") String newPass);

    /**
     * Uses the same path, form field and DJOrder result as getOrderInfo, so either method reaches
     * the same endpoint.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Observable<EmResult<DJOrder>> getOrderInfoDetail(@Field("orderId") Long orderId);

    /**
     * This is a GET, so orderId and employToken appear in the query string, and a null for either
     * is dropped.
     */
    @GET("driver/api/rest/v4/getZhuanxianOrderInfo")
    Observable<EmResult<ZXOrder>> getZhuanxianOrderInfo(@Query("orderId") Long orderId,
                                                 @Query("employToken") String employToken);

    /**
     * The path is getEmploy2, and the token goes in the query under the key employToken.
     */
    @GET("driver/api/rest/v4/getEmploy2")
    Observable<EmResult<DriverInfo>> getDriverInfo(@Query("employToken") String token);

    /**
     * The path api/zhuanxian/getPrice resolves under the driver base URL used by
     * ApiClient.driverApi, not under the zhuanxian base that ZhuanxianApi uses.
     */
    @GET("api/zhuanxian/getPrice")
    Observable<EmResult<ZhuanxianPrice>> getZhuanxianPrice(@Query("lineId") Long lineId);

    /**
     * 查询首页司机订单
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexOrders")
    Observable<EmResult<HomeResult>> getHomeOrders(@Field("employToken") String token);

    /**
     * Sends the same single-field form as getHomeOrders, posts it to indexPayments and parses the
     * reply into PaymentResult.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexPayments")
    Observable<EmResult<PaymentResult>> getPaymentIndex(@Field("employToken") String employToken);
}
