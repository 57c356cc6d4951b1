// Stand-in for the Baidu Location SDK class BDLocation: one fix. Unset coordinates are Double.MIN_VALUE, which the
// code treats as no fix; time is "yyyy-MM-dd HH:mm:ss"; hasSpeed() is true once a speed is given.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private double altitude;
    private float radius;
    private float direction;
    private float speed = Float.NaN;
    private int locType;
    private String time;
    private Address addr;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public boolean hasSpeed() {
        return !Float.isNaN(speed);
    }

    public float getSpeed() {
        return hasSpeed() ? speed : 0f;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAddr(Address addr) {
        this.addr = addr;
    }

    public String getProvince() {
        return addr == null ? null : addr.province;
    }

    public String getCity() {
        return addr == null ? null : addr.city;
    }

    public String getStreet() {
        return addr == null ? null : addr.street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeDouble(altitude);
        out.writeFloat(radius);
        out.writeFloat(direction);
        out.writeFloat(speed);
        out.writeInt(locType);
        out.writeString(time);
        out.writeInt(addr == null ? 0 : 1);
        if (addr != null) {
            out.writeString(addr.province);
            out.writeString(addr.city);
            out.writeString(addr.street);
        }
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.altitude = in.readDouble();
            location.radius = in.readFloat();
            location.direction = in.readFloat();
            location.speed = in.readFloat();
            location.locType = in.readInt();
            location.time = in.readString();
            if (in.readInt() == 1) {
                location.addr = new Address.Builder().province(in.readString()).city(in.readString())
                        .street(in.readString()).build();
            }
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
