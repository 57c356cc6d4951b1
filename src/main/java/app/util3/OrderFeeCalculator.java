/*
 * Computes and stores the fare for one order when an instance is constructed. The constructor
 * loads the order, skips orders whose sub-status is 1, 0 or -1, and checks whether a fixed price
 * applies. If no fixed price applies, it picks the price rule whose time window contains the trip
 * start. It then combines the base, time, distance and waiting fees, each rounded to one decimal,
 * adds changedFee, and saves the fee parts and the total back to the order. The matched rule is
 * kept in a static field, so calcTimeFee and calcDistanceFee read whatever rule was matched last,
 * across all instances.
 */
package app.util3;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;

import exception.FeeException;
import util.ToastUtil;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 各个价格的计算
 */
@SuppressWarnings("all")
public class OrderFeeCalculator {

    private List<PriceInfo> priceInfos;
    private DynamicOrder order;
    /**
     * 基础费用
     */
    public double basicFee;
    //时长费(从起步时长开始计费)
    public double timeFee;
    //费用(从起步里程开始计费)
    public double distanceFee;
    //每单的总费用
    public double orderFee;
    /**
     * 等待费
     */
    public double waitFee;
    //里程 单位：千米
    public double distance;
    //时长
    public long travelDuration;
    //匹配到的单价
    public static PriceInfo matchedPrice;
    //指定价格
    public boolean fixPrice = false;

    //异常信息
    public FeeException error;

    /**
     * Fee values are formatted with this pattern and parsed back, which rounds them to one
     * decimal.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.0");

    /**
     * 计算总费用
     */
    public OrderFeeCalculator(Long orderId, String orderType) {
        Log2.debug("orderMsg", "orderId:" + orderId + "\n" + "orderType:" + orderType);
        order = DynamicOrder.findByIDAndType(orderId, orderType);
        // When the order cannot be found, a toast is shown, the order screens are finished, and
        // every fee stays at 0.
        if (order == null) {
            ToastUtil.showToast(DriverApp.getInstance(), "当前订单不存在");
            ActivityStack.getInstance().finishOrderActivities();
            return;
        }

        // 这些状态的订单不计费
        if (order.subStatus == 1 || order.subStatus == -1 || order.subStatus == 0) {
            return;
        }

        //判断是否有指定价格
        switch (order.orderType) {
            case "daijia":
                DJOrder djOrder = DJOrder.findByID(orderId);
                fixPrice = djOrder.fixPrice;
                break;
            case "zhuanche":
                ZCOrder zcOrder = ZCOrder.findByID(orderId);
                fixPrice = zcOrder.fixPrice;
                break;
            case "errand":
                PTOrder ptOrder = PTOrder.findByID(orderId);
                fixPrice = !ptOrder.errandValuationMethod;
                break;
            case "freight":
                HYOrder hyOrder = HYOrder.findByID(orderId);
                fixPrice = hyOrder.fixPrice;
                break;
            case "zhuanxian":
                ZXOrder zxOrder = ZXOrder.findByID(orderId);
                fixPrice = zxOrder.fixPrice;
                break;
        }
        if (fixPrice) {
            // With a fixed price the whole amount is booked as the base fee, the other parts are
            // zeroed, and shouldCash is kept as the total.
            order.qbFee = order.shouldCash;
            order.waitFee = 0;
            order.disFee = 0;
            order.travalTimeCost = 0;
            //最终费用就是 指定价格
            orderFee = order.shouldCash;
            order.updateFee();
            return;
        } else {
            //查询计算所需数据
            priceInfos = PriceInfo.findByOrderIdAndOrderType(orderId, orderType);
            // Only a null list throws here, and the exception is also kept in error. An empty list
            // leads to no matched rule, so all fees become 0.
            if (priceInfos == null) {
                error = new FeeException("收费信息不存在");
                throw error;
            }

            matchedPrice = findMatchedPrice();
            if (matchedPrice != null) {
                // When isMakePrice is 1, the base fee already stored on the order is kept and no
                // time or distance fee is charged. Waiting fees are still computed.
                if (order.isMakePrice == 1) {
                    distanceFee = 0;
                    timeFee = 0;
                    basicFee = order.qbFee;
                } else {
                    //起步价
                    basicFee = Double.parseDouble(priceFormat.format(matchedCost()));
                    //起步后时长费
                    timeFee = Double.parseDouble(priceFormat.format(calcTimeFee(order.travelTime)));
                    // The order mileage is divided by 1000 to give the kilometre value that
                    // calcDistanceFee works with.
                    distanceFee = Double.parseDouble(priceFormat.format(calcDistanceFee(order.mileage / 1000.0)));
                }

                //等待费
                waitFee = Double.parseDouble(priceFormat.format(calcWaitFee()));
                if (orderType.equals("zhuanxian")) {
                    ZXOrder zxOrder = ZXOrder.findByID(orderId);
                    // For zhuanxian orders of sub-type 0, every fee part is multiplied by
                    // peopleNumber after rounding. The base fee is left alone when it was taken
                    // from the order. For example, a rounded base of 10.5 for 3 people gives 31.5.
                    if (zxOrder.zxOrderType == 0) {
                        //拼车要＊人数
                        if (order.isMakePrice != 1) {
                            basicFee *= zxOrder.peopleNumber;
                        }
                        waitFee *= zxOrder.peopleNumber;
                        timeFee *= zxOrder.peopleNumber;
                        distanceFee *= zxOrder.peopleNumber;
                    }
                }
            } else {
                basicFee = 0;
                waitFee = 0;
                timeFee = 0;
                distanceFee = 0;
            }
            order.qbFee = basicFee;
            order.disFee = distanceFee;
            order.travalTimeCost = timeFee;
            order.waitFee = waitFee;

            //计算总费用
            order.shouldCash = Double.parseDouble(priceFormat.format(basicFee + waitFee + distanceFee + timeFee + order.changedFee));
            orderFee = order.shouldCash;
            order.updateFee();
        }
    }

