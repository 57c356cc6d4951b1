/*
 * Lists rebate records in a RecyclerView, each row showing an amount and the happend time
 * formatted as year-month-day hour:minute.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ReturnMoney;

import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class RebateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ReturnMoney> rebates;

    public RebateAdapter(Context context) {
        this.context = context;
        rebates = new ArrayList<>();
    }

    /**
     * Replaces the list reference and redraws all rows; a null list would make getItemCount throw.
     */
    public void setRebates(List<ReturnMoney> rebates) {
        this.rebates = rebates;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's text views are assigned here, not in its constructor, so every holder must
        // come from this method.
        View view = View.inflate(context, R.layout.rebate_item, null);
        RebateHolder rebateHolder = new RebateHolder(view);
        rebateHolder.dateView = (TextView) view.findViewById(R.id.rebate_date);
        rebateHolder.moneyView = (TextView) view.findViewById(R.id.rebate_money);
        return rebateHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RebateHolder rebateHolder = (RebateHolder) holder;
        ReturnMoney returnMoney = rebates.get(position);
        // Concatenating with "" turns the amount into text, so setText never takes it as a
        // resource id.
        rebateHolder.moneyView.setText(returnMoney.money + "");
        // The pattern gives 24-hour time to the minute, dropping seconds.
        rebateHolder.dateView.setText(AppUtil.DateFormatter.format(returnMoney.happend, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return rebates.size();
    }

    class RebateHolder extends RecyclerView.ViewHolder {

        TextView dateView;
        TextView moneyView;

        public RebateHolder(View itemView) {
            super(itemView);
        }
    }
}
