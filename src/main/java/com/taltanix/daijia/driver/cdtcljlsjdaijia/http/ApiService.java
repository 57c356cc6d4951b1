/*
 * Declares the Retrofit HTTP contract the driver app talks to: each method binds one Java call to
 * one relative endpoint path and returns an unexecuted Call typed as NormalBody, EmBaseBody or a
 * raw ResponseBody. The annotations decide where each argument travels: form fields in a POST
 * body, query parameters in the URL, path segments, prebuilt multipart parts, or a whole
 * RequestBody. Endpoints under driver/api mostly identify the driver by employToken, while those
 * under api/ usually carry appKey plus a caller-computed sign and appId. Nothing here holds state
 * or runs requests; Retrofit generates the implementation, and callers decide when to execute or
 * enqueue each Call.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations at runtime. Every method returns a
 * Call that does nothing until execute() or enqueue() is invoked, and one Call instance can run
 * only once, so a retry needs clone(). Relative paths are resolved against the base URL of
 * whichever Retrofit instance created the service.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("driver/api/rest/v4/online")
    Call<NormalBody> online(
            @Field("employToken") String employToken
    );

    /**
     * areaId is a boxed Long, so passing null drops that field and the server receives only
     * employToken.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/deleteMyArea")
    Call<NormalBody> deleteMyArea(
            @Field("areaId") Long areaId,
            @Field("employToken") String employToken
    );

    /**
     * area goes out as one opaque form value; any structure inside it must be built by the caller,
     * because the form encoder only URL-encodes the string.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/updateMyArea")
    Call<NormalBody> updateMyArea(
            @Field("area") String area,
            @Field("employToken") String employToken
    );

    /**
     * Same field set as updateMyArea but a different path, so choosing between save and update is
     * entirely the caller's decision; nothing here checks whether the area already exists.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/saveMyArea")
    Call<NormalBody> saveMyArea(
            @Field("area") String area,
            @Field("employToken") String employToken
    );

    /**
     * A GET cannot carry form fields, so the token travels as a query parameter and becomes part
     * of the request URL.
     */
    @GET("driver/api/rest/v4/listMyArea")
    Call<NormalBody> getListMyArea(
            @Query("employToken") String employToken
    );

    /**
     * Both fields are named on the wire, so the server matches them by key; a null orderId simply
     * drops out of the form body.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getRushOrder")
    Call<NormalBody> getRushOrder(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken
    );

    /**
     * Takes the token first and orderId second, the reverse of getRushOrder; the order only
     * matters to callers passing arguments positionally, since form fields are sent by name.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/sameOrderEmploys")
    Call<NormalBody> sameOrderEmploys(
            @Field("employToken") String employToken,
            @Field("orderId") Long orderId
    );


    /**
     * The Java name differs from the getMyPrice path segment. time, mileage, areaId and phone are
     * all boxed, so any null one is omitted from the query string rather than sent as zero; for
     * example time=30, mileage=12.5 and a null areaId give
     * ?employToken=…&time=30&mileage=12.5&phone=….
     */
    @GET("driver/api/rest/v4/getMyPrice")
    Call<NormalBody> getDaijiaPrice(
            @Query("employToken") String employToken,
            @Query("time") Integer time,
            @Query("mileage") Double mileage,
            @Query("areaId") Long areaId,
            @Query("phone") String phone
    );


    /**
     * Same single-field form as online, posted to the offline path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/offline")
    Call<NormalBody> offline(
            @Field("employToken") String employToken
    );

    /**
     * Posts the current employToken to the tokenRefresh path; whatever the server returns stays
     * inside the NormalBody for the caller to read.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/tokenRefresh")
    Call<NormalBody> refresh(
            @Field("employToken") String employToken
    );

    /**
     * Read-only lookup keyed only by the token, sent as a query parameter.
     */
    @GET("driver/api/rest/v4/getEmploy")
    Call<NormalBody> getEmploy(
            @Query("employToken") String employToken
    );

    /**
     * Identifies the driver by a primitive driverId instead of employToken, and posts to the
     * jiedan path. Primitive long parameters cannot be null, so both fields are always sent, and a
     * default of 0 goes out as 0.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/jiedan")
    Call<NormalBody> acceptVoiceOrder(
            @Field("driverId") long driverId,
            @Field("voiceId") long voiceId
    );


    /**
     * Same two primitive fields as acceptVoiceOrder, posted to the cancel path; both are always
     * present in the body.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/cancel")
    Call<NormalBody> cancelVoiceOrder(
            @Field("driverId") long driverId,
            @Field("voiceId") long voiceId
    );


    /**
     * The form key is the literal string waiteTime, which must match what the server expects;
     * renaming the Java parameter has no effect on the wire, but editing the annotation string
     * does. A null waiteTime is omitted.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/startDrive")
    Call<NormalBody> startDrive(
            @Field("employToken") String employToken,
            @Field("orderId") Long orderId,
            @Field("waiteTime") Integer waiteTime
    );

    /**
     * Posts only the token to the indexOrders path; any filtering or paging is left to the server.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexOrders")
    Call<NormalBody> indexOrders(
            @Field("employToken") String employToken
    );

    /**
     * The Java name is goPick, but it posts to goPickup; pickupId is used here, not orderId.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/goPickup")
    Call<NormalBody> goPick(
            @Field("employToken") String employToken,
            @Field("pickupId") Long pickupId
    );

    /**
     * Unlike its neighbours this one sends orderId, not pickupId, so callers must pass the order's
     * id.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/arrivePlace")
    Call<NormalBody> arrivePlace(
            @Field("employToken") String employToken,
            @Field("orderId") Long orderId
    );

    /**
     * Shares the token-plus-pickupId shape with goPick and completePickup, and only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/driverGetOn")
    Call<NormalBody> driverGetOn(
            @Field("employToken") String employToken,
            @Field("pickupId") Long pickupId
    );

    /**
     * Same fields as driverGetOn, sent to the completePickup path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/completePickup")
    Call<NormalBody> completePickup(
            @Field("employToken") String employToken,
            @Field("pickupId") Long pickupId
    );

    /**
     * Sends only orderId with no token, as a form-encoded POST even though it reads data.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Call<NormalBody> getOrderInfo(
            @Field("orderId") Long orderId
    );

    /**
     * page and rows are primitive ints, so they are always in the URL, while companyId is boxed
     * and disappears when null; for example page=1, rows=20 and a null companyId send
     * ?page=1&rows=20.
     */
    @GET("driver/api/rest/v4/queryVoices")
    Call<NormalBody> indexVoiceOrders(
            @Query("page") int page,
            @Query("rows") int rows,
            @Query("companyId") Long companyId
    );


    /**
     * Token-only POST to the indexPayments path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexPayments")
    Call<NormalBody> indexPayments(
            @Field("employToken") String employToken
    );

    /**
     * Paging goes in the form body rather than the URL; page and limit are boxed, so leaving
     * either null lets the server apply its own default.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryPayments")
    Call<NormalBody> queryPayments(
            @Field("employToken") String employToken,
            @Field("page") Integer page,
            @Field("limit") Integer limit
    );

    /**
     * Same token/page/limit shape as queryPayments, posted to the queryIntroducer path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryIntroducer")
    Call<NormalBody> queryIntroducer(
            @Field("employToken") String employToken,
            @Field("page") Integer page,
            @Field("limit") Integer limit

    );

    /**
     * Same paging shape again, posted to queryRebate.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryRebate")
    Call<NormalBody> queryRebate(
            @Field("employToken") String employToken,
            @Field("page") Integer page,
            @Field("limit") Integer limit
    );

    /**
     * Although it is a GET, it reports device state through query parameters. The four booleans
     * and networkType are primitives and always appear, as true/false or a number, while the five
     * strings drop out when null.
     */
    @GET("driver/api/rest/v4/getDeviceInfo")
    Call<NormalBody> getDeviceInfo(
            @Query("employToken") String employToken,
            @Query("mobileVersion") String mobileVersion,
            @Query("systemVersion") String systemVersion,
            @Query("wifi") boolean wifi,
            @Query("gps") boolean gps,
            @Query("runningBackground") boolean runningBackground,
            @Query("root") boolean root,
            @Query("operatorName") String operatorName,
            @Query("networkType") int networkType,
            @Query("ip") String ip
    );

    /**
     * The only member/api/rest/v3 path in this interface. latitude and longitude are primitive
     * doubles, so they are always sent, and a caller with no position still sends 0.0.
     */
    @GET("member/api/rest/v3/getCompany")
    Call<NormalBody> getCompany(
            @Query("acKey") String acKey,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude
    );

    /**
     * Posts the basic pickup data to the fillOrder path; longitude is listed before latitude here,
     * and serverTimeStamp is a boxed Long that is omitted when null.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrder")
    Call<NormalBody> fillDJOrderOld(
            @Field("employToken") String employToken,
            @Field("fromPlace") String fromPlace,
            @Field("clientLongitude") Double clientLongitude,
            @Field("clientLatitude") Double clientLatitude,
            @Field("clientName") String clientName,
            @Field("clientPhone") String clientPhone,
            @Field("serverTimeStamp") Long serverTimeStamp
    );

    /**
     * Sends a superset of fillDJOrderOld's fields to fillOrderV4, adding the destination, two
     * Boolean flags, budgetPay and areaId. Every addition is boxed, so nulls for all of them give
     * the same body as the older call, apart from the path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderV4")
    Call<NormalBody> fillDJNewOrder(
            @Field("employToken") String employToken,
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
            @Field("areaId") Long areaId
    );

    /**
     * Identical field list and order to fillDJOrderOld; only the fillOrderZhuan path differs.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderZhuan")
    Call<NormalBody> fillOrderZhuan(
            @Field("employToken") String employToken,
            @Field("fromPlace") String fromPlace,
            @Field("clientLongitude") Double clientLongitude,
            @Field("clientLatitude") Double clientLatitude,
            @Field("clientName") String clientName,
            @Field("clientPhone") String clientPhone,
            @Field("serverTimeStamp") Long serverTimeStamp
    );

    /**
     * Posts under the api/errand prefix, where appKey, appId and sign travel alongside
     * employToken. sign is computed by the caller, and nothing here builds or checks it.
     * Coordinates are listed longitude first for both the start and deliver points.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/createmore")
    Call<NormalBody> fillOrderPaotui(
            @Field("employToken") String employToken,
            @Field("startAddress") String startAddress,
            @Field("startLng") Double startLng,
            @Field("startLat") Double startLat,
            @Field("deliverAddress") String deliverAddress,
            @Field("deliverLng") Double deliverLng,
            @Field("deliverLat") Double deliverLat,
            @Field("passengerName") String passengerName,
            @Field("passengerPhone") String passengerPhone,
            @Field("content") String content,
            @Field("orderTypeId") Long orderTypeId,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );

    /**
     * Token-authenticated destination change; the new point is passed as toPlace text plus
     * longitude and latitude, with longitude first.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/changeToPlace")
    Call<NormalBody> djChangeEnd(
            @Field("employToken") String employToken,
            @Field("orderId") Long orderId,
            @Field("toPlace") String toPlace,
            @Field("longitude") Double longitude,
            @Field("latitude") Double latitude
    );

    /**
     * Same destination fields as djChangeEnd but without employToken; the caller authenticates
     * with appKey, sign and appId instead.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/updateToPlace")
    Call<NormalBody> ptChangeEnd(
            @Field("orderId") Long orderId,
            @Field("toPlace") String toPlace,
            @Field("longitude") Double longitude,
            @Field("latitude") Double latitude,
            @Field("appKey") String appKey,
            @Field("sign") String sign,
            @Field("appId") String appId
    );

    /**
     * Carries appKey alone, with no sign or appId, unlike the ptChangeEnd and zcChangeEnd
     * variants.
     */
    @FormUrlEncoded
    @POST("api/order/updateToPlace")
    Call<NormalBody> zxChangeEnd(
            @Field("orderId") Long orderId,
            @Field("toPlace") String toPlace,
            @Field("longitude") Double longitude,
            @Field("latitude") Double latitude,
            @Field("appKey") String appKey
    );

    /**
     * Same seven fields in the same order as ptChangeEnd, posted under api/zhuanche.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/updateToPlace")
    Call<NormalBody> zcChangeEnd(
            @Field("orderId") Long orderId,
            @Field("toPlace") String toPlace,
            @Field("longitude") Double longitude,
            @Field("latitude") Double latitude,
            @Field("appKey") String appKey,
            @Field("sign") String sign,
            @Field("appId") String appId
    );

    /**
     * Lists latitude before longitude, the reverse of the fillDJ methods, so a caller copying
     * arguments positionally from those calls would swap the coordinates. startTime is a Long and
     * waypoint a single string. The three Booleans and two amounts are boxed and drop out when
     * null.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderFreight")
    Call<NormalBody> fliiFreightOrder(
            @Field("employToken") String employToken,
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
     * payType is a free string passed straight through; any allowed values are defined by the
     * server, not checked here.
     */
    @FormUrlEncoded
    @POST("api/daijia/v4/finishTask")
    Call<NormalBody> finishTask(
            @Field("orderId") Long orderId,
            @Field("payType") String payType,
            @Field("appKey") String appKey,
            @Field("sign") String sign,
            @Field("appId") String appId
    );


    /**
     * 提交司机代驾收费，确认完成
     *
     * @param orderId
     * @param waitedTime     当前时间减去开始等待的时间差，单位分钟
     * @param travelTime     当前时间减去开始行车的时间差, 单位分钟
     * @param mileage        公里数
     * @param mileagePrice   里程费
     * @param waitPrice      等待费
     * @param runTimePrice   时长费
     * @param guoluMoney     过路费（收费站）
     * @param yuanchengMoney 远程费（程续费、附加费）
     * @param otherMoney     其他费用
     * @param toPlace        结束代驾服务时的地址
     * @param toPlaceLng     结束代驾服务时的经度
     * @param toPlaceLat     结束代驾服务时的纬度
     * @param startPrice     代驾服务启动费
     * @param realCash       实际收取现金数（流汗费）
     * @param memo           备注
     * @return
     */
    @FormUrlEncoded
    @POST("api/daijia/v4/confirmTask")
    Call<NormalBody> confirmTask(
            @Field("orderId") Long orderId,
            @Field("realCash") Double realCash,
            @Field("guoluMoney") Integer guoluMoney,
            @Field("yuanchengMoney") Integer yuanchengMoney,
            @Field("otherMoney") Integer otherMoney,
            @Field("mileage") Double mileage,
            @Field("waitedTime") Integer waitedTime,
            @Field("travelTime") Integer travelTime,
            @Field("toPlace") String toPlace,
            @Field("toPlaceLng") Double toPlaceLng,
            @Field("toPlaceLat") Double toPlaceLat,
            @Field("startPrice") Double startPrice,
            @Field("mileagePrice") Double mileagePrice,
            @Field("runTimePrice") Double runTimePrice,
            @Field("waitPrice") Double waitPrice,
            @Field("memo") String memo,
            @Field("appKey") String key,
            @Field("sign") String sign,
            @Field("appId") String appId,
            @Field("jsonLocs") String locations
    );

    /**
     * Same fields and order as finishTask, posted under api/zhuanche.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/finishTask")
    Call<NormalBody> zcFinishTask(
            @Field("orderId") Long orderId,
            @Field("payType") String payType,
            @Field("appKey") String appKey,
            @Field("sign") String sign,
            @Field("appId") String appId
    );


    /**
     * 提交司机代驾收费，确认完成
     *
     * @param orderId
     * @param waitedTime     当前时间减去开始等待的时间差，单位分钟
     * @param travelTime     当前时间减去开始行车的时间差, 单位分钟
     * @param mileage        公里数
     * @param mileagePrice   里程费
     * @param waitPrice      等待费
     * @param runTimePrice   时长费
     * @param guoluMoney     过路费（收费站）
     * @param yuanchengMoney 远程费（程续费、附加费）
     * @param otherMoney     其他费用
     * @param toPlace        结束代驾服务时的地址
     * @param toPlaceLng     结束代驾服务时的经度
     * @param toPlaceLat     结束代驾服务时的纬度
     * @param startPrice     代驾服务启动费
     * @param realCash       实际收取现金数（流汗费）
     * @param memo           备注
     * @return
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/confirmTask")
    Call<NormalBody> zcConfirmTask(
            @Field("orderId") Long orderId,
            @Field("realCash") Double realCash,
            @Field("guoluMoney") Integer guoluMoney,
            @Field("yuanchengMoney") Integer yuanchengMoney,
            @Field("otherMoney") Integer otherMoney,
            @Field("mileage") Double mileage,
            @Field("waitedTime") Integer waitedTime,
            @Field("travelTime") Integer travelTime,
            @Field("toPlace") String toPlace,
            @Field("toPlaceLng") Double toPlaceLng,
            @Field("toPlaceLat") Double toPlaceLat,
            @Field("startPrice") Double startPrice,
            @Field("mileagePrice") Double mileagePrice,
            @Field("runTimePrice") Double runTimePrice,
            @Field("waitPrice") Double waitPrice,
            @Field("memo") String memo,
            @Field("appKey") String key,
            @Field("sign") String sign,
            @Field("appId") String appId,
            @Field("jsonLocs") String locations
    );


    /**
     * The Java parameter for the signature is named s, but the wire key is sign; all four values
     * go in the query string.
     */
    @GET("api/freight/v4/findOne")
    Call<NormalBody> hyFindOne(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Same form shape as finishTask with the signature parameter named s, posted to api/freight.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/finishTask")
    Call<NormalBody> hyFinishTask(
            @Field("orderId") Long orderId,
            @Field("payType") String payType,
            @Field("appKey") String appKey,
            @Field("sign") String s,
            @Field("appId") String appId
    );


    @FormUrlEncoded
    @POST("api/freight/v4/run")
    Call<NormalBody> hyRun(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );


    /**
     * Same body/query split as hyRun: orderId and appKey go in the form body, sign and appId in
     * the URL.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/wait")
    Call<NormalBody> hyWait(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );


    /**
     * Plain GET with all four values in the query string.
     */
    @GET("api/freight/v4/checkTask")
    Call<NormalBody> hyCheckTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Same four query parameters as hyCheckTask, sent to the completeTaskData path.
     */
    @GET("api/freight/v4/completeTaskData")
    Call<NormalBody> hyCompleteTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Prices by driverId, where the errand getPrice uses areaId. time and mileage are boxed, so a
     * null one is dropped from the URL.
     */
    @GET("api/freight/v4/getPrice")
    Call<NormalBody> hyGetPrice(
            @Query("time") Integer time,
            @Query("mileage") Double mileage,
            @Query("driverId") Long driverId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Sends only appKey with the token and order; no sign or appId is attached, unlike hyJiedan.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/grab")
    Call<NormalBody> hyGrab(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey
    );

    /**
     * employToken and appKey go in the body, while sign and appId go in the URL query, the same
     * split used by hyRun.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/jiedan")
    Call<NormalBody> hyJiedan(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Type lookup by company; all parameters go in the query string.
     */
    @GET("api/freight/v4/queryType")
    Call<NormalBody> hyQueryType(
            @Query("companyId") Long companyId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * waypointId and orderId both go in the body, so reaching a stop needs the order and the stop
     * id together; sign and appId go in the URL.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/reach")
    Call<NormalBody> hyReach(
            @Field("waypointId") Long waypointId,
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * cause travels as a form field next to the token, while sign and appId travel as URL query
     * parameters.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/refuse")
    Call<NormalBody> hyRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause,
            @Field("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );


    /**
     * Fetches completion data for an order from the api/daijia prefix; all parameters go in the
     * query string.
     */
    @GET("api/daijia/v4/completeTaskData")
    Call<NormalBody> completeTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Same query shape as completeTask, posted to the checkTask path.
     */
    @GET("api/daijia/v4/checkTask")
    Call<NormalBody> checkTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Same as checkTask but under api/zhuanche.
     */
    @GET("api/zhuanche/v4/checkTask")
    Call<NormalBody> zcCheckTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Same as completeTask but under api/zhuanche.
     */
    @GET("api/zhuanche/v4/completeTaskData")
    Call<NormalBody> zcCompleteTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );


    /**
     * Sends only orderId and appKey, with no driver identity in the request at all.
     */
    @FormUrlEncoded
    @POST("api/order/jiedan")
    Call<NormalBody> zxJiedan(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey
    );

    /**
     * The Java name djJiedan maps to the acceptTask path; the driver is identified by employToken.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/acceptTask")
    Call<NormalBody> djJiedan(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken
    );

    /**
     * employId names the driver who receives the order; no token is sent, so the request carries
     * no caller identity.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/zhuandan")
    Call<NormalBody> djZhuandan(
            @Field("employId") Long employId,
            @Field("orderId") Long orderId
    );

    /**
     * Lists the drivers for one order; the token and orderId go in the URL.
     */
    @GET("driver/api/rest/v4/queryZhuandanEmploys")
    Call<NormalBody> queryZhuandanEmploys(
            @Query("employToken") String employToken,
            @Query("orderId") Long orderId
    );

    /**
     * Overload of ptJiedan that adds orderPool; passing null for orderPool omits the field and
     * gives the same body as the five-argument overload. The inline comment on orderPool marks it
     * as the pool/non-pool switch.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/jiedan")
    Call<NormalBody> ptJiedan(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("orderPool") Boolean orderPool,    // 区分是否从订单池接单
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );


    /**
     * Java picks this overload when called with five arguments; the request then has no orderPool
     * field, which is not the same body as sending false.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/jiedan")
    Call<NormalBody> ptJiedan(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );

    /**
     * Same five fields as the shorter ptJiedan, sent under api/zhuanche.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/jiedan")
    Call<NormalBody> zcJiedan(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );

    /**
     * Identifies the driver by employId plus a free operator string instead of a token; appKey is
     * the only credential.
     */
    @FormUrlEncoded
    @POST("api/order/refuse")
    Call<NormalBody> zxRefuse(
            @Field("orderId") Long orderId,
            @Field("employId") Long employId,
            @Field("cause") String cause,
            @Field("operator") String operator,
            @Field("appKey") String appKey
    );


    /**
     * Sends the driver's profile (name, phone, number, score, photo, company) with the grab
     * request. All values come from the caller, so stale local data is sent as-is.
     */
    @FormUrlEncoded
    @POST("api/order/grab")
    Call<NormalBody> zxGrab(
            @Field("orderId") Long orderId,
            @Field("employId") Long employId,
            @Field("employName") String employName,
            @Field("employPhone") String employPhone,
            @Field("employNo") String employNo,
            @Field("employScore") Double employScore,
            @Field("employPhoto") String employPhoto,
            @Field("employCompanyId") Long employCompanyId,
            @Field("appKey") String appKey
    );

    /**
     * orderId, operator and appKey only; no driver id or token is attached.
     */
    @FormUrlEncoded
    @POST("api/order/run")
    Call<NormalBody> zxRun(
            @Field("orderId") Long orderId,
            @Field("operator") String operator,
            @Field("appKey") String appKey
    );

    /**
     * Token-authenticated run call under api/zhuanche, with appId and sign in the body.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/run")
    Call<NormalBody> zcRun(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );


    /**
     * Same three fields as zxRun, posted to the wait path.
     */
    @FormUrlEncoded
    @POST("api/order/wait")
    Call<NormalBody> zxWait(
            @Field("orderId") Long orderId,
            @Field("operator") String operator,
            @Field("appKey") String appKey
    );

    /**
     * Carries the same profile fields as zxGrab but in a different order (employCompanyId comes
     * before employNo here), so positional callers must not reuse zxGrab's argument list.
     */
    @FormUrlEncoded
    @POST("api/order/employeCancel")
    Call<NormalBody> zxCancel(
            @Field("orderId") Long orderId,
            @Field("employId") Long employId,
            @Field("employName") String employName,
            @Field("employPhone") String employPhone,
            @Field("employCompanyId") Long employCompanyId,
            @Field("employNo") String employNo,
            @Field("employPhoto") String employPhoto,
            @Field("employScore") Double employScore,
            @Field("cause") String cause,
            @Field("appKey") String appKey
    );


    /**
     * isDriver is a primitive boolean, so it is always present in the body; sign and appId go in
     * the URL even though the other values are form fields.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/cancel")
    Call<NormalBody> hyCancel(
            @Field("orderId") Long orderId,
            @Field("cause") String cause,
            @Field("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId,
            @Field("isDriver") boolean isDriver    // 区分司机端取消搜索进入第三方接口
    );


    /**
     * Token plus orderId and cause; no appKey or sign is needed on this path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/cancelTask")
    Call<NormalBody> djCancel(
            @Field("employToken") String employToken,
            @Field("orderId") Long orderId,
            @Field("cause") String cause
    );


    /**
     * appKey comes first in the parameter list here, unlike most neighbours, so watch the argument
     * order when calling it.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/cancel")
    Call<NormalBody> ptCancel(
            @Field("appKey") String appKey,
            @Field("orderId") Long orderId,
            @Field("cause") String cause,
            @Field("appId") String appId,
            @Field("sign") String sign
    );

    /**
     * Same field order as ptCancel, with appKey first, sent under api/zhuanche.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/cancel")
    Call<NormalBody> zcCancel(
            @Field("appKey") String appKey,
            @Field("orderId") Long orderId,
            @Field("cause") String cause,
            @Field("appId") String appId,
            @Field("sign") String sign
    );


    /**
     * orderId comes first and then the token, the reverse of djCancel, with cause last.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/refuseTask")
    Call<NormalBody> djRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause
    );

    /**
     * Combines employToken with appKey, appId and sign, all in the form body.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/refuse")
    Call<NormalBody> ptRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );

    /**
     * Same six fields in the same order as ptRefuse, sent under api/zhuanche.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/refuse")
    Call<NormalBody> zcRefuse(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("cause") String cause,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );


    /**
     * Uses the api/zhuanxian prefix with no version segment and no credentials; only orderId is
     * sent.
     */
    @GET("api/zhuanxian/checkTask")
    Call<NormalBody> zxCheckTask(
            @Query("orderId") Long orderId
    );

    /**
     * Like zxCheckTask, keyed only by orderId.
     */
    @GET("api/zhuanxian/completeTaskData")
    Call<NormalBody> zxCompleteTask(
            @Query("orderId") Long orderId
    );

    /**
     * payType and orderId only; no appKey or sign, unlike the other finishTask variants.
     */
    @FormUrlEncoded
    @POST("api/zhuanxian/finishTask")
    Call<NormalBody> zxFinishTask(
            @Field("orderId") Long orderId,
            @Field("payType") String payType
    );

    /**
     * Prices by lineId alone, with no time or mileage inputs.
     */
    @GET("api/zhuanxian/getPrice")
    Call<NormalBody> zxGetPrice(
            @Query("lineId") Long lineId
    );

    /**
     * Although it belongs to the zx family, it goes through driver/api with employToken rather
     * than api/zhuanxian.
     */
    @GET("driver/api/rest/v4/getZhuanxianOrderInfo")
    Call<NormalBody> zxFindOne(
            @Query("orderId") Long orderId,
            @Query("employToken") String employToken
    );

    /**
     * GET with all four values in the URL; the signature parameter is named sign here, not s.
     */
    @GET("api/errand/v4/findOne")
    Call<NormalBody> ptFindOne(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String sign,
            @Query("appId") String appId
    );

    /**
     * Same shape as finishTask, posted under api/errand.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/finishTask")
    Call<NormalBody> ptFinishTask(
            @Field("orderId") Long orderId,
            @Field("payType") String payType,
            @Field("appKey") String appKey,
            @Field("sign") String sign,
            @Field("appId") String appId
    );

    /**
     * Has no pt prefix in its Java name but targets api/errand; time and mileage are boxed and
     * omitted when null.
     */
    @GET("api/errand/v4/getPrice")
    Call<NormalBody> getPrice(
            @Query("time") Integer time,
            @Query("mileage") Double mileage,
            @Query("areaId") Long areaId,
            @Query("appKey") String appKey,
            @Query("sign") String sign,
            @Query("appId") String appId
    );

    /**
     * Adds employToken to the usual appKey/appId/sign set; the parameter order puts appId before
     * sign.
     */
    @GET("api/errand/v4/queryType")
    Call<NormalBody> ptQueryType(
            @Query("companyId") Long companyId,
            @Query("employToken") String employToken,
            @Query("appKey") String appKey,
            @Query("appId") String appId,
            @Query("sign") String sign
    );

    /**
     * Same as ptQueryType without the token.
     */
    @GET("api/zhuanche/v4/queryType")
    Call<NormalBody> zcQueryType(
            @Query("companyId") Long companyId,
            @Query("appKey") String appKey,
            @Query("appId") String appId,
            @Query("sign") String sign
    );


    @Multipart
    @POST("api/daijia/v4/confirmTaskJsonFile")
    Call<NormalBody> confirmTask(@Part MultipartBody.Part orderId,
                                 @Part MultipartBody.Part realCash,
                                 @Part MultipartBody.Part guoluMoney,
                                 @Part MultipartBody.Part yuanchengMoney,
                                 @Part MultipartBody.Part otherMoney,
                                 @Part MultipartBody.Part mileage,
                                 @Part MultipartBody.Part waitedTime,
                                 @Part MultipartBody.Part travelTime,
                                 @Part MultipartBody.Part toPlace,
                                 @Part MultipartBody.Part toPlaceLng,
                                 @Part MultipartBody.Part toPlaceLat,
                                 @Part MultipartBody.Part startPrice,
                                 @Part MultipartBody.Part mileagePrice,
                                 @Part MultipartBody.Part runTimePrice,
                                 @Part MultipartBody.Part waitPrice,
                                 @Part MultipartBody.Part memo,
                                 @Part MultipartBody.Part appKey,
                                 @Part MultipartBody.Part sign,
                                 @Part MultipartBody.Part appId,
                                 @Part MultipartBody.Part jsonLocs,
                                 @Part MultipartBody.Part imgBeforeStart,
                                 @Part MultipartBody.Part imgAfterStart
    );

    /**
     * Multipart sibling of the form-encoded hyConfirmTask, posted to
     * api/freight/v4/confirmTaskJsonFile with the same 22 parts as the multipart confirmTask.
     */
    @Multipart
    @POST("api/freight/v4/confirmTaskJsonFile")
    Call<NormalBody> hyConfirmTask(
            @Part MultipartBody.Part orderId,
            @Part MultipartBody.Part realCash,
            @Part MultipartBody.Part guoluMoney,
            @Part MultipartBody.Part yuanchengMoney,
            @Part MultipartBody.Part otherMoney,
            @Part MultipartBody.Part mileage,
            @Part MultipartBody.Part waitedTime,
            @Part MultipartBody.Part travelTime,
            @Part MultipartBody.Part toPlace,
            @Part MultipartBody.Part toPlaceLng,
            @Part MultipartBody.Part toPlaceLat,
            @Part MultipartBody.Part startPrice,
            @Part MultipartBody.Part mileagePrice,
            @Part MultipartBody.Part runTimePrice,
            @Part MultipartBody.Part waitPrice,
            @Part MultipartBody.Part memo,
            @Part MultipartBody.Part appKey,
            @Part MultipartBody.Part sign,
            @Part MultipartBody.Part appId,
            @Part MultipartBody.Part jsonLocs,
            @Part MultipartBody.Part imgBeforeStart,
            @Part MultipartBody.Part imgAfterStart
    );

    /**
     * Carries 24 parts, adding imgBeforeEnd and imgAfterEnd to the 22 used by the daijia and
     * freight variants; as elsewhere, a null part is left out of the request.
     */
    @Multipart
    @POST("api/errand/v4/confirmTaskJsonFile")
    Call<NormalBody> ptConfirmTask(@Part MultipartBody.Part orderId,
                                   @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney,
                                   @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney,
                                   @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime,
                                   @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlace,
                                   @Part MultipartBody.Part toPlaceLng,
                                   @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part startPrice,
                                   @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice,
                                   @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part memo,
                                   @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId,
                                   @Part MultipartBody.Part jsonLocs,
                                   @Part MultipartBody.Part imgBeforeStart,
                                   @Part MultipartBody.Part imgAfterStart,
                                   @Part MultipartBody.Part imgBeforeEnd,
                                   @Part MultipartBody.Part imgAfterEnd
    );


    /**
     * 提交司机代驾收费，确认完成
     *
     * @param orderId
     * @param waitedTime     当前时间减去开始等待的时间差，单位分钟
     * @param travelTime     当前时间减去开始行车的时间差, 单位分钟
     * @param mileage        公里数
     * @param mileagePrice   里程费
     * @param waitPrice      等待费
     * @param runTimePrice   时长费
     * @param guoluMoney     过路费（收费站）
     * @param yuanchengMoney 远程费（程续费、附加费）
     * @param otherMoney     其他费用
     * @param toPlace        结束代驾服务时的地址
     * @param toPlaceLng     结束代驾服务时的经度
     * @param toPlaceLat     结束代驾服务时的纬度
     * @param startPrice     代驾服务启动费
     * @param realCash       实际收取现金数（流汗费）
     * @param memo           备注
     * @return
     */
    @FormUrlEncoded
    @POST("api/freight/v4/confirmTask")
    Call<NormalBody> hyConfirmTask(
            @Field("orderId") Long orderId,
            @Field("realCash") Double realCash,
            @Field("guoluMoney") Integer guoluMoney,
            @Field("yuanchengMoney") Integer yuanchengMoney,
            @Field("otherMoney") Integer otherMoney,
            @Field("mileage") Double mileage,
            @Field("waitedTime") Integer waitedTime,
            @Field("travelTime") Integer travelTime,
            @Field("toPlace") String toPlace,
            @Field("toPlaceLng") Double toPlaceLng,
            @Field("toPlaceLat") Double toPlaceLat,
            @Field("startPrice") Double startPrice,
            @Field("mileagePrice") Double mileagePrice,
            @Field("runTimePrice") Double runTimePrice,
            @Field("waitPrice") Double waitPrice,
            @Field("memo") String memo,
            @Field("appKey") String key,
            @Field("sign") String sign,
            @Field("appId") String appId,
            @Field("jsonLocs") String locations
    );


    /**
     * 提交充值明细并订单确认支付
     *
     * @param orderId
     * @param realCash       【总费用】
     * @param guoluMoney
     * @param yuanchengMoney
     * @param otherMoney
     * @param waitPrice
     * @param runTimePrice
     * @param startPrice
     * @param mileagePrice
     * @param toPlace
     * @param toPlaceLng
     * @param toPlaceLat
     * @param waitedTime
     * @param travelTime
     * @param mileage
     * @param memo
     * @return
     */
    @FormUrlEncoded
    @POST("api/errand/v4/confirmTask")
    Call<NormalBody> ptConfirmTask(
            @Field("orderId") Long orderId,
            @Field("realCash") Double realCash,
            @Field("guoluMoney") Integer guoluMoney,
            @Field("yuanchengMoney") Integer yuanchengMoney,
            @Field("otherMoney") Integer otherMoney,
            @Field("mileage") Double mileage,
            @Field("waitedTime") Integer waitedTime,
            @Field("travelTime") Integer travelTime,
            @Field("toPlace") String toPlace,
            @Field("toPlaceLng") Double toPlaceLng,
            @Field("toPlaceLat") Double toPlaceLat,
            @Field("startPrice") Double startPrice,
            @Field("mileagePrice") Double mileagePrice,
            @Field("runTimePrice") Double runTimePrice,
            @Field("waitPrice") Double waitPrice,
            @Field("memo") String memo,
            @Field("appKey") String key,
            @Field("sign") String sign,
            @Field("appId") String appId,
            @Field("jsonLocs") String locations
    );

    /**
     * Same 22-part layout as the multipart confirmTask, sent under api/zhuanche.
     */
    @Multipart
    @POST("api/zhuanche/v4/confirmTaskJsonFile")
    Call<NormalBody> zcConfirmTask(@Part MultipartBody.Part orderId,
                                   @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney,
                                   @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney,
                                   @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime,
                                   @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlace,
                                   @Part MultipartBody.Part toPlaceLng,
                                   @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part startPrice,
                                   @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice,
                                   @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part memo,
                                   @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId,
                                   @Part MultipartBody.Part jsonLocs,
                                   @Part MultipartBody.Part imgBeforeStart,
                                   @Part MultipartBody.Part imgAfterStart
    );


    /**
     * Form version without appKey, sign or appId. The Java parameter locations is sent under the
     * key jsonLocs.
     */
    @FormUrlEncoded
    @POST("api/zhuanxian/confirmTask")
    Call<NormalBody> zxConfirmTask(
            @Field("orderId") Long orderId,
            @Field("realCash") Double realCash,
            @Field("guoluMoney") Integer guoluMoney,
            @Field("yuanchengMoney") Integer yuanchengMoney,
            @Field("otherMoney") Integer otherMoney,
            @Field("mileage") Double mileage,
            @Field("waitedTime") Integer waitedTime,
            @Field("travelTime") Integer travelTime,
            @Field("toPlace") String toPlace,
            @Field("toPlaceLng") Double toPlaceLng,
            @Field("toPlaceLat") Double toPlaceLat,
            @Field("startPrice") Double startPrice,
            @Field("mileagePrice") Double mileagePrice,
            @Field("runTimePrice") Double runTimePrice,
            @Field("waitPrice") Double waitPrice,
            @Field("memo") String memo,
            @Field("jsonLocs") String locations
    );


    /**
     * Multipart version with 19 parts: the credential parts are gone, and only the two start
     * images are included.
     */
    @Multipart
    @POST("api/zhuanxian/confirmTaskJsonFile")
    Call<NormalBody> zxConfirmTask(@Part MultipartBody.Part orderId,
                                   @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney,
                                   @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney,
                                   @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime,
                                   @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlace,
                                   @Part MultipartBody.Part toPlaceLng,
                                   @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part startPrice,
                                   @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice,
                                   @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part memo,
                                   @Part MultipartBody.Part jsonLocs,
                                   @Part MultipartBody.Part imgBeforeStart,
                                   @Part MultipartBody.Part imgAfterStart
    );


    /**
     * Posts device identifiers, username, password and app version to the login path. Every value
     * is sent exactly as given, so any hashing of the password has to happen before the call.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/login")
    Call<NormalBody> abca(
            @Field("udId") String udId,
            @Field("username") String username,
            @Field("password") String password,
            @Field("deviceType") String deviceType,
            @Field("deviceInfo") String deviceInfo,
            @Field("userId") String userId,
            @Field("registrationId") String registrationId,
            @Field("appversion") String appversion
    );

    /**
     * Same eight fields as abca plus vcode, posted to login3; a null vcode is omitted and the form
     * then matches abca's apart from the path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/login3")
    Call<NormalBody> bbca(
            @Field("udId") String udId,
            @Field("username") String username,
            @Field("password") String password,
            @Field("deviceType") String deviceType,
            @Field("deviceInfo") String deviceInfo,
            @Field("userId") String userId,
            @Field("registrationId") String registrationId,
            @Field("appversion") String appversion,
            @Field("vcode") String vcode
    );

    /**
     * Token-only POST to queryWorkCar.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryWorkCar")
    Call<NormalBody> queryWorkCar(
            @Field("employToken") String employToken
    );


    // 订单定位

    @POST("driver/api/rest/v4/updateOrderLocation")
    Call<NormalBody> updateOrderLocation(@Body RequestBody body);


    /**
     * Returns EmBaseBody, not NormalBody, so callers parse the result with that type. speed,
     * azimuth and altitude are boxed and drop out when null.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/updateEmployLocation")
    Call<EmBaseBody> updateEmployLocation(
            @Field("employToken") String employToken,
            @Field("longitude") Double longitude,
            @Field("latitude") Double latitude,
            @Field("speed") Double speed,
            @Field("azimuth") Double azimuth,
            @Field("altitude") Double altitude
    );


    /**
     * Also returns EmBaseBody. phoneDate and phoneTime are plain strings, so the caller alone
     * decides their format.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/savePhoneRecord")
    Call<EmBaseBody> savePhoneRecord(
            @Field("employToken") String employToken,
            @Field("phone") String phone,
            @Field("phoneType") String phoneType,
            @Field("phoneDate") String phoneDate,
            @Field("phoneTime") String phoneTime
    );

    // 预约


    /**
     * 查询该乘车人员待接单的列表
     *
     * @param employId
     * @param appkey
     * @return
     */
    @GET("api/simpleCarPool/v4/books/{employId}")
    Call<NormalBody> queryOrder(
            @Path("employId") Long employId,
            @Query("employToken") String employToken,
            @Query("appKey") String appkey,
            @Query("sign") String sign,
            @Query("appId") String appId
    );


    /**
     * 预约查询车辆
     *
     * @return
     */
    @GET("api/simpleCarPool/v4/car/{carId}")
    Call<NormalBody> car(@Path("carId") Long carId,
                         @Query("appKey") String appKey,
                         @Query("appId") String appId,
                         @Query("sign") String sign
    );


    /**
     * bookTime is a Long and bookArea a string; appKey comes first and appId/sign last in the
     * body.
     */
    @FormUrlEncoded
    @POST("api/simpleCarPool/v4/book")
    Call<NormalBody> book(
            @Field("appKey") String appKey,
            @Field("employToken") String employToken,
            @Field("roadLineId") Long roadLineId,
            @Field("bookLat") Double bookLat,
            @Field("bookLng") Double bookLng,
            @Field("bookTime") Long bookTime,
            @Field("bookArea") String bookArea,
            @Field("appId") String appId,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("api/simpleCarPool/v4/cancel/{bookId}")
    Call<NormalBody> cancelCar(@Path("bookId") Long bookId,
                               @Field("appKey") String appKey,
                               @Field("sign") String sign,
                               @Field("appId") String appId
    );

    /**
     * lat and lng are boxed query values; if either is null it is left out, so the server receives
     * the other coordinate alone.
     */
    @GET("api/simpleCarPool/v4/roadLines")
    Call<NormalBody> roadLines(
            @Query("appKey") String appKey,
            @Query("lat") Double lat,
            @Query("lng") Double lng,
            @Query("sign") String sign,
            @Query("appId") String appId
    );


    /**
     * roadLineId is substituted into the path, so it must be non-null; the credentials ride in the
     * query string.
     */
    @GET("api/simpleCarPool/v4/roadLine/{roadLineId}")
    Call<NormalBody> roadLine(
            @Path("roadLineId") Long roadLineId,
            @Query("appKey") String appKey,
            @Query("appId") String appId,
            @Query("sign") String sign
    );


    /**
     * Looks up one announcement by id with no token or app credentials.
     */
    @GET("driver/api/Announcement/v4/findOneAnnouncement")
    Call<NormalBody> findOneAnnouncement(
            @Query("announcementId") Long announcementId
    );


    //获取公告
    @GET("driver/api/Announcement/v4/queryAnnouncement")
    Call<NormalBody> queryGongGao(
            @Query("employToken") String employToken,
            @Query("page") Integer page,
            @Query("limit") Integer limit

    );

    /**
     * Token and paging in the URL; page and limit are dropped when null.
     */
    @GET("driver/api/rest/v4/queryNotice")
    Call<NormalBody> queryNotice(
            @Query("employToken") String employToken,
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );


    /**
     * Marks one notice as read; both fields go in the form body.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/readNotice")
    Call<NormalBody> readNotice(
            @Field("employToken") String employToken,
            @Field("noticeId") Long noticeId
    );

    /**
     * Token-only POST that applies to all notices, so no notice id is needed.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/readAllNotice")
    Call<NormalBody> readAllNotice(
            @Field("employToken") String employToken
    );

    /**
     * Fetches a single notice by id without a token.
     */
    @GET("driver/api/rest/v4/getNotice")
    Call<NormalBody> getNotice(
            @Query("noticeId") Long noticeId
    );


    /**
     * No-argument overload of getSettings, hitting the same path with no query string; the
     * overload below adds employToken for per-driver settings.
     */
    @GET("driver/api/rest/v4/getSettings")
    Call<NormalBody> getSettings();

    /**
     * 载入指定司机配置信息
     *
     * @param employToken 令牌
     */
    @GET("driver/api/rest/v4/getSettings")
    Call<NormalBody> getSettings(@Query("employToken") String employToken);


    @Multipart
    @POST("driver/api/rest/v4/employApply")
    Call<NormalBody> employApply(
            @Part MultipartBody.Part mobile,
            @Part MultipartBody.Part idcard,
            @Part MultipartBody.Part password,
            @Part MultipartBody.Part udId,
            @Part MultipartBody.Part companyId,
            @Part MultipartBody.Part name,
            @Part MultipartBody.Part recommendPhone,
            @Part MultipartBody.Part age,
            @Part MultipartBody.Part sex,
            @Part MultipartBody.Part initialLicenseTime
    );

    /**
     * Posts a phone number to the getCode path; the response is left in the NormalBody.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getCode")
    Call<NormalBody> getCode(
            @Field("phone") String phone
    );


    /**
     * Uses the v4up path segment instead of v4; money is a boxed Double, so a null amount is
     * omitted rather than sent as zero.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4up/applyEnchashment")
    Call<NormalBody> applyEnchashment(
            @Field("employToken") String employToken,
            @Field("money") Double money,
            @Field("bank") String bank,
            @Field("cardNumber") String cardNumber,
            @Field("masterName") String masterName
    );

    /**
     * Paging for withdrawal records goes in the URL, under the same v4up segment as
     * applyEnchashment.
     */
    @GET("driver/api/rest/v4up/queryEnchashment")
    Call<NormalBody> queryEnchashment(
            @Query("employToken") String employToken,
            @Query("page") Integer page,
            @Query("limit") Integer limit
    );

    @POST("driver/api/rest/v4/modifyPass")
    @FormUrlEncoded
    Call<NormalBody> modifyPass(
            @Field("employToken") String employToken,
            @Field("oldPass") String oldPass,
            @Field("newPass") String newPass
    );

    //支付
    @FormUrlEncoded
    @POST("driver/api/rest/v4/pay/alipay/prepay")
    Call<NormalBody> aliPrepay(
            @Field("employToken") String employToken,
            @Field("deviceType") String deviceType,
            @Field("money") double money
    );

    /**
     * money is a primitive double and always sent, so 0.0 goes out when the caller supplies no
     * amount.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/pay/wx/prepay")
    Call<NormalBody> wxPrepay(
            @Field("employToken") String employToken,
            @Field("deviceType") String deviceType,
            @Field("money") double money
    );

    /**
     * Unlike the other two prepay calls, money here is a boxed Double, so null leaves the field
     * out instead of sending 0.0.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/pay/unionpay/prepay")
    Call<NormalBody> unionPay(
            @Field("employToken") String employToken,
            @Field("deviceType") String deviceType,
            @Field("money") Double money
    );

    /**
     * Looks a passenger up by phone under api/errand; all values go in the query string.
     */
    @GET("api/errand/v4/queryPassengerName")
    Call<NormalBody> queryPassengerName(
            @Query("passengerPhone") String passengerPhone,
            @Query("appKey") String appKey,
            @Query("appId") String appId,
            @Query("sign") String sign
    );


    /**
     * Uses the common/api/rest/v4up prefix and sends appId and sign without an appKey; areaId,
     * time and mileage are boxed and skipped when null.
     */
    @GET("common/api/rest/v4up/getZhuanPrice")
    Call<NormalBody> getZhuanPrice(
            @Query("areaId") Long areaId,
            @Query("time") Integer time,
            @Query("mileage") Double mileage,
            @Query("passengerPhone") String passengerPhone,
            @Query("serviceType") String serviceType,
            @Query("carTypeId") Long carTypeId,
            @Query("appId") String appId,
            @Query("sign") String sign
    );


    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @GET
    Call<ResponseBody> getUrl(@Url String fileUrl);

    /**
     * voiceId is a primitive long, so it is always in the URL.
     */
    @GET("driver/api/rest/v4/queryVoice")
    Call<NormalBody> queryVoice(
            @Query("voiceId") long voiceId
    );


    /**
     * Looks up voice orders by a primitive driverId rather than by token.
     */
    @GET("driver/api/rest/v4/queryByDriverId")
    Call<NormalBody> queryDriverVoiceOrder(
            @Query("driverId") long driverId
    );

    /**
     * Posts a full order record of 29 fields with appKey as the only credential. All driver and
     * passenger details come from the caller, and the boxed ones drop out when null.
     */
    @FormUrlEncoded
    @POST("api/order/addmore")
    Call<NormalBody> addMore(@Field("orderType") Integer orderType,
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
     * GET by phone and appKey, both in the query string.
     */
    @GET("api/passengers/v4/findone")
    Call<NormalBody> v4QueryPassenger(@Query("phone") String phone,
                                      @Query("appKey") String appKey);

    /**
     * Most keys are camelCase, but the channel is sent under the snake_case key channel_name; the
     * Java parameter name has no effect on the wire.
     */
    @FormUrlEncoded
    @POST("api/passengers/v4/create")
    Call<NormalBody> createPassenger(@Field("phone") String phone,
                                     @Field("companyId") Long companyId,
                                     @Field("companyName") String companyName,
                                     @Field("appKey") String appKey,
                                     @Field("name") String name,
                                     @Field("channel_name") String channelName);

    /**
     * inBlackList is a primitive boolean and always sent. serverUrl goes in the form as ordinary
     * data and does not change where this request is sent.
     */
    @FormUrlEncoded
    @POST("api/orders/v4up/createmore")
    Call<NormalBody> createZhuancheOrder(@Field("passengerId") Long passengerId,
                                         @Field("passengerName") String passengerName,
                                         @Field("passengerPhone") String passengerPhone,
                                         @Field("employPhoto") String employPhoto,
                                         @Field("employNo") String employNo,
                                         @Field("companyId") Long companyId,
                                         @Field("companyName") String companyName,
                                         @Field("serverTime") Long serverTime,
                                         @Field("startAddress") String startAddress,
                                         @Field("startLat") Double startLat,
                                         @Field("startLng") Double startLng,
                                         @Field("endAddress") String endAddress,
                                         @Field("endLat") Double endLat,
                                         @Field("endLng") Double endLng,
                                         @Field("areaId") Long areaId,
                                         @Field("employId") Long employId,
                                         @Field("serviceTypeId") Long serviceTypeId,
                                         @Field("employName") String employName,
                                         @Field("flightNo") String flightNo,
                                         @Field("trainNo") String trainNo,
                                         @Field("budgetPay") Double budgetPay,
                                         @Field("travelTime") Integer travelTime,
                                         @Field("mileage") Double mileage,
                                         @Field("preStartPrice") Double preStartPrice,
                                         @Field("preMileagePrice") Double preMileagePrice,
                                         @Field("preRunTimePrice") Double preRunTimePrice,
                                         @Field("inBlackList") boolean inBlackList,
                                         @Field("appKey") String appKey,
                                         @Field("employPhone") String employPhone,
                                         @Field("voiceId") Long voiceId,
                                         @Field("voiceHttpPath") String voiceHttpPath,
                                         @Field("serverUrl") String serverUrl);

    /**
     * serverUrl is passed as a query parameter, the same way createZhuancheOrder passes it as a
     * field.
     */
    @GET("api/orders/v4up/findByOrderIdV4up")
    Call<NormalBody> zcFindOne(@Query("orderId") Long orderId,
                               @Query("appKey") String appKey,
                               @Query("serverUrl") String serverUrl);


    /**
     * Car types are looked up per driver through employId and appKey.
     */
    @GET("api/orders/v4up/queryCarType")
    Call<NormalBody> queryCarType(@Query("employId") Long employId,
                                  @Query("appKey") String appKey);

    //异地登录记录上传
    @FormUrlEncoded
    @POST("driver/api/rest/v4/loginRecord")
    Call<NormalBody> loginRecord(@Field("employToken") String employToken,
                                 @Field("mac") String mac,
                                 @Field("lat") Double lat,
                                 @Field("lng") Double lng
    );

    /************************************* 司机报销接口 ***********************************************/

    @FormUrlEncoded
    @POST("driver/api/rest/v4/baoxiao")
    Call<NormalBody> BaoXiao(@Field("employToken") String employToken,
                             @Field("orderId") Long orderId,
                             @Field("orderType") String orderType,
                             @Field("money") double money,
                             @Field("memo") String memo

    );

    /**
     * Uses api/order with employId and appKey, the same credential style as the other zx calls.
     */
    @GET("api/order/findLineByEmploy")
    Call<NormalBody> findLineByEmploy(@Query("employId") Long employId,
                                      @Query("appKey") String appKey);

    //附近司机
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryNearDrivers")
    Call<NormalBody> queryNearDrivers(@Field("employToken") String employToken,
                                      @Field("longitude") Double longitude,
                                      @Field("latitude") Double latitude
    );

    //业务流水
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryOrders")
    Call<NormalBody> businessProcess(@Field("employToken") String employToken,
                                     @Field("orderType") String orderType,
                                     @Field("dateType") String dateType,
                                     @Field("page") Integer page,
                                     @Field("limit") Integer limit

    );

    /************************************* 订单池 ***********************************************/
    /**
     * 列出订单池中的订单
     *
     * @param page
     * @param limit
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("api/errand/v4/list")
    Call<NormalBody> ptOrderPool(
            @Field("page") Integer page,
            @Field("limit") Integer limit,
            @Field("companyId") Long companyId
    );

    /**
     * appKey comes before employToken here, and sign comes before appId; the form names keep this
     * unambiguous on the wire.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/grab")
    Call<NormalBody> ptGrab(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey,
            @Field("employToken") String employToken,
            @Field("sign") String sign,
            @Field("appId") String appId
    );

    /**
     * Same field set as zcRun, sent under api/errand.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/run")
    Call<NormalBody> ptRun(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );

    /**
     * Same four-query shape as checkTask, under api/errand.
     */
    @GET("api/errand/v4/checkTask")
    Call<NormalBody> ptCheckTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Same four-query shape as completeTask, under api/errand.
     */
    @GET("api/errand/v4/completeTaskData")
    Call<NormalBody> ptCompleteTask(
            @Query("orderId") Long orderId,
            @Query("appKey") String appKey,
            @Query("sign") String s,
            @Query("appId") String appId
    );

    /**
     * Same fields in the same order as ptGrab, sent under api/zhuanche.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/grab")
    Call<NormalBody> zcGrab(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey,
            @Field("employToken") String employToken,
            @Field("sign") String sign,
            @Field("appId") String appId
    );

    /**
     * The Java name says arrive, but the request posts to the wait path under api/zhuanche.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/wait")
    Call<NormalBody> zcArrive(
            @Field("orderId") Long orderId,
            @Field("employToken") String employToken,
            @Field("appKey") String appKey,
            @Field("appId") String appId,
            @Field("sign") String sign
    );
}
