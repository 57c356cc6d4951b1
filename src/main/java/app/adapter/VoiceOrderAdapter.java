/*
 * Binds VoiceOrder items to rows of R.layout.voice_order_item, each with a play icon and a grab
 * button. A single VoicePlayer field is shared by all rows. Tapping play calls setPaused(true) to
 * stop and drop the current player, then creates a new one. The row's icon switches between pause
 * and play as the player reports start and stop. The grab button hands the bound order to an
 * optional listener.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;

import util.DateUtil;
import app.util3.VoicePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音订单适配器: one row per open voice order. The play icon plays the recording (one at a time),
 * the grab button hands the order to the listener.
 */
public class VoiceOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VoiceOrder> orders = new ArrayList<>();
    private OnOrderClickListener listener;
    /**
     * The only player in use; it is null when nothing has been started or after setPaused(true).
     */
    private VoicePlayer player;

    public interface OnOrderClickListener {
        void onOrderClick(VoiceOrder voiceOrder);
    }

    public VoiceOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public void setOrders(List<VoiceOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /** Pausing stops the recording being played. */
    public void setPaused(boolean paused) {
        // setPaused(false) does nothing; only pausing while a player exists stops that player and
        // clears the field.
        if (paused && player != null) {
            player.stop();
            player = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.voice_order_item, parent, false);
        VoiceViewHolder holder = new VoiceViewHolder(view);
        holder.play = view.findViewById(R.id.voice_item_play);
        holder.company = view.findViewById(R.id.voice_item_company);
        holder.time = view.findViewById(R.id.voice_item_time);
        holder.grab = view.findViewById(R.id.voice_item_grab);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VoiceOrder order = orders.get(position);
        final VoiceViewHolder viewHolder = (VoiceViewHolder) holder;
        viewHolder.company.setText(order.companyName);
        // The time text is the formatted time, then two spaces, then the times value.
        viewHolder.time.setText(DateUtil.formatTime(order.time, context) + "  " + order.times);
        // Reset on every bind so that a recycled row does not keep the pause icon of the order it
        // showed before.
        viewHolder.play.setImageResource(R.mipmap.big_play_icon);
        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first keeps only one recording playing at a time; the new player is
                // built from this order's httppath and id.
                setPaused(true);
                player = new VoicePlayer(order.httppath, order.id, context, new VoicePlayer.VoicePlayerListener() {
                    @Override
                    public void onPlayStart() {
                        // Icon changes go to the holder captured at bind time.
                        viewHolder.play.setImageResource(R.mipmap.big_pause_icon);
                    }

                    @Override
                    public void onPlayStop() {
                        viewHolder.play.setImageResource(R.mipmap.big_play_icon);
                    }

                    @Override
                    public void onMessage(int msg) {
                    }
                });
            }
        });
        viewHolder.grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the order captured at bind time. It is read at tap time,
                // so it may be set after binding.
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class VoiceViewHolder extends RecyclerView.ViewHolder {
        ImageView play;
        TextView company;
        TextView time;
        TextView grab;

        public VoiceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