    // 匹配到的起步价
    private double matchedCost() {
        // A null or empty rule list yields a base of 0. Otherwise the cost of the matched rule is
        // used.
        if (priceInfos == null || priceInfos.size() == 0)
            return 0;
        return matchedPrice.cost;
    }

    // 获得匹配到的价格的信息
    private PriceInfo findMatchedPrice() {
        // The trip start time is used when set; otherwise the waiting start time decides which
        // rule applies.
        Date date;
        if (order.travelTimeStamp != 0) {
            date = new Date(order.travelTimeStamp);
        } else {
            date = new Date(order.waitTimeStamp);
        }
        Calendar instance = Calendar.getInstance(Locale.CHINESE);
        instance.setTime(date);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);

        // Rules are checked in list order and the first whose window contains hour:minute wins.
        // Both the start and end minutes are inclusive, and null is returned when no rule fits.
        for (PriceInfo info : priceInfos) {
            int s_hour = info.startHour;
            int s_min = info.startMinute;
            int e_hour = info.endHour;
            int e_min = info.endMinute;

            //处理跨度天的情况,如：下午17点到次日5点的情况
            if (s_hour > e_hour) {
                if (hour > s_hour) {
                    return info;
                } else if (hour == s_hour) {
                    if (minute >= s_min) {
                        return info;
                    }
                    continue;
                } else {
                    if (hour < e_hour) {
                        return info;
                    } else {
                        if (hour == e_hour) {
                            if (minute <= e_min) {
                                return info;
                            }
                            continue;
                        }
                    }
                }

            } else if (s_hour == e_hour) {
                // When the start and end are the same, the window is taken as the whole day.
                if (s_min == e_min) {
                    //全天包括0:00:00到23:59:59,即全天24小时按相同费用计算
                    return info;
                } else {
                    // Within a single hour, e.g. 9:10–9:50, minutes from the start up to the end
                    // are checked.
                    if (s_min < e_min) {
                        if (hour == s_hour) {
                            if (minute >= s_min && minute <= e_min) {
                                return info;
                            }
                        }
                    } else {
                        continue;
                    }
                }

            } else if (hour > s_hour) {
                //判断例子如： 12:01到15:00的情况
                if (hour < e_hour) {
                    return info;
                } else if (hour == e_hour) {
                    if (minute <= e_min) {
                        return info;
                    }
                }

            } else if (hour == s_hour) {
                if (minute >= s_min) {
                    //12:10分到 15:00的判断
                    if (hour < e_hour) {
                        return info;
                    } else if (hour == e_hour) {
                        if (minute <= e_min) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 计算等待费
     */
    private double calcWaitFee() {
        double fee = 0;
        long waitTime = order.waitedTime;
        if (waitTime < 0)
            return fee;

        // No fee is charged before the free waiting time runs out. Reaching it exactly charges
        // only the one-off dhsjAtonceCost.
        if (waitTime <= matchedPrice.mfdhsj) {
            if (waitTime == matchedPrice.mfdhsj)
                fee = matchedPrice.dhsjAtonceCost;
        } else {
            // A unit of 0 means no per-unit waiting charge, so the fee stays 0 even though the
            // free time has passed.
            long unit = matchedPrice.dhsjUnit;
            if (unit == 0) {
                return fee;
            }
            // The excess wait is charged in whole units. A remainder below dhsjThresholdt is
            // dropped, and one at or above it counts as a full unit. For example, with 10 free,
            // unit 5 and threshold 3, a wait of 23 gives an excess of 13, so 2 units with
            // remainder 3 round up to 3 units, each charged dhsjCost, plus dhsjAtonceCost.
            long x = (waitTime - matchedPrice.mfdhsj) / unit;
            long y = (waitTime - matchedPrice.mfdhsj) % unit;
            if (y != 0) {
                if (y < matchedPrice.dhsjThresholdt)
                    x += 0;
                else
                    x += 1;
            }
            fee = x * matchedPrice.dhsjCost;
            if (waitTime >= matchedPrice.mfdhsj)
                fee += matchedPrice.dhsjAtonceCost;
        }
        return fee;
    }

    /**
     * 计算里程费(从起步里程开始计费)
     */
    public double calcDistanceFee(double distance) {
        //千米
        this.distance = distance;
        double distanceFee = 0;
        if (matchedPrice == null) {
            return distanceFee;
        }
        double pqjf;

        // Distance tiers for this order and rule are checked first. A tier starting above 0
        // excludes its start, while a tier starting at 0 includes it. A distance inside any tier
        // returns that tier's money as the whole distance fee.
        List<DistancePriceInfo> dlist = DistancePriceInfo.findByOrderIdAndPriceIdAndOrderType(order.orderId, matchedPrice.id, order.orderType);
        for (DistancePriceInfo d : dlist) {
            if (d.startdistance > 0) {
                if (distance > d.startdistance && distance <= d.distance) {
                    return d.money;
                } else {
                    continue;
                }
            } else {
                if (distance >= d.startdistance && distance <= d.distance) {
                    return d.money;
                } else {
                    continue;
                }
            }
        }

        //起步分段加价里程:起步费用里程内不收费,超出部分收费。
        double qblc = matchedPrice.qblc;
        // When no tier matched, distances up to the included start mileage qblc cost nothing.
        if (distance <= qblc) {
            return distanceFee;
        }
        distance -= qblc;

        //不处于起步里程内部分，这部分费用是要收取的,按照起步后单价来计算
        double djgl = matchedPrice.djglUnit;
        if (djgl == 0) {
            return distanceFee;
        }
        // The distance beyond qblc is charged in units of djglUnit, and the remainder, rounded to
        // one decimal, is compared with djglThresholdt to decide whether it counts as a full unit.
        // For example, with qblc 3, unit 1, threshold 0.5 and 5.6 km, the excess 2.6 gives 2 units
        // plus a remainder of 0.6, so 3 units are charged.
        long x = (long) (distance / djgl);
        double dy = Double.parseDouble(AppUtil.formatOneDecimal(distance % djgl));
        if (dy != 0) {
            if (dy < matchedPrice.djglThresholdt)
                x += 0;
            else
                x += 1;
        }
        pqjf = x * matchedPrice.djglCost;
        // The per-unit fee is added to the money of the last tier in the list, or to 0 when there
        // are no tiers.
        this.distanceFee = pqjf + (dlist.size() > 0 ? dlist.get(dlist.size() - 1).money : 0);
        return this.distanceFee;
    }

    /**
     * 计费时长费(从起步时长开始计费)
     */
    public double calcTimeFee(long travalTime) {
        this.travelDuration = travalTime;
        double timeFee = 0;
        if (matchedPrice == null) {
            return timeFee;
        }
        double start_time = matchedPrice.qbsj;
        double unit = matchedPrice.djsjUnit;
        double threshold = matchedPrice.djsjThresholdt;
        double price = 0;
        price = matchedPrice.djsjCost;
        //起步时长内
        if (travalTime <= start_time) {
            this.timeFee = 0;
            return this.timeFee;
        }
        if (unit > 0) {
            // The time beyond qbsj is charged per djsjUnit, with the remainder rounded up only
            // when it reaches djsjThresholdt. For example, with qbsj 30, unit 10 and threshold 5,
            // a trip time of 57 leaves 27, which is 2 units plus 7, so 3 units are charged.
            travalTime -= (long) start_time;
            int x = (int) (travalTime / unit);
            int y = (int) (travalTime % unit);
            if (y != 0) {
                if (y < threshold)
                    x += 0;
                else
                    x += 1;
            }
            this.timeFee = x * price;
        } else {
            this.timeFee = 0;
        }
        return this.timeFee;
    }
}
