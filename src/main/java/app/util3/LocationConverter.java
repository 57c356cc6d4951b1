/*
 * Converts a Baidu BDLocation fix into an android.location.Location. It copies the time, bearing,
 * accuracy radius, coordinates and altitude. The provider is GPS for GPS fixes and network for any
 * other fix type.
 */
package app.util3;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

import util.DateUtil;

/**
 * 转换定位点
 */

public class LocationConverter {

    public static Location toAndroidLocation(BDLocation location) {
        Location result = new Location(providerOf(location));

        //时间
        result.setTime(DateUtil.parseDateMillis("yyyy-MM-dd HH:mm:ss", location.getTime()));
        //方向
        result.setBearing(location.getDirection());
        //设置速度,如果有的话
        if (location.hasSpeed() && location.getLocType() == BDLocation.TypeGpsLocation) {
            result.setSpeed(location.getSpeed());
        } else {
            result.setSpeed(-1);
        }
        //设置精度
        result.setAccuracy(location.getRadius());
        //设置经纬度
        result.setLongitude(location.getLongitude());
        result.setLatitude(location.getLatitude());
        //设置高度
        result.setAltitude(location.getAltitude());

        return result;
    }

    private static String providerOf(BDLocation location) {
        return location.getLocType() == BDLocation.TypeGpsLocation ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
