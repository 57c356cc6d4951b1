/*
 * Holds a driver's profile, vehicle, rating and payout details, carries them between Android
 * components as a Parcelable, and caches them in the local SQLite table t_driverinfo. Every write
 * method builds a ContentValues keyed by column name and replaces each String value with its
 * CipherUtil.encrypt result, leaving numbers and nulls as they are. findByID reads a row back and
 * runs it through desString, which decrypts each String field. saveOrUpdate uses exists to choose
 * between inserting and updating. All database work goes through the shared database from
 * DbHelper.getInstance(), and the Parcel format relies on writeToParcel and createFromParcel
 * handling the fields in the same order.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.sqlite.DbHelper;

import app.util3.CipherUtil;
import app.util3.Log2;

import java.util.Map;

/**
 * 司机信息
 */
public class DriverInfo implements Parcelable
{
    /**
     * 司机编号
     */
    public long id;
    public String virtual;
    /**
     * 状态
     */
    public int status;
    /**
     * 专线的载客数
     */
    public int carSeats_zhuanxian;
    /**
     * 公司简称
     */
    public String companyAbbreviation;
    /**
     * 头像
     */
    public String photo;
    /**
     * 司机登录名
     */
    public String userName;
    /**
     * 司机真实姓名
     */
    public String realName;
    /**
     * 司机工作类型
     */
    public String driverJobType;
    /**
     * 雇佣token
     */
    public String employToken;
    /**
     * 分享的url
     */
    public String shareUrl;
    /**
     * 登录手机
     */
    public String phone;
    /**
     * 本月收入
     */
    public double thisMonthInCome;
    /**
     * 刷新token的有效期
     */
    public int refreshTokenTime;
    /**
     * 是否 开启
     */
    public boolean workCar;
    /**
     * 更新时间
     */
    public long updateTime;
    /**
     * 公司Id
     */
    public long companyId;
    /**
     * 车辆信息
     */
    public String
            carTypeName_zhuan,//车辆类型
            carTypeName_freight,//车辆类型
            carNumber_zhuan,//车牌号
            carNumber_freight,//车牌号
            carName_freight,//车辆品牌
            carName_zhuan;//车辆品牌
    /**
     * 车辆信息 专线
     */
    public String
            carName_zhuanxian,//车辆品牌
            carNumber_zhuanxian,//车牌号
            carLineName_zhuanxian;//线路名称

    public String  companyTelephone;
    /**
     * Persisted in the nickName column, while realName goes to the column called name, so the two
     * must not be swapped when adding queries or columns.
     */
    public String  name;

    /**
     * 司机星级
     */
    public double starLevel;

    /**
     * The bank and payout fields are Strings, so the write methods store them encrypted and
     * desString turns them back into plain text on load.
     */
    public String bankName;//开户行
    public String bankNo;//银行账号
    public String skrName;//收款人姓名
    public String remarks;//收款备注信息
    /**
     * Being a long, this is stored as a plain number; the encryption loops only touch String
     * values and skip it.
     */
    public long   carTypeId_zhuan;  //专车类型ID

    @Override
    public int describeContents()
    {
        // No file descriptors are written into the Parcel, so no special content flags are
        // reported.
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that createFromParcel reads back one to one. Adding,
     * removing or reordering a write here without the same change there shifts every later value
     * into the wrong field. Null Strings are allowed, since writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeString(virtual);
        dest.writeInt(status);
        dest.writeInt(carSeats_zhuanxian);
        dest.writeString(companyAbbreviation);
        dest.writeString(photo);
        dest.writeString(userName);
        dest.writeString(realName);
        dest.writeString(driverJobType);
        dest.writeString(employToken);
        dest.writeString(shareUrl);
        dest.writeString(phone);
        dest.writeDouble(thisMonthInCome);
        dest.writeInt(refreshTokenTime);
        // workCar is sent as an int, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt(workCar?1:0);
        dest.writeLong(updateTime);
        dest.writeLong(companyId);
        dest.writeString(carName_freight);
        dest.writeString(carName_zhuan);
        dest.writeString(carNumber_freight);
        dest.writeString(carNumber_zhuan);
        dest.writeString(carTypeName_freight);
        dest.writeString(carTypeName_zhuan);
        dest.writeString(carName_zhuanxian);
        dest.writeString(carNumber_zhuanxian);
        dest.writeString(carLineName_zhuanxian);
        dest.writeString(companyTelephone);
        dest.writeString(name);
        dest.writeDouble(starLevel);
        dest.writeString(bankName);
        dest.writeString(bankNo);
        dest.writeString(skrName);
        dest.writeString(remarks);
        dest.writeLong(carTypeId_zhuan);
    }

