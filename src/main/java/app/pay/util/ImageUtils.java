package app.pay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.util3.NetUtils;

/**
 * 短信支付的请求参数表（每个实例是一次请求的参数），以及支付界面用到的静态工具
 */
public class ImageUtils extends HashMap<String, String> {

    /**
     * An application context, so no screen is held in a static.
     */
    private static Context context;

    public static void init(Context context) {
        // init must run before toDrawable, which reads this context.
        ImageUtils.context = context.getApplicationContext();
    }

    // 请求时间戳，如 20240102150405
    public static String timestamp() {
        // A new formatter on each call, because SimpleDateFormat keeps state and is not
        // thread-safe; the time is in the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    // 服务端下发的Base64图片（图形验证码）
    public static Bitmap decodeImage(String base64) {
        byte[] bytes = Base64Coder.decode(base64, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // assets中的图片，读不到时为null
    public static Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // This is also null when the asset opens but is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        // The drawable is sized by the application's display density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
