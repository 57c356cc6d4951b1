/*
 * Groups an id with its WayPointResult waypoints and WorkCarResult entries.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class RoadLineResult {
    public Long id;
    public List<WayPointResult> waypoints;
    public List<WorkCarResult> workCars;
}