    /**
     * Rebuilds a DriverInfo by reading the values in exactly the order writeToParcel wrote them;
     * the reads for the 34 fields must stay in step with the writes.
     */
    public static final Creator<DriverInfo> CREATOR 
            = new Creator<DriverInfo>()
    {
        @Override
        public DriverInfo createFromParcel(Parcel source)
        {
            DriverInfo info = new DriverInfo();
            info.id = source.readLong();
            info.virtual = source.readString();
            info.status = source.readInt();
            info.carSeats_zhuanxian = source.readInt();
            info.companyAbbreviation = source.readString();
            info.photo = source.readString();
            info.userName = source.readString();
            info.realName = source.readString();
            info.driverJobType = source.readString();
            info.employToken = source.readString();
            info.shareUrl = source.readString();
            info.phone = source.readString();
            info.thisMonthInCome = source.readDouble();
            info.refreshTokenTime = source.readInt();
            info.workCar = source.readInt() == 1;
            info.updateTime = source.readLong();
            info.companyId = source.readLong();
            info.carName_freight = source.readString();
            info.carName_zhuan = source.readString();
            info.carNumber_freight = source.readString();
            info.carNumber_zhuan = source.readString();
            info.carTypeName_freight = source.readString();
            info.carTypeName_zhuan = source.readString();
            info.carName_zhuanxian = source.readString();
            info.carNumber_zhuanxian = source.readString();
            info.carLineName_zhuanxian = source.readString();
            info.companyTelephone = source.readString();
            info.name = source.readString();
            info.starLevel = source.readDouble();
            info.bankName = source.readString();
            info.bankNo = source.readString();
            info.skrName = source.readString();
            info.remarks = source.readString();
            info.carTypeId_zhuan = source.readLong();
            return info;
        }

        @Override
        public DriverInfo[] newArray(int size)
        {
            // Parcelable needs this for typed arrays; the entries start out null.
            return new DriverInfo[size];
        }
    };

