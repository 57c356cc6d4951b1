/*
 * Lets the user pick a location, either the current one, a point chosen by dragging the map, or a
 * keyword search result, and returns it to the caller through setResult with "lat", "lng",
 * "detail" and "business" extras. On resume it either takes a single device location fix or, when
 * a city different from the stored one was passed in, runs a district search that centres the map
 * on that city. Both paths end in a reverse geocode that fills the current-address line and the
 * nearby POI list. Typing runs a city-scoped POI search, and a city picked in CityActivity repeats
 * the district search. The flags cityChanged, returningFromCity, mapChanged and locatingRequested
 * decide which of these paths run, while city, latitude, longitude, currentAddress, businessName
 * and poiList are written by the callbacks and read when the user taps a result.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.R;

import app.adapter.PoiAdapter;

import app.util3.StringUtils;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 地图定位页面，选择地址
 *
 */
public class ManuallyLocateActivity extends BaseActivity implements View.OnClickListener,
        OnGetDistricSearchResultListener, OnGetGeoCoderResultListener {
    /**
     * 地图控件
     */
    MapView mapView;
    /**
     * 地图控制器
     */
    BaiduMap baiduMap;
    /**
     * 定位
     */
    public LocationClient locationClient;
    /**
     * 地址监听
     */
    public MyLocationListener locationListener = new MyLocationListener();
    /**
     * 地址编码解析器
     */
    GeoCoder geoCoder = null;
    /**
     * 当前地图的缩放
     */
    private float zoomLevel = 14.5f;
    /**
     * 获得的坐标经纬度
     */
    double latitude = 0, longitude = 0;
    /**
     * 当前位置
     */
    private TextView currentPositionView;
    /**
     * 搜索所得的位置的adapter
     */
    private PoiAdapter poiAdapter;
    /**
     * 搜索框
     */
    private EditText searchInput;
    /**
     * 取消按钮
     */
    private TextView cancelEditView;
    /**
     * 地图容器
     */
    private FrameLayout mapContainer;
    /**
     * 所查找的地址结果列表
     */
    private List<String> placeNames;
    /**
     * 列表结果展示
     */
    private ListView resultList;
    /**
     * 搜索结果poi
     */
    private List<PoiInfo> poiList;
    /**
     * 当前地址
     */
    private String currentAddress;
    /**
     * 当前所在商圈
     */
    private String businessName;

    /**
     * 中心点坐标(非移动后)
     */
    private ImageView centerPointView;
    /**
     * 白色刷新按钮
     */
    private ImageView refreshLightView;

    /**
     * 深色刷新图标
     */
    private ImageView refreshDarkView;
    /**
     * 城市名字布局
     */
    private LinearLayout cityContainer;
    /**
     * 城市名字
     */
    private TextView cityNameView;
    /**
     * 地址城市
     */
    private String city;
    /**
     * 搜索框提示
     */
    private String hint = "";
    /**
     * 控制消息
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        // The Handler is created while the activity is constructed on the main thread, so these
        // view changes run there. What 0 refreshes the address line, 1 enters search mode by
        // hiding the map, and 2 leaves search mode and closes the keyboard. Returning true marks
        // each message as handled.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The business name is preferred over the street address: with businessName
                    // "Foo" the line reads the current_place prefix followed by "Foo"; only when
                    // it is empty does currentAddress show.
                    if (StringUtils.isNotEmpty(businessName)) {
                        currentPositionView.setText(getString(R.string.current_place) + businessName);
                    } else {
                        currentPositionView.setText(getString(R.string.current_place) + currentAddress);
                    }
                    break;
                // Sent when the search box gains focus, so the result list gets the space the map
                // used.
                case 1:
                    mapContainer.setVisibility(View.GONE);
                    cancelEditView.setVisibility(View.VISIBLE);
                    break;
                // Sent on ACTION_UP over the cancel text; the keyboard is hidden using the search
                // box's window token.
                case 2:
                    mapContainer.setVisibility(View.VISIBLE);
                    cancelEditView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    break;
            }
            return true;
        }
    });
    /**
     * 是否移动地图
     */
    private boolean mapChanged;
    /**
     * 是否搜索定位
     */
    private boolean locatingRequested;
    /**
     * 城市搜索
     */
    private DistrictSearch districtSearch;
    /**
     * 是否是切换回来，而非初次进入
     */
    private boolean returningFromCity;
    /**
     * 是否切换到其他城市
     */
    private boolean cityChanged;
    /**
     * Request code passed to CityActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_CITY = 33;
    /**
     * 查找地址的回调
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // On a null or failed result nothing changes, so the previous list stays on screen.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // 老数据等待释放
                poiList.clear();
                placeNames.clear();
                List<PoiInfo> all = result.getAllPoi();
                // 遍历所有Poi，只保留有坐标和地址的
                for (PoiInfo poi : all) {
                    // Only POIs with both coordinates and a non-empty address are kept, because a
                    // row click returns exactly those fields.
                    if (poi.location != null && StringUtils.isNotEmpty(poi.address)) {
                        poiList.add(poi);
                    }
                }

                // A new adapter is built over the same poiList instance and attached on the UI
                // thread, replacing the one from onCreate or the reverse geocode callback.
                poiAdapter = new PoiAdapter(ManuallyLocateActivity.this, poiList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultList.setAdapter(poiAdapter);
                        poiAdapter.notifyDataSetChanged();
                    }
                });

            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    /**
     * 查找poi的接口
     */
    private PoiSearch poiSearch;
    /**
     * 是否可以切换城市
     */
    private boolean changeCityEnabled = true;


    /**
     * Intent extras are read before the map is set up because cityChanged, derived here, decides
     * the refresh button state in initRefreshButton and the startup path in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manually_locates);
        setTranslucentStatus();

        ActivityStack acm = ActivityStack.getInstance();
        acm.push(this);

        returningFromCity = false;
        poiList = new ArrayList<PoiInfo>();
        placeNames = new ArrayList<String>();
        // The hint also selects the airport or station keyword search in
        // onGetReverseGeoCodeResult, so a missing extra is turned into an empty string to keep the
        // later equals calls from failing.
        hint = getIntent().getStringExtra("hint");
        if (hint == null) {
            hint = "";
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        refreshLightView = (ImageView) findViewById(R.id.refreshlight);
        refreshDarkView = (ImageView) findViewById(R.id.refreshdark);
        centerPointView = (ImageView) findViewById(R.id.center_point);
        cityContainer = (LinearLayout) findViewById(R.id.city_container);
        cityNameView = (TextView) findViewById(R.id.city_name);
        // When a city extra is given and differs from the stored "city" value, cityChanged becomes
        // true; for example, stored "A" and extra "B" make onResume run a district search for "B"
        // instead of locating the device, and hide the light refresh button.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("city"))) {
            city = getIntent().getStringExtra("city");
            cityNameView.setText(city);
            if (!AppConfig.getInstance().getDecryptedString("city", "").equals(city)) {
                cityChanged = true;
            } else {
                cityChanged = false;
            }
        } else {
            // With no city extra, the stored city is shown and cityChanged stays false, so
            // onResume starts a device location fix.
            city = AppConfig.getInstance().getDecryptedString("city", "");
            cityNameView.setText(city);
            cityChanged = false;
        }
        // When "changeCity" is false, onResume makes the city selector non-clickable; the default
        // allows switching.
        changeCityEnabled = getIntent().getBooleanExtra("changeCity", true);

        // 获得geo类的实例
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        districtSearch = DistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(this);
        // 地图控件初始化
        mapView = (MapView) findViewById(R.id.bmapView);
        // The zoom level 14.5 is applied and the my-location layer is enabled before any fix
        // arrives, so the first fix only needs to recentre the map.
        mapView.getMap().setBuildingsEnabled(true);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoomLevel);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setMyLocationEnabled(true);
        // 初始化拖动地图监听
        initMapListener();
        // 初始化刷新按钮
        initRefreshButton();
        // 搜索结果处理
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        // 初始化页面中的各种控件
        resultList = (ListView) findViewById(R.id.listposition);
        currentPositionView = (TextView) findViewById(R.id.current_position);
        currentPositionView.setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.location_search);
        if (StringUtils.isNotEmpty(hint)) {
            searchInput.setHint(hint);
        }

        cancelEditView = (TextView) findViewById(R.id.cancle_edit);
        mapContainer = (FrameLayout) findViewById(R.id.map_container);
        // Focus on the search box sends message 1 to switch into search mode.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    messageHandler.sendEmptyMessage(1);
                }
            }
        });

        // Returning false lets the touch continue to normal handling after message 2 is sent.
        cancelEditView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    messageHandler.sendEmptyMessage(2);
                }
                return false;
            }
        });

        // returningFromCity is set before launching CityActivity, so the onResume that follows its
        // return skips relocating once.
        cityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManuallyLocateActivity.this, CityActivity.class);
                returningFromCity = true;
                startActivityForResult(intent, REQUEST_CITY);
            }
        });

        // An empty adapter is attached up front so the list has an adapter before any search or
        // geocode result arrives.
        poiAdapter = new PoiAdapter(this, poiList);
        resultList.setAdapter(poiAdapter);

        // 搜索结果点击
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The click works on a copy of poiList, and a position at or beyond its size is
                // silently ignored.
                List<PoiInfo> pois = new LinkedList<PoiInfo>();
                pois.addAll(poiList);
                if (pois.size() > position) {
                    PoiInfo info = pois.get(position);
                    // The chosen POI's coordinates, address and name become the lat, lng, detail
                    // and business extras, the same keys the current-position click uses.
                    if (info != null && info.location != null) {
                        Intent intent = new Intent();
                        intent.putExtra("lat", info.location.latitude);
                        intent.putExtra("lng", info.location.longitude);
                        intent.putExtra("detail", info.address);
                        intent.putExtra("business", info.name);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(ManuallyLocateActivity.this,
                                getString(R.string.error_place));
                    }
                }
            }
        });
        // 搜索框内容监听
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a new city search of up to 20 results; clearing the text empties
                // poiList and refreshes the adapter.
                if (!TextUtils.isEmpty(s.toString())) {
                    PoiCitySearchOption option = new PoiCitySearchOption();
                    option.pageNum(0);
                    option.city(city);
                    option.pageCapacity(20);
                    option.keyword(s.toString());
                    poiSearch.searchInCity(option);

                } else {
                    poiList.clear();
                    poiAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * The light icon is the idle refresh button and the dark icon shows while a fix or a drag is
     * in progress; neither light nor dark shows at rest when cityChanged is true.
     */
    private void initRefreshButton() {
        if (!cityChanged) {
            refreshLightView.setVisibility(View.VISIBLE);
        } else {
            refreshLightView.setVisibility(View.GONE);
        }
        refreshDarkView.setVisibility(View.GONE);
        refreshLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // locatingRequested tells onMapStatusChangeFinish that the coming map animation
                // comes from a location fix, which reverse geocodes on its own, so the centre is
                // not geocoded a second time.
                locatingRequested = true;
                startLocating();
                refreshLightView.setVisibility(View.GONE);
                refreshDarkView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        /**
         * 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
         */
        super.onDestroy();
        // The map view is destroyed after super.onDestroy, following the map SDK lifecycle.
        mapView.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * Back only finishes the activity; with no setResult call on this path, the caller gets
     * RESULT_CANCELED.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 反向地理编码结果：更新当前地址和附近poi列表
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result leaves the address line, the city and the list unchanged.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            currentAddress = "";
            businessName = "";
            ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
            List<PoiInfo> pois = result.getPoiList();
            String place = getString(R.string.no_place);
            String road = component.street;
            // The city is replaced by the geocoded one, so later keyword searches are scoped to
            // the city of the last geocoded point.
            city = component.city;
            cityNameView.setText(city);
            // The place is built from the street and then the street number: street "S" with
            // number "12" gives "S12"; with no street, it is the no_place string followed by "12".
            if (!TextUtils.isEmpty(road)) {
                place = String.format("%s", road);
            }
            String streetNum = component.streetNumber;
            if (!TextUtils.isEmpty(streetNum)) {
                place = String.format("%s%s", place, streetNum);
            }
            // currentAddress keeps the street form, before any POI name is appended to place
            // below.
            currentAddress = place;
            placeNames.clear();
            poiList.clear();
            // When hint matches the airport or station prompt, the nearby pois are discarded and
            // replaced by a city keyword search, so the list comes from onGetPoiResult instead;
            // with an empty poi list and any other hint, the list stays empty. hint is never
            // null here; a missing "hint" extra leaves it empty.
            if (pois == null || pois.size() == 0
                    || hint.equals(getResources().getString(R.string.choice_jichang))
                    || hint.equals(getResources().getString(R.string.choice_chezhan))) {
                PoiCitySearchOption option = new PoiCitySearchOption().city(city);
                if (hint.equals(getResources().getString(R.string.choice_jichang))) {
                    option.keyword("机场");
                    poiSearch.searchInCity(option);
                } else if (hint.equals(getResources().getString(R.string.choice_chezhan))) {
                    option.keyword("火车站");
                    poiSearch.searchInCity(option);
                }
            } else {
                // The first POI's name becomes businessName and is appended after a space, giving
                // "S12 Foo" for a first POI named "Foo".
                if (StringUtils.isNotEmpty(pois.get(0).name)) {
                    businessName = pois.get(0).name;
                    place = String.format("%s%s", place, " " + pois.get(0).name);
                }
                // The same filter as the search callback: only POIs with coordinates and a
                // non-empty address are listed.
                for (PoiInfo poi : pois) {
                    if (poi.location != null && StringUtils.isNotEmpty(poi.address)) {
                        poiList.add(poi);
                    }
                }
            }
            // Message 0 makes the handler rebuild the address line from businessName or
            // currentAddress.
            Message msg = messageHandler.obtainMessage();
            msg.what = 0;
            msg.obj = place;
            msg.sendToTarget();
            // In the airport or station case poiList is still empty here, so the list shows
            // nothing until the keyword search result replaces the adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    poiAdapter = new PoiAdapter(ManuallyLocateActivity.this, poiList);
                    resultList.setAdapter(poiAdapter);
                    poiAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns the last device fix or the last dragged map centre as lat and lng;
     * onGetDistrictResult does not write latitude or longitude.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_position:
                double lat = latitude, lng = longitude;
                String currentPlace = currentPositionView.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("lat", Double.valueOf(lat));
                intent.putExtra("lng", Double.valueOf(lng));
                intent.putExtra("detail", currentAddress);
                intent.putExtra("business", businessName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Three startup cases: a first entry with no city change takes a device fix; a return from
     * CityActivity only clears the flag, since onActivityResult, which runs before onResume, has
     * already started the district search; otherwise a city change repeats the district search on
     * each resume.
     */
    @Override
    public void onResume() {
        /**
         * 在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
         */
        super.onResume();
        mapView.onResume();
        if (!returningFromCity && !cityChanged) {
            startLocating();
        } else if (returningFromCity) {
            returningFromCity = false;
        } else if (cityChanged) {
            districtSearch.searchDistrict(new DistrictSearchOption().cityName(city));
        }
        // Clickability is only ever turned off here, never restored.
        if (!changeCityEnabled) {
            cityContainer.setClickable(false);
        }
    }

    @Override
    public void onPause() {
        /**
         * 在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
         */
        super.onPause();
        mapView.onPause();
    }

    /**
     * 城市搜索结果回调，移动地图到城市中心
     */
    @Override
    public void onGetDistrictResult(DistrictResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng location = result.getCenterPt();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(location);
            if (update != null) {
                this.baiduMap.animateMapStatus(update);
            }
            ToastUtil.show(this, getString(R.string.qiehuandao) + result.getCityName());
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }
    }

    /*****
     *
     * 定位结果回调
     *
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The refresh icons are reset before the null check, so even an empty callback ends
            // the dark "in progress" state.
            if (!cityChanged) {
                refreshLightView.setVisibility(View.VISIBLE);
            } else {
                refreshLightView.setVisibility(View.GONE);
            }
            refreshDarkView.setVisibility(View.GONE);
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null)
                return;
            // The fix is stored in latitude and longitude, so tapping the address line returns it.
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(ll);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            if (center != null) {
                baiduMap.animateMapStatus(center);
            }

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy((float) location.getAltitude())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            baiduMap.setMyLocationData(locData);
            // Stopping the client after the first fix makes each startLocating call yield a single
            // update.
            locationClient.stop();
        }
    }

    /**
     * 定位
     */
    public void startLocating() {
        // The client is created once, on the first call, and reused by later refresh clicks.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll coordinates match the map's own coordinate system; high-accuracy mode with GPS is
        // used, and no address is requested because the reverse geocode supplies it.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setOpenGps(true);
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.start();
        this.hideZoomControls();
    }

    /**
     * 隐藏缩放控件
     */
    public void hideZoomControls() {
        mapView.showZoomControls(false);
    }

    /**
     * 地图拖拽状态改变监听器
     */
    public void initMapListener() {
        // A drag starts with the dark icon, marks mapChanged on every frame, and reverse geocodes
        // the new centre on finish only if the map actually moved and the move was not a
        // refresh-triggered animation.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                refreshLightView.setVisibility(View.GONE);
                if (!cityChanged) {
                    refreshDarkView.setVisibility(View.VISIBLE);
                } else {
                    refreshDarkView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                if (mapChanged && !locatingRequested) {
                    reverseGeocodeCenter(status);
                }
                if (!cityChanged) {
                    refreshLightView.setVisibility(View.VISIBLE);
                } else {
                    refreshLightView.setVisibility(View.GONE);
                }

                refreshDarkView.setVisibility(View.GONE);
                // The centre pin bounces up 10 pixels with an overshoot over 500 ms; since
                // fillAfter is not set, it returns to its place afterwards.
                animateView(0, 0, 0, -10, centerPointView);
                // Both flags are cleared after every finished change, so each drag or refresh is
                // judged on its own.
                mapChanged = false;
                locatingRequested = false;
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                mapChanged = true;

            }
        });
    }

    /**
     * The map centre is stored as the current coordinates before geocoding, so a tap on the
     * address line after a drag returns the dragged point.
     */
    private void reverseGeocodeCenter(MapStatus status) {
        LatLng latLng = status.target;
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        LatLng ll = new LatLng(latitude, longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    /**
     * The arguments are the from-x, to-x, from-y and to-y deltas in pixels for TranslateAnimation.
     */
    public void animateView(float x, float x1, float y, float y1, final View view) {
        TranslateAnimation anim = new TranslateAnimation(x, x1, y, y1);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CITY is handled: the new city is shown and searched, and
        // the district callback then moves the map and reverse geocodes it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CITY:
                    city = data.getStringExtra("city");
                    cityNameView.setText(city);
                    districtSearch.searchDistrict(new DistrictSearchOption().cityName(city));
                    break;
            }
        }
    }
}
