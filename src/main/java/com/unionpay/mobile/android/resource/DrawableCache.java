/*
 * Builds drawables from numeric ids and caches their constant states weakly in a static singleton.
 * loadDrawable first tries the cache. It then uses the thousands part of the id to build a shape
 * from ResourceTable (3000s and 4000s) or combine four other ids (2000s, loaded recursively).
 * Otherwise it reads a bitmap or nine-patch from the packed data.bin resource, scaled if asked.
 * Each result's ConstantState is cached, so later calls get new drawables sharing it. clear
 * recycles bitmaps still held and drops the singleton.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.ShapeFactory;
import errors.ErrorReporter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class DrawableCache
{
  private static DrawableCache instance = null;

  /**
   * Weak references let the garbage collector reclaim unused states; a cleared entry is removed
   * and rebuilt on the next request.
   */
  private HashMap<Integer, WeakReference<Drawable.ConstantState>> cache = new HashMap();

  private Context context = null;

  private DrawableCache(Context paramContext)
  {
    this.context = paramContext;
  }

  public static DrawableCache getInstance(Context paramContext)
  {
    // Only the first call's context is kept; later contexts are ignored until clear resets the
    // instance.
    if (instance == null)
      instance = new DrawableCache(paramContext);
    return instance;
  }

  public final Drawable getDrawable(int paramInt)
  {
    // -1 for both sizes means the bitmap is used at its natural size.
    return loadDrawable(paramInt, -1, -1);
  }

  public final Drawable loadDrawable(int resId, int width, int height)
  {
    Drawable drawable = null;
    // Negative ids return null without touching the cache.
    if (resId < 0) {
      return drawable;
    }

    WeakReference<Drawable.ConstantState> stateRef = cache.get(resId);
    if (stateRef != null) {
      Drawable.ConstantState cachedState = stateRef.get();
      if (cachedState != null) {
        return cachedState.newDrawable();
      }
      cache.remove(resId);
    }

    // Splits the id into a thousands bucket and an index, so 3005 gives category 3000 and index 5
    // into the ResourceTable arrays.
    int category = resId / 1000 * 1000;
    int index = resId - category;

    switch (category) {
      case 3000:
        drawable = ShapeFactory.createShape(
                ResourceTable.shapeTypes[index],
                ResourceTable.colors[index],
                ResourceTable.offsets[index],
                ResourceTable.radii[index][0],
                ResourceTable.radii[index][1],
                ResourceTable.radii[index][2],
                ResourceTable.radii[index][3]
        );
        break;
      case 4000:
        drawable = ShapeFactory.createShape(
                ResourceTable.firstValues[index],
                ResourceTable.secondValues[index],
                ResourceTable.thirdValues[index]
        );
        break;
      case 2000:
        // Each of the four parts is loaded with the same size request and cached under its own id.
        int[] subIds = ResourceTable.resourceIds[index];
        drawable = ShapeFactory.combineDrawables(
                loadDrawable(subIds[0], width, height),
                loadDrawable(subIds[1], width, height),
                loadDrawable(subIds[2], width, height),
                loadDrawable(subIds[3], width, height)
        );
        break;
    }

    // Ids outside the shape categories, or a shape that came back null, fall through to reading a
    // bitmap.
    if (drawable == null) {
      // Bitmaps are packed in assets/data.bin behind an index of (offset, length) pairs
      InputStream stream = AppResources.class.getClassLoader().getResourceAsStream("assets/data.bin");
      DataInputStream reader = new DataInputStream(stream);
      try {
        // Index entries are 8 bytes (two ints) each and start at id 1000, so id 1002 skips 16
        // bytes. skip may move fewer bytes than asked, so it is repeated until the rest has been
        // skipped.
        int skipAmount = 8 * (resId - 1000);
        int remaining = skipAmount;
        while (true) {
          long skipped = reader.skip(remaining);
          if (skipped >= remaining) {
            break;
          }
          remaining -= (int) skipped;
        }

        int start = reader.readInt();
        int length = reader.readInt();

        // start is an absolute offset, and the stream already sits at skipAmount + 8; for id 1002
        // with start 500 the stream skips 476 more bytes.
        remaining = start - (skipAmount + 8);
        while (true) {
          long skipped = reader.skip(remaining);
          if (skipped >= remaining) {
            break;
          }
          remaining -= (int) skipped;
        }

        reader.mark(length);
        Bitmap bitmap = BitmapFactory.decodeStream(reader);
        Rect padding = new Rect();

        // Bitmaps carrying a nine-patch chunk are never scaled and become NinePatchDrawables.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null) {
          if (-1 != height && -1 != width) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The source is recycled only when createScaledBitmap returned a new bitmap, since it
            // can return the same object.
            if (scaled != bitmap) bitmap.recycle();
            drawable = new BitmapDrawable(context.getResources(), scaled);
          } else if (-1 != height && -1 == width) {
            // A height-only request keeps the aspect ratio, so a 200×100 bitmap asked for height
            // 50 gets width (int)(2.0 × 50) = 100.
            int scaledWidth = (int) ((float) bitmap.getWidth() / (float) bitmap.getHeight() * (float) height);
            Logger.log("img", "w=" + scaledWidth + ",h=" + height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, height, true);
            if (scaled != bitmap) bitmap.recycle();
            drawable = new BitmapDrawable(context.getResources(), scaled);
          } else if (-1 != width && -1 == height) {
            int scaledHeight = (int) ((float) bitmap.getHeight() / (float) bitmap.getWidth() * (float) width);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, scaledHeight, true);
            if (scaled != bitmap) bitmap.recycle();
            drawable = new BitmapDrawable(context.getResources(), scaled);
          } else {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
          }
        } else {
          drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, padding, null);
        }

        reader.close();
        stream.close();
      } catch (IOException e) {
        ErrorReporter.report(e);
        // Any I/O failure yields null, and nothing is cached for this id.
        drawable = null;
      }
    }

    if (drawable != null) {
      cache.put(resId, new WeakReference<>(drawable.getConstantState()));
    }

    return drawable;
  }

  public final void clear()
  {
    Iterator iterator = this.cache.values().iterator();
    while (iterator.hasNext())
    {
      // Only entries whose state is still reachable are visited; a new drawable from that state
      // gives access to the shared bitmap so it can be recycled.
      Drawable.ConstantState localConstantState = (Drawable.ConstantState)((WeakReference)iterator.next()).get();
      if (localConstantState == null)
        continue;
      Drawable localDrawable = localConstantState.newDrawable();
      if (!(localDrawable instanceof BitmapDrawable))
        continue;
      ((BitmapDrawable)localDrawable).getBitmap().recycle();
    }
    this.cache.clear();
    // Dropping the instance makes the next getInstance build a new cache with the caller's
    // context.
    instance = null;
  }
}
