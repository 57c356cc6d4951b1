/*
 * Shows a list of TixianBean withdrawal records in rows of R.layout.tixian_item. setData replaces
 * the list and redraws every row. onCreateViewHolder looks up the four text views once and stores
 * them on the holder, so onBindViewHolder only sets their text and does no view lookups.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.TixianBean;

import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal records: amount, time, state (0 = still being handled) and the memo.
 */
public class TixianAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Empty until setData is called, so nothing shows before data arrives; setData keeps the
     * caller's list rather than a copy.
     */
    private List<TixianBean> items = new ArrayList<>();

    public TixianAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TixianBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tixian_item, parent, false);
        TixianHolder holder = new TixianHolder(view);
        holder.moneyView = (TextView) view.findViewById(R.id.tixian_money);
        holder.dateView = (TextView) view.findViewById(R.id.tixian_date);
        holder.statusView = (TextView) view.findViewById(R.id.tixian_status);
        holder.memoView = (TextView) view.findViewById(R.id.tixian_memo);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TixianHolder tixianHolder = (TixianHolder) holder;
        TixianBean bean = items.get(position);
        // The yuan suffix comes from a string resource and is appended right after the amount,
        // with no separator.
        tixianHolder.moneyView.setText(bean.money + context.getString(R.string.yuan));
        tixianHolder.dateView.setText(AppUtil.DateFormatter.format(bean.created, "yyyy-MM-dd HH:mm"));
        // Only status 0 shows the in-progress text; every other value, not just one, shows the
        // done text.
        tixianHolder.statusView.setText(bean.status == 0 ? R.string.tixian_doing : R.string.tixian_done);
        tixianHolder.memoView.setText(bean.memo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TixianHolder extends RecyclerView.ViewHolder {
        TextView moneyView;
        TextView dateView;
        TextView statusView;
        TextView memoView;

        public TixianHolder(View itemView) {
            super(itemView);
        }
    }
}
