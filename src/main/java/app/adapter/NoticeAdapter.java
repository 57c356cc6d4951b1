/*
 * Lists notices, showing each one's title and formatted creation time. Only notices that carry a
 * url get an arrow icon and a clickable row. setNotices replaces the data. The click listener has
 * to be registered before rows are bound, because onBindViewHolder attaches a handler only when a
 * listener already exists. The handler reports the clicked view and the position the row had when
 * it was bound.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.GongGao;

import util.DateUtil;
import app.util3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知适配器
 */

public class NoticeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference from setNotices. It starts as an empty list so getItemCount works before
     * any data arrives.
     */
    private List<GongGao> notices;
    private OnMessageClickListener listener;

    public interface OnMessageClickListener {
        void onMessageClick(View view, int position);
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public NoticeAdapter(Context context) {
        this.context = context;
        notices = new ArrayList<>();
    }

    public void setNotices(List<GongGao> gongGaos) {
        notices = gongGaos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates gonggao_item without a parent and stores its four child views on the holder.
        View view = View.inflate(context, R.layout.gonggao_item, null);
        NoticeViewHolder holder = new NoticeViewHolder(view);
        holder.messageText = view.findViewById(R.id.message_text);
        holder.timeText = view.findViewById(R.id.message_time);
        holder.goIcon = view.findViewById(R.id.message_go);
        holder.rootLayout = view.findViewById(R.id.msg_root_view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        final GongGao gongGao = notices.get(position);

        // Rows bound while no listener is set get no click handler. A listener set later reaches
        // those rows only after they are bound again.
        if(listener != null){
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMessageClick(v,position);
                }
            });
        }

        // setClickable runs after setOnClickListener because Android marks a view clickable when a
        // listener is attached. Turning clickability off for notices without a url stops those
        // rows from reporting taps, and turning it on undoes that for recycled rows.
        if(StringUtils.isNotEmpty(gongGao.url)){
            viewHolder.goIcon.setVisibility(View.VISIBLE);
            viewHolder.rootLayout.setClickable(true);
        }else {
            viewHolder.goIcon.setVisibility(View.GONE);
            viewHolder.rootLayout.setClickable(false);
        }
        viewHolder.messageText.setText(gongGao.title);
        viewHolder.timeText.setText(DateUtil.formatTime(gongGao.created, context));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        TextView timeText;
        ImageView goIcon;
        RelativeLayout rootLayout;

        public NoticeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
