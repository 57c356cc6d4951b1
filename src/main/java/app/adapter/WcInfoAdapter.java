/*
 * Lists WcInfo places in a RecyclerView: each row shows a name, a labelled address, the
 * straight-line distance from the driver's last known location and a call button. Row taps and
 * navigation taps go to the OnWcClickListener given at construction. onCreateViewHolder looks up
 * the row views once, and onBindViewHolder sets them from the place on every bind.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WcInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.WCActivity;

import app.util3.AppUtil;
import app.util3.StringUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WcInfoAdapter extends RecyclerView.Adapter{
    private Context context;
    LayoutInflater inflater;
    private List<WcInfo> wcList = new ArrayList<>();
    String label;
    /**
     * Called without a null check from both click handlers, so it must be non-null once rows can
     * be tapped.
     */
    public OnWcClickListener listener;
    private WeakReference<WCActivity> activityRef;

    public WcInfoAdapter(Context context, OnWcClickListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setWcList(List<WcInfo> wcList) {
        this.wcList = wcList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_place,null);
        WcViewHolder wcViewHolder = new WcViewHolder(view);
        wcViewHolder.containerLayout = (LinearLayout)view.findViewById(R.id.all_container);
        wcViewHolder.addressView = (TextView)view.findViewById(R.id.txt_pingxin_place);
        wcViewHolder.callLayout = (LinearLayout)view.findViewById(R.id.place_call);
        wcViewHolder.distanceView = (TextView)view.findViewById(R.id.txt_distance);
        wcViewHolder.nameView = (TextView)view.findViewById(R.id.txt_pingxing_name);
        wcViewHolder.navLayout = (LinearLayout)view.findViewById(R.id.place_navigation);
        wcViewHolder.callIcon = (ImageView)view.findViewById(R.id.phone_icon);
        return wcViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WcInfo info = wcList.get(position);
        final WcViewHolder wcViewHolder = (WcViewHolder)holder;
        // Reapplied on each bind, so a reused row starts from the normal background.
        wcViewHolder.containerLayout.setBackgroundResource(R.drawable.item_pingxin_normal);
        // The dizhi label always shows, and the address follows it only when non-empty.
        if (StringUtils.isNotEmpty(info.address)){
            wcViewHolder.addressView.setText(context.getResources().getString(R.string.dizhi) + info.address);
        }else {
            wcViewHolder.addressView.setText(context.getResources().getString(R.string.dizhi));
        }
        if (StringUtils.isNotEmpty(info.name)){
            wcViewHolder.nameView.setText(info.name);
        }else {
            // Cleared explicitly so a reused row does not keep an earlier place's name.
            wcViewHolder.nameView.setText("");
        }
        // With a telephone, the call area is enabled and dials it through AppUtil.callPhone.
        // Without one it is disabled, so a listener left from an earlier bind does not fire, and
        // the icon switches to the no-call image.
        if (StringUtils.isNotEmpty(info.telephone)){
            wcViewHolder.callIcon.setImageResource(R.mipmap.call_phone_icon);
            wcViewHolder.callLayout.setEnabled(true);
            wcViewHolder.callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.callPhone(context,info.telephone);
                }
            });
        }else {
            wcViewHolder.callIcon.setImageResource(R.mipmap.no_call_icon);
            wcViewHolder.callLayout.setEnabled(false);
        }
        if (info.location != null){
            BDLocation location = DriverApp.getInstance().getBaiduLocation();
            if (location != null){
                // DistanceUtil gives metres, which are divided by 1000 for kilometres and shown
                // with one decimal: 1234 m becomes 1.234 and shows as 1.2Km. With no driver
                // location, the text is left as it was.
                double dis = DistanceUtil.getDistance(new LatLng(info.location.lat,info.location.lng),new LatLng(location.getLatitude(),location.getLongitude()))/1000;
                DecimalFormat decimalFormat = new DecimalFormat("######0.0");
                wcViewHolder.distanceView.setText(decimalFormat.format(dis) + "Km");
            }
        }else {
            wcViewHolder.distanceView.setText("");
        }
        // Navigation and row taps both report the place bound here; the row tap also passes the
        // position captured at bind time.
        wcViewHolder.navLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              listener.onNavigateClick(info);
            }
        });
        wcViewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(info,position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemCount() {
        return wcList.size();
    }

    class WcViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;
        public LinearLayout containerLayout;
        public LinearLayout callLayout;
        public LinearLayout navLayout;
        public ImageView callIcon;
        public WcViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the host: onNavigateClick comes from the navigation area, and onItemClick
     * from the rest of the row.
     */
    public interface OnWcClickListener{
        void onNavigateClick(WcInfo info);
        void onItemClick(WcInfo info,int position);
    }

}
