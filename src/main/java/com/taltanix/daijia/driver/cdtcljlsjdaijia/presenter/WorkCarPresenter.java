/*
 * Drives a list of work-car items and the driver actions taken on them. goPick, driverGetOn and
 * completePickup each post one action for an item, using the logged-in driver's token. When the
 * server answers with code 0, they call refresh, which re-queries the whole list through
 * loadWorkCars. Every request reads the token from DriverApp's current driver info, so a driver
 * record must already be loaded. On failure, the only feedback is a toast.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter;

import android.content.Context;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WorkcarItemInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.util3.ApiClient;
import util.ToastUtil;
import app.util3.AppUtil;

import app.view.WorkcarView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkCarPresenter {
    private WorkcarView view;
    private Context context;

    public WorkCarPresenter(WorkcarView v, Context c) {
        view = v;
        context = c;
        // The view is cleared as soon as the presenter is built, before any items are loaded.
        view.clear();
    }
    /**
     * 开始接人
     */
    public void goPick(WorkcarItemInfo info) {
        // A wait message is shown first, and then the action is posted with the item's id.
        view.showMessage(context.getResources().getString(R.string.wait));
        ApiService apiService = ApiClient.createService(ApiService.class);
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        apiService.goPick(token, info.id).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // showProgress runs on every response, before the status is checked.
                view.showProgress();
                // Only status 200 counts; any other status goes to onFailure with null arguments,
                // which shows the generic error.
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        // On success the whole list is re-queried rather than changing this one
                        // item locally.
                        refresh();
                    } else {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, normalBody.code));
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
            }
        });
    }

    public void driverGetOn(WorkcarItemInfo info) {
        view.showMessage(context.getResources().getString(R.string.wait));
        ApiService apiService = ApiClient.createService(ApiService.class);
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        // Same flow as goPick, using the driverGetOn endpoint.
        apiService.driverGetOn(token, info.id).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                view.showProgress();
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        refresh();
                    } else {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, normalBody.code));
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
            }
        });
    }

    public void completePickup(WorkcarItemInfo info) {
        view.showMessage(context.getResources().getString(R.string.wait));
        ApiService apiService = ApiClient.createService(ApiService.class);
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        // Same flow as goPick, using the completePickup endpoint.
        apiService.completePickup(token, info.id).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                view.showProgress();
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        refresh();
                    } else {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, normalBody.code));
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
            }
        });
    }


    public void showToast(String msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * 刷新地图map
     */
    public void setLocation(double latitude, double longitude) {
        view.moveTo(latitude, longitude);
    }

    public void refresh() {
        // refresh hides the empty state before loading, while reload re-queries without touching
        // it.
        view.hideEmpty();
        loadWorkCars();
    }

    public void reload() {
        loadWorkCars();
    }

    /**
     * 获取网络请求 结果
     */
    private void loadWorkCars() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        // The token is read again on each call, so a token that changes between requests is picked
        // up.
        apiService.queryWorkCar(token).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                view.showProgress();
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        Gson gson = new Gson();
                        List<WorkcarItemInfo> items = new ArrayList<>();
                        // data must be a JSON array, since Gson's getAsJsonArray throws
                        // IllegalStateException for any other element type.
                        JsonArray jsonArray = normalBody.data.getAsJsonArray();
                        // A null or empty array leaves items empty, and that empty list is still
                        // passed to showItems.
                        if (jsonArray != null && jsonArray.size() != 0) {
                            for (JsonElement jo : jsonArray) {
                                // Each element is parsed on its own into a WorkcarItemInfo, so the
                                // list keeps the server's order.
                                items.add(gson.fromJson(jo, WorkcarItemInfo.class));
                            }
                        }
                        view.showItems(items);
                    } else {
                        ToastUtil.show(context, ApiClient.getErrorMessage(context, normalBody.code));
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(context, ApiClient.getErrorMessage(context, -100));
            }
        });
    }

}
