/*
 * Feeds a ViewPager with pages that each show one image loaded from a URL. instantiateItem builds
 * an ImageView for each page, tags it with its URL and adds it to the pager. Meanwhile a Volley
 * ImageLoader on the app's request queue fetches the bitmap, and when it arrives the view is found
 * again by that tag. destroyItem takes the page view back out of the pager.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;

import app.cache.BitmapLruCache;

import java.util.List;

/**
 * 网络图片轮播图adapter
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imageUrls;
    private ImageView currentImageView;
    private ImageLoader imageLoader;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        imageLoader = new ImageLoader(DriverApp.getInstance().getRequestQueue(), new BitmapLruCache());
        this.imageUrls = imageUrls;
        // Adds one entry to the caller's own list, so the pager always has at least one page.
        if (this.imageUrls.size() == 0) {
            this.imageUrls.add("");
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return imageUrls.indexOf(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // This field is overwritten for every page, so it always refers to the most recently
        // created view.
        currentImageView = new ImageView(context);
        if(imageUrls.size() != 0) {
            // The tag is the URL, which lets the response callback below find this view again with
            // findViewWithTag.
            currentImageView.setTag(imageUrls.get(position));
            imageLoader.get(imageUrls.get(position), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    currentImageView.setBackgroundResource(R.mipmap.no_img);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        Bitmap bitmap = response.getBitmap();
                        // Finds the page by the URL that Volley reports for the response, because
                        // the shared field may already point at a later page.
                        currentImageView = (ImageView) container.findViewWithTag(response.getRequestUrl());
                        if (currentImageView == null){
                            currentImageView = new ImageView(context);
                            currentImageView.setImageBitmap(bitmap);
                        }
                        if (currentImageView != null) {
                            currentImageView.setImageBitmap(bitmap);
                        }
                    }
                }
            });
            // FIT_XY stretches the bitmap to fill the page and ignores its aspect ratio.
            currentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ((ViewPager) container).addView(currentImageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        }
        return currentImageView;
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // Pages are matched by identity because instantiateItem returns the ImageView itself as
        // the page key.
        return container == object;
    }
}
