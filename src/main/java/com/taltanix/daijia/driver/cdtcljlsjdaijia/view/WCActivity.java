/*
 * Shows places near the driver, found through the Baidu place search web API, both as a list and
 * as map markers, and offers navigation to a chosen place. searchWcPlaces builds the query from
 * the app's map API key, the configured city and the last known location, and runs it on OkHttp's
 * background thread. The parsed results, or a failure, reach the main-thread handler as a message.
 * The handler merges each page into wcList, refreshes the adapter and redraws every marker through
 * updateMapBounds, which also fits the camera around the places and the driver. page is 0-based:
 * pull-to-refresh resets it and scrolling to the bottom advances it.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PlaceResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WcInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.BitmapUtil;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SelectDaohangDialog;
import com.google.gson.Gson;

import app.adapter.WcInfoAdapter;

import util.ToastUtil;
import app.util3.AppUtil;
import app.util3.Log2;

import errors.ErrorReporter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WCActivity extends BaseActivity implements WcInfoAdapter.OnWcClickListener {

    @BindView(R.id.map_wc)
    MapView map_wc;
    @BindView(R.id.place_refreshLayout)
    SwipeRefreshLayout placeRefresh;
    @BindView(R.id.place_recyclerView)
    RecyclerView recyclerView;
    private WcInfoAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * page is the 0-based page_num sent to the API. total is the result count from the latest
     * response and is written on the HTTP callback thread.
     */
    private int page = 0, total;
    /**
     * Created after the first search has started in setupViews. This works because results are
     * only read in the handler, which runs on the main thread after onCreate returns.
     */
    private List<WcInfo> wcList;

    private BaiduMap baiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_wc);
        setTranslucentStatus();
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_wc.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView follows the activity lifecycle, and its onPause runs before the activity's
        // own onPause.
        map_wc.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off before the map view is destroyed.
        baiduMap.setMyLocationEnabled(false);
        map_wc.onDestroy();
        super.onDestroy();
    }

    private void setupViews() {
        setupMap();
        setupListeners();
        setupRecycler();
        // The first search uses page's initial value of 0. The spinner is shown directly because
        // setRefreshing does not fire onRefresh.
        searchWcPlaces();
        placeRefresh.setRefreshing(true);

        wcList = new ArrayList<>();
    }

    private void setupMap() {
        baiduMap = map_wc.getMap();
        BaiduMap bdMap = baiduMap;
        bdMap.setBuildingsEnabled(true);
        // Enables the my-location layer, so setMyLocationData can draw the driver's position,
        // direction and accuracy circle.
        bdMap.setMyLocationEnabled(true);
        map_wc.showZoomControls(false);
        MyLocationData.Builder locBuilder = new MyLocationData.Builder();
        BDLocation bdLocation = DriverApp.getInstance().getBaiduLocation();
        // Without a cached location the map keeps its default view.
        if (bdLocation != null) {
            MyLocationData locData = locBuilder.direction(bdLocation.getDirection())
                    .accuracy(bdLocation.getRadius())
                    .latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
            bdMap.setMyLocationData(locData);
            if (MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())) != null) {
                bdMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
            }
        }
    }

    private void setupListeners() {
        placeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0. The handler clears wcList when that reply arrives.
                page = 0;
                searchWcPlaces();
            }
        });
        placeRefresh.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // More pages exist while the items up to the current page are fewer than
                    // total. With total 25, page 0 leads to a load (10 < 25) and so does page 1
                    // (20 < 25), but page 2 stops (30).
                    if ((page + 1) * 10 < total) {
                        if (AppUtil.isAtBottom(recyclerView)) {
                            placeRefresh.setRefreshing(true);
                            page++;
                            searchWcPlaces();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The activity itself receives both the item clicks and the navigate clicks.
        adapter = new WcInfoAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onNavigateClick(WcInfo wcInfo) {
        //导航
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        Bundle bundle = new Bundle();
        BDLocation bdLocation = DriverApp.getInstance().getBaiduLocation();
        // Navigation needs both endpoints, so without a current location only a toast is shown.
        if (bdLocation != null) {
            //当前位置
            bundle.putDouble("myLat", bdLocation.getLatitude());
            bundle.putDouble("myLng", bdLocation.getLongitude());
            //终点位置
            bundle.putDouble("endLat", wcInfo.location.lat);
            bundle.putDouble("endLng", wcInfo.location.lng);
            dialog.setEndName(wcInfo.address);
            dialog.setContext(this);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "snai");
        } else {
            ToastUtil.show(this, getString(R.string.no_position));
        }
    }

    @Override
    public void onItemClick(WcInfo wcInfo, int position) {
        // Centres the map on the tapped place at zoom 18. The markers and the list are left
        // unchanged.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(wcInfo.location.lat, wcInfo.location.lng)).zoom(18f).build()
        );
        if (mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    public void addMarker(double latitude, double longitude, int index) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.overly_icon);
        // zIndex is set to the item's position in wcList.
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude)).icon(bitmapDescriptor).zIndex(index);
        baiduMap.addOverlay(markerOptions);
    }

    public void searchWcPlaces() {
        // A new client is built for every search, with full request and response body logging and
        // a 20-second connect timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(20L, TimeUnit.SECONDS)
                .build();
        String mcode = "";
        String apikey = "";
        // The API key is read from the manifest meta-data. If the package lookup fails, the error
        // is reported and the request is still sent, with ak and mcode as initialised above.
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            apikey = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
            mcode = appInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
        }
        BDLocation bdLocation = DriverApp.getInstance().getBaiduLocation();
        // LinkedHashMap keeps the parameters in insertion order in the query string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("query", "厕所");
        // region comes from the stored config, falling back to the default passed here.
        params.put("region", AppConfig.getInstance().getDecryptedString("city", "成都市"));
        params.put("scope", String.valueOf(1));
        params.put("ak", apikey);
        params.put("output", "json");
        // location is sent only when a location is cached; otherwise it is left out of the query.
        if (bdLocation != null) {
            params.put("location", bdLocation.getLatitude() + "," + bdLocation.getLongitude());
        }
        params.put("radius", "2000");
        // page_num uses this activity's 0-based page, and page_size 10 matches the factor in the
        // scroll listener's paging check.
        params.put("page_num", String.valueOf(page));
        params.put("page_size", "10");
        params.put("mcode", "YOUR_SHA1_FINGERPRINT" + ";" + mcode);

        Request request = new Request.Builder()
                .url(AppConfig.url("http://api.map.baidu.com/place/v2/search?") + AppUtil.buildQueryString(params))
                .get().build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread, so all UI changes go through handler messages.
                String json = response.body().string();
                Log2.debug("datadata", "placeResult--" + json);
                PlaceResult placeResult = new Gson().fromJson(json, PlaceResult.class);
                total = placeResult.total;
                // Status 0 sends the result list as message 0. Any other status sends message 1,
                // which only stops the spinner.
                if (placeResult.status == 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = placeResult.results;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    // what 0: a page of results arrived; what 1: the search failed
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    placeRefresh.setRefreshing(false);
                    List<WcInfo> list = (List<WcInfo>) msg.obj;
                    // Page 0 starts afresh, clearing the list; the map overlays are cleared on
                    // every page, since a marker is added below for every item in wcList.
                    if (page == 0) {
                        wcList.clear();
                    }
                    baiduMap.clear();
                    wcList.addAll(list);
                    // wcList keeps all pages, for the adapter and the map markers.
                    adapter.setWcList(wcList);
                    // Must come after addAll, because it both draws the markers for wcList and
                    // moves the camera.
                    updateMapBounds();
                    break;
                case 1:
                    placeRefresh.setRefreshing(false);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and by default it
            // does nothing.
            return false;
        }
    });

    public void updateMapBounds() {
        List<LatLng> mLatLng = new ArrayList<>();
        // Adds one marker per item with zIndex i and collects the same coordinates for the camera
        // bounds.
        for (int i = 0; i < wcList.size(); i++) {
            WcInfo info = wcList.get(i);
            addMarker(info.location.lat, info.location.lng, i);
            LatLng latLng = new LatLng(info.location.lat, info.location.lng);
            mLatLng.add(latLng);
        }
        BDLocation bdLocation = DriverApp.getInstance().getBaiduLocation();
        // BitmapUtil.getBounds computes bounds over all places plus the driver's position. Without
        // a location the markers are still drawn but the camera stays where it is.
        if (bdLocation != null) {
            LatLngBounds latLngBounds = BitmapUtil.getBounds(mLatLng,
                    new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));

            MapStatusUpdate bounds = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
            if (bounds != null) {
                baiduMap.animateMapStatus(bounds);
            }
        }
    }
}
