/*
 * Declares order calls for several order kinds as Retrofit methods returning RxJava 1 Observables,
 * grouped by path prefix. api/orders covers car types, order lookup and createmore, while
 * api/zhuanche, api/freight and api/errand hold each kind's per-order actions. ApiClient builds
 * this interface twice, as wxApi on the web base and as zhuancheApi on the service zhuanche base,
 * both with DecodeConverterFactory. The paths have no leading slash, so they resolve beneath the
 * base URL's path instead of replacing it. Every method takes an appKey argument. Null boxed
 * arguments are dropped from the query or form, while primitives are always sent.
 */
package api;

import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CarTypeBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EmResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.YuyueOrderItemBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;

import rx.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 订单相关api
 */
public interface OrderApi {

    /**
     * 预约单类型
     */
    @GET("api/orders/v4up/queryCarType")
    Observable<EmResult<List<CarTypeBean>>> queryCarTypes(@Query("employId") Long employId,
                                                   @Query("appKey") String appKey);

    /**
     * A GET by orderId under api/orders/v4up. serverUrl travels as a query parameter beside
     * appKey. createZhuancheOrders below sends a serverUrl form field too, though its Java
     * parameter is spelled severUrl, and it always sends inBlackList because that parameter is a
     * primitive boolean.
     */
    @GET("api/orders/v4up/findByOrderIdV4up")
    Observable<EmResult<ZCOrder>> getZhuancheOrder(@Query("orderId") Long orderId,
                                            @Query("appKey") String appKey,
                                            @Query("serverUrl") String serverUrl);


    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api/orders/v4up/createmore")
    Observable<EmResult<Long>> createZhuancheOrders(@Field("passengerId") Long passengerId,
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
                                             @Field("serverUrl") String severUrl);


    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api/errand/v4/createmore")
    Observable<EmResult<Long>> createErrandOrders(@Field("employToken") String employToken,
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
                                           @Field("serverTime") Long serverTime,
                                           @Field("appKey") String appKey);

    /**
     * 获取跑腿类型
     */
    @GET("api/errand/v4/queryType")
    Observable<EmResult<List<ZCAndPTType>>> queryErrandTypes(@Query("companyId") Long companyId,
                                                      @Query("employToken") String employToken,
                                                      @Query("appKey") String appKey);

    /**
     * 订单详情
     */
    @GET("api/errand/v4/findOne")
    Observable<EmResult<PTOrder>> getErrandOrderInfo(@Query("orderId") Long orderId,
                                              @Query("appKey") String appKey);

    /**
     * 订单详情
     */
    @GET("api/errand/v4/findOne")
    Observable<EmResult<PTOrder>> findErrandOrder(@Query("orderId") Long orderId,
                                           @Query("appKey") String appKey);

    /**
     * The errand run call sends orderId, employToken and appKey. The freight run and wait calls
     * further down send only orderId and appKey, although freight accept and refuse still take
     * employToken. getErrandPrice below replies with a bare Double, where the driver price calls
     * use EsMoneyResult.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/run")
    Observable<EmResult<Object>> runErrandOrder(@Field("orderId") Long orderId,
                                         @Field("employToken") String employToken,
                                         @Field("appKey") String appKey);

    /**
     * 系统获取调价
     */
    @GET("api/errand/v4/getPrice")
    Observable<EmResult<Double>> getErrandPrice(@Query("time") Integer time,
                                         @Query("mileage") Double mileage,
                                         @Query("areaId") Long areaId,
                                         @Query("appKey") String appKey);


    /**
     * 货运
     */

    @GET("api/freight/v4/findOne")
    Observable<EmResult<HYOrder>> getFreightOrderInfo(@Query("orderId") Long orderId,
                                               @Query("appKey") String appKey);

    /**
     * Uses the same path, query and HYOrder result as getFreightOrderInfo, just as findErrandOrder
     * repeats getErrandOrderInfo, so both methods of each pair reach the same endpoint.
     */
    @GET("api/freight/v4/findOne")
    Observable<EmResult<HYOrder>> findFreightOrder(@Query("orderId") Long orderId,
                                            @Query("appKey") String appKey);

    /**
     * 接单货运
     */
    @FormUrlEncoded
    @POST("api/freight/v4/jiedan")
    Observable<EmResult<Object>> acceptFreightOrder(@Field("orderId") Long orderId,
                                             @Field("employToken") String employToken,
                                             @Field("appKey") String appKey);

    /**
     * 拒绝货运订单
     */
    @FormUrlEncoded
    @POST("api/freight/v4/refuse")
    Observable<EmResult<Object>> refuseFreightOrder(@Field("orderId") Long orderId,
                                             @Field("employToken") String employToken,
                                             @Field("cause") String cause,
                                             @Field("appKey") String appKey);


