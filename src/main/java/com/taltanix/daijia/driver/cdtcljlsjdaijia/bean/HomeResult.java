/*
 * Bundles the task lists for five order kinds into one result object, one list per kind.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import java.util.List;

public class HomeResult {
    public List<HYOrder> freightTasks; // 货运任务
    public List<ZXOrder> zhuanxianTasks; // 专线任务
    public List<DJOrder> daijiaTasks; // 代驾任务
    public List<PTOrder> errandTasks; // 跑腿
    public List<ZCOrder> zhuanTasks; // 专车
}
