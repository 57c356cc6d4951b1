/*
 * Lists referred people in a RecyclerView, one row per RefferBean showing its name, date and phone
 * as stored, with no formatting.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.RefferBean;

import java.util.ArrayList;
import java.util.List;

public class ReferrerAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<RefferBean> referrers;

    public ReferrerAdapter(Context context) {
        this.context = context;
        referrers = new ArrayList<>();
    }

    /**
     * Swaps in the given list as is and redraws every row; it must not be null, since getItemCount
     * reads its size.
     */
    public void setReferrers(List<RefferBean> referrers) {
        this.referrers = referrers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once per holder here; the holder constructor only passes the
        // view on.
        View view = View.inflate(context, R.layout.referrer_item,null);
        ReferrerHolder referrerHolder = new ReferrerHolder(view);
        referrerHolder.dateView =(TextView) view.findViewById(R.id.referrer_date);
        referrerHolder.phoneView = (TextView)view.findViewById(R.id.referrer_phoneNumber);
        referrerHolder.nameView = (TextView)view.findViewById(R.id.referrer_name);
        return referrerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferrerHolder referrerHolder = (ReferrerHolder)holder;
        RefferBean referrer = referrers.get(position);
        // Each bind sets all three fields, so a reused holder shows nothing from its earlier row.
        referrerHolder.nameView.setText(referrer.name);
        referrerHolder.dateView.setText(referrer.date);
        referrerHolder.phoneView.setText(referrer.phone);

    }

    @Override
    public int getItemCount() {
        return referrers.size();
    }

    class ReferrerHolder extends RecyclerView.ViewHolder{

        TextView dateView;
        TextView phoneView;
        TextView nameView;

        public ReferrerHolder(View itemView) {
            super(itemView);
        }
    }
}
