/*
 * Lists payment records in a RecyclerView, one row each with a formatted time, a type label and an
 * amount. setPayments swaps in a new list and redraws. Each bind reads the record at that position
 * and styles its amount by the record kind.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DetailPayment;

import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailPaymentAdapter extends RecyclerView.Adapter {
    private List<DetailPayment> payments;
    private Context context;

    public DetailPaymentAdapter(Context context) {
        this.context = context;
        payments = new ArrayList<DetailPayment>();
    }

    /**
     * Keeps the caller's list, not a copy, and refreshes all rows.
     */
    public void setPayments(List<DetailPayment> payments) {
        this.payments = payments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.detail_item, null);
        DetailViewHolder holder = new DetailViewHolder(view);
        holder.dateView = (TextView) view.findViewById(R.id.detail_date);
        holder.moneyView = (TextView) view.findViewById(R.id.detail_money);
        holder.typeView = (TextView) view.findViewById(R.id.detail_type);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        DetailPayment payment = payments.get(position);
        // Formats the record's time with the pattern shown, which goes down to the minute.
        viewHolder.dateView.setText(AppUtil.DateFormatter.format(payment.happend, "yyyy-MM-dd HH:mm"));
        viewHolder.typeView.setText(payment.recordTypeStr);
        // A record kind of 1 shows the amount in red with a leading minus, so an amount of 50
        // reads "-50". Any other kind shows it in green without a sign, so it reads "50".
        if (payment.rcType == 1) {
            viewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.moneyView.setText("-" + payment.money);
        } else {
            viewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.green));
            viewHolder.moneyView.setText("" + payment.money);
        }
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView moneyView;
        TextView typeView;

        public DetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
