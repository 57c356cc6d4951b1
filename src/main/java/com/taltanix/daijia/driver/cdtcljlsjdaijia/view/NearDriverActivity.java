/*
 * Shows the driver's own position on a map together with nearby drivers fetched from the server.
 * initMap sets up the my-location layer from the app's last known location and, once the map has
 * loaded, sends the first nearby query; the work_position button repeats this with a freshly read
 * location. loadNearDrivers sends one request at a time, guarded by locationSent, and on success
 * parses the JSON array into NearDriver objects for showDrivers. showDrivers redraws all markers,
 * stores the driver count in DriverApp, moves the camera to fit the drivers and asks the app to
 * update its widget.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.NearDriverOverlay;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.BitmapUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.util3.ApiClient;
import util.ToastUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearDriverActivity extends BaseActivity {

    @BindView(R.id.work_map)
    MapView workMap;
    private BaiduMap baiduMap;

    /**
     * Last position read from DriverApp; while it is null no query is sent from the map-loaded
     * callback and the camera is not moved.
     */
    private LatLng currentLocation;
    private NearDriverOverlay driverOverlay;
    private List<NearDriver> drivers;

    /**
     * Set while a nearby-driver request is in flight; loadNearDrivers skips new requests until
     * its answer resets it.
     */
    private boolean locationSent = false;


    @OnClick(R.id.work_position)
    void refresh(){
        // Does nothing when the app has no location yet.
        if(DriverApp.getInstance().getBaiduLocation()!=null){
            BDLocation location = DriverApp.getInstance().getBaiduLocation();
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            // Moves the my-location marker to the fresh position before querying around it.
            baiduMap.setMyLocationData(locData);
            loadNearDrivers(currentLocation.latitude,currentLocation.longitude);
            locationSent = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_driver);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initMap();
    }

    private void initMap() {
        workMap.showZoomControls(false);
        baiduMap = workMap.getMap();
        baiduMap.setMyLocationEnabled(true);
        // The location marker is drawn from the inflated my_icon layout instead of a default
        // image; the true argument enables direction display.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.my_icon, null));
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmap);
        baiduMap.setMyLocationConfigeration(configuration);

        if(DriverApp.getInstance().getBaiduLocation()!=null){
            BDLocation location = DriverApp.getInstance().getBaiduLocation();
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locData);
        }
        // 地图加载完成回调
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // The first query waits for the map to finish loading and runs only if initMap
                // found a location; the location is not read again from DriverApp here.
                if(currentLocation != null){
                    loadNearDrivers(currentLocation.latitude,currentLocation.longitude);
                    locationSent = true;
                }
            }
        });

    }

    @Override
    protected void onPause() {
        // The MapView has to follow the activity's lifecycle; it is paused before the base class
        // and resumed after it.
        workMap.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        workMap.onResume();
    }

    public void showDrivers(List<NearDriver> drivers){
        // Removes earlier markers and overlays so that each answer replaces the previous drawing
        // instead of adding to it.
        baiduMap.clear();
        this.drivers = drivers;
        DriverApp.setDriverNo(drivers.size());
        // A new overlay is built for every answer and then registered as the marker click handler,
        // replacing the previous one.
        driverOverlay = new NearDriverOverlay(this,baiduMap);
        driverOverlay.setDrivers(drivers);
        driverOverlay.redraw();
        baiduMap.setOnMarkerClickListener(driverOverlay);

        if (currentLocation != null) {
            // Fits the camera to the drivers plus the driver's own position; if no update is
            // produced, the camera just centres on the current position.
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(BitmapUtil.getBounds(drivers, currentLocation));
            if(statusUpdate!=null){
                baiduMap.animateMapStatus(statusUpdate);
            }else {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentLocation));
            }
        }

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            // Tapping the empty map closes any open info window; POI taps return false so they are
            // not consumed.
            @Override public void onMapClick(LatLng latLng) {
                baiduMap.hideInfoWindow();
            }

            @Override public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // The widget update is sent last, after the new driver count has been stored.
        DriverApp.getInstance().sendWidgetUpdate();
    }

    public void loadNearDrivers(Double lat,Double lon){
        // Skips the call while an earlier request has not answered yet.
        if(!locationSent){
            // Longitude is passed before latitude, the reverse of this method's own parameter
            // order.
            ApiClient.createService(ApiService.class)
                    .queryNearDrivers(DriverApp.getInstance().getDriverInfo().employToken,lon, lat)
                    .enqueue(new Callback<NormalBody>() {
                        @Override
                        public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                            // Cleared at the start of every answer, whatever its status, so that
                            // the next refresh can send again.
                            locationSent = false;
                            if(response.code()!=HttpURLConnection.HTTP_OK){
                                onFailure(null,null);
                                return;
                            }
                            NormalBody body = response.body();
                            if(body.code==0) {
                                Gson gson = new Gson();
                                // data must be a JSON array; each element is parsed separately
                                // into a NearDriver, and an empty array yields an empty list that
                                // still clears the map.
                                JsonArray jsonArray = body.data.getAsJsonArray();
                                List<NearDriver> drivers = new ArrayList<>();
                                for(JsonElement element: jsonArray){
                                    drivers.add(gson.fromJson(element,NearDriver.class));
                                }
                                showDrivers(drivers);
                            }else {
                                ToastUtil.show(NearDriverActivity.this,ApiClient.getErrorMessage(NearDriverActivity.this,body.code));
                            }

                        }

                        @Override
                        public void onFailure(Call<NormalBody> call, Throwable t) {
                            locationSent = false;
                            ToastUtil.show(NearDriverActivity.this,ApiClient.getErrorMessage(NearDriverActivity.this,-100));
                        }
                    });
        }
    }

}
