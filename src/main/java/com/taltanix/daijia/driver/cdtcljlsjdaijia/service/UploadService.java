package com.taltanix.daijia.driver.cdtcljlsjdaijia.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.UploadBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util3.ApiClient;
import errors.ErrorReporter;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads the driver's status on ACTION_UPLOAD_DRIVER_STATUS (DriverApp.scheduleUpload, and
 * LocService when the network comes back): the last position through updateEmployLocation, then,
 * for every order on hand, the stored track points that are due (isNeedUpload) and not sent yet
 * through updateOrderLocation. Points are marked uploaded once the server accepts them.
 */
public class UploadService extends IntentService {

    public static final String ACTION_UPLOAD_DRIVER_STATUS = "com.taltanix.daijia.driver.cdtcljlsjdaijia.ACTION_UPLOAD_DRIVER_STATUS";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_UPLOAD_DRIVER_STATUS.equals(intent.getAction())) {
            return;
        }
        DriverApp app = DriverApp.getInstance();
        DriverInfo driverInfo = DriverInfo.findByID(app.getDriverId());
        if (driverInfo == null) {
            return;
        }
        // Alarm-fired uploads stamp the time here, so scheduleUpload measures from this upload.
        AppConfig.lastUpdateTime = System.currentTimeMillis();
        ApiService api = ApiClient.createService(ApiService.class);
        try {
            Location location = app.getLastLocation();
            if (location != null) {
                api.updateEmployLocation(driverInfo.employToken, location.getLongitude(), location.getLatitude(),
                        (double) location.getSpeed(), (double) location.getBearing(), location.getAltitude()).execute();
            }
            for (DynamicOrder order : DynamicOrder.findAll()) {
                uploadTrack(api, app.getDriverId(), order);
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
    }

    private void uploadTrack(ApiService api, long driverId, DynamicOrder order) throws IOException {
        List<LocationInfo> due = new ArrayList<>();
        List<UploadBean> beans = new ArrayList<>();
        for (LocationInfo point : LocationInfo.queryNotUploadedByDriverIdOrderId(driverId, order.orderId, order.orderType)) {
            if (!point.isNeedUpload) {
                continue;
            }
            UploadBean bean = new UploadBean();
            bean.id = point.locationID;
            bean.latitude = point.latitude;
            bean.longitude = point.longitude;
            bean.direction = point.direction;
            bean.radius = point.radius;
            bean.locType = point.locType;
            bean.locDate = point.locDate;
            bean.orderIds = String.valueOf(order.orderId);
            bean.orderType = order.orderType;
            // 1 while the order is in service (subStatus 3).
            bean.run = order.subStatus == 3 ? 1 : 0;
            beans.add(bean);
            due.add(point);
        }
        if (beans.isEmpty()) {
            return;
        }
        Response<NormalBody> response = api.updateOrderLocation(RequestBody.create(JSON, new Gson().toJson(beans))).execute();
        if (response.isSuccessful() && response.body() != null && response.body().code == 0) {
            for (LocationInfo point : due) {
                point.isUploaded = true;
                point.update();
            }
        }
    }
}
