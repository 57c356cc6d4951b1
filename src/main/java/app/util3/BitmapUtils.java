package app.util3;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** PNG bytes of the bitmap (e.g. a share thumbnail); recycles the bitmap when asked. */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        // The bytes are taken before recycling, because a recycled bitmap can no longer be read.
        byte[] bytes = AppUtil.bitmapToPngBytes(bitmap);
        if (recycle) {
            // After this, the caller must not draw or read the bitmap.
            bitmap.recycle();
        }
        return bytes;
    }
}
