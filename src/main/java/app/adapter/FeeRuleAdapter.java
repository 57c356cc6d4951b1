/*
 * Shows billing rules as a single-choice list. Each row has a name, a radio indicator and an
 * expandable panel. The panel lists the rule's time slots with prices, plus mileage and waiting
 * terms taken from the first slot. setRules replaces the data, and the RecyclerView callbacks hand
 * off to createHolder and bindRule. A tap on a row's top bar marks that rule selected and clears
 * the flag on the others. Selection lives in the isSelected field of the shared CalcRuleBean
 * objects, so it survives rebinding. A tap on an open panel starts FeeSetActivity with the rule as
 * JSON.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.FeeSetActivity;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 计费规则适配器
 */

public class FeeRuleAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference from setRules. The isSelected flags on these beans are the only record of
     * which rule is chosen.
     */
    private List<CalcRuleBean> rules;
    private boolean selectable;

    public FeeRuleAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
        rules = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws every row. Later edits the
     * caller makes to that list show up on the next notify.
     */
    public void setRules(List<CalcRuleBean> calcRuleBeen) {
        rules = calcRuleBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRule((FeeRuleViewHolder) holder, position);
    }

    /**
     * Inflates fee_item with no parent and stores each child view on the holder, so bindRule never
     * has to look views up.
     */
    public FeeRuleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.fee_item, null);
        FeeRuleViewHolder viewHolder = new FeeRuleViewHolder(view);
        viewHolder.rootView = view;
        viewHolder.radioButton = (RadioButton) view.findViewById(R.id.rd_btn);
        viewHolder.timeZoneContainer = (LinearLayout) view.findViewById(R.id.time_zone_con);
        viewHolder.expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
        viewHolder.firstText = (TextView) view.findViewById(R.id.txt_1);
        viewHolder.secondText = (TextView) view.findViewById(R.id.txt_2);
        viewHolder.thirdText = (TextView) view.findViewById(R.id.txt_3);
        viewHolder.ruleName = (TextView) view.findViewById(R.id.rule_name);
        viewHolder.topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);

        // The radio button only mirrors isSelected. Making it unclickable leaves the top bar's
        // listener as the one way to change the selection.
        viewHolder.radioButton.setClickable(false);
        return viewHolder;
    }

    public void bindRule(final FeeRuleViewHolder viewHolder, final int position) {
        final CalcRuleBean rule = rules.get(position);
        viewHolder.ruleName.setText(rule.name);

        // A selected row opens its panel without animation, but only when it has a slot list. An
        // unselected row is always collapsed, which also resets a recycled row that was left open.
        if (rule.isSelected) {
            if (rule.chargeStartTimes != null) {
                viewHolder.expandableLayout.expand(false);
            }
            viewHolder.radioButton.setChecked(true);
        } else {
            viewHolder.expandableLayout.collapse(false);
            viewHolder.radioButton.setChecked(false);
        }

        // A tap on an unselected rule sets its flag, redraws the row, then clears the others. A
        // tap on a rule that is already selected does nothing, so the choice cannot be undone by
        // tapping it again.
        viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rule.isSelected) {
                    rule.isSelected = true;
                    notifyItemChanged(position);
                    unselectOthers(rule);
                }
            }
        });

        // A recycled row may still hold slot views from an earlier rule, so the container is
        // emptied before it is refilled.
        viewHolder.timeZoneContainer.removeAllViews();

        if (rule.chargeStartTimes == null) {
            return;
        }
        if (rule.chargeStartTimes.size() > 0) {
            for (PriceInfo priceInfo : rule.chargeStartTimes) {
                View timeZoneLayout = LayoutInflater.from(context).inflate(R.layout.zone_layout,
                        null);
                TextView timeZone = (TextView) timeZoneLayout.findViewById(R.id.time_zone);
                TextView cost = (TextView) timeZoneLayout.findViewById(R.id.cost);
                // Each part below ten gets a leading zero. For example, startHour 8, startMinute
                // 5, endHour 22 and endMinute 0 give "08:05-22:00".
                timeZone.setText((priceInfo.startHour <= 9 ? "0" + priceInfo.startHour :
                        priceInfo.startHour)
                        + ":" + (priceInfo.startMinute <= 9 ? "0" + priceInfo.startMinute :
                        priceInfo.startMinute) + "-"
                        + (priceInfo.endHour <= 9 ? "0" + priceInfo.endHour : priceInfo.endHour)
                        + ":" +
                        (priceInfo.endMinute <= 9 ? "0" + priceInfo.endMinute : priceInfo.endMinute));

                cost.setText("¥" + priceInfo.cost);
                viewHolder.timeZoneContainer.addView(timeZoneLayout);
            }
        }

        // Serializes the whole rule with Gson, isSelected included, and passes it to
        // FeeSetActivity under the "jsonStr" extra.
        viewHolder.expandableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json = new Gson().toJson(rule);
                context.startActivity(new Intent(context, FeeSetActivity.class).putExtra("jsonStr", json));
            }
        });

        // An empty chargeStartTimes has no slot to read. Only the first slot supplies
        // the mileage and waiting terms.
        if (rule.chargeStartTimes.isEmpty()) {
            viewHolder.secondText.setText("");
            viewHolder.thirdText.setText("");
            return;
        }
        PriceInfo firstPriceInfo = rule.chargeStartTimes.get(0);
        // Mileage text: the base fare covers qblc kilometres, then djglCost yuan is added for each
        // djglUnit kilometres. For example, values of 5, 2 and 10 read as 5 km included and 10
        // yuan for each further 2 km.
        String middlePriceStr = "里程费以实际里程计算，起步价含" + firstPriceInfo.qblc + "公里，之后每" + firstPriceInfo
                .djglUnit + "公里加收" + firstPriceInfo.djglCost + "元。";

        // Waiting text: the first mfdhsj minutes are free, then dhsjCost yuan is charged for each
        // dhsjUnit minutes.
        String lastPriceStr = "等待时间不满" + firstPriceInfo.mfdhsj + "分钟不收费，后每" +
                firstPriceInfo.dhsjUnit + "分钟收取等候费" + firstPriceInfo.dhsjCost + "元。";

        viewHolder.secondText.setText(middlePriceStr);
        viewHolder.thirdText.setText(lastPriceStr);
    }

    /**
     * Clears isSelected on every rule whose id differs from the tapped one and redraws only those
     * rows. Rules that share the tapped rule's id keep their flag.
     */
    private void unselectOthers(CalcRuleBean rule) {
        for (int i = 0; i < rules.size(); i++) {
            CalcRuleBean other = rules.get(i);
            if (rule.id != other.id && other.isSelected) {
                other.isSelected = false;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    /**
     * Holds the child views that createHolder finds once per inflated row.
     */
    class FeeRuleViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RadioButton radioButton;
        LinearLayout timeZoneContainer;
        ExpandableLayout expandableLayout;
        TextView firstText;
        TextView secondText;
        TextView thirdText;
        TextView ruleName;
        RelativeLayout topLayout;

        public FeeRuleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

}
