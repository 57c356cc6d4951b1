/*
 * Presenter for the driver home screen, implementing the OrderContract.OrderView callbacks. Most
 * callbacks start one request on OrderModelImpl, subscribe to it with a MySubscriber, add that
 * subscription to the view's SubscriptionManager, and pass the result to an OrderContract.MainView
 * method. The callback names say little about the work. For example, hideLoading syncs the local
 * order tables and list, showLoading refreshes the driver profile, and drawRoute reverse-geocodes
 * a position. The presenter also keeps some state between calls: a flag that stops overlapping
 * nearby-driver requests, a geocoder created on first use, and an online-time timer that
 * onOrderLoaded starts and refresh stops. It also starts the time-keeping and push services
 * through Android intents and SDK calls.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.push.GDetailService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.EMPushService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.TimeKeepingService;
import com.igexin.sdk.PushManager;

import com.bumptech.glide.request.RequestOptions;

import app.base.SubscriptionManager;

import app.util3.AppUtil;
import app.util3.CipherUtil;
import app.util3.CircleCrop;
import app.util3.DeviceInfo;
import app.util3.Log2;
import app.util3.OrderCleaner;
import app.util3.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomePresenter implements OrderContract.OrderView{

    /**
     * 被初始化的界面
     */
    private OrderContract.MainView view;

    /**
     * Used for requests, resources, broadcasts, services and the GPS dialog in isActive. Because
     * AlertDialog.Builder needs a context that can show a dialog, this must be an activity-like
     * context rather than the application context.
     */
    private Context context;
    /**
     * Owned by the view and taken from it in the constructor. Every request this presenter starts
     * is added here.
     */
    private SubscriptionManager subscriptions;
    private OrderContract.OrderModel model;

    /**
     * Set before a nearby-driver request starts. It is cleared only in that request's onNext or
     * onError, so calls to showLocation that arrive while a request is still pending are dropped.
     */
    private boolean loadingNearby = false;// 是否正在加载附近车辆

    public HomePresenter(OrderContract.MainView view,Context context) {
        this.view = view;
        this.context = context;
        subscriptions = view.getSubscriptions();
        model = new OrderModelImpl(context);
    }

    /**
     * 加载附近司机
     */
    @Override
    public void showLocation(Double lat, Double lng) {
        // The guard means lat and lng from a dropped call are never sent. Only the position from
        // the call that started the request is queried.
        if (!loadingNearby) {
            loadingNearby = true;
            subscriptions.add(
                model.getNearDrivers(DriverApp.getInstance().getDriverInfo().employToken, lat, lng)
                    .subscribe(new MySubscriber(context, false, false,
                        new HaveErrSubscriberListener() {
                            @Override
                            public void onNext(Object o) {
                                List<NearDriver> nearDrivers = (List<NearDriver>) o;
                                handleNearDrivers(nearDrivers);
                            }

                            @Override
                            public void onError(int code) {
                                loadingNearby = false;
                            }

                            // Updates the view before clearing the flag, so a new request can
                            // start only after the current list has been handed to the view.
                            public void handleNearDrivers(List<NearDriver> nearDrivers) {
                                view.showNearDrivers(nearDrivers);

                                loadingNearby = false;
                            }
                        })));
        }
    }

    /**
     * 加载司机头像
     */
    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The placeholder drawable is shown until the image loads. DiskCacheStrategy.ALL keeps
        // both the downloaded data and the transformed result on disk, so showing the same path
        // again avoids a new download and a new circle crop.
        RequestOptions circleOptions = new RequestOptions()
            .centerCrop().transform(new CircleCrop())
            .placeholder(R.mipmap.driver_pic)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
        com.bumptech.glide.Glide.with(context).load(imagePath).apply(circleOptions).into(imageView);
    }

    /**
     * 刷新司机信息
     */
    @Override
    public void showLoading() {
        subscriptions.add(
            model.getDriverInfo(DriverApp.getInstance().getDriverInfo().employToken)
                .subscribe(new MySubscriber<>(context, false, false, driverInfo -> {
                    // Stamps the fetched info with the current wall-clock time in milliseconds
                    // before updateBasic is called on it, then tells the view to re-read the
                    // driver info.
                    driverInfo.updateTime = System.currentTimeMillis();
                    driverInfo.updateBasic();
                    view.onDriverInfoUpdated();
                })));
    }

    /**
     * 独立出来处理status值
     */
    @Override
    public void showOrder(BaseOrder baseOrder) {
        // 查找本地订单
        DynamicOrder dynamicOrder =
            DynamicOrder.findByIDAndType(baseOrder.orderId, baseOrder.orderType);
        // 本地订单还没完成
        if (dynamicOrder.subStatus != 6) {
            // Copies the server's fees onto the local DynamicOrder only if treatment is true and
            // the local subStatus is not already 6. Orders already at 6 are never overwritten by
            // later syncs. Two fields are derived rather than copied. postPaid is realCash minus
            // couponMoney, so 50 and 10 give 40. mileage is scaled by 1000, so 2.5 becomes 2500.0.
            if (baseOrder.treatment) { // 服务器上订单已经完成，则更新本地订单
                dynamicOrder.subStatus = 6;
                dynamicOrder.isCheck = 2;
                dynamicOrder.shouldCash = baseOrder.realCash;
                dynamicOrder.guoluFee = baseOrder.guoluMoney;
                dynamicOrder.yuancFee = baseOrder.yuanchengMoney;
                dynamicOrder.otherFee = baseOrder.otherMoney;
                dynamicOrder.postPaid = baseOrder.realCash - baseOrder.couponMoney;
                dynamicOrder.memo = baseOrder.memo;
                dynamicOrder.mileage = baseOrder.mileage * 1000.0;
                dynamicOrder.waitedTime = baseOrder.waitedTime;
                dynamicOrder.travelTime = baseOrder.travelTime;
                dynamicOrder.waitFee = baseOrder.waitPrice;
                dynamicOrder.disFee = baseOrder.mileagePrice;
                dynamicOrder.qbFee = baseOrder.startPrice;
                dynamicOrder.travalTimeCost = baseOrder.runTimePrice;

                // Runs after every field above has been assigned, so the update sees the complete
                // set of server values.
                dynamicOrder.updateConfirmAdjust();
            }
        }
    }

    /**
     * 加载首页订单
     */
    @Override
    public void hideLoading() {
        // Result handler that rebuilds the local order tables from the server's home result and
        // then reconciles the per-order progress records against them.
        subscriptions.add(
            model.getHomeInfo(DriverApp.getInstance().getDriverInfo().employToken)
                .subscribe(new MySubscriber(context, false, false, new HaveErrSubscriberListener() {

                    @Override
                    public void onNext(Object o) {
                        HomeResult homeResult = (HomeResult) o;
                        handleHomeResult(homeResult);
                    }

                    public void handleHomeResult(HomeResult homeResult) {
                        // 显示列表
                        List<BaseOrder> orders = new ArrayList<>();
                        // Clears all five order tables and both price tables first. After that,
                        // the order tables hold exactly what this response contains, and the
                        // reconciliation loop below uses that to decide which local progress
                        // records are stale.
                        DJOrder.deleteAll();
                        HYOrder.deleteAll();
                        ZCOrder.deleteAll();
                        PTOrder.deleteAll();
                        ZXOrder.deleteAll();
                        PriceInfo.deleteAll();
                        DistancePriceInfo.deleteAll();

                        // A null task list saves nothing for its type, so the loop below deletes
                        // every DynamicOrder of that type.
                        if (homeResult.daijiaTasks != null) {
                            for (DJOrder order : homeResult.daijiaTasks) {
                                order.saveOrder();
                                // A DynamicOrder is created only when none exists for this id and
                                // type string. An existing record keeps its local progress across
                                // syncs, and only showOrder may then move it to the completed
                                // state. New orders with status 0 or 1 start at subStatus -1.
                                if (!DynamicOrder.isExits(order.orderId, "daijia")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "daijia";
                                    dynamicOrder.shouldCash = order.shouldCash;
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                showOrder(order);
                            }
                        }
                        if (homeResult.zhuanTasks != null) {
                            for (ZCOrder order : homeResult.zhuanTasks) {
                                order.saveOrder();
                                // Special-ride orders have two extra rules. shouldCash is copied
                                // only when fixPrice is set, and when isMakePrice is 1, makePrice
                                // is stored as the starting fee qbFee along with the flag.
                                if (!DynamicOrder.isExits(order.orderId, "zhuanche")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "zhuanche";
                                    if (order.fixPrice) { // 有价格时才保存
                                        dynamicOrder.shouldCash = order.shouldCash;
                                    }
                                    if (order.isMakePrice == 1) { // 特殊定价
                                        dynamicOrder.qbFee = order.makePrice;
                                        dynamicOrder.isMakePrice = order.isMakePrice;
                                    }
                                    if (order.status <= 1) { // 订单是新订单
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                showOrder(order);
                            }
                        }
                        // Errand orders always copy their price, taken from shouldPay rather than
                        // shouldCash.
                        if (homeResult.errandTasks != null) {
                            for (PTOrder order : homeResult.errandTasks) {
                                order.saveOrder();
                                if (!DynamicOrder.isExits(order.orderId, "errand")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "errand";
                                    dynamicOrder.shouldCash = order.shouldPay;
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                showOrder(order);
                            }
                        }
                        if (homeResult.freightTasks != null) {
                            for (HYOrder order : homeResult.freightTasks) {
                                order.saveOrder();
                                if (!DynamicOrder.isExits(order.orderId, "freight")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "freight";
                                    if (order.fixPrice) { // 有价格时才保存
                                        dynamicOrder.shouldCash = order.shouldCash;
                                    }
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                showOrder(order);
                            }
                        }
                        if (homeResult.zhuanxianTasks != null) {
                            for (ZXOrder order : homeResult.zhuanxianTasks) {
                                order.saveOrder();
                                if (!DynamicOrder.isExits(order.orderId, "zhuanxian")) {
                                    DynamicOrder dynamicOrder = new DynamicOrder();
                                    dynamicOrder.orderId = order.orderId;
                                    dynamicOrder.orderType = "zhuanxian";
                                    if (order.fixPrice) { // 有价格时才保存
                                        dynamicOrder.shouldCash = order.shouldCash;
                                    }
                                    if (order.status <= 1) {
                                        dynamicOrder.subStatus = -1;
                                    }
                                    dynamicOrder.saveOrder();
                                }
                                showOrder(order);
                            }
                        }
                        // 删除服务器已取消的订单
                        for (DynamicOrder dynamicOrder : DynamicOrder.findAll()) {
                            boolean isfind = false;
                            if (dynamicOrder.orderType.equals("daijia")) {
                                for (DJOrder djOrder : DJOrder.findAll()) {
                                    if (dynamicOrder.orderId == djOrder.orderId) {
                                        isfind = true;
                                        orders.add(djOrder);
                                        break;
                                    }
                                }
                                //服务器上已删除的本地订单，则删除
                                if(!isfind){
                                    dynamicOrder.delete();
                                    OrderCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                                }
                            } else if (dynamicOrder.orderType.equals("zhuanche")) {
                                for (ZCOrder order : ZCOrder.findAll()) {
                                    if (dynamicOrder.orderId == order.orderId) {
                                        orders.add(order);
                                        isfind = true;
                                        break;
                                    }
                                }
                                //服务器上已删除的本地订单，则删除
                                if(!isfind){
                                    dynamicOrder.delete();
                                    OrderCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                                }
                            } else if (dynamicOrder.orderType.equals("errand")) {
                                for (PTOrder order : PTOrder.findAll()) {
                                    if (dynamicOrder.orderId == order.orderId) {
                                        orders.add(order);
                                        isfind = true;
                                        break;
                                    }
                                }
                                //服务器上已删除的本地订单，则删除
                                if(!isfind){
                                    dynamicOrder.delete();
                                    OrderCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                                }
                            } else if (dynamicOrder.orderType.equals("freight")) {
                                for (HYOrder order : HYOrder.findAll()) {
                                    if (dynamicOrder.orderId == order.orderId) {
                                        orders.add(order);
                                        isfind = true;
                                        break;
                                    }
                                }
                                //服务器上已删除的本地订单，则删除
                                if(!isfind){
                                    dynamicOrder.delete();
                                    OrderCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                                }
                            } else if (dynamicOrder.orderType.equals("zhuanxian")) {
                                for (ZXOrder order : ZXOrder.findAll()) {
                                    if (dynamicOrder.orderId == order.orderId) {
                                        isfind = true;
                                        orders.add(order);
                                        break;
                                    }
                                }
                                //服务器上已删除的本地订单，则删除
                                if(!isfind){
                                    dynamicOrder.delete();
                                    OrderCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                                }
                            }
                        }
                        // Runs only after the delete-and-rebuild above, so the view never receives
                        // an order whose progress record was just removed.
                        view.showOrderList(orders);
                    }

                    @Override
                    public void onError(int code) {
                        // For -3 and -2 this sends the token-expired broadcast so another receiver
                        // can handle the expired token. Every other error code is ignored, and the
                        // order list stays as last shown.
                        if (code == -3 || code == -2) {
                            // token过期
                            Intent intent = new Intent();
                            intent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.location.TOKEN_OUT_DATE");
                            context.sendBroadcast(intent);
                        }
                    }
                })));
    }

    @Override
    public void showEmpty() {
        // 显示收入
        subscriptions.add(
            model.getPaymentResult(DriverApp.getInstance().getDriverInfo().employToken)
                    .subscribe(new MySubscriber<>(context,false, false, paymentResult -> {
                       // Passes today's records, today's total and yesterday's total straight from
                       // the payment result.
                       view.showPayRecords(paymentResult.todayRecords,paymentResult.todayTotal,paymentResult.yesterdayTotal);
                    })));
    }

    @Override
    public void showError() {

        // Requests only the first page of 10 voice orders for the driver's company. Only
        // totalElements is used, so the count shown covers all pages.
        subscriptions.add(
            model.getVoiceOrderPage(1, 10,DriverApp.getInstance().getDriverInfo().companyId)
                .subscribe(new MySubscriber<>(context, false, false, voicePageResult -> {

                    view.showStatus(voicePageResult.totalElements);
                })));
    }

    @Override
    public void showSuccess() {
        subscriptions.add(
                model.getVoiceOrders(DriverApp.getInstance().getDriverId())
                        .subscribe(new MySubscriber<>(context, false, false, voices -> {
                            // Shows only the first voice order. When the list is null or empty, it
                            // starts the count request through showError and passes null so the
                            // view can clear any voice order it is showing.
                            if (voices != null && voices.size() != 0) {
                                VoiceOrder voice = voices.get(0);
                                view.showVoiceOrder(voice);
                            }else {
                                // 语音数据为空时，请求语音订单数量
                                showError();
                                view.showVoiceOrder(null);
                            }
                        })));
    }

    @Override
    public void onResume() {
        subscriptions.add(
            model.getNotices(DriverApp.getInstance().getDriverInfo().employToken,0,10)
                .subscribe(new MySubscriber<>(context, false, false,noticeResult2 -> {
                   // A null result or zero unread notices hides the progress indicator instead of
                   // showing a notice. The request asks for page 0 with 10 items.
                   if(noticeResult2 != null && noticeResult2.notRead != 0){
                     view.showNotice(noticeResult2.notRead,noticeResult2.notice);
                   }else {
                     view.hideProgress();
                   }
                })));
    }

    @Override
    public void moveMapTo(double lat, double lon) {
        // The upload sends the device identifier along with the token and coordinates. The Boolean
        // result is ignored, and failures produce no view update here.
        String deviceUUID = AppUtil.getDeviceUdid(context);
        subscriptions.add(model.updateLocation(DriverApp.getInstance().getDriverInfo().employToken,
                deviceUUID,lat,lon).subscribe(new MySubscriber<>(context,false,false,aBoolean -> {

        })));

    }

    /**
     * Created on the first drawRoute call and reused afterwards, so the listener is attached only
     * once and serves every later reverse-geocode request.
     */
    private GeoCoder geoCoder;
    @Override
    public void drawRoute(double lat, double lon) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // Builds the address text from the reverse-geocode result. It starts from a
                    // default string resource, uses the street if present, appends the street
                    // number, then adds two spaces and the first POI name if that name is
                    // non-empty. For example, street "A Rd", number "12" and POI "Mall" give "A
                    // Rd12  Mall". If the street is null, the number is appended to the default
                    // text.
                    if (result != null) {
                        List<PoiInfo> poiList = result.getPoiList();
                        ReverseGeoCodeResult.AddressComponent addressComponent =
                                result.getAddressDetail();
                        String addr = context.getString(R.string.wu_ming_lu);
                        String poi = "";
                        if (poiList != null && poiList.size() != 0) {
                            if (StringUtils.isNotEmpty(poiList.get(0).name)) {
                                poi = poiList.get(0).name;
                            }
                        }
                        // Only a result with address details is stored, encrypted with CipherUtil
                        // under "lastAddr". Without details, the view still receives the default
                        // text with no POI part, and the previously stored address is kept.
                        if (addressComponent != null) {
                            if (addressComponent.street != null) {
                                addr = addressComponent.street;
                            }
                            if (addressComponent.streetNumber != null) {
                                addr += addressComponent.streetNumber;
                            }
                            Log2.info("addressComponent", addr);
                            addr += "  " + poi;
                            SharedPreferences preferences =
                                    AppConfig.getInstance().getPreferences();
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("lastAddr", CipherUtil.encrypt(addr));
                            editor.apply();
                        }
                        view.showMessage(addr);
                    }
                }
            });
        }

        // Each call sends a new request and returns at once. The address reaches the view later,
        // through the listener above.
        LatLng position = new LatLng(lat, lon);
        ReverseGeoCodeOption rvc = new ReverseGeoCodeOption();
        rvc.location(position);
        geoCoder.reverseGeoCode(rvc);
    }



    @Override
    public void onPause() {
        // Both pause and stop use startService on the same service. Only the action string
        // differs, so the service must tell START_JISHI and STOP_JISHI apart. setPackage keeps the
        // intent inside this app.
        Intent starIntent = new Intent(context, TimeKeepingService.class);
        starIntent.setPackage(context.getPackageName());
        starIntent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.service.START_JISHI");
        context.startService(starIntent);
    }

    @Override
    public void onStop() {
        Intent starIntent = new Intent(context, TimeKeepingService.class);
        starIntent.setPackage(context.getPackageName());
        starIntent.setAction("com.taltanix.daijia.driver.cdtcljlsjdaijia.service.STOP_JISHI");
        context.startService(starIntent);
    }

    @Override
    public boolean isActive() {
        // 当gps未打开时，提示用户开启GPS
        if (!DeviceInfo.hasGpsProvider(context)) {
            // Missing GPS hardware and disabled Wi-Fi only show long toasts. Neither changes the
            // return value, so the caller continues as if everything were normal.
            ToastUtil.showWithDuration(context, context.getResources().getString(R.string.no_gps),
                Toast.LENGTH_LONG);
        }
        if (!DeviceInfo.isWifiEnabled(context)) {
            ToastUtil.showWithDuration(context, context.getResources().getString(R.string.closed_wifi),
                Toast.LENGTH_LONG);
        }
        // Location being switched off is the only case that returns false. The dialog is shown
        // without waiting for the user, so the caller gets false at once.
        if (!DeviceInfo.isGpsEnabled(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.hint));
            builder.setMessage(context.getResources().getString(R.string.please_open_gps));
            builder.setNegativeButton(context.getResources().getString(R.string.ok),
                (dialog, which) -> {
                    // Location is checked again when the button is pressed, because the user may
                    // have turned it on while the dialog was open. If it is still off, the system
                    // location settings screen is opened. The one manufacturer matched by the
                    // string check gets only a toast.
                    if (!DeviceInfo.isGpsEnabled(context)) {
                        try {
                            if (("ZTE").equalsIgnoreCase(Build.MANUFACTURER)) {
                                // ZTE手机只提示
                                ToastUtil.show(context,
                                    context.getResources().getString(R.string.please_open_gps));
                            } else {
                                Intent locationOptions =
                                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(locationOptions);
                            }

                        } catch (Exception e) {
                            // 无法打开定位设置时提示
                            ToastUtil.show(context,
                                context.getResources().getString(R.string.please_open_gps));
                        }
                    } else {
                        dialog.dismiss();
                    }
                });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Counts timer ticks since the last title refresh. The title is rebuilt when the count reaches
     * 60, and onOrderCancelled then resets it to 0.
     */
    private long onlineSeconds;//在线时长，每秒+1
    Timer onlineTimer;
    @Override
    public void onOrderLoaded(long onlineTime) {
        // Creates the timer only if none exists. Once refresh has cancelled a Timer, scheduling on
        // it would throw IllegalStateException, which is why refresh also sets it to null. Calling
        // this twice without refresh adds a second task that increments the same counter.
        if (onlineTimer == null)
            onlineTimer = new Timer();
        // The seconds-past-the-minute value is computed first, for example 3725 s elapsed gives 5,
        // but the onOrderCancelled call on the next line then sets the counter back to 0.
        onlineSeconds = (System.currentTimeMillis() - onlineTime) / 1000 % 60;
        onOrderCancelled(onlineTime);

        // With delay 0 and period 1000 ms, the first tick runs at once and makes the count 1. The
        // count reaches 60 on the 60th tick, about 59 s later. That tick rebuilds the title and
        // resets the count, so later refreshes come about every 60 ticks. The task runs on the
        // Timer's own thread.
        onlineTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onlineSeconds++;
                if (onlineSeconds == 60) {
                    onOrderCancelled(onlineTime);
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onOrderCancelled(long onlineTime) {
        // Formats elapsed time as zero-padded hours, a full-width colon, then zero-padded minutes.
        // Seconds are dropped. For example, 3725 s gives hours 1, minutes (3725 - 3600) / 60 = 2,
        // and the title "01：02" after the label. Hours of 10 or more are not padded, so 100 h
        // shows as "100：". The 12 passed to StringBuffer is only its starting capacity.
        long time = (System.currentTimeMillis() - onlineTime) / 1000; // 总时长，秒
        StringBuffer title = new StringBuffer(12);
        title.append(context.getString(R.string.onLine_time));
        // 小时 = 总时间/3600
        long hours = (System.currentTimeMillis() - onlineTime) / 1000 / 3600;
        if (hours < 10) {
            title.append("0" + hours + "：");
        } else {
            title.append(hours + "：");
        }
        // 分钟 = 总时间 - 小时
        long min = (time - hours * 3600) / 60;
        if (min < 10) {
            title.append("0" + min);
        } else {
            title.append("" + min);
        }
        view.showTitle(title.toString());
        // Resetting the counter here means both the first call from onOrderLoaded and each 60-tick
        // refresh start the next count from zero.
        onlineSeconds = 0;
    }

    @Override
    public void refresh() {
        // Stopping is allowed before start, or more than once, because the timer is checked for
        // null. A later onOrderLoaded then creates a new timer.
        if (onlineTimer != null) {
            onlineTimer.cancel();
            onlineTimer = null;
        }
    }

    /**
     * 启动个推推送服务
     */
    @Override
    public void dismiss() {
        // Initialises the push SDK with EMPushService and then registers GDetailService as its
        // intent service. Both calls use the application context, so the registration does not
        // hold on to the calling screen.
        PushManager.getInstance().initialize(context.getApplicationContext(), EMPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(),
                GDetailService.class);
    }
}