    /**
     * Inserts a new t_driverinfo row for this driver and returns false only when SQLite reports
     * failure with -1. It does not look for an existing row first; saveOrUpdate makes that choice.
     * driverJobType and workCar are not among the inserted values; in this class only
     * updateWorkTypeWorkCar writes them.
     */
    public boolean save()
    {
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        // Field and column names differ in places: companyAbbreviation goes to companyName,
        // userName to username, realName to name and name to nickName. findByID reads them back
        // through the same mapping.
        cv.put("driver_id", id);
        cv.put("virtual", virtual);
        cv.put("status", status);

        cv.put("companyName", companyAbbreviation);
        cv.put("photo", photo);
        cv.put("username", userName);
        cv.put("name", realName);
        cv.put("employToken", employToken);
        cv.put("shareUrl", shareUrl);
        cv.put("thisMonthInCome", thisMonthInCome);
        cv.put("refreshTokenTime", refreshTokenTime);
        cv.put("updateTime", updateTime);
        cv.put("companyId", companyId);
        cv.put("phone", phone);
        cv.put("carName_freight", carName_freight);
        cv.put("carName_zhuan", carName_zhuan);
        cv.put("carNumber_freight", carNumber_freight);
        cv.put("carNumber_zhuan", carNumber_zhuan);
        cv.put("carTypeName_freight", carTypeName_freight);
        cv.put("carTypeName_zhuan", carTypeName_zhuan);
        cv.put("carName_zhuanxian", carName_zhuanxian);
        cv.put("carNumber_zhuanxian", carNumber_zhuanxian);
        cv.put("carLineName_zhuanxian", carLineName_zhuanxian);
        cv.put("nickName", name);
        cv.put("companyTelephone", companyTelephone);
        cv.put("starLevel", starLevel);
        cv.put("bankName", bankName);
        cv.put("bankNo", bankNo);
        cv.put("skrName", skrName);
        cv.put("remarks", remarks);
        cv.put("carTypeId_zhuan", carTypeId_zhuan);
        // A seat count of 0 is stored as 6 on insert, so 0 becomes 6 while 4 stays 4; update and
        // updateBasic write the field unchanged.
        cv.put("carSeats_zhuanxian",carSeats_zhuanxian==0?6:carSeats_zhuanxian);
        // Replaces each String value with its encrypted form under the same key. Numbers such as
        // ids, prices and counts stay as they are. A null String fails the instanceof test, so it
        // is stored as null and not encrypted. This pass must come before the insert, or plain
        // text reaches the table and desString later decrypts text that was never encrypted.
        for (Map.Entry<String, Object> entry : cv.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                String enValue = CipherUtil.encrypt((String) entry.getValue());
                cv.put(key, enValue);
            }
        }
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        long res = database.insert("t_driverinfo", null, cv);
        return  res != -1;
    }

    /**
     * Counts the rows for this driver id and returns true only when the count is exactly 1. A
     * count of 0, or of 2 or more, gives false. The cursor is closed in finally, even when reading
     * it throws.
     */
    public static boolean exists(Long id){
        boolean result = false;
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        // The id is bound as a query argument; a null Long becomes the string "null" through
        // String.valueOf.
        Cursor cursor = database.rawQuery("select count(*) from t_driverinfo where driver_id = ? ",new String[]{String.valueOf(id)});
        try{
            if (cursor.moveToNext()){
                result = cursor.getInt(0) == 1;
            }
        }finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Loads the row for the given driver id and returns it decrypted, or null when no row matches.
     * Values are looked up by column name, so the order of the projection does not matter. Each
     * name read below must still appear in the projection, or getColumnIndex returns -1.
     */
    public static DriverInfo findByID(Long id){
        DriverInfo info = null;
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        Cursor cursor = database.query("t_driverinfo",
                new String[]{"driver_id", "virtual", "status","companyName", "photo", "username",
                        "name", "driverJobType", "employToken", "shareUrl", "thisMonthInCome", "updateTime", "refreshTokenTime",
                        "companyId", "phone", "workcar", "carName_zhuan","skrName","bankName","bankNo","carSeats_zhuanxian","remarks",
                        "carNumber_zhuan", "nickName", "carTypeName_zhuan", "carName_freight", "carNumber_freight",
                        "carTypeName_freight", "companyTelephone", "starLevel","carName_zhuanxian","carNumber_zhuanxian","carLineName_zhuanxian","carTypeId_zhuan"},
                "driver_id = ?",new String[]{String.valueOf(id)},null,null,null);
        try{
            // moveToFirst uses only the first matching row; any further rows with the same
            // driver_id are ignored.
            if (cursor.moveToFirst()){
                info = new DriverInfo();
                info.id = cursor.getLong(cursor.getColumnIndex("driver_id"));
                info.virtual = cursor.getString(cursor.getColumnIndex("virtual"));
                info.status = cursor.getInt(cursor.getColumnIndex("status"));
                info.carSeats_zhuanxian = cursor.getInt(cursor.getColumnIndex("carSeats_zhuanxian"));
                info.companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
                info.photo = cursor.getString(cursor.getColumnIndex("photo"));
                info.userName = cursor.getString(cursor.getColumnIndex("username"));
                info.realName = cursor.getString(cursor.getColumnIndex("name"));
                info.driverJobType = cursor.getString(cursor.getColumnIndex("driverJobType"));
                info.employToken = cursor.getString(cursor.getColumnIndex("employToken"));
                info.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
                info.phone = cursor.getString(cursor.getColumnIndex("phone"));
                info.thisMonthInCome = cursor.getDouble(cursor.getColumnIndex("thisMonthInCome"));
                info.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
                info.refreshTokenTime = cursor.getInt(cursor.getColumnIndex("refreshTokenTime"));
                // The workcar column holds 1 or 0; only 1 maps to true, so 0 or a NULL column read
                // as 0 gives false.
                info.workCar = cursor.getInt(cursor.getColumnIndex("workcar"))==1;
                info.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
                info.carTypeName_zhuan = cursor.getString(cursor.getColumnIndex("carTypeName_zhuan"));
                info.carTypeName_freight = cursor.getString(cursor.getColumnIndex("carTypeName_freight"));
                info.carNumber_zhuan = cursor.getString(cursor.getColumnIndex("carNumber_zhuan"));
                info.carNumber_freight = cursor.getString(cursor.getColumnIndex("carNumber_freight"));
                info.carName_freight = cursor.getString(cursor.getColumnIndex("carName_freight"));
                info.carName_zhuan = cursor.getString(cursor.getColumnIndex("carName_zhuan"));
                info.carName_zhuanxian = cursor.getString(cursor.getColumnIndex("carName_zhuanxian"));
                info.carNumber_zhuanxian = cursor.getString(cursor.getColumnIndex("carNumber_zhuanxian"));
                info.carLineName_zhuanxian = cursor.getString(cursor.getColumnIndex("carLineName_zhuanxian"));
                info.name = cursor.getString(cursor.getColumnIndex("nickName"));
                info.companyTelephone = cursor.getString(cursor.getColumnIndex("companyTelephone"));
                info.bankNo = cursor.getString(cursor.getColumnIndex("bankNo"));
                info.bankName = cursor.getString(cursor.getColumnIndex("bankName"));
                info.skrName = cursor.getString(cursor.getColumnIndex("skrName"));
                info.remarks = cursor.getString(cursor.getColumnIndex("remarks"));
                info.starLevel = cursor.getDouble(cursor.getColumnIndex("starLevel"));
                info.carTypeId_zhuan = cursor.getLong(cursor.getColumnIndex("carTypeId_zhuan"));
                // This runs before desString, so it logs driverJobType in its stored, encrypted
                // form.
                Log2.info("driverInfo","findById----"+info.driverJobType);
                // Decryption comes last, after every column has been copied, because the cursor
                // returns the encrypted text written by the save and update methods.
                info = desString(info);
            }

        }catch (Exception e){

        }finally {
            cursor.close();
        }

        return info;
    }

    /**
     * Decrypts every String field of info in place and returns the same object. Numeric fields are
     * untouched because the write methods never encrypt them. It should run once per loaded row; a
     * second call would hand already plain text to CipherUtil.decrypt.
     */
    private static DriverInfo desString(DriverInfo info) {
        info.virtual = CipherUtil.decrypt(info.virtual);
        info.companyAbbreviation = CipherUtil.decrypt(info.companyAbbreviation);
        info.photo = CipherUtil.decrypt(info.photo);
        info.userName = CipherUtil.decrypt(info.userName);
        info.realName = CipherUtil.decrypt(info.realName);
        info.driverJobType = CipherUtil.decrypt(info.driverJobType);
        info.employToken = CipherUtil.decrypt(info.employToken);
        info.shareUrl = CipherUtil.decrypt(info.shareUrl);
        info.phone = CipherUtil.decrypt(info.phone);
        info.carTypeName_zhuan = CipherUtil.decrypt(info.carTypeName_zhuan);
        info.carTypeName_freight = CipherUtil.decrypt(info.carTypeName_freight);
        info.carNumber_zhuan = CipherUtil.decrypt(info.carNumber_zhuan);
        info.carNumber_freight = CipherUtil.decrypt(info.carNumber_freight);
        info.carName_freight = CipherUtil.decrypt(info.carName_freight);
        info.carName_zhuan = CipherUtil.decrypt(info.carName_zhuan);
        info.carName_zhuanxian = CipherUtil.decrypt(info.carName_zhuanxian);
        info.carNumber_zhuanxian = CipherUtil.decrypt(info.carNumber_zhuanxian);
        info.carLineName_zhuanxian = CipherUtil.decrypt(info.carLineName_zhuanxian);
        info.name = CipherUtil.decrypt(info.name);
        info.companyTelephone = CipherUtil.decrypt(info.companyTelephone);
        info.bankNo = CipherUtil.decrypt(info.bankNo);
        info.bankName = CipherUtil.decrypt(info.bankName);
        info.skrName = CipherUtil.decrypt(info.skrName);
        info.remarks = CipherUtil.decrypt(info.remarks);
        return info;
    }

    /**
     * Overwrites the stored row for this driver id with every field except driverJobType and
     * workCar. Returns true only when exactly one row changed; no matching row, or more than one,
     * gives false.
     */
    public boolean update(){
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("virtual", virtual);
        cv.put("status", status);
        // Unlike save, a seat count of 0 is written as 0 here.
        cv.put("carSeats_zhuanxian",carSeats_zhuanxian);
        cv.put("companyName", companyAbbreviation);
        cv.put("photo", photo);
        cv.put("username", userName);
        cv.put("name", realName);
        cv.put("employToken", employToken);
        cv.put("shareUrl", shareUrl);
        cv.put("thisMonthInCome", thisMonthInCome);
        cv.put("refreshTokenTime", refreshTokenTime);
        cv.put("updateTime", updateTime);
        cv.put("companyId", companyId);
        cv.put("phone", phone);
        cv.put("carName_freight", carName_freight);
        cv.put("carName_zhuan", carName_zhuan);
        cv.put("carNumber_freight", carNumber_freight);
        cv.put("carNumber_zhuan", carNumber_zhuan);
        cv.put("carTypeName_freight", carTypeName_freight);
        cv.put("carTypeName_zhuan", carTypeName_zhuan);
        cv.put("carName_zhuanxian", carName_zhuanxian);
        cv.put("carNumber_zhuanxian", carNumber_zhuanxian);
        cv.put("carLineName_zhuanxian", carLineName_zhuanxian);
        cv.put("nickName", name);
        cv.put("companyTelephone", companyTelephone);
        cv.put("bankNo",bankNo);
        cv.put("bankName",bankName);
        cv.put("skrName",skrName);
        cv.put("remarks",remarks);
        cv.put("starLevel",starLevel);
        cv.put("carTypeId_zhuan",carTypeId_zhuan);
        // The same encryption pass as in save. It keeps the row readable by findByID, which
        // decrypts every String column it loads.
        for (Map.Entry<String, Object> entry : cv.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                String enValue = CipherUtil.encrypt((String) entry.getValue());
                cv.put(key, enValue);
            }
        }
        // driver_id itself is not in the values, so the key column never changes; the id field
        // only selects the row.
        int res = database.update("t_driverinfo", cv," driver_id = ? ",new String[]{String.valueOf(id)});
        return res==1;
    }

    /**
     * Works like update but leaves the employToken, refreshTokenTime, driverJobType and workcar
     * columns alone, so the values already stored for them survive. Returns true only when exactly
     * one row changed.
     */
    public boolean updateBasic(){
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("virtual", virtual);
        cv.put("status", status);
        cv.put("carSeats_zhuanxian",carSeats_zhuanxian);
        cv.put("companyName", companyAbbreviation);
        cv.put("photo", photo);
        cv.put("username", userName);
        cv.put("name", realName);
        cv.put("nickName", name);
        cv.put("shareUrl", shareUrl);
        cv.put("thisMonthInCome", thisMonthInCome);
        cv.put("updateTime", updateTime);
        cv.put("companyId", companyId);
        cv.put("phone", phone);
        cv.put("carName_freight", carName_freight);
        cv.put("carName_zhuan", carName_zhuan);
        cv.put("carNumber_freight", carNumber_freight);
        cv.put("carNumber_zhuan", carNumber_zhuan);
        cv.put("carTypeName_freight", carTypeName_freight);
        cv.put("carTypeName_zhuan", carTypeName_zhuan);
        cv.put("carName_zhuanxian", carName_zhuanxian);
        cv.put("carNumber_zhuanxian", carNumber_zhuanxian);
        cv.put("carLineName_zhuanxian", carLineName_zhuanxian);
        cv.put("companyTelephone", companyTelephone);
        cv.put("starLevel",starLevel);
        cv.put("bankNo",bankNo);
        cv.put("bankName",bankName);
        cv.put("skrName",skrName);
        cv.put("remarks",remarks);
        cv.put("carTypeId_zhuan",carTypeId_zhuan);
        for (Map.Entry<String, Object> entry : cv.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                String enValue = CipherUtil.encrypt((String) entry.getValue());
                cv.put(key, enValue);
            }
        }
        int res = database.update("t_driverinfo", cv," driver_id = ? ",new String[]{String.valueOf(id)});
        return res==1;
    }

    /**
     * Changes only the driverJobType and workcar columns of this driver's row. The loop encrypts
     * driverJobType, while workcar goes in as 1 or 0 and stays plain because it is an Integer.
     * Returns true only when exactly one row changed.
     */
    public boolean updateWorkTypeWorkCar(){
        SQLiteDatabase database = DbHelper.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("driverJobType", driverJobType);
        cv.put("workcar", workCar?1:0);
        for (Map.Entry<String, Object> entry : cv.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                String enValue = CipherUtil.encrypt((String) entry.getValue());
                cv.put(key, enValue);
            }
        }
        int res = database.update("t_driverinfo", cv," driver_id = ? ",new String[]{String.valueOf(id)});
        return res==1;
    }

    /**
     * Inserts when exists finds no single row for id and updates otherwise. For example, with no
     * row the count is 0, exists is false and save inserts; on the next call the count is 1 and
     * update runs.
     */
    public boolean saveOrUpdate(){
     return    DriverInfo.exists(id)?update():save();
    }
}