    /**
     * This call carries a waypointId alongside orderId and has no employToken. If waypointId is
     * null it is dropped, leaving only orderId and appKey in the form.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/reach")
    Observable<EmResult<Object>> reachWaypoint(@Field("orderId") Long orderId,
                                        @Field("waypointId") Long waypointId,
                                        @Field("appKey") String appKey);


    /**
     * 订单分页列表
     */
    @GET("api/zhuanche/v4/findByParamsInBook")
    @Headers("Connection:close")
    Observable<EmResult<YuyueOrderItemBean>> findByParamsInBook(@Query("page") int page,
                                                         @Query("rows") int rows,
                                                         @Query("latitude") double lat,
                                                         @Query("longitude") double lng,
                                                         @Query("carTypeId") long carTypeId,
                                                         @Query("appKey") String appKey);

    /**
     * 订单数量
     */
    @GET("api/zhuanche/v4/countByParamsInBook")
    Observable<EmResult<Integer>> countByParamsInBook(@Query("latitude") double lat,
                                               @Query("longitude") double lng,
                                               @Query("carTypeId") long carTypeId,
                                               @Query("appKey") String appKey);

    /**
     * Posts orderId, employToken and appKey to yuyueDriverDo, the same form shape as
     * acceptZhuancheOrder below. The two paging calls above take primitive page, rows, coordinates
     * and carTypeId, so all of these always appear in the query. findByParamsInBook alone adds a
     * Connection: close header, which makes OkHttp close that connection after the response
     * instead of returning it to the pool.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/yuyueDriverDo")
    Observable<EmResult<Object>> yuyueDriverDo(@Field("orderId") Long orderId,
                                        @Field("employToken") String employToken,
                                        @Field("appKey") String appKey);

    /**
     * 接单
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/jiedan")
    Observable<EmResult<Object>> acceptZhuancheOrder(@Field("orderId") Long orderId,
                                              @Field("employToken") String employToken,
                                              @Field("appKey") String appKey);


    /**
     * 拒绝接单
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/refuse")
    Observable<EmResult<Object>> refuseZhuancheOrder(@Field("orderId") Long orderId,
                                              @Field("employToken") String employToken,
                                              @Field("cause") String cause,
                                              @Field("appKey") String appKey);

    /**
     * 开车
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/run")
    Observable<EmResult<Object>> runZhuancheOrder(@Field("orderId") Long orderId,
                                           @Field("employToken") String employToken,
                                           @Field("appKey") String appKey);


    /**
     * Sends the same three-field form as runZhuancheOrder, posted to the wait path. The freight
     * wait and run calls that follow leave out employToken.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/wait")
    Observable<EmResult<Object>> waitZhuancheOrder(@Field("orderId") Long orderId,
                                            @Field("employToken") String employToken,
                                            @Field("appKey") String appKey);


    /**
     * 货运 开车
     */
    @FormUrlEncoded
    @POST("api/freight/v4/run")
    Observable<EmResult<Object>> runFreightOrder(@Field("orderId") Long orderId,
                                          @Field("appKey") String appKey);


    /**
     * 货运 等待
     */
    @FormUrlEncoded
    @POST("api/freight/v4/wait")
    Observable<EmResult<Object>> waitFreightOrder(@Field("orderId") Long orderId,
                                           @Field("appKey") String appKey);


    /**
     * 更改目的地
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/updateToPlace")
    Observable<EmResult<Object>> updateZhuancheToPlace(@Field("orderId") Long orderId,
                                                @Field("toPlace") String toPlace,
                                                @Field("longitude") Double longitude,
                                                @Field("latitude") Double latitude,
                                                @Field("appKey") String appKey);


    /**
     * 更改目的地
     */
    @FormUrlEncoded
    @POST("api/errand/v4/updateToPlace")
    Observable<EmResult<Object>> updateErrandToPlace(@Field("orderId") Long orderId,
                                              @Field("toPlace") String toPlace,
                                              @Field("longitude") Double longitude,
                                              @Field("latitude") Double latitude,
                                              @Field("appKey") String appKey);


    /**
     * The errand accept call adds a boxed orderPool flag. Passing null leaves it out of the form,
     * while true or false is sent as text, for example orderPool=true.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/jiedan")
    Observable<EmResult<Object>> acceptErrandOrder(@Field("orderId") Long orderId,
                                            @Field("employToken") String employToken,
                                            @Field("orderPool") Boolean orderPool,
                                            @Field("appKey") String appKey);


    /**
     * Follows the shape of refuseZhuancheOrder and refuseFreightOrder: orderId, employToken, a
     * cause string and appKey, in that parameter order.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/refuse")
    Observable<EmResult<Object>> refuseErrandOrder(@Field("orderId") Long orderId,
                                            @Field("employToken") String employToken,
                                            @Field("cause") String cause,
                                            @Field("appKey") String appKey);

}
