/*
 * Binds LiushuiBean income records to rows of R.layout.liushui_item and passes taps to an optional
 * listener, with the clicked view and the position. setItems replaces the list and redraws all
 * rows. The four text views are found once, when the holder is created, and each bind only sets
 * their text.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LiushuiBean;

import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Income (liushui) records: order number, time, route and amount; a tap is handed to the listener
 * with the row's position.
 */
public class LiushuiAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Empty until setItems is called; the caller's list is kept, not copied.
     */
    private List<LiushuiBean> items = new ArrayList<>();
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private LiushuiClickListener listener;

    public LiushuiAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LiushuiBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(LiushuiClickListener listener) {
        this.listener = listener;
    }

    public interface LiushuiClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.liushui_item, parent, false);
        LiushuiHolder holder = new LiushuiHolder(view);
        holder.numberView = (TextView) view.findViewById(R.id.liushui_number);
        holder.timeView = (TextView) view.findViewById(R.id.liushui_time);
        holder.placeView = (TextView) view.findViewById(R.id.liushui_place);
        holder.moneyView = (TextView) view.findViewById(R.id.liushui_money);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LiushuiHolder liushuiHolder = (LiushuiHolder) holder;
        LiushuiBean bean = items.get(position);
        liushuiHolder.numberView.setText(context.getString(R.string.order_id) + bean.orderNumber);
        // A null time shows as empty text instead of going to the formatter; any other time is
        // formatted with the pattern yyyy-MM-dd HH:mm.
        liushuiHolder.timeView.setText(bean.time == null ? "" : AppUtil.DateFormatter.format(bean.time, "yyyy-MM-dd HH:mm"));
        liushuiHolder.placeView.setText(bean.fromPlace + " → " + bean.toPlace);
        // A null realCash shows empty text, so no bare yuan suffix appears; otherwise the suffix
        // follows the amount directly.
        liushuiHolder.moneyView.setText(bean.realCash == null ? "" : bean.realCash + context.getString(R.string.yuan));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this row was bound, so it names the row
                    // as of its last bind.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LiushuiHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        TextView timeView;
        TextView placeView;
        TextView moneyView;

        public LiushuiHolder(View itemView) {
            super(itemView);
        }
    }
}
