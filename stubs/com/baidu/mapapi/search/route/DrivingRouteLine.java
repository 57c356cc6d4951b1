// Stand-in for the Baidu Map SDK class DrivingRouteLine: one route, distance in metres and duration in seconds.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private final int distance;
    private final int duration;

    DrivingRouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
