/*
 * Shows a list of pickup requests, each with the requester's photo, name, account, request time,
 * address and status. Each row also gets a live estimate of distance and travel time from the
 * current location. Binding a row loads the photo through Volley's ImageLoader, posts a
 * DrivingDistanceTask on the adapter's Handler, and wires three buttons to the WorkCarPresenter.
 * The task first writes the straight-line distance, then starts a driving route search and
 * replaces that text with the route's distance and duration when the result arrives. The task is
 * stored as the waitTime view's tag, so a result for a row that has since been rebound is dropped.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter.WorkCarPresenter;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WorkcarItemInfo;

import app.util3.AppUtil;
import app.util3.DensityUtils;
import util.DateUtil;
import app.util3.NumberUtils;
import app.util3.StringUtils;

import app.cache.BitmapLruCache;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class WaitingDriverAdapter extends RecyclerView.Adapter {
    /**
     * One loader per adapter, backed by the app-wide request queue and a BitmapLruCache.
     */
    private ImageLoader imageLoader;
    /**
     * Photo edge length in pixels: 50dp converted for the screen density. It is passed as both the
     * maximum width and the maximum height of each photo request.
     */
    private int imageSize;
    private Resources resources;//资源

    private List<WorkcarItemInfo> items;
    private WorkCarPresenter presenter;

    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that built the adapter.
     */
    private Handler handler;
    private Context context;

    public WaitingDriverAdapter(Context context, WorkCarPresenter presenter) {
        this.items = new LinkedList<>();
        this.resources = context.getResources();
        this.imageSize = DensityUtils.dp2px(context, 50.0F);
        this.imageLoader = new ImageLoader(DriverApp.getInstance().getRequestQueue(), new BitmapLruCache());
        this.presenter = presenter;
        this.handler = new Handler();
        this.context = context;
    }

    /**
     * Lets the host swap or clear the presenter. Every button handler checks it for null at click
     * time, so a null presenter makes the buttons do nothing.
     */
    public void setPresenter(WorkCarPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Null or empty input becomes a fresh empty list, so items is never null. A non-empty list is
     * kept by reference.
     */
    public void setItems(List<WorkcarItemInfo> items) {
        if (items == null || items.isEmpty()) {
            this.items = new LinkedList<>();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates waiting_driver_item without a parent and stores its twelve child views on the
        // holder. photoRequest stays null until a photo is requested.
        View view = View.inflate(context, R.layout.waiting_driver_item, null);
        WaitingDriverViewHolder holder = new WaitingDriverViewHolder(view);
        holder.photo = view.findViewById(R.id.waiting_driver_photo);
        holder.name = view.findViewById(R.id.waiting_driver_name);
        holder.number = view.findViewById(R.id.waiting_driver_number);
        holder.requestTime = view.findViewById(R.id.waiting_driver_requesttime);
        holder.addressDetail = view.findViewById(R.id.waiting_driver_address_detail);
        holder.distance = view.findViewById(R.id.waiting_driver_distance);
        holder.arriveTime = view.findViewById(R.id.waiting_driver_arrivetime);
        holder.arriveDistance = view.findViewById(R.id.waiting_driver_arrvieDistance);
        holder.waitTime = view.findViewById(R.id.waiting_driver_waittime);
        holder.callButton = view.findViewById(R.id.waiting_driver_call);
        holder.addressButton = view.findViewById(R.id.waiting_driver_address_btn);
        holder.stateButton = view.findViewById(R.id.waiting_driver_state_btn);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkcarItemInfo info = this.items.get(position);
        final WaitingDriverViewHolder viewHolder = (WaitingDriverViewHolder) holder;
        viewHolder.name.setText(StringUtils.nullToEmpty(info.driverName));
        // The account is wrapped in parentheses only when present. Otherwise the text is cleared,
        // so a recycled row does not show an earlier account.
        if(StringUtils.isNotEmpty(info.driverAccount)) {
            viewHolder.number.setText("(" + StringUtils.nullToEmpty(info.driverAccount) + ")");
        }else{
            viewHolder.number.setText("");
        }
        String createdStr = DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", info.created);
        viewHolder.requestTime.setText(getString(R.string.request_time) + StringUtils.nullToEmpty(createdStr));
        viewHolder.addressDetail.setText(getString(R.string.request_addr) + StringUtils.nullToEmpty(info.place));
        // toPlaceDistance is printed as given with a KM suffix; no unit conversion happens here.
        viewHolder.distance.setText(getString(R.string.driver_request_addr) + info.toPlaceDistance + "KM");
        // A finished order shows the arrive label in blue. Any other order shows the estimated
        // minutes from toPlaceTime in red: a toPlaceTime of 7 prints the da_yue text, 7 and the
        // minute text inside parentheses.
        if (info.orderComplete) {
            viewHolder.arriveTime.setTextColor(resources.getColor(com.luck.picture.lib.R.color.blue));
            viewHolder.arriveTime.setText("(" + getString(R.string.arrive) + ")");
        } else {
            viewHolder.arriveTime.setTextColor(resources.getColor(R.color.red));
            viewHolder.arriveTime.setText("(" + getString(R.string.da_yue) + StringUtils.nullToEmpty(info.toPlaceTime) + getString(R.string.minute) + ")");
        }
        // A recycled holder may still have a load for an earlier row's photo in flight. Cancelling
        // it stops that photo from landing in this row.
        if (viewHolder.photoRequest != null) {
            viewHolder.photoRequest.cancelRequest();
            viewHolder.photoRequest = null;
        }
        if (StringUtils.isEmpty(info.driverPhoto)) {
            viewHolder.photo.setImageResource(R.mipmap.photo_of_customer);
        } else {
            // The photo file name is appended to the configured upload base. The loader is asked
            // for a bitmap no larger than imageSize on each side.
            String photoUrl = AppConfig.url("http://photos.example/upload/driver/") + info.driverPhoto;
            // The listener holds this viewHolder. The request is kept on the holder and
            // cancelled when the row is bound again.
            viewHolder.photoRequest = imageLoader.get(photoUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    viewHolder.photo.setImageResource(R.mipmap.photo_of_customer);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's loader can call back at once with a null bitmap before the download
                    // ends. The placeholder stays until a later call brings the image, which is
                    // then cut to a rounded square.
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        Bitmap roundImage = AppUtil.toRoundedSquare(bitmap);
                        viewHolder.photo.setImageBitmap(roundImage);
                    } else {
                        viewHolder.photo.setImageResource(R.mipmap.photo_of_customer);
                    }
                }
            }, imageSize, imageSize);
        }
        // The task writes into waitTime and arriveDistance. Tagging waitTime with the task before
        // posting it is what lets onGetDrivingRouteResult tell whether the row still belongs to
        // this task.
        DrivingDistanceTask distanceTask = new DrivingDistanceTask(viewHolder.waitTime, viewHolder.arriveDistance,
                info.latitude, info.longitude);
        viewHolder.waitTime.setTag(distanceTask);
        // Posted rather than run inline, so the location lookup and the route search start after
        // binding returns.
        handler.post(distanceTask);
        // 复用的条目可能之前被禁用过
        viewHolder.stateButton.setEnabled(true);
        // Statuses 0 to 2 name the next step. Status 3 shows the cancelled text with the button
        // disabled, which matches the click handler below, as that handler acts only on 0, 1 and
        // 2.
        if (info.status == 0) {
            viewHolder.stateButton.setText(getString(R.string.wo_qu_jie));
        } else if (info.status == 1) {
            viewHolder.stateButton.setText(getString(R.string.yi_jie_dao));
        } else if (info.status == 2) {
            viewHolder.stateButton.setText(getString(R.string.finish));
        } else if (info.status == 3) {
            viewHolder.stateButton.setEnabled(false);
            viewHolder.stateButton.setText(getString(R.string.qu_xiao_jie));
        }
        // The address and call buttons pass this row's coordinates or phone number to the
        // presenter. With no presenter set, the taps do nothing.
        viewHolder.addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.setLocation(info.latitude, info.longitude);
                }
            }
        });
        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.showToast(info.driverPhone);
                }
            }
        });
        // Each status leads to one presenter step: 0 to goPick, 1 to driverGetOn, 2 to
        // completePickup. Status 3 never arrives here because its button is disabled.
        viewHolder.stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    if (info.status == 0) {
                        presenter.goPick(info);
                    } else if (info.status == 1) {
                        presenter.driverGetOn(info);
                    } else if (info.status == 2) {
                        presenter.completePickup(info);
                    }
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class WaitingDriverViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView number;
        TextView requestTime;
        TextView addressDetail;
        TextView distance;
        TextView arriveTime;
        TextView arriveDistance;
        TextView waitTime;
        Button addressButton;
        Button stateButton;
        Button callButton;
        /**
         * The pending photo load for this row, kept so that a rebind can cancel it.
         */
        ImageLoader.ImageContainer photoRequest;

        public WaitingDriverViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 先显示直线距离，再按驾车路线更新预计时间和距离
     */
    class DrivingDistanceTask implements OnGetRoutePlanResultListener, Runnable {
        /**
         * Both views are held weakly so a pending route search does not keep rows reachable. Each
         * use checks for null first.
         */
        private WeakReference<TextView> durationView;
        private WeakReference<TextView> distanceView;
        private double destLatitude;
        private double destLongitude;
        /**
         * Set in run, then destroyed and cleared when the first driving result arrives.
         */
        private RoutePlanSearch planSearch;

        public DrivingDistanceTask(TextView durationView, TextView distanceView, double
                destLatitude, double destLongitude) {
            this.durationView = new WeakReference<TextView>(durationView);
            this.distanceView = new WeakReference<TextView>(distanceView);
            this.destLatitude = destLatitude;
            this.destLongitude = destLongitude;
        }

        @Override
        public void run() {
            // Without a current location nothing is written, so the views keep whatever text they
            // already had.
            BDLocation location = DriverApp.getInstance().getBaiduLocation();
            if (location != null) {
                LatLng startPoint = AppUtil.bdLocationToLatLng(location);
                LatLng endPoint = new LatLng(this.destLatitude, this.destLongitude);
                // Straight-line metres divided by 1000 give kilometres: 2350 m becomes 2.35 before
                // it is formatted.
                double distance = DistanceUtil.getDistance(startPoint, endPoint) / 1000;
                PlanNode startNode = PlanNode.withLocation(startPoint);
                PlanNode endNode = PlanNode.withLocation(endPoint);
                DrivingRoutePlanOption option = new DrivingRoutePlanOption();
                option.from(startNode);
                option.to(endNode);
                // A new search object is made on each run. It is destroyed in
                // onGetDrivingRouteResult once the result arrives.
                planSearch = RoutePlanSearch.newInstance();
                planSearch.drivingSearch(option);
                planSearch.setOnGetRoutePlanResultListener(this);
                // The straight-line figure is shown at once with the can_not_expected prefix. A
                // successful route result later replaces it with the wo_ju_li text and the driving
                // distance.
                TextView distView = this.distanceView.get();
                if (distView != null) {
                    distView.setText(getString(R.string.can_not_expected) + NumberUtils.formatMoney(distance) + "KM");
                }
            }
        }

        /**
         * Only a driving search is started, so the walking, transit and biking callbacks stay
         * empty.
         */
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // The search is released first, whatever the outcome, since each task issues a single
            // search.
            if (planSearch != null) {
                planSearch.destroy();
                planSearch = null;
            }
            TextView durView = this.durationView.get();
            TextView distView = this.distanceView.get();
            // The tag check drops results for a row that has been rebound to another task. A view
            // that has been collected also ends processing here.
            if (durView != null && durView.getTag() == this) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<DrivingRouteLine> lines = result.getRouteLines();
                    if (lines != null && lines.size() > 0) {
                        DrivingRouteLine line = lines.get(0);
                        // The route duration in seconds is cut to whole minutes: 125 becomes 2.
                        int duration = line.getDuration() / 60;
                        String durationStr = "(" + getString(R.string.da_yue) + String.valueOf(duration) + getString(R.string.minute) + ")";
                        durView.setText(durationStr);
                        // The route distance in metres is divided by 1000.0 so the fraction is
                        // kept: 4200 becomes 4.2.
                        double distance = line.getDistance() / 1000.0;
                        if (distView != null) {
                            distView.setText(getString(R.string.wo_ju_li) + NumberUtils.formatMoney(distance) + "KM");
                        }
                    } else {
                        // When there are no route lines or the search fails, the straight-line
                        // distance stays and only the duration text changes.
                        durView.setText(getString(R.string.can_not_expected));
                    }
                } else {
                    durView.setText(getString(R.string.can_not_expected));
                }
            }
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    }

    /**
     * Reads the string through the context's resources on each call, not through the resources
     * field cached in the constructor.
     */
    private String getString(int resId) {
        Resources resources = context.getResources();
        return resources.getString(resId);
    }
}
