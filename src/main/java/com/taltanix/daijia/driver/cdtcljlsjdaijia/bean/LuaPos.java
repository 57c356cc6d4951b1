/*
 * Builds a position record with its time in whole seconds, from either a BDLocation fix or a
 * stored LocationInfo, and renders it as a readable string.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import com.baidu.location.BDLocation;

import app.util3.AppUtil;
import util.DateUtil;

/**
 * describe:LUA 位置数据
 */
public class LuaPos {
    public double lat;
    public double lng;
    public Float speed;
    public String provider;//位置的提供商
    public double accuracy;//精确度
    public long locTime;//时间戳 单位/s

    public static LuaPos fromLocation(BDLocation location){
        LuaPos luaPos = new LuaPos();
        luaPos.lat = location.getLatitude();
        luaPos.lng = location.getLongitude();
        luaPos.accuracy = location.getRadius();
        // Only TypeGpsLocation maps to "gps"; every other location type is reported as "network".
        luaPos.provider = location.getLocType()==  BDLocation.TypeGpsLocation? "gps":"network" ;
        // Speed stays null when the fix has none, which is why the field is a boxed Float.
        luaPos.speed = location.hasSpeed() ? location.getSpeed():null;
        // 定位时间转为时间戳
        long timeStamp = DateUtil.parseDateMillis("yyyy-MM-dd HH:mm:ss",location.getTime());
        // Integer division drops the milliseconds: 1700000000999 ms becomes 1700000000 s.
        luaPos.locTime = timeStamp/1000;
        return luaPos;
    }

    //转化为LUA可用的定位对象
    //provider, lat, lng, speed, accuracy, locTime
    public static LuaPos fromLocation(LocationInfo locationInfo){
        LuaPos luaPos = new LuaPos();
        luaPos.lat = locationInfo.latitude;
        luaPos.lng = locationInfo.longitude;
        luaPos.accuracy = locationInfo.radius;
        luaPos.provider = locationInfo.locType;
        // Speed is always set on this path, narrowed from the stored double.
        luaPos.speed = (float)locationInfo.speed;
        luaPos.locTime = locationInfo.locDate / 1000;
        return luaPos;
    }

    @Override
    public String toString() {
        return "LuaPos{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", speed=" + speed +
                ", provider='" + provider + '\'' +
                ", accuracy=" + accuracy +
                ", locTime=" + AppUtil.DateFormatter.format(locTime*1000,"yyyy-MM-dd HH:mm:ss") +
                '}';
    }
}
