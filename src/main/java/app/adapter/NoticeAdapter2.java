/*
 * Binds Notice items to rows of R.layout.gonggao_item and passes taps on a row's root layout to an
 * optional listener, with the bound position. setNotices replaces the list and redraws all rows.
 * Each bind sets the content and a time text from DateUtil.formatTime, picks a text color from
 * hasRead, and shows the go icon only for notices with a non-empty url.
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
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.Notice;

import util.DateUtil;
import app.util3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息适配器: the driver's notices; unread ones in dark text, read ones in grey. Every row is
 * clickable (a tap marks it read), and rows with a url show the go icon.
 */
public class NoticeAdapter2 extends RecyclerView.Adapter {
    private Context context;
    /**
     * Set to an empty list in the constructor, so getItemCount is 0 until setNotices is called;
     * setNotices keeps the caller's list.
     */
    private List<Notice> notices;
    private NoticeClickListener listener;

    public interface NoticeClickListener {
        void onItemClick(View view, int position);
    }

    public NoticeAdapter2(Context context) {
        this.context = context;
        notices = new ArrayList<>();
    }

    public void setOnMessageClickListener(NoticeClickListener listener) {
        this.listener = listener;
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view; the holder's four views are looked up here, once.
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
        Notice notice = notices.get(position);
        // The listener goes on rootLayout rather than itemView, and position is the value captured
        // at this bind.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        viewHolder.goIcon.setVisibility(StringUtils.isNotEmpty(notice.url) ? View.VISIBLE : View.GONE);
        viewHolder.messageText.setText(notice.content);
        // Read notices use gray and unread ones dark_gray. The color is set on every bind so a
        // recycled row does not keep the previous notice's color.
        viewHolder.messageText.setTextColor(context.getResources().getColor(notice.hasRead ? R.color.gray : R.color.dark_gray));
        viewHolder.timeText.setText(DateUtil.formatTime(notice.created, context));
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
