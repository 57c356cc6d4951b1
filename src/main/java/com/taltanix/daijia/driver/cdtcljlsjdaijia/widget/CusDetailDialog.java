/*
 * Shows a passenger's details in a dialog fragment. setArguments pulls a CompleteTaskInfo out of
 * the bundle. onCreateView inflates the layout, strips the dialog's title and background, fills
 * six text views from that info and closes the dialog when the dismiss icon is tapped. Arguments
 * must be set before the view is created, since onCreateView reads the stored info directly.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CompleteTaskInfo;

public class CusDetailDialog extends DialogFragment {
    private TextView nameView;
    private TextView typeView;
    private TextView companyView;
    private TextView orderCompanyView;
    private TextView virtualView;
    private TextView signOrderView;
    private ImageView dismissView;
    /**
     * Filled only by setArguments; stays null if arguments are never set.
     */
    private CompleteTaskInfo taskInfo;
    private Context context = DriverApp.getInstance();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //乘客详情
        View view = inflater.inflate(R.layout.customer_detail_dialog, null);
        //乘客信息有乘客姓名，乘客类型，乘客所属公司，订单所在公司，虚拟余额，可否消费透支
        nameView = view.findViewById(R.id.cus_name);
        typeView = view.findViewById(R.id.cus_type);
        companyView = view.findViewById(R.id.cus_company);
        orderCompanyView = view.findViewById(R.id.order_company);
        virtualView = view.findViewById(R.id.cus_virtual);
        signOrderView = view.findViewById(R.id.sign_order);
        dismissView = view.findViewById(R.id.dialog_dismiss);

        //去掉标题，设置背景透明
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        //填充数据
        nameView.setText(taskInfo.passengerName);
        typeView.setText(taskInfo.passengerType);
        companyView.setText(taskInfo.passengerCompanyName);
        orderCompanyView.setText(taskInfo.orderCompanyName);
        // The balance text is the raw value followed by the currency string, so a virtual of 50
        // shows as 50 with that suffix appended.
        virtualView.setText(taskInfo.virtual + getResources().getString(R.string.yuan));
        // The overdraw flag picks the can text when true and the can_not text otherwise.
        signOrderView.setText(taskInfo.overdraw ? getResources().getString(R.string.can) : getResources().getString(R.string.can_not));
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Expects the CompleteTaskInfo under the key completeTaskInfo; any other type stored there
        // makes this cast throw ClassCastException.
        taskInfo = (CompleteTaskInfo) args.getSerializable("completeTaskInfo");
    }
}
