/*
 * Binds TurnOrderBean drivers to rows of R.layout.turn_order_item and reports the tapped driver to
 * an optional listener. setData replaces the list and redraws all rows. Each row shows the name, a
 * formatted line built from age and driving years, and the status and distance text as the bean
 * supplies them.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.TurnOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Drivers an order can be handed to: a row shows the name, age and driving years, state and
 * distance; a tap picks the driver.
 */
public class TurnOrderAdapter extends RecyclerView.Adapter<TurnOrderAdapter.DriverHolder> {
    private Context context;
    private List<TurnOrderBean> drivers = new ArrayList<>();
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener listener;

    public TurnOrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TurnOrderBean> drivers) {
        this.drivers = drivers;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DriverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DriverHolder(LayoutInflater.from(context).inflate(R.layout.turn_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DriverHolder holder, int position) {
        TurnOrderBean bean = drivers.get(position);
        holder.name.setText(bean.driverName);
        // driverAge and driverJialing are passed as format arguments to turn_driver_info, in that
        // order, so they must line up with the placeholders in that resource.
        holder.info.setText(context.getString(R.string.turn_driver_info, bean.driverAge, bean.driverJialing));
        holder.status.setText(bean.driverStatus);
        holder.distance.setText(bean.driverDistance);
        // The listener is read at tap time, so setting it after binding still takes effect. The
        // driver passed out comes from the holder's current adapter position, not the position it
        // was bound at.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(drivers.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return drivers.size();
    }

    static class DriverHolder extends RecyclerView.ViewHolder {
        TextView name, info, status, distance;

        DriverHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.turn_driver_name);
            info = (TextView) view.findViewById(R.id.turn_driver_info);
            status = (TextView) view.findViewById(R.id.turn_driver_status);
            distance = (TextView) view.findViewById(R.id.turn_driver_distance);
        }
    }

    public interface OnItemClickListener {
        void onClick(TurnOrderBean bean);
    }
}
