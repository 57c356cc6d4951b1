/*
 * Carries feature switches, service toggles, amounts, insurance texts and fees, and payment
 * options as Gson-mapped fields, and caches them in the t_settinginfo table. save clears the table
 * and inserts the current values, writing most booleans as 1 or 0. findOne reads the first row
 * back and decodes each flag by comparing the stored number with 1. Both methods use the DbHelper
 * singleton's database. workCar and driverJobType have no column, so they keep their defaults
 * after a load.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import app.sqlite.DbHelper;

public class SettingInfo {

    /**
     * save never writes this field, so the id column's value comes from the table itself; findOne
     * copies it back.
     */
    public int id;
    /**
     * 是否设置消息本人信息
     */
    public boolean mustMemberInfo;
    /**
     * 是否必须设置车辆所在城市信息
     */
    public boolean mustToPlace;
    /**
     * 是否允许抢单
     */
    public boolean allowRushOrder;
    /**
     * 司机中心是否允许转单
     */
    public boolean allowDriverZhuandan;

    /**
     * 司机中心是否允许申请专车
     */
    public boolean allowWorkCar;

    /**
     * 司机中心是否允许转单申请的专车
     */
    public boolean allowWorkCarZhuandan;
    /**
     * 司机是否为工作车司机, 司机工作类型 (JSON only; copied onto DriverInfo)
     */
    public boolean workCar;
    /**
     * Like workCar, this has no column in save or findOne, so an object loaded from the table
     * always has it as null.
     */
    public String driverJobType;
    /**
     * 司机中心是否允许取消订单
     */
    public boolean allowDriverCancel;

    /**
     * 是否允许修改现金金额
     */
    public boolean allowModifyCash;
    /**
     * 是否允许报销（专车）
     */
    public boolean allowBaoxiao;
    /**
     * 是否必须上传入驻照片
     */
    public boolean employApplyImgNessesary;

    /**
     * 跑腿一口价标识
     */
    public boolean errandFixPrice;

    /**
     * 收现计算
     */
    public double payCash1;
    public double payCash2;
    public double payCash3;
    //各服务类型是否开通
    public boolean daijia;
    public boolean zhuanche;
    public boolean zuche;
    public boolean paotui;
    // 配送
    public boolean freight;
    public boolean justPrice;
    public boolean doubleFactor;
    public boolean openHelpPay;
    public boolean zhuanxian;
    //   车险默认显示状态
    public boolean insurancesShow;
    // 分享标题
    public String shareTitle;
    // 分享内容
    public String shareContent;
    // 分享页内容
    public String showContent;
    // 专线单时间认为超时的时间（分）
    public int bookTimeZhuanxian;
    public double lowestWorkVirtual;
    public double moneyBase;
    //体现起点额度
    public double startQuota;
    //体现终点额度
    public double endQuota;
    //维修险信息
    public String ywxContent;
    //等待险信息
    public String djxContent;
    //维修险费用
    public double ywxFee;
    //等待险费用
    public double djxFee;
    //修险
    public boolean allowYwx;
    //等待险
    public boolean allowDjx;
    //是否展示维修险、等待险规则
    public boolean allowPayRule;
    public boolean aliPay;
    public boolean weixinPay;
    public boolean unionPay;
    /**
     * Gson reads and writes this flag under the JSON key isErrandOrderPool, while the database
     * column keeps the name ptOrderPool.
     */
    @SerializedName("isErrandOrderPool")
    public boolean ptOrderPool;

    /**
     * Deletes every row and then inserts, so after a successful call t_settinginfo holds only
     * these values. The two steps run as separate statements, so a failed insert leaves the table
     * empty, and findOne then returns defaults.
     */
    public void save() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();

        // Clearing the table first keeps it to one row, which lets findOne take the first row with
        // no filter.
        database.delete("t_settinginfo", null, null);

        ContentValues values = new ContentValues();
        // Flags are stored as the integers 1 or 0 because findOne decodes them with == 1; any
        // change to this encoding must also be made there.
        values.put("mustMemberInfo", mustMemberInfo ? 1 : 0);
        values.put("mustToPlace", mustToPlace ? 1 : 0);
        values.put("allowRushOrder", allowRushOrder ? 1 : 0);
        values.put("allowDriverZhuandan", allowDriverZhuandan ? 1 : 0);
        values.put("allowWorkCar", allowWorkCar ? 1 : 0);
        values.put("allowWorkCarZhuandan", allowWorkCarZhuandan ? 1 : 0);
        values.put("allowDriverCancel", allowDriverCancel ? 1 : 0);
        values.put("allowModifyCash", allowModifyCash ? 1 : 0);
        values.put("allowBaoxiao", allowBaoxiao ? 1 : 0);
        values.put("employApplyImgNessesary", employApplyImgNessesary ? 1 : 0);
        values.put("errandFixPrice", errandFixPrice ? 1 : 0);
        values.put("daijia", daijia ? 1 : 0);
        values.put("zhuanche", zhuanche ? 1 : 0);
        values.put("zuche", zuche ? 1 : 0);
        values.put("paotui", paotui ? 1 : 0);
        values.put("freight", freight ? 1 : 0);
        values.put("zhuanxian", zhuanxian ? 1 : 0);
        values.put("insurancesShow", insurancesShow ? 1 : 0);
        values.put("openHelpPay", openHelpPay ? 1 : 0);
        values.put("justPrice", justPrice ? 1 : 0);
        values.put("doubleFactor", doubleFactor ? 1 : 0);
        // Amounts go in as doubles and are read back with getDouble, so no conversion takes place.
        values.put("payCash1", payCash1);
        values.put("payCash2", payCash2);
        values.put("payCash3", payCash3);

        // Text fields may be null; put stores SQL NULL, and getString returns null for it.
        values.put("shareTitle", shareTitle);
        values.put("shareContent", shareContent);
        values.put("showContent", showContent);
        values.put("bookTimeZhuanxian", bookTimeZhuanxian);
        values.put("lowestWorkVirtual", lowestWorkVirtual);
        values.put("moneyBase", moneyBase);
        values.put("startQuota", startQuota);
        values.put("endQuota", endQuota);
        values.put("ywxContent", ywxContent);
        values.put("djxContent", djxContent);
        // These three are put as Boolean objects instead of 1 or 0, and findOne still decodes them
        // by comparing the stored value with 1.
        values.put("allowYwx", allowYwx);
        values.put("allowPayRule", allowPayRule);
        values.put("allowDjx", allowDjx);
        values.put("ywxFee", ywxFee);
        values.put("djxFee", djxFee);
        values.put("aliPay", aliPay ? 1 : 0);
        values.put("weixinPay", weixinPay ? 1 : 0);
        values.put("unionPay", unionPay ? 1 : 0);
        values.put("ptOrderPool", ptOrderPool ? 1 : 0);

        // The insert's row ID, or -1, is discarded, so the caller gets no result.
        database.insert("t_settinginfo", null, values);
    }

    /**
     * Never returns null: on an empty table it returns a new SettingInfo whose flags are false,
     * numbers 0 and strings null. Only the first row is read, so if several rows exist, the rest
     * are ignored.
     */
    public static SettingInfo findOne() {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();

        Cursor cursor = database.rawQuery("select * from t_settinginfo", null);

        SettingInfo settingInfo = null;
        try {
            // moveToFirst is false for an empty table, which leaves settingInfo null for the
            // fallback after the cursor closes.
            if (cursor.moveToFirst()) {
                settingInfo = new SettingInfo();

                // Each name must match a column of t_settinginfo; getColumnIndex gives -1 for a
                // missing name, and -1 is not a valid column index.
                settingInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                // A stored 1 becomes true, and any other number, including 0, becomes false.
                settingInfo.mustMemberInfo = cursor.getInt(cursor.getColumnIndex("mustMemberInfo"))
                        == 1;
                settingInfo.mustToPlace = cursor.getInt(cursor.getColumnIndex("mustToPlace")) == 1;
                settingInfo.allowRushOrder = cursor.getInt(cursor.getColumnIndex("allowRushOrder")) == 1;
                settingInfo.allowDriverZhuandan = cursor
                        .getInt(cursor.getColumnIndex("allowDriverZhuandan")) ==
                        1;
                settingInfo.allowWorkCar = cursor.getInt(cursor.getColumnIndex("allowWorkCar")) == 1;
                settingInfo.allowWorkCarZhuandan = cursor
                        .getInt(cursor.getColumnIndex("allowWorkCarZhuandan")) ==
                        1;
                settingInfo.allowDriverCancel = cursor
                        .getInt(cursor.getColumnIndex("allowDriverCancel")) == 1;
                settingInfo.allowModifyCash = cursor
                        .getInt(cursor.getColumnIndex("allowModifyCash")) == 1;
                settingInfo.allowBaoxiao = cursor.getInt(cursor.getColumnIndex("allowBaoxiao")) == 1;
                settingInfo.employApplyImgNessesary = cursor
                        .getInt(cursor.getColumnIndex("employApplyImgNessesary")) == 1;
                settingInfo.errandFixPrice = (cursor
                        .getInt(cursor.getColumnIndex("errandFixPrice")) == 1);
                settingInfo.payCash1 = cursor.getDouble(cursor.getColumnIndex("payCash1"));
                settingInfo.payCash2 = cursor.getDouble(cursor.getColumnIndex("payCash2"));
                settingInfo.payCash3 = cursor.getDouble(cursor.getColumnIndex("payCash3"));
                settingInfo.daijia = cursor.getInt(cursor.getColumnIndex("daijia")) == 1;
                settingInfo.zhuanche = cursor.getInt(cursor.getColumnIndex("zhuanche")) == 1;
                settingInfo.zuche = cursor.getInt(cursor.getColumnIndex("zuche")) == 1;
                settingInfo.paotui = cursor.getInt(cursor.getColumnIndex("paotui")) == 1;
                settingInfo.freight = cursor.getInt(cursor.getColumnIndex("freight")) == 1;
                settingInfo.zhuanxian = cursor.getInt(cursor.getColumnIndex("zhuanxian")) == 1;
                settingInfo.insurancesShow = cursor.getInt(cursor.getColumnIndex("insurancesShow")) == 1;
                settingInfo.openHelpPay = cursor.getInt(cursor.getColumnIndex("openHelpPay")) == 1;
                settingInfo.justPrice = cursor.getInt(cursor.getColumnIndex("justPrice")) == 1;
                settingInfo.doubleFactor = cursor.getInt(cursor.getColumnIndex("doubleFactor")) == 1;
                settingInfo.shareTitle = cursor.getString(cursor.getColumnIndex("shareTitle"));
                settingInfo.shareContent = cursor.getString(cursor.getColumnIndex("shareContent"));
                settingInfo.showContent = cursor.getString(cursor.getColumnIndex("showContent"));
                settingInfo.bookTimeZhuanxian = cursor
                        .getInt(cursor.getColumnIndex("bookTimeZhuanxian"));
                settingInfo.lowestWorkVirtual = cursor
                        .getDouble(cursor.getColumnIndex("lowestWorkVirtual"));
                settingInfo.moneyBase = cursor.getDouble(cursor.getColumnIndex("moneyBase"));
                settingInfo.startQuota = cursor.getDouble(cursor.getColumnIndex("startQuota"));
                settingInfo.endQuota = cursor.getDouble(cursor.getColumnIndex("endQuota"));
                settingInfo.djxFee = cursor.getDouble(cursor.getColumnIndex("djxFee"));
                settingInfo.ywxFee = cursor.getDouble(cursor.getColumnIndex("ywxFee"));
                settingInfo.allowPayRule = cursor.getInt(cursor.getColumnIndex("allowPayRule")) == 1;
                // allowDjx and allowYwx are read with getDouble, and a stored 1 still equals 1.0,
                // so they decode the same way as the getInt reads.
                settingInfo.allowDjx = cursor.getDouble(cursor.getColumnIndex("allowDjx")) == 1;
                settingInfo.allowYwx = cursor.getDouble(cursor.getColumnIndex("allowYwx")) == 1;
                settingInfo.djxContent = cursor.getString(cursor.getColumnIndex("djxContent"));
                settingInfo.ywxContent = cursor.getString(cursor.getColumnIndex("ywxContent"));
                settingInfo.aliPay = cursor.getInt(cursor.getColumnIndex("aliPay")) == 1;
                settingInfo.weixinPay = cursor.getInt(cursor.getColumnIndex("weixinPay")) == 1;
                settingInfo.unionPay = cursor.getInt(cursor.getColumnIndex("unionPay")) == 1;
                settingInfo.ptOrderPool = cursor.getInt(cursor.getColumnIndex("ptOrderPool")) == 1;
            }
        } finally {
            cursor.close();
        }

        // Fallback for an empty table, so callers can read fields without a null check.
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
        }
        return settingInfo;
    }
}
