/*
 * Static helpers in one class cover bitmap cropping, masking and scaling, number and date
 * formatting, location distance and speed checks, device and process queries, calling, vibration
 * and small parsing tasks. Most methods are independent and keep no state. The shared state is the
 * geographic constants set in the static block, the lazily cached vibrator, the media player
 * fields read by stopMediaPlayer, and the device ID cached in deviceUdid and persisted to
 * preferences. Several switches are read from AppConfig preferences ("voice", "receiveVoiceOrder",
 * "shake", "call"), and the dialling path writes "call" back once the user allows it. Distances
 * flow from Location through toLatLng into the map library's DistanceUtil and are returned in
 * kilometres; isWithinMinDistance and isSpeedExceeded build on that result.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import errors.ErrorReporter;
import util.DateUtil;
import util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class AppUtil {

    public static final int INVALID_VALUE = -99999;
    /**
     * All of these are assigned in the static block below, which runs at class initialisation
     * before any static method. Callers therefore never see the zero initialisers.
     */
    static double TWO_PI = 0;
    /**
     * Compared against a distance in kilometres by isWithinMinDistance; the static block sets it
     * to 5.
     */
    public static int minDistance = 0;
    static double PI = 0;
    static double DEG_TO_RAD = 0;
    /**
     * Radius in metres; it is read only by getArcDistance, so its result is in metres.
     */
    static double EARTH_RADIUS = 0;
    public static double MILE_TO_KM = 0;
    /**
     * 设备唯一ID
     */
    private static String deviceUdid;

    static {
        // Kilometres per statute mile.
        MILE_TO_KM = 1.609344;
        minDistance = 5;
        PI = 3.14159265359;// M_PI:3.14159265359
        TWO_PI = 6.28318530712;// TWO_PI:6.28318530712
        // DEG_TO_RAD is π/180 rounded to 11 decimals, like PI and TWO_PI above.
        DEG_TO_RAD = 0.01745329252;// DEG_TO_RAD:0.01745329252
        EARTH_RADIUS = 6370693.5;// 地球半径（米）
    }

    /**
     * Joins each entry as key=value followed by '&', in the map's own iteration order; keys and
     * values are appended exactly as given.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        String query = builder.toString();
        // The loop leaves one trailing '&', which this substring removes; {a=1, b=2} iterated in
        // that order gives "a=1&b=2".
        return query.substring(0, query.length() - 1);
    }

    /**
     * Maps the EXIF orientation tag to a rotation of 0, 90, 180 or 270 degrees. Mirrored or
     * missing orientations fall to the default and give 0, and an unreadable file is reported and
     * also gives 0.
     */
    public static int readExifRotation(String imagePath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    // 默认处理，如果不是90°、180°、270°就直接跳过
                    break;
            }
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
        return rotation;
    }

    /**
     * 圆形
     *
     * @param bitmap
     * @return
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The output is a width-by-width square, so the source window below is also square and the
        // circular mask spans the full width.
        Bitmap tmpBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        Paint paint = new Paint();
        int left = 0;
        // Moves the square window toward the vertical centre and then 8 px up. For a 100x140
        // bitmap, top = (40 / 2) − 8 = 12, so source rows 12..112 are used.
        int top = (height - width) / 2 - 8;//8是调整图片 把多余的准肩背景值过滤掉
        // When the bitmap is wider than it is tall, or only slightly taller, the offset comes out
        // negative and is clamped to the top edge.
        if (top < 0) {
            top = 0;
        }

        Rect src = new Rect(left, top, left + width, top + width);
        Rect dst = new Rect(0, 0, width, width);
        RectF rectF = new RectF(dst);
        // The integer division happens before the float conversion, so an odd width of 101 gives a
        // radius of 50, not 50.5.
        final float roundPx = width / 2;

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so only the masked area ends up opaque.
        canvas.drawARGB(0, 0, 0, 0);

        int color = 0xff424242;
        paint.setColor(color);

        // The opaque rounded rectangle, with a radius of half the side, is a circle that acts as
        // the mask. Under SRC_IN, the bitmap drawn next keeps only pixels where this mask already
        // has alpha, so the corners stay transparent.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return tmpBitmap;
    }

    /**
     * 格式化double数字
     *
     * @param num   数字
     * @param place 保留小数点后几位
     */
    public static String formatDouble(double num, int place) {
        // Builds a pattern such as "%.2f" from place, so formatDouble(3.14159, 2) gives "3.14".
        // Formatter rounds half-up and uses the default locale's decimal separator.
        return String.format("%." + place + "f", num);
    }

    /**
     * 根据传入的Bitmap 返回一个bitmap字节流
     *
     * @param bitmap
     * @return
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output; the whole
        // image is encoded in memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 格式化float数字
     *
     * @param num
     * @param place 小数点后保留几位
     * @return
     */
    public static String formatFloat(float num, int place) {
        // The float is widened to double before formatting, so the float's binary error can show:
        // formatFloat(0.1f, 9) gives "0.100000001".
        return String.format("%." + place + "f", num);
    }

    /**
     * 传入字符串 格式化成place位小数的字符串/若非数字原数返回
     *
     * @param number 字符串
     * @param place  小数点后保留几位
     * @return 返回保留place位小数的字符串
     */
    public static String formatNumber(String number, int place) {
        try {
            // Parsing goes through float, so long digit strings lose precision. "123.456" with
            // place 1 gives "123.5"; "abc" throws, is reported, and is returned unchanged.
            Float numberFloat = Float.parseFloat(number);
            number = String.format("%." + place + "f", numberFloat);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return number;// 非数字就不转
    }

    /**
     * 杀进程
     *
     * @param ctx
     */
    public static void killAppProcess(Context ctx) {
        // Both branches act on the app's own package and on a process named with the
        // ".pushservice" suffix.
        int sdkVer = Build.VERSION.SDK_INT;
        ActivityManager mAm = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // kill the app process via built-in method
        if (sdkVer >= 8) {
            // killBackgroundProcesses only affects processes the system treats as background, so a
            // foreground process of this app keeps running.
            mAm.killBackgroundProcesses(ctx.getPackageName());
            mAm.killBackgroundProcesses(ctx.getPackageName() + ".pushservice");
        } else {
            // kill the app process via increased restart counter
            mAm.restartPackage(ctx.getPackageName() + ".pushservice");
            mAm.restartPackage(ctx.getPackageName());
            System.exit(0);
        }

    }

    /**
     * 格式化比例，大于0时保留7位小数，否则为1
     *
     * @param ratio
     * @return
     */
    public static String formatRatio(double ratio) {
        // Positive ratios are rounded half-up to 7 places through roundDouble; zero and negatives
        // become 1. So formatRatio(0.123456789) is "0.1234568" and formatRatio(-2) is "1.0".
        if (ratio > 0) {
            ratio = roundDouble(ratio, 7);
        } else {
            ratio = 1;
        }
        return String.valueOf(ratio);
    }

    /**
     * 注意：我使用的key固定了
     * <p/>
     * 传入参数 后自动拼接签名 并返回签名
     *
     * @param params 参数
     * @return 返回的是签名
     */
    public static String signParams(Map<String, String> params) {
        // SignUtil builds the string to sign from the parameters. The signature always uses the
        // same fixed key literal, not one passed in, so every caller shares that key.
        String signString = SignUtil.buildSignString(params);
        return SignUtil.sign(signString, "YOUR_SIGN_KEY");
    }

    /**
     * 获得当前版本号
     *
     * @param ctx
     * @return
     */
    public static int getVersionCode(Context ctx) {
        int versionCode;
        try {
            // A null context returns a fixed fallback code without touching the package manager. A
            // NameNotFoundException is logged through logException and yields 1.
            if (ctx == null) {
                versionCode = 23;
            } else {
                PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                versionCode = pinfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppUtil.logException(e);
            versionCode = 1;
        }
        return versionCode;
    }

    /**
     * 获得当前版本名
     *
     * @return
     */
    public static String getVersionName(Context ctx) {
        // Starts as null so that a NameNotFoundException returns null; a null context returns a
        // fixed fallback name instead.
        String versionName = null;
        try {
            if (ctx == null) {
                versionName = "2.4.3";
            } else {
                PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                versionName = pinfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppUtil.logException(e);
        }
        return versionName;
    }

    /**
     * 删除目录下的文件以及子目录
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录下有子目录时返回true，否则返回false
     */
    public static boolean deleteDirectoryContents(String sPath) {
        // Deletes the children of sPath but never sPath itself. The flag is true only when at
        // least one subdirectory was met, not when every deletion succeeded.
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = false;
        // 删除文件夹下的所有文件(包括子目录)
        String[] files = dirFile.list();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            File childFile;
            // Avoids doubling the separator when sPath already ends with one.
            if (sPath.endsWith(File.separator)) {
                childFile = new File(sPath + files[i]);
            } else {
                childFile = new File(sPath + File.separator + files[i]);
            }
            if (childFile.isFile()) {
                childFile.delete();
            }
            // 删除子目录
            if (childFile.isDirectory()) {
                // Each subdirectory is emptied recursively and then removed by deleteDirectory,
                // which runs one more pass over the now-empty directory before deleting it.
                deleteDirectoryContents(sPath + "/" + files[i]);
                deleteDirectory(sPath + "/" + files[i]);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 删除当前目录的文件以及当前的目录
     *
     * @param sPath
     */
    public static void deleteDirectory(String sPath) {
        try {
            // Contents are cleared first because File.delete() only removes an empty directory;
            // any exception is reported rather than thrown to the caller.
            deleteDirectoryContents(sPath);// 递归删除目录中的子目录下
            String filePath = sPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 重启app
     */
    public static void restartApp(Context context) {
        // Relaunches the package's launcher activity. FLAG_ACTIVITY_CLEAR_TOP removes activities
        // above it when it is already in the task, so the user returns to the start screen; the
        // process itself is not restarted.
        Intent i = context.getPackageManager().getLaunchIntentForPackage
                (context.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * 获取设备信息
     */
    @TargetApi(14)
    public static String getDeviceInfo() {
        // Builds a newline-separated report, one "NAME value" pair per line, from DeviceInfo
        // telephony values and android.os.Build fields; the NetworkOperator and SDKVERSION labels
        // have no space before the value.
        StringBuilder builder = new StringBuilder();
        builder.append("\n").append("IMEI ").append(DeviceInfo.getImei()).append("\n");
        builder.append("NetworkOperator").append(DeviceInfo.getNetworkOperatorName()).append("\n");
        builder.append("PhoneNumber ").append(DeviceInfo.getPhoneNumber()).append("\n");

        builder.append("BOARD ").append(Build.BOARD).append("\n");
        builder.append("BOOTLOADER ").append(Build.BOOTLOADER).append("\n");
        builder.append("BRAND ").append(Build.BRAND).append("\n");
        builder.append("CPU_ABI ").append(Build.CPU_ABI).append("\n");
        builder.append("CPU_ABI2 ").append(Build.CPU_ABI2).append("\n");
        builder.append("DEVICE ").append(Build.DEVICE).append("\n");
        builder.append("DISPLAY ").append(Build.DISPLAY).append("\n");
        builder.append("FINGERPRINT ").append(Build.FINGERPRINT).append("\n");

        builder.append("HARDWARE ").append(Build.HARDWARE).append("\n");
        builder.append("HOST ").append(Build.HOST).append("\n");
        builder.append("ID ").append(Build.ID).append("\n");
        builder.append("MANUFACTURER ").append(Build.MANUFACTURER).append("\n");
        builder.append("MODEL ").append(Build.MODEL).append("\n");
        builder.append("PRODUCT ").append(Build.PRODUCT).append("\n");
        // Build.RADIO is read below API 14, and getRadioVersion() from 14 on, which is why the
        // method carries @TargetApi(14).
        builder.append("RADIO ").append(Build.VERSION.SDK_INT < 14 ? Build.RADIO : Build
                .getRadioVersion()).append("\n");
        builder.append("SERIAL ").append(Build.SERIAL).append("\n");

        builder.append("TAGS ").append(Build.TAGS).append("\n");
        builder.append("TIME ").append(Build.TIME).append("\n");
        builder.append("TYPE ").append(Build.TYPE).append("\n");
        builder.append("USER ").append(Build.USER).append("\n");
        builder.append("SDKVERSION").append(Build.VERSION.SDK_INT).append("\n");
        return builder.toString();
    }

    /**
     * Returns kilometres. 0.0 is returned for null or invalid points (see isValidLocation) as well
     * as for identical ones.
     */
    public static double getLocationDistance(Location gpoint1, Location gpoint2) {
        if (gpoint1 == null || gpoint2 == null) {
            return 0.0D;
        }
        if (!isValidLocation(gpoint1) || !isValidLocation(gpoint2)) {
            return 0.0D;
        }
        // DistanceUtil returns metres between two map-library LatLng points; dividing by 1000
        // gives kilometres.
        double dist = DistanceUtil.getDistance(toLatLng(gpoint1), toLatLng(gpoint2)) / 1000.0D;
        return dist;
    }

    public static double getLatLngDistance(LatLng gpoint1, LatLng gpoint2) {
        // Expects non-null points. Unlike getLocationDistance, the kilometre result is rounded
        // half-up to 2 places: 1234.5 m becomes 1.2345 km and then 1.23.
        double dist = DistanceUtil.getDistance(gpoint1, gpoint2) / 1000.0D;
        dist = new BigDecimal(dist)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return dist;
    }

    /**
     * 获取当前地图提供商
     */
    public static String getMapProvider(String p1) {
        // The argument is ignored and the provider name is a constant.
        return "baidu";
    }

    /**
     * 计算两点之间的距离(单位:米)
     *
     * @param lon1
     * @param lat1
     * @param lon2
     * @param lat2
     * @return
     */
    public static double getArcDistance(double lon1, double lat1, double lon2, double lat2) {
        // All four inputs are converted from degrees to radians with the rounded DEG_TO_RAD
        // constant.
        double f1 = DEG_TO_RAD * lon1;
        double f2 = DEG_TO_RAD * lat1;
        double f3 = DEG_TO_RAD * lon2;
        double f4 = DEG_TO_RAD * lat2;
        // Spherical law of cosines: f5 is the cosine of the central angle between the two points.
        double f5 = Math.sin(f2) * Math.sin(f4) + Math.cos(f2) * Math.cos(f4) * Math.cos(f1 - f3);
        // Floating-point error can push f5 just past ±1 for near-identical or antipodal points,
        // and Math.acos would then return NaN, so it is clamped to [-1, 1].
        if (f5 > 1) {
            f5 = 1;// 这里是大圆距离公式
        } else {
            if (f5 < -1) {
                f5 = -1;
            }
        }
        // Arc length is radius times central angle. One degree of longitude along the equator is
        // about 0.01745 rad, or about 111,190 m with this radius.
        return AppUtil.EARTH_RADIUS * Math.acos(f5);
    }

    /***
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view. With no focused view, or a view with no
        // token, there is nothing to hide and the method returns quietly.
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        IBinder token = view.getWindowToken();
        if (token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * 判断是否支持意图
     *
     * @param intent
     * @return
     */
    public static boolean isIntentAvailable(Intent intent) {
        // Asks the package manager, through the application singleton, for activities that can
        // handle the intent; one match is enough for true.
        int i = DriverApp.getInstance().getPackageManager().queryIntentActivities(intent, 1)
                .size();
        return i > 0;
    }

    /**
     * 判断是否是最小的位置
     */
    public static boolean isWithinMinDistance(Location gpsLocation1, Location gpsLocation2) {
        // getLocationDistance returns kilometres, so this compares against minDistance (5) in
        // kilometres. Null or invalid points give a distance of 0 and so return true.
        return getLocationDistance(gpsLocation1, gpsLocation2) < minDistance;
    }

    public static boolean isSpeedExceeded(Location gpsLocation1, Location gpsLocation2,
                                          long timespan) {
        // Missing points and a zero timespan count as exceeded, so a zero timespan never reaches
        // the division below.
        if (gpsLocation1 == null || gpsLocation2 == null) {
            return true;
        }
        if (timespan == 0) {
            return true;
        }

        // Converts the kilometre distance back to metres, so that with timespan in milliseconds
        // the left side below is metres per second.
        double distance = getLocationDistance(gpsLocation1, gpsLocation2) * 1000.0D;

        // The configured maximum is in km/h and becomes m/s through ×1000/3600. With a limit of
        // 120 km/h (33.3 m/s), 500 m in 10,000 ms is 50 m/s and is flagged. Invalid coordinates
        // give distance 0 and are never flagged.
        if (distance / (timespan / 1000.0D) > AppConfig.getInstance().getMaxSpeed() * 1000.0D
                / 3600.0D) {
            return true;
        }
        return false;
    }

    /*
     * 是否是合理的经纬度
     */
    public static boolean isValidLocation(Location gPointB) {
        // Latitude must be within ±90 and longitude within ±180, and neither may be exactly 0, so
        // an all-zero fix is rejected along with any point on the equator or the prime meridian.
        return (gPointB != null) && (Math.abs(gPointB.getLatitude()) <= 90.0D)
                && (Math.abs(gPointB.getLatitude()) > 0.0D)
                && (Math.abs(gPointB.getLongitude()) <= 180.0D)
                && (Math.abs(gPointB.getLongitude()) > 0.0D);
    }

    /**
     * 结束其他进程 结束其它非当前应用进程
     * <p/>
     *
     * @param context
     */
    public static void killOtherProcesses(Context context) {
        // Runs only below API 8; on later versions the method does nothing.
        if (Build.VERSION.SDK_INT < 8) {
            ActivityManager am = (ActivityManager) context.getSystemService
                    (Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            if (procList == null || procList.size() == 0) {
                return;
            }
            // Compares process names, so only processes named like this app's process are skipped;
            // every other listed process is passed to killBackgroundProcesses.
            String currentPackageName = context.getApplicationInfo().processName;// 自己
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                String procName = procInfo.processName;
                if (!procName.equals(currentPackageName)) {
                    am.killBackgroundProcesses(procName);
                }
            }
        }
    }

    public static void logException(Throwable e) {
        // Reporting is gated by the AppConfig switch, unlike the direct ErrorReporter.report calls
        // elsewhere in this class.
        if (AppConfig.getInstance().isEnabled()) {
            ErrorReporter.report(e);
        }
    }

    public static double roundDouble(double num, int place) {
        // Negative places are clamped to 0. new BigDecimal(double) keeps the exact binary value,
        // so 2.675 rounded to 2 places gives 2.67, because the stored double is slightly below
        // 2.675.
        if (place < 0) {
            place = 0;
        }
        BigDecimal b = new BigDecimal(num);
        return b.setScale(place, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static MediaPlayer mediaPlayer;
    private static Vibrator vibrator;

    /**
     * Stream whose saved volume stopMediaPlayer restores; the saved value is looked up under
     * "stream_" followed by this number.
     */
    private static int streamType = 0;

    public static void stopMediaPlayer(Context context) {
        if (mediaPlayer != null) {
            // Restores the volume saved under "stream_<streamType>" in the named preferences. The
            // -1 default means nothing was saved, and the volume is then left as is.
            SharedPreferences preferences = context.getSharedPreferences("hongshifudaijia", 0);
            int originalVolume = preferences.getInt("stream_" + streamType, -1);
            if (originalVolume >= 0) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context
                        .AUDIO_SERVICE);
                audioManager.setStreamVolume(streamType, originalVolume, 0);
            }
            // stop() and release() sit in separate try blocks, so release still runs when stop
            // throws, for example when the player is in a state where stopping is not allowed.
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Vibrator pattern of alternating off and on durations in milliseconds: wait 150, vibrate 400,
     * wait 150, vibrate 400.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{150, 400, 150, 400};

    public static void cancelVibrate(Context context) {
        // Only the Vibrator cached by vibrate can be cancelled; before vibrate has run the field
        // is null and nothing happens.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public static boolean isVoiceEnabled() {
        // Defaults to true when the "voice" preference has never been written.
        return AppConfig.getInstance().getPreferences().getBoolean("voice", true);
    }

    public static boolean isReceiveVoiceOrderEnabled() {
        // Defaults to true when the "receiveVoiceOrder" preference has never been written.
        return AppConfig.getInstance().getPreferences().getBoolean("receiveVoiceOrder", true);
    }

    public static void vibrate(Context context, boolean loop) {
        AppConfig.getInstance();
        // The "shake" preference defaults to true; when it is off the method returns without
        // touching the vibrator.
        boolean isEnabled = AppConfig.getInstance().getPreferences().getBoolean("shake", true);
        if (!isEnabled) {
            return;
        }
        // 获取系统震动服务
        if (vibrator == null) {
            // The Vibrator is fetched once and cached in the static field, which cancelVibrate
            // relies on.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // A repeat index of 0 loops the whole pattern until cancelVibrate is called; -1 plays it
        // once.
        vibrator.vibrate(VIBRATE_PATTERN, loop ? 0 : -1);
    }

    public static MyLocationData toMyLocationData(Location location) {
        MyLocationData myLocationData = null;
        // Copies accuracy, latitude, longitude and bearing into the map library's location data;
        // null input yields null.
        if (location != null) {
            MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
            locationBuilder.accuracy(location.getAccuracy());
            locationBuilder.latitude(location.getLatitude());
            locationBuilder.longitude(location.getLongitude());
            locationBuilder.direction(location.getBearing());
            myLocationData = locationBuilder.build();
        }
        return myLocationData;
    }

    public static LatLng toLatLng(Location location) {
        // Null-safe conversion to the map library's LatLng; latitude and longitude are copied
        // without any datum conversion.
        return location != null ? new LatLng(location.getLatitude(), location.getLongitude())
                : null;
    }

    public static LatLng bdLocationToLatLng(BDLocation bdLocation) {
        // Same null-safe copy as toLatLng, but reading from the map library's own location type.
        return bdLocation != null ? new LatLng(bdLocation.getLatitude(), bdLocation
                .getLongitude()) : null;
    }

    /**
     * 获取栈顶Activity的类名
     *
     * @param context
     * @return
     */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task; an empty list gives an empty string.
        // From API 21 the platform limits this list to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList.size() > 0) {
            return taskList.get(0).topActivity.getClassName();
        } else {
            return "";
        }
    }

    /**
     * 打开拨号界面
     *
     * @param phoneNumber
     */
    public static void dialPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialler with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    public static void callPhone(final Context context, final String phoneNumber) {
        // The "call" preference defaults to false, so the first call asks for confirmation.
        // Allowing it once stores true, and later calls dial directly.
        boolean autoCall = AppConfig.getInstance().getPreferences().getBoolean("call", false);

        if (autoCall) {
            directCall(context, phoneNumber);
        } else {
            showCallConfirmDialog(context, phoneNumber);
        }
    }

    private static void showCallConfirmDialog(final Context context, final String phoneNumber) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("是否允许拨打电话？");
        // The positive button saves the consent with apply(), which writes asynchronously, and
        // then places the call.
        dialog.setPositiveButton("允许", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            SharedPreferences.Editor editor =
                    AppConfig.getInstance().getPreferences().edit();
            editor.putBoolean("call", true);
            editor.apply();
            directCall(context, phoneNumber);
        });
        dialog.setNegativeButton("拒绝", (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.create().show();
    }

    private static void directCall(Context context, String phoneNumber) {
        // ACTION_CALL starts the call at once and needs the CALL_PHONE permission. Without it, the
        // SecurityException is reported and a toast with the call_phone string is shown.
        Intent callIntent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + phoneNumber));
        try {
            context.startActivity(callIntent);
        } catch (SecurityException e) {
            ErrorReporter.report(e);
            ToastUtil.show(context, context.getString(R.string.call_phone));
        }
    }

    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        // Measuring with UNSPECIFIED lets the view take its own wanted size, and layout then
        // places it at that size so it can be drawn without being on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.getMeasuredWidth();
        view.getMeasuredHeight();
        view.buildDrawingCache();
        // The returned bitmap is the view's drawing cache, which the view owns, so a later cache
        // rebuild on the same view can replace it.
        return view.getDrawingCache();
    }

    /**
     * 格式化文件大小到1M或1K
     *
     * @param size
     * @return
     */
    public static String formatFileSize(int size) {
        // Below 1 MiB the size is shown in whole kilobytes, truncated: 1536 bytes gives "1K" and
        // 500 gives "0K". From 1 MiB up one decimal is shown: 1,572,864 bytes gives "1.5M".
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINESE, "%dK", size / 1024);
        } else {
            return String.format(Locale.CHINESE, "%.1fM", size / (1024 * 1024.0));
        }
    }

    /**
     * 图片圆角
     *
     * @param bitmap
     * @return
     */
    public static Bitmap toRoundedSquare(Bitmap bitmap) {
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // 图片的宽和高不同 所以处理的时候要注意
        if (bWidth <= bHeight) {
            roundPx = bWidth / 2;
            left = 0;
            top = 0;
            right = bWidth;
            bottom = bWidth;
            bHeight = bWidth;
            dst_left = 0;
            dst_top = 0;
            dst_right = bWidth;
            dst_bottom = bWidth;
        } else {
            roundPx = bHeight / 2;
            // Wider input loses equal strips on the left and right. For 200x100, clip is 50 and
            // the source rectangle spans x 50..150 and y 0..100.
            float clip = (bWidth - bHeight) / 2;
            left = clip;
            right = bWidth - clip;
            top = 0;
            bottom = bHeight;
            bWidth = bHeight;
            dst_left = 0;
            dst_top = 0;
            dst_right = bHeight;
            dst_bottom = bHeight;
        }

        // bWidth and bHeight were both set to the square side above, so this allocates a square
        // bitmap.
        Bitmap output = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
                (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 获取 AndroidManifest.xml 的 meta-data 标记，注意是 application 标签内的
     *
     * @param context
     * @param name    meta-data 的 name 属性值
     * @return 指定名字的 meta-data 对应的 value 值
     */
    public static String getMetaData(Context context, String name) {
        // Returns null for a null argument, an unknown package, an application without meta-data,
        // or a name that is not present.
        if (context != null && name != null) {
            try {
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (ai != null) {
                    bundle = ai.metaData;
                }

                if (bundle != null) {
                    // Bundle.getString returns null when the stored value is not a String, so
                    // numeric meta-data values come back as null.
                    return bundle.getString(name);
                }

                return null;
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                return null;
            }
        }
        return null;
    }

    /**
     * 创建二维码
     *
     * @param url
     * @return
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        Bitmap bitmap = null;// 返回值
        // 第一步：文本不能为空
        if (null == url || "".equals(url) || url.length() < 1) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Tells the encoder to encode the text as UTF-8.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 第二步：开始程序
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);

            // Pixels are stored row by row, so pixel (x, y) sits at index y * width + x. Set
            // modules become opaque black and all others opaque white.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // ARGB_4444 uses half the memory of ARGB_8888, and the two colours used are stored
            // exactly.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            // On an encoding failure the error is reported and null is returned, because bitmap
            // was never assigned.
            ErrorReporter.report(e);
        }

        return bitmap;
    }

    /**
     * 字节流转bitmap
     */
    public static Bitmap bytesToBitmap(byte[] data) {
        // An empty array gives null. Otherwise BitmapFactory decodes the data, and it also returns
        // null for bytes it cannot decode.
        if (data.length != 0) {
            return (BitmapFactory.decodeByteArray(data, 0, data.length));
        } else {
            return null;
        }
    }

    private static String charset = "UTF-8";

    /**
     * 获取设备唯一ID
     */
    public static String getDeviceUdid(Context context) {
        // 相等原因为了减少同步次数，false同步
        if (deviceUdid == null) {
            synchronized (context) {
                // 第二次判断原因确保同步块内判定这个实例是否创建
                if (deviceUdid == null) {
                    // A value already stored in preferences wins, so the ID stays the same across
                    // restarts even when the random fallback below was used.
                    SharedPreferences prefs = AppConfig.getInstance().getPreferences();
                    String udid = prefs.getString("deviceUDID", null);
                    if (udid != null) {
                        deviceUdid = udid;
                    } else {
                        // Building udid
                        String androidId = Settings.Secure
                                .getString(context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID);

                        // Sources are tried in order: ANDROID_ID unless it is null or equal to the
                        // one listed value, then the telephony device ID, then a random UUID.
                        try {
                            // androidId 可能为空或者是一个固定值但是很少会出现
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes gives a name-based version 3 UUID built from
                                // an MD5 hash, so the same ANDROID_ID always maps to the same
                                // UUID.
                                deviceUdid = UUID.nameUUIDFromBytes(
                                        androidId.getBytes("utf8")).toString();
                            } else {
                                // 而且没有电话卡的极端情况，通常平板没有电话卡
                                final String deviceId = ((TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE))
                                        .getDeviceId();
                                if (deviceId != null) {
                                    deviceUdid = UUID.nameUUIDFromBytes(
                                            deviceId.getBytes("utf8")).toString();
                                } else {
                                    // 自动产生防止极端情况下崩溃，如果不够严谨可以用固定值即可
                                    deviceUdid = UUID.randomUUID().toString();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            // "utf8" names UTF-8, which every Java platform supports, so this
                            // wrapper only satisfies the checked exception.
                            throw new RuntimeException(e);
                        }
                        // 保存设备唯一ID
                        SharedPreferences.Editor editor = prefs.edit();
                        // Persisted with apply(), so the write completes asynchronously while the
                        // static field already holds the value for this process.
                        editor.putString("deviceUDID", deviceUdid);
                        editor.apply();
                    }
                }
            }
        }
        return deviceUdid;
    }

    public static <E> boolean isCollectionEmpty(Collection<E> target) {
        // Null counts as empty, so callers need no separate null check.
        if (target == null) {
            return true;
        } else {
            return target.isEmpty();
        }
    }

    /**
     * 判断设备是否root过
     */
    public synchronized static boolean isDeviceRooted() {
        // Synchronized on the class, so only one probe runs at a time.
        Process process = null;
        DataOutputStream os = null;
        boolean isPass = false;
        try {
            // Starts an su shell and sends "exit". Exit status 0 means the shell started and
            // exited normally, which is read as root access; any exception, such as su not being
            // found, leaves the result false.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                isPass = true;
            }
        } catch (Exception e) {
        } finally {
            // Closes the stream and destroys the process on every path, so no child process
            // outlives the probe.
            try {
                if (os != null) {
                    os.close();
                }
                process.destroy();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return isPass;
    }

    /**
     * 检查软件是否有安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageManager manager = context.getPackageManager();
        // Scans every installed application for an exact package-name match; a null list returns
        // false.
        List<ApplicationInfo> info = manager.getInstalledApplications(0);
        if (info != null) {
            for (ApplicationInfo aPackageInfo : info) {
                if (aPackageInfo.packageName.equals(pkgName)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static Bitmap cropToSquare(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        // Takes a centred square whose side is the shorter edge: for 300x200, the side is 200 and
        // the square starts at x = 50.
        int start = w > h ? h : w;
        int wh = w > h ? (w - h) / 2 : 0;
        int ht = w > h ? 0 : (h - w) / 2;
        Bitmap target = Bitmap.createBitmap(bitmap, wh, ht, start, start, null, false);
        // createBitmap can return the source itself when the whole bitmap is requested, so the
        // source is recycled only when recycle is set and a different bitmap came back.
        if (recycle && bitmap != null && !bitmap.equals(target) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return target;
    }

    public static Bitmap cropToScreenRatio(Bitmap bitmap) {
        Bitmap newBitmap = null;
        // A null input returns null.
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            double imageRatio = (h * 1.0) / (w * 1.0);
            // When the image is at least 4/11 as tall as it is wide, the crop is full width and
            // 4/11 of the width tall, centred vertically. For a width of 1100, that is 400 px.
            if (imageRatio >= 4.0 / 11.0) {
                int clipH = (w * 4 / 11);
                int y = (h - clipH) / 2;
                int clipW = w;
                int x = 0;
                newBitmap = Bitmap.createBitmap(bitmap, x, y, clipW, clipH, null, false);
            } else {
                // Otherwise the image is wider than 11:4, so the full height is kept and a centred
                // strip 11/4 of the height wide is cut. For 1100x300, clipW is 825 and x is 137.
                int clipW = (h * 11 / 4);
                int x = (w - clipW) / 2;
                int clipH = h;
                int y = 0;
                newBitmap = Bitmap.createBitmap(bitmap, x, y, clipW, clipH, null, false);
            }
            // Unlike cropToSquare, the source is always recycled here once a new bitmap was made,
            // so callers must not use it afterwards.
            if (bitmap != null && !bitmap.equals(newBitmap) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return newBitmap;
    }

    /**
     * 转换图片成圆形
     *
     * @param bitmap 传入Bitmap对象
     * @param r      半径
     * @return
     */
    public static Bitmap toCircleAvatar(Bitmap bitmap, int r) {
        // The result is a square with side 2 * r and a circular alpha mask.
        int diameter = 2 * r;
        Bitmap output = null;
        if (bitmap == null) {
            return null;
        }
        int realWidth = bitmap.getWidth();
        int realHight = bitmap.getHeight();
        // Centre-crops to a square first. For 300x400, begin is 50, so rows 50..350 are kept.
        if (realHight > realWidth) {
            int begin = (realHight - realWidth) / 2;
            bitmap = Bitmap.createBitmap(bitmap, 0, begin, realWidth, realWidth);
        } else if (realHight < realWidth) {
            int begin = (realWidth - realHight) / 2;
            bitmap = Bitmap.createBitmap(bitmap, begin, 0, realHight, realHight);
        }
        // Scaling, with filtering, happens only when the side differs from the diameter; with r =
        // 50, the 300x300 crop becomes 100x100.
        if (bitmap.getWidth() != (diameter) || bitmap.getHeight() != (diameter)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (diameter), (diameter), true);
        }
        output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        canvas.drawARGB(0, 0, 0, 0);
        // The circle is centred with a radius of half the side, so its edge touches all four
        // sides.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2,
                paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rectangles are the same, so the bitmap is drawn at 1:1 under the
        // SRC_IN mask.
        canvas.drawBitmap(bitmap, src, src, paint);
        return output;
    }

    /**
     * 检测service是否开启
     *
     * @param context
     * @param className service:包名+名字
     * @return
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 30 running services, so a service past that count is not seen.
        List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(30);
        if (servicesList != null) {
            Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
            while (l.hasNext()) {
                ActivityManager.RunningServiceInfo si = l.next();
                // Matches by substring, so a short name can match several services. The loop keeps
                // going after a match, but the result can only turn true.
                if (si.service.getClassName().contains(className)) {
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    /**
     * 判断网络是否有连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false; otherwise an active network must exist and report itself
        // available.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();

            return info != null && info.isAvailable();
        }
        return false;
    }

    /***
     * 点亮屏幕
     *
     * @param context
     */
    @SuppressLint("Wakelock")
    public static void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The wake lock is held only long enough to wake the screen. The keyguard is
        // disabled through the old KeyguardLock API.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");
        //点亮屏幕
        wl.acquire();
        // Releasing straight after acquiring still leaves the screen on, because
        // ACQUIRE_CAUSES_WAKEUP turns it on at acquire time and the normal screen timeout then
        // applies.
        wl.release();
        //关闭页面锁屏
        //获得键盘锁管理器对象
        KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("");
        //禁用显示键盘锁定
        keyguardLock.disableKeyguard();
    }

    /**
     * 锁屏是否启用
     *
     * @param context
     * @return
     */
    public static boolean isLockPatternEnabled(Context context) {
        try {
            // Reads the system lock-pattern setting. 1 gives true and 0 gives false; any other
            // value gives false, as does a missing setting, which is also reported.
            int keyguard = Settings.System.getInt(context.getContentResolver(), Settings.System.LOCK_PATTERN_ENABLED);
            if (keyguard == 1) {
                return true;
            } else if (keyguard == 0) {
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * 是否锁定屏幕
     *
     * @param context
     * @return
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // true while the keyguard is shown and restricting input.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }


    /**
     * 图片圆角
     *
     * @param bitmap
     * @param roundPX
     * @return
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int roundPX) {
        // Keeps the bitmap's size and masks it with a rounded rectangle whose corner radius is
        // roundPX pixels.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = roundPX;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static String formatDateTime(Date date) {
        // A new formatter per call means no shared state, since SimpleDateFormat instances are not
        // thread-safe. The default locale and time zone apply.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateTimeFormat.format(date);
    }

    /**
     * 根据Bitmap进行等比例大小缩放
     *
     * @param bitmap
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        // 获取图片的尺寸
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Each axis gets its own factor, so any input becomes exactly 50x50. A 200x100 bitmap is
        // scaled by 0.25 and 0.5, and its aspect ratio changes.
        float scaleWidth = (50f / (float) w); // X轴比例
        float scaleHeigth = (50f / (float) h); // Y轴比例
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeigth); // 设置图片的放大比例
        // createBitmap with a matrix and filtering produces a resampled copy, and the source
        // bitmap is not modified.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true); // 统一放大比例
        return resizeBitmap;
    }

    /**
     * 给Bitmap图片加圆角
     *
     * @param bitmap
     * @return
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        // The corner radius is fixed at 5 px. If anything throws, the original bitmap is returned
        // unchanged.
        Bitmap bitmapAvatar = bitmap;
        try {
            // 头像化成圆角
            Bitmap output = Bitmap.createBitmap(bitmapAvatar.getWidth(), bitmapAvatar.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = Color.BLACK;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmapAvatar.getWidth(), bitmapAvatar.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmapAvatar.getWidth(), bitmapAvatar
                    .getHeight()));
            final float roundPx = 5;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmapAvatar, new Rect(0, 0, bitmapAvatar.getWidth(), bitmapAvatar
                    .getHeight()), rect, paint);
            bitmap = output;
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * 判断/data/data/这个文件夹是否有东西
     */
    public static boolean isPackageDataExists(String packageName) {
        File file = new File("/data/data/" + packageName);
        // Only checks that the path exists; nothing is read.
        return file.exists();
    }

    /***
     * 经纬度坐标偏移转换，返回{纬度, 经度}
     */
    public static double[] transformCoordinate(double gd_lat, double gd_lon) {
        // x_pi is π scaled by 3000/180 and serves as the frequency of the small sine and cosine
        // correction terms.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        // Removes fixed offsets from longitude and latitude, then works in polar form. z is the
        // radius and theta the angle, each nudged by a small periodic correction before converting
        // back to x and y.
        double x = gd_lon - 0.0065;
        double y = gd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta);
        double bd_lat = z * Math.sin(theta);
        // Latitude comes first, then longitude.
        return new double[]{bd_lat, bd_lng};
    }

    public static long parseTimeMillis(String day, String hour, String minute) {
        long timeMillis;

        // Either accepted spelling of the "now" label returns the current time; any other hour
        // label is parsed as a number.
        if (hour.equals("现在") || hour.equals("現在")) {
            timeMillis = System.currentTimeMillis();
        } else {
            // Drops the last character of the hour label, a one-character unit after the number.
            // An hour of 9 with that suffix and a minute of "5" become "09" and "05".
            hour = hour.substring(0, hour.length() - 1);
            int min = Integer.parseInt(minute);
            int hou = Integer.parseInt(hour);

            if (hou < 10) {
                hour = "0" + String.valueOf(hou);
            } else {
                hour = String.valueOf(hou);
            }

            if (min < 10) {
                minute = "0" + String.valueOf(min);
            } else {
                minute = String.valueOf(min);
            }

            // Three day keywords map to today, today plus 86,400,000 ms (one day), or today plus
            // 172,800,000 ms (two days). Any other day string is used as is and must already be in
            // yyyy-MM-dd form.
            if (day.equals("今天")) {
                day = DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
            } else if (day.equals("明天")) {
                day = DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis() + 86400000L);
            } else if (day.equals("后天") || day.equals("後天")) {
                day = DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis() + 172800000L);
            }

            // Parses the assembled "yyyy-MM-dd HH:mm" string, for example the day followed by "
            // 09:05".
            timeMillis = DateUtil.parseDateMillis("yyyy-MM-dd HH:mm", day + " "
                    + hour + ":" + minute);
        }
        return timeMillis;
    }

    /**
     * 把字符串压缩成字节数组
     *
     * @param str
     * @return
     * @throws IOException
     */
    public static byte[] gzipCompress(String str) throws IOException {
        byte[] compressed = null;
        // Null or empty input returns null rather than an empty archive.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // getBytes() uses the platform default charset, so the compressed bytes depend on it.
        gzip.write(str.getBytes());
        // close() writes the GZIP trailer, so it must come before toByteArray, or the returned
        // bytes would be incomplete.
        gzip.close();
        compressed = out.toByteArray();
        // 记得关闭ByteArrayOutputStream
        out.close();

        return compressed;
    }

    /**
     * 格式化返回double的值，1位小数
     *
     * @param num 传入数值
     * @return
     */
    public static String formatOneDecimal(double num) {
        BigDecimal b = new BigDecimal(num);
        // Rounds half-up on the exact binary value, then String.valueOf prints the double. 1.25
        // gives "1.3", and 2.0 gives "2.0" with the trailing zero kept.
        return String.valueOf(b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * 保存图片到本地
     *
     * @param context
     * @param fileName
     * @param bitmap
     */
    public static void saveBitmap(Context context, String fileName, Bitmap bitmap) {
        Log2.debug("saveBitmap", "保存图片");
        // When external storage is not mounted, a toast is shown and nothing is written.
        if (!AppUtil.isSdCardMounted()) {
            // 没有sd卡
            Toast.makeText(context, context.getString(R.string.can_not_save), Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Files go into a fixed folder under the external storage root, which is created on
            // first use.
            File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/EmDjTemp");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file = new File(appDir, fileName);
            // An existing file with the same name is deleted, so the new image replaces it.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the encoder ignores the quality value of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                Log2.warn("saveBitmap", "已经保存");
            } catch (FileNotFoundException e) {
                ErrorReporter.report(e);
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * 判断sd卡是否准备好
     *
     * @return true准备好，false未准备好
     */
    public static boolean isSdCardMounted() {
        // Only the read-write mounted state counts; read-only media gives a different state and
        // returns false.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    /**
     * 根据Bitmap进行等比例大小缩放
     *
     * @param bitmap
     * @return
     */
    public static Bitmap scaleBitmapSmall(Bitmap bitmap) {
        // 获取图片的尺寸
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Like scaleBitmap, each axis is scaled on its own, here to exactly 99x99.
        float scaleWidth = ((float) 99 / (float) w); // X轴比例
        float scaleHeigth = ((float) 99 / (float) h); // Y轴比例
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeigth); // 设置图片的放大比例
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true); // 统一放大比例
        return resizeBitmap;
    }

    /**
     * 检测手机是否安装微信
     *
     * @param context
     * @return true安装微信，false未安装微信
     */
    public static boolean isWeChatInstalled(Context context) {
        // Scans installed packages for one fixed package name; a null list gives false.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static boolean isMobileNetwork(Context context) {
        boolean isMobile;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // The result is true for mobile data. With
            // no active network, networkInfo is null and the exception path returns false.
            isMobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Exception e) {
            Log2.debug("isMobile", "--------------------isMobile exception--------------------");
            isMobile = false;
        }
        return isMobile;
    }

    /**
     * 解析字符串为long数组
     *
     * @param sourceStrings 传入字符串
     * @return 返回long数组，如果传入的字符串为空，则返回null
     */
    public static long[] parseLongArray(String sourceStrings) {
        // Null or empty input returns null. Otherwise "3,5,8" gives {3, 5, 8}, and a single "42"
        // gives {42}.
        if (StringUtils.isEmpty(sourceStrings)) {
            return null;
        }
        long[] dest;
        if (sourceStrings.contains(",")) {
            // String.split drops trailing empty parts, so "3,5," yields two values. An empty
            // middle part, as in "3,,5", or any non-digit text reaches Long.parseLong and throws
            // NumberFormatException.
            String[] splits = sourceStrings.split(",");
            dest = new long[splits.length];
            for (int i = 0; i < splits.length; i++) {
                dest[i] = Long.parseLong(splits[i]);
            }
        } else {
            dest = new long[1];
            dest[0] = Long.parseLong(sourceStrings);
        }
        return dest;
    }

    /**
     * 判断司机类型是否有效
     *
     * @param context 上下文
     * @return true司机类型有效，false无效
     */
    public static boolean isDriverJobTypeValid(Context context) {
        boolean valid = false;
        // 获得到当前司机已存在于本地数据库的资料
        DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
        if (driverInfo != null) {
            // 判断司机类型是否为空
            if (StringUtils.isNotEmpty(driverInfo.driverJobType)) {
                valid = true;
            } else {
                ToastUtil.show(context, context.getResources().getString(R.string.no_type));
            }
        }
        return valid;
    }

    public static boolean isNumeric(String str) {
        // The star allows zero digits, so "" matches and returns true; any sign, space or decimal
        // point makes the result false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 根据Bitmap进行等比例大小缩放
     *
     * @param bitmap
     * @return
     */
    public static Bitmap scaleHalf(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        float scale = 0.5f;
        // Halves both sides with filtering, so a 400x300 bitmap becomes 200x150.
        matrix.postScale(scale, scale);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // 统一放大比例
        return resizeBitmap;
    }

    public static String quoteLongNumbers(String in) {
        // 使用正则表达式匹配长度大于6的数字
        // 匹配数字

        // 使用replace方法将所有匹配的数字替换为加双引号的数字
        Pattern pattern = Pattern.compile("\\d{2,}");
        Matcher matcher = pattern.matcher(in);

        // Every run of two or more digits is found, but only runs longer than 6 digits get quoted.
        // Each match is replaced in place, so every occurrence is wrapped exactly once. For
        // example, "id:12345678" becomes "id:\"12345678\"".
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Runs of 2 to 6 digits get no appendReplacement call. They stay in the unconsumed
            // text and are copied unchanged by the next appendReplacement or by appendTail.
            String number = matcher.group();
            // 过滤出长度大于6的数字
            if (number.length() > 6) {
                // 将大于6的数加双引号保存回原字符串
                matcher.appendReplacement(sb, "\"" + number + "\"");
            }
        }
        // Copies the text after the last replaced match, including any short digit runs left
        // there.
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static boolean hasNoMenuKey(Context context) {

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // 如果既没有物理菜单键，也没有返回键，则说明界面上没有菜单键
        if (!hasMenuKey && !hasBackKey) {
            return true;
        } else {
            return false;
        }
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        Class<?> localClass;
        int h;
        try {
            // getRealMetrics is reached through reflection, so the call compiles and runs even
            // where the method is absent. Any failure is reported and gives 0.
            localClass = Class.forName("android.view.Display");
            Method localMethod = localClass.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});

            localMethod.invoke(display, new Object[]{localDisplayMetrics});

            // These metrics cover the full display, including system decoration areas, unlike the
            // metrics read in getScreenHeight.
            h = localDisplayMetrics.heightPixels;
        } catch (Exception e) {
            h = 0;
            ErrorReporter.report(e);
        }

        return h;
    }

    public static int getNavigationBarHeight(Context context) {
        // Real height minus usable height: 1920 − 1794 gives 126 px. A failed reflection call
        // makes the real height 0 and the result negative.
        int h = AppUtil.getRealScreenHeight(context) - AppUtil.getScreenHeight(context);
        return h;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the display size usable by the app, which is the value
        // getNavigationBarHeight subtracts.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int h = outMetrics.heightPixels;
        return h;
    }

    /**
     * 判断GPS位置服务是否开启
     *
     * @return
     */
    public static boolean checkLocationSettings(final Context context) {
        // Only a disabled location setting changes the result. The missing-GPS and Wi-Fi-off
        // checks just show long toasts.
        boolean flag = true;

        // gps是否可用
        if (!DeviceInfo.hasGpsProvider(context)) {
            ToastUtil.showWithDuration(context,
                    context.getResources().getString(R.string.no_gps), Toast.LENGTH_LONG);
        }

        // 无线是否开启
        if (!DeviceInfo.isWifiEnabled(context)) {
            ToastUtil.showWithDuration(context,
                    context.getResources().getString(R.string.closed_wifi), Toast.LENGTH_LONG);
        }

        // 定位功能是否开启
        if (!DeviceInfo.isGpsEnabled(context)) {
            // Returns false at once while the dialog stays open; the method does not wait for the
            // user.
            flag = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.hint));
            builder.setMessage(context.getResources().getString(R.string.please_open_gps));
            builder.setNegativeButton(context.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button checks the setting again. If it is still off, the
                            // location settings screen is opened, except for one manufacturer
                            // string, where a toast is shown instead; a failed launch also falls
                            // back to the toast.
                            if (!DeviceInfo.isGpsEnabled(context)) {
                                // 转到手机设置界面，用户设置GPS
                                try {
                                    if ("ZTE".equalsIgnoreCase(Build.MANUFACTURER)) {
                                        ToastUtil.show(context,
                                                context.getResources().getString(R.string.please_open_gps));
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        context.startActivity(intent); // 设置完成后返回到原来的界面
                                    }
                                } catch (Exception e) {
                                    ToastUtil.show(context,
                                            context.getResources().getString(R.string.please_open_gps));
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
            builder.show();
        }

        return flag;
    }

    /***
     * 判断是否滑动到底部
     *
     * @param recyclerView
     * @return
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // At the bottom when the visible extent plus the scrolled offset reaches the full
            // content range; a null view gives false.
            return recyclerView.computeVerticalScrollExtent()
                    + recyclerView.computeVerticalScrollOffset() >=
                    recyclerView.computeVerticalScrollRange();
        }
        return false;
    }

    /**
     * Prints each run of two or more digits in the sample text and then their count; for this text
     * that is three runs and a count of 3.
     */
    public static void main(String[] args) throws Exception {
        String text = "abc435345defsfsaf564565fsabad5467755fewfadfgea";
        Pattern r = Pattern.compile("\\d{2,}");
        Matcher m = r.matcher(text);
        int i = 0;
        while (m.find()) {
            System.out.println(m.group());//打印所有2个以上数字文本
            i++;
        }
        System.out.println(i);
    }

    /**
     * 解析Json字符串成List
     * @param json 要解析的Json
     * @param cls 具体对象
     * @param <T> 元素类型
     * @return
     */
    public static <T> ArrayList<T> parseJsonList(String json, Class<T> cls) {
        ArrayList<T> result = null;
        // Returns null for empty input or the literal text "null"; otherwise it returns a new
        // list.
        if (!StringUtils.isEmpty(json) && !json.equals("null")) {
            // Parses in two steps, first into raw JsonObject elements and then each element into
            // cls. This keeps the element type, which a generic TypeToken over T would lose to
            // erasure.
            Type objectType = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            // "[]" gives an empty list; input that is not a JSON array makes Gson throw.
            ArrayList<JsonObject> list = new Gson().fromJson(json, objectType);

            result = new ArrayList<T>();
            for (JsonObject jsonObject : list) {
                T data = new Gson().fromJson(jsonObject, cls);
                result.add(data);
            }
        }
        return result;
    }

    public static String getAppSignature(Activity activity) {
        String md5 = "";
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            md5 = AppUtil.toMd5Hex(cert);
            // The hex digest is passed through CodeUtil.format, and any spaces in its result are
            // removed. A missing package leaves the result as "".
            md5 = CodeUtil.format(md5);
            if (StringUtils.isNotEmpty(md5)) {
                md5 = md5.replace(" ", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
        }
        return md5;
    }

    public static String toMd5Hex(byte[] data) {
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);
            byte[] md5Byte = digest.digest();
            for (int i = 0; i < md5Byte.length; i++) {
                // Each byte is masked to 0..255 and written as two hex digits, with a leading zero
                // for single digits: 0x0A becomes "0a". A 16-byte digest therefore gives 32
                // characters.
                if (Integer.toHexString(0xFF & md5Byte[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & md5Byte[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & md5Byte[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.report(e);
        }
        return md5StrBuff.toString();
    }

    /**
     * 是否是主进程
     *
     * @return true表示在主进程中运行， false，表示在其它进程中运行
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcessInfo(context);
        // An empty process list is treated as the main process.
        if (runningAppProcesses.size() == 0) {
            return true;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {

            // Only the entry with this process id is checked. It counts as the main process when
            // its name equals the package name.
            if (pid == appProcess.pid) {
                String currentProcessName = appProcess.processName;

                Log2.debug("packageName", "context.getPackageName()--->" + context.getPackageName());
                Log2.debug("packageName", "currentProcessName--->" + currentProcessName);

                if (StringUtils.isNotEmpty(currentProcessName) && currentProcessName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /***
     * 判断栈顶是否为其他App
     *
     * @param context
     * @return
     */
    public static boolean isOtherAppOnTop(Context context) {
        // false when the manager is missing or the task list is empty; otherwise it compares the
        // top activity's package with this app's package.
        boolean isOnTop = false;
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                    activityManager.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {
                isOnTop = !packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName());
            }
        }
        return isOnTop;
    }

    /**
     * Nested holder for one static formatting helper; it keeps no state.
     */
    public static class DateFormatter {
        /**
         * 按指定格式格式化毫秒时间
         */
        public static String format(long millis, String pattern) {
            // A new formatter per call, using the given pattern and the Chinese locale for
            // localised text such as month and weekday names; the default time zone applies.
            return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(millis));
        }
    }

}
