/*
 * Draws one Baidu map marker per nearby driver, with the icon picked by driver status and the
 * driver's list index stored as the marker's z-index. A marker tap reads that z-index back to find
 * the driver, inflates an info view with name, distance and avatar, and shows it as an InfoWindow
 * once Volley's ImageLoader reports the avatar. redraw and zoomToFit come from OverlayManager and
 * use the options built here. Static helpers compute map bounds centred on a point, a degree box
 * around a point for a radius in meters, and the haversine distance in meters between two
 * coordinates.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;

import app.util3.AppUtil;

import app.cache.BitmapLruCache;

import java.util.ArrayList;
import java.util.List;

public class NearDriverOverlay extends OverlayManager {
    private Context context;
    /**
     * Last marker view inflated by createMarkerViewByStatus or createMarkerView; each call
     * overwrites it.
     */
    private View overlayView;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Drivers in marker order: a marker's z-index is its index in this list. setDrivers must run
     * before a marker can be clicked, as onMarkerClick reads it without a null check.
     */
    private List<NearDriver> drivers;

    public NearDriverOverlay(Context context, BaiduMap baiduMap) {
        super(baiduMap);
        this.inflater = LayoutInflater.from(context);
        // Avatars load through the app's shared Volley request queue, with BitmapLruCache as the
        // image cache for this overlay.
        imageLoader = new ImageLoader(DriverApp.getInstance().getRequestQueue(), new BitmapLruCache());
        this.context = context;
    }

    public void setDrivers(List<NearDriver> drivers) {
        this.drivers = drivers;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Only one info window is open at a time: the previous one is hidden before a new one is
        // built.
        map.hideInfoWindow();
        // getOverlayOptions stored each driver's list index as the marker's z-index, so it maps
        // the marker back to its driver; an index past the list end shows nothing.
        int index = marker.getZIndex();
        if (index < drivers.size()) {
            final NearDriver nearDriver = drivers.get(index);

            final View texts = inflater.inflate(R.layout.near_map_overlay, null);
            TextView distance = (TextView) texts.findViewById(R.id.distance);
            TextView name = (TextView) texts.findViewById(R.id.map_drive_name);
            name.setText(nearDriver.driverName);
            String text = context.getString(R.string.near_from);
            // The distance is appended as it comes from the driver record, after the near_from
            // label, with no unit added here.
            distance.setText(text + nearDriver.driverDistance);
            final ImageView photo = (ImageView) texts.findViewById(R.id.map_driver_photo);
            //设置头像
            imageLoader.get(nearDriver.driverHead, new ImageLoader.ImageListener() {
                // The photo is set before the InfoWindow is built because
                // BitmapDescriptorFactory.fromView snapshots the view as a bitmap, so later
                // changes to texts would not appear. The y offset moves the window by the icon's
                // height so it clears the marker icon.
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        bitmap = AppUtil.toCircleAvatar(bitmap, 60);
                        photo.setImageBitmap(bitmap);
                    } else {
                        photo.setImageResource(R.mipmap.map_driver_photo);
                    }
                    //普通样式的infowindow
                    InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(texts), new LatLng(nearDriver.driverLat, nearDriver.driverLng), -getIconHeight(),
                            new InfoWindow.OnInfoWindowClickListener() {
                                public void onInfoWindowClick() {
                                    map.hideInfoWindow();
                                }
                            });
                    //显示普通infowindow
                    map.showInfoWindow(mInfoWindow);
                }

                // On a failed load the default photo is used and the window is shown the same way
                // as in onResponse.
                public void onErrorResponse(VolleyError error) {
                    photo.setImageResource(R.mipmap.map_driver_photo);
                    //普通样式的infowindow
                    InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(texts), new LatLng(nearDriver.driverLat, nearDriver.driverLng), -getIconHeight(),
                            new InfoWindow.OnInfoWindowClickListener() {
                                public void onInfoWindowClick() {
                                    map.hideInfoWindow();
                                }
                            });
                    //显示普通infowindow
                    map.showInfoWindow(mInfoWindow);
                }
            });

        }
        // Returning true marks the click as handled, including when no driver matches the index.
        return true;
    }

    /**
     * Decodes the default driver icon resource in full and returns its pixel height; it is decoded
     * again on every call.
     */
    private int getIconHeight() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.daijia_driver_icon);
        return bmp.getHeight();
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if(drivers != null){
            int max = drivers.size();
            BitmapDescriptor busyDriver = BitmapDescriptorFactory.fromBitmap(viewToBitmap(createMarkerViewByStatus(1)));
            BitmapDescriptor freeDriver = BitmapDescriptorFactory.fromBitmap(viewToBitmap(createMarkerViewByStatus(0)));
            for(int i = 0;i < max;i++) {
                NearDriver driver = drivers.get(i);
                if(driver.driverStatus == 0){
                    // zIndex(i) is what onMarkerClick reads back, so changing the drivers list
                    // without a redraw leaves markers pointing at the wrong drivers.
                    options.add(new MarkerOptions().position(new LatLng(driver.driverLat,driver.driverLng)).icon(freeDriver).zIndex(i));
                }else{
                    options.add(new MarkerOptions().position(new LatLng(driver.driverLat,driver.driverLng)).icon(busyDriver).zIndex(i));
                }
            }
        }
        return options;
    }
    /**
     * Renders a detached view into a bitmap: measuring with UNSPECIFIED lets the view take its
     * natural size, and layout at the origin gives it bounds so the drawing cache can be drawn.
     */
    public static Bitmap viewToBitmap(View view) {
        // Drops any cache left from an earlier render so a new bitmap is built.
        view.destroyDrawingCache();
        // 确定测量视图大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = view.getDrawingCache(true);
        return cacheBmp;
    }

    /**
     * 创建图标view
     * @param nearDriver
     * @return
     */
    private View createMarkerView(NearDriver nearDriver) {
        try {
            overlayView = inflater.inflate(R.layout.map_overlay, null);
            ImageView driverIcon = (ImageView) overlayView.findViewById(R.id.driver_icon);
            if (nearDriver.driverStatus == 0) {
                driverIcon.setImageResource(R.mipmap.daijia_driver_icon);
            } else {
                driverIcon.setImageResource(R.mipmap.busy_driver);
            }
            return overlayView;
        } catch (Exception ex) {
            return inflater.inflate(R.layout.map_overlay, null);
        }
    }

    /**
     * Inflates a fresh marker view on each call; status 0 shows the free-driver icon and any other
     * status the busy icon. On any exception the plain layout is returned with its default icon.
     */
    private View createMarkerViewByStatus(int status) {
        try {
            overlayView = inflater.inflate(R.layout.map_overlay, null);
            ImageView driverIcon = (ImageView) overlayView.findViewById(R.id.driver_icon);
            if (status == 0) {
                driverIcon.setImageResource(R.mipmap.daijia_driver_icon);
            } else {
                driverIcon.setImageResource(R.mipmap.busy_driver);
            }
            return overlayView;
        } catch (Exception ex) {
            return inflater.inflate(R.layout.map_overlay, null);
        }
    }


    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Returning false leaves polyline clicks unhandled here.
        return false;
    }

    @Override
    public void zoomToFit() {
        super.zoomToFit();
    }
    /**
     * Builds bounds centred on gc that cover every driver: each half-size is the largest latitude
     * or longitude distance from gc to a driver. Example: gc (30, 120) with drivers at (30.1,
     * 119.9) and (29.95, 120.2) gives zoomLat 0.1 and zoomLng 0.2, so the corners are (30.1,
     * 119.8) and (29.9, 120.2). Null or empty input returns null.
     */
    public static LatLngBounds getDriverBounds(List<NearDriver> points, LatLng gc) {
        if (points != null && points.size() > 0) {
            double zoomLat = 0;
            double zoomLng = 0;
            double maxLat = points.get(0).driverLat;
            double minLat = maxLat;
            double maxLng = points.get(0).driverLng;
            double minLng = maxLng;
            for (NearDriver point : points) {
                if (point.driverLat > maxLat) maxLat = point.driverLat;
                if (point.driverLat < minLat) minLat = point.driverLat;
                if (point.driverLng > maxLng) maxLng = point.driverLng;
                if (point.driverLng < minLng) minLng = point.driverLng;
            }
            zoomLat = Math.max(Math.abs(maxLat - gc.latitude), Math.abs(minLat - gc.latitude));
            zoomLng = Math.max(Math.abs(maxLng - gc.longitude), Math.abs(minLng - gc.longitude));
            LatLng a1 = new LatLng(gc.latitude + zoomLat, gc.longitude - zoomLng);
            LatLng a2 = new LatLng(gc.latitude - zoomLat, gc.longitude + zoomLng);
            return new LatLngBounds.Builder().include(a1).include(a2).build();
        }
        return null;
    }



    /**
     * Same centred bounds as getDriverBounds over plain points, except that null or empty input
     * falls back to a fixed box of 0.1 degree on each side of gc; gc must not be null.
     */
    public static LatLngBounds getPointBounds(List<LatLng> lls, LatLng gc) {
        if (lls != null && lls.size() > 0) {
            double zoomLat = 0;
            double zoomLng = 0;
            double maxLat = lls.get(0).latitude;
            double minLat = maxLat;
            double maxLng = lls.get(0).longitude;
            double minLng = maxLng;
            for (LatLng point : lls) {
                if (point.latitude > maxLat) maxLat = point.latitude;
                if (point.latitude < minLat) minLat = point.latitude;
                if (point.longitude > maxLng) maxLng = point.longitude;
                if (point.longitude < minLng) minLng = point.longitude;
            }
            zoomLat = Math.max(Math.abs(maxLat - gc.latitude), Math.abs(minLat - gc.latitude));
            zoomLng = Math.max(Math.abs(maxLng - gc.longitude), Math.abs(minLng - gc.longitude));
            LatLng a1 = new LatLng(gc.latitude + zoomLat, gc.longitude - zoomLng);
            LatLng a2 = new LatLng(gc.latitude - zoomLat, gc.longitude + zoomLng);
            return new LatLngBounds.Builder().include(a1).include(a2).build();
        }
        double zoomLat = 0.1;
        double zoomLng = 0.1;
        LatLng a1 = new LatLng(gc.latitude + zoomLat, gc.longitude - zoomLng);
        LatLng a2 = new LatLng(gc.latitude - zoomLat, gc.longitude + zoomLng);
        return new LatLngBounds.Builder().include(a1).include(a2).build();
    }

    /**
     * A truncated pi used only by getBoundingBox; getDistance uses DEG_TO_RAD, built from Math.PI.
     */
    private final static double PI = 3.14159265;
    /**
     * Equatorial radius in meters; it scales getDistance's central angle into meters.
     */
    private final static double EARTH_RADIUS = 6378137.0;
    private final static double DEG_TO_RAD = Math.PI / 180;

    /**
     * @param latitude    纬度
     * @param longitude   经度
     * @param half_Degree 半径
     * @return {minLat, minLg, maxLat, maxLg}
     */
    public static double[] getBoundingBox(double latitude,
                                          double longitude, double half_Degree) {

        // meters per degree
        Double degree = 111293.63611111112;
        // half_Degree is divided by meters per degree, so it is a distance in meters. Example:
        // 1000 m at latitude 60 gives about 0.00899 degree of latitude and, since cos 60° is 0.5,
        // about 0.01797 degree of longitude.
        Double sinDLat2 = (1 / degree) * half_Degree;
        // The longitude span widens as cos(latitude) shrinks toward the poles, where it grows
        // without bound.
        Double sinDLon2 = (1 / (degree * Math.cos(latitude * (PI / 180)))) * half_Degree;

        Double minLat = latitude - sinDLat2;
        Double maxLat = latitude + sinDLat2;
        Double minLg = longitude - sinDLon2;
        Double maxLg = sinDLon2 + longitude;
        double[] result = new double[4];
        result[0] = minLat;
        result[1] = minLg;
        result[2] = maxLat;
        result[3] = maxLg;
        return result;
    }

    /**
     * 获得两个地址的距离，返回值为米
     * @param longitude1
     * @param latitude1
     * @param longitude2
     * @param latitude2
     * @return
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // Haversine formula: a and b are the latitude and longitude differences in radians and s
        // the central angle between the points. The argument order is longitude before latitude
        // for each point.
        double Lat1 = DEG_TO_RAD * latitude1;
        double Lat2 = DEG_TO_RAD * latitude2;
        double a = Lat1 - Lat2;
        double b = (longitude1 - longitude2) * DEG_TO_RAD;
        double s = 2 * Math
                .asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                        + Math.cos(Lat1) * Math.cos(Lat2)
                        * Math.pow(Math.sin(b / 2), 2)));
        // Multiplying the angle by the radius gives the arc length in meters.
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

}
