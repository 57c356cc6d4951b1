/*
 * Shows the drivers tied to one order, each row with a name, a user name, a status label, a leader
 * flag, a phone button and an avatar. Each row is bound from a SameOrderBean: the status sets the
 * label's text and color, and the leader field toggles the flag. The avatar is fetched through a
 * Volley ImageLoader built on the app's shared request queue. Each holder remembers its pending
 * avatar request, so a rebind can cancel that request before starting the next one.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SameOrderBean;

import app.cache.BitmapLruCache;
import app.util3.AppUtil;
import app.util3.DensityUtils;
import app.util3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SameOrderBean> drivers;

    /**
     * Set through setOnClickPhoneListener and read only while a row is being bound.
     */
    private OnClickPhoneListener listener;

    private ImageLoader imageLoader;

    public DriverAdapter(Context context) {
        this.context = context;
        drivers = new ArrayList<SameOrderBean>();
        // All adapters share the app's request queue; each adapter makes its own memory cache.
        imageLoader = new ImageLoader(DriverApp.getInstance().getRequestQueue(), new BitmapLruCache());
    }

    /**
     * Keeps the caller's list, not a copy, and redraws all rows.
     */
    public void setDrivers(List<SameOrderBean> drivers) {
        this.drivers = drivers;
        notifyDataSetChanged();
    }

    public void setOnClickPhoneListener(OnClickPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.driver_item, null);
        DriverViewHolder holder = new DriverViewHolder(view);
        holder.flagView = (ImageView) view.findViewById(R.id.driver_flag);
        holder.headView = (ImageView) view.findViewById(R.id.driver_head);
        holder.nameView = (TextView) view.findViewById(R.id.driver_name);
        holder.groupView = (TextView) view.findViewById(R.id.driver_group);
        holder.stateView = (TextView) view.findViewById(R.id.driver_state);
        holder.phoneView = (ImageView) view.findViewById(R.id.driver_phone);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DriverViewHolder viewHolder = (DriverViewHolder) holder;
        if (listener != null) {
            viewHolder.phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickPhone(v, position);
                }
            });
        }
        final SameOrderBean bean = drivers.get(position);

        // Gray is the default. Statuses 1 to 3 use orange and status 4 uses green. Any other
        // status keeps gray and sets no label text.
        int color = this.context.getResources().getColor(R.color.gray);
        if (bean.status == 1) {
            color = this.context.getResources().getColor(R.color.orange);
            viewHolder.stateView.setText(this.context.getResources().getString(R.string.yi_paidan));
        } else if (bean.status == 2) {
            color = this.context.getResources().getColor(R.color.orange);
            viewHolder.stateView.setText(this.context.getResources().getString(R.string.yi_jiedan));
        } else if (bean.status == 3) {
            color = this.context.getResources().getColor(R.color.orange);
            viewHolder.stateView.setText(this.context.getResources().getString(R.string.yi_chufa));
        } else if (bean.status == 4) {
            color = this.context.getResources().getColor(R.color.green);
            viewHolder.stateView.setText(this.context.getResources().getString(R.string.yi_wancheng));
        }

        viewHolder.nameView.setText(bean.realName);
        viewHolder.groupView.setText(bean.userName);
        viewHolder.stateView.setTextColor(color);
        // INVISIBLE rather than GONE keeps the flag's space, so names line up whether or not the
        // driver is the leader.
        if (bean.leader) {
            viewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flagView.setVisibility(View.INVISIBLE);
        }
        // Tapping the phone icon dials this driver's own number through AppUtil.callPhone.
        viewHolder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.callPhone(context, bean.phone);
            }
        });
        // Drops the request left over from the row this holder showed before, so its reply is not
        // applied to this row.
        if (viewHolder.headRequest != null) {
            viewHolder.headRequest.cancelRequest();
            viewHolder.headRequest = null;
        }
        // When there is no photo URL, the default customer picture is used and no network request
        // is made.
        if (StringUtils.isEmpty(bean.photo)) {
            viewHolder.headView.setImageResource(R.mipmap.photo_of_customer);
        } else {
            // The fetch below asks for at most 60 dp by 60 dp, converted to pixels, so Volley
            // decodes large photos at a reduced size.
            String url = bean.photo;
            // The request is cancelled when this holder is rebound, so a slow reply does not
            // land on the wrong driver.
            viewHolder.headRequest = imageLoader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    viewHolder.headView.setImageResource(R.mipmap.photo_of_customer);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley calls onResponse at once with a null bitmap when the image is not
                    // cached. The default picture therefore shows until the real image arrives,
                    // and then this callback runs again with it.
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        // AppUtil turns the bitmap into a rounded square before it is shown.
                        Bitmap roundedBitmap = AppUtil.toRoundedSquare(bitmap);
                        viewHolder.headView.setImageBitmap(roundedBitmap);
                    } else {
                        viewHolder.headView.setImageResource(R.mipmap.photo_of_customer);
                    }
                }
            },DensityUtils.dp2px(context, 60.0F), DensityUtils.dp2px(context, 60.0F));
        }

    }

    @Override
    public int getItemCount() {
        return drivers.size();
    }

    private class DriverViewHolder extends RecyclerView.ViewHolder {

        ImageView flagView;
        ImageView headView;
        TextView nameView;
        TextView groupView;
        TextView stateView;
        ImageView phoneView;
        /**
         * Handle for this row's avatar request while it is in flight, or null when there is none;
         * kept so a rebind can cancel it.
         */
        ImageLoader.ImageContainer headRequest;

        public DriverViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickPhoneListener {
        public void onClickPhone(View v, int position);
    }
}
