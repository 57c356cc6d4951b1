/*
 * Binds a list of JingInfo waypoints to rows of R.layout.item_jing and reports taps through two
 * optional callbacks. setJings swaps in the caller's list and redraws all rows. Each bind fills in
 * the address, builds the contact line and attaches both click handlers. The handlers read the
 * holder's adapter position at tap time, so the position and item passed out are those of the row
 * as it stands when tapped, not when it was bound.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.JingInfo;

import app.util3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Waypoints of a freight order: a row shows the address (or the prompt to fill one in) and the
 * contact; a click edits the point, the cross removes it.
 */
public class JingAdapter extends RecyclerView.Adapter<JingAdapter.JingHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setJings is called; setJings keeps the caller's
     * list object instead of copying it.
     */
    private List<JingInfo> jings = new ArrayList<>();
    private OnItemClickListener listener;
    private OnChachaClickListener chachaListener;

    public JingAdapter(Context context) {
        this.context = context;
    }

    public void setJings(List<JingInfo> jings) {
        this.jings = jings;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnChachaClickListener(OnChachaClickListener listener) {
        this.chachaListener = listener;
    }

    @Override
    public JingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view; the holder looks up its three child views once, in its
        // constructor.
        return new JingHolder(View.inflate(context, R.layout.item_jing, null));
    }

    @Override
    public void onBindViewHolder(final JingHolder holder, int position) {
        JingInfo info = jings.get(position);
        holder.address.setText(StringUtils.isNotEmpty(info.address) ? info.address : context.getString(R.string.input_jing));
        // A null name or phone becomes empty before the two are joined with a space. For example,
        // contacts "A" with phone null gives "A ", which trims to "A". If both are null the result
        // is " ", which trims to empty and hides the line.
        String contact = (info.contacts == null ? "" : info.contacts) + " " + (info.phone == null ? "" : info.phone);
        holder.contact.setText(contact.trim());
        holder.contact.setVisibility(contact.trim().isEmpty() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), jings.get(holder.getAdapterPosition()));
            }
        });
        holder.chacha.setOnClickListener(v -> {
            if (chachaListener != null) {
                chachaListener.onChachaClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return jings.size();
    }

    static class JingHolder extends RecyclerView.ViewHolder {
        TextView address;
        TextView contact;
        ImageView chacha;

        JingHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.jing_addr);
            contact = (TextView) itemView.findViewById(R.id.jing_contact);
            chacha = (ImageView) itemView.findViewById(R.id.jing_chacha);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, JingInfo info);
    }

    public interface OnChachaClickListener {
        void onChachaClick(int position);
    }
}
