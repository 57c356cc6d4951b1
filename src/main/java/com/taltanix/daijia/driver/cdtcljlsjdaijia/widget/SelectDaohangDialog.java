/*
 * Shows a dialog that hands a drive to an end point over to an installed navigation app. The
 * caller passes coordinates through setArguments, and names, mode and context through the setters,
 * before a button is used. onCreateView hides each button whose app package is not found. onClick
 * checks the coordinates, builds a launch Intent for the chosen app, starts it and dismisses the
 * dialog.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;

import errors.ErrorReporter;
import util.ToastUtil;
import app.util3.AppUtil;

import java.net.URISyntaxException;

public class SelectDaohangDialog extends DialogFragment implements View.OnClickListener {
    private Button baiduButton;
    private Button gaodeButton;
    private Button cancelButton;
    private TextView noNavText;
    /**
     * Used only by the com.autonavi.minimap button, to pick between a route-planning URI and a
     * direct navigation URI.
     */
    public boolean routePlanMode;

    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    /**
     * Used only for the launch-failure toasts, so it must be set through setContext before such a
     * failure; the other toasts use getActivity().
     */
    public Context context;

    /**
     * A zero in any of these counts as missing in onClick.
     */
    private double myLat, myLng, endLat, endLng;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_nav_dialog, null);
        baiduButton = (Button) view.findViewById(R.id.use_baidu_nav);
        gaodeButton = (Button) view.findViewById(R.id.use_gaode_nav);
        cancelButton = (Button) view.findViewById(R.id.cancel_nav);
        noNavText = (TextView) view.findViewById(R.id.no_nav);
        baiduButton.setOnClickListener(this);
        gaodeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        Window window = getDialog().getWindow();
        // requestFeature must run before the dialog's content is added, which is why it is called
        // here in onCreateView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (!AppUtil.isPackageDataExists("com.baidu.BaiduMap")) {
            baiduButton.setVisibility(View.GONE);
        }
        if (!AppUtil.isPackageDataExists("com.autonavi.minimap")) {
            gaodeButton.setVisibility(View.GONE);
        }
        // Both buttons being gone means neither app package was found, so the no-navigation text
        // is shown in their place.
        if (baiduButton.getVisibility() == View.GONE && gaodeButton.getVisibility() == View.GONE) {
            noNavText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Each value defaults to 0 when its key is absent, and onClick rejects that value.
        myLat = args.getDouble("myLat", 0);
        myLng = args.getDouble("myLng", 0);
        endLat = args.getDouble("endLat", 0);
        endLng = args.getDouble("endLng", 0);
    }
    private String startName;
    private String endName;
    public void setStartName(String startName) {
        this.startName = startName;
    }
    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setRoutePlanMode(boolean isRoutePlanMode) {
        routePlanMode = isRoutePlanMode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.use_baidu_nav: {
                // A zero latitude or longitude counts as unset. The start is checked first, so
                // when both points are missing only the start toast shows.
                if (myLat == 0 || myLng == 0) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.invain_start));
                    dismiss();
                } else if (endLat == 0 || endLng == 0) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.invain_end));
                    dismiss();
                } else {
                    try {
                        // The intent: URI carries origin, destination, driving mode and the app
                        // name as source. The part after #Intent sets scheme bdapp and package
                        // com.baidu.BaiduMap, so the parsed Intent targets only that app.
                        String baidumapsUriString = "intent://map/direction?" +
                                "origin=latlng:" + myLat + "," + myLng + "|name:" + startName +
                                "&destination=latlng:" + endLat + "," + endLng + "|name:" + endName +
                                "&mode=driving" +
                                "&src=" + getResources().getString(R.string.app_name) +
                                "#Intent;" +
                                "scheme=bdapp;" +
                                "package=com.baidu.BaiduMap;" +
                                "end";
                        // Intent.getIntent throws URISyntaxException when the string cannot be
                        // parsed; the error is reported and the dialog still closes.
                        Intent intent4 = Intent.getIntent(baidumapsUriString);
                        startActivity(intent4); // 启动调用
                    } catch (URISyntaxException e) {
                        ErrorReporter.report(e);
                    } catch (ActivityNotFoundException e) {
                        // No activity answered the Intent even though the package check passed;
                        // the toast uses the context field.
                        ToastUtil.show(context, context.getString(R.string.launch_baidu_failed));
                    }
                    dismiss();
                }
            }
            break;
            case R.id.use_gaode_nav: {
                if (myLat == 0 || myLng == 0) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.invain_start));
                    dismiss();
                } else if (endLat == 0 || endLng == 0) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.invain_end));
                    dismiss();
                } else {
                    // Only the destination is converted through AppUtil.transformCoordinate, with
                    // coord[0] sent as latitude and coord[1] as longitude. No start point goes
                    // into either URI, so here myLat and myLng serve only the zero check.
                    double coord[] = AppUtil.transformCoordinate(endLat, endLng);
                    Intent intent = new Intent();
                    // setPackage limits resolution to that one app, so when it is absent
                    // startActivity throws instead of offering another handler.
                    intent.setPackage("com.autonavi.minimap");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // When true, an amapuri route/plan request is sent with endName as dname; when
                    // false, an androidamap navi request is sent with no destination name.
                    if (routePlanMode) {
                        intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + coord[0] + "&dlon=" + coord[1] +
                                "&sourceApplication=" + getResources().getString(R.string.app_name) + "&t=3" + "&dname=" + endName + "&dev=0"));
                    } else {
                        intent.setData(Uri.parse("androidamap://navi?sourceApplication=" +
                                getResources().getString(R.string.app_name) + "&lat=" + coord[0] + "&lon="
                                + coord[1] + "&dev=0&style=2"));
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show(context, context.getString(R.string.launch_gaode_failed));
                    }
                    // Dismissal follows both a successful launch and a failed one.
                    dismiss();
                }
            }
            break;
            case R.id.cancel_nav:
                dismiss();
                break;

        }
    }
}
