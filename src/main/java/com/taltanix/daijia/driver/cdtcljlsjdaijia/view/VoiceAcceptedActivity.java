/*
 * Shows an accepted voice order passed in the intent as a serialized VoiceOrder under the key
 * "voiceOrder". From here the driver can turn it into a full order in MakeUpActivity, phone the
 * passenger, or play the recording. A FilterPopupWindow also offers xiao_dan, which cancels the
 * order on the server. The player field is shared by the play button and onStop, so the current
 * recording stops when the screen leaves view.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.MakeUpActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.FilterPopupWindow;

import app.util3.ApiClient;
import app.util3.AppUtil;
import util.ToastUtil;
import app.util3.VoicePlayer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceAcceptedActivity extends BaseActivity{


    @BindView(R.id.big_play_icon)ImageView bigPlayIcon;
    @BindView(R.id.voice_img)ImageView voiceImg;
    @BindView(R.id.accepted_window)ImageView acceptedWindow;
    /**
     * Read once in onCreate; every click handler and the cancel request use it.
     */
    VoiceOrder order;
    /**
     * Null until the play icon is first tapped, then replaced on each later tap.
     */
    VoicePlayer player;

    @OnClick(R.id.create_order)void createOrder(){
        Intent intent = new Intent(this,MakeUpActivity.class);
        // Forwards the same VoiceOrder under the same key, then closes this screen so back does
        // not return to it.
        intent.putExtra("voiceOrder",order);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.call_cus)void callCus(){
        // Dials the passengerPhone carried by the intent's VoiceOrder.
        AppUtil.callPhone(this,order.passengerPhone);
    }

    @OnClick(R.id.accepted_window)void acceptedWindow(){
        FilterPopupWindow filterWindow = new FilterPopupWindow(this);
        filterWindow.showBelow(acceptedWindow);
        filterWindow.setOnClickListener(new FilterPopupWindow.OnRadioSelectListener() {
            @Override
            public void onChecked(RadioGroup radioGroup, int checkId) {
                // Only the xiao_dan option acts; any other choice in the popup is ignored here.
                if(checkId == R.id.xiao_dan){
                    cancelOrder(order);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInsStanceState) {
        super.onCreate(savedInsStanceState);
        setContentView(R.layout.activity_accepted_order);
        ButterKnife.bind(this);
        setTranslucentStatus();
        order = (VoiceOrder) getIntent().getSerializableExtra("voiceOrder");
        if(order == null){
            ToastUtil.show(VoiceAcceptedActivity.this,"语音订单不存在");
            finish();
        }
        bigPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap stops the playing VoicePlayer and builds a new one, kept in player for
                // onStop.
                if(player!=null){
                    player.stop();
                }
                // The listener shows the pause icon while the recording plays and switches back to
                // the play icon once it stops.
                player = new VoicePlayer(order.httppath,order.id,VoiceAcceptedActivity.this,new VoicePlayer.VoicePlayerListener() {       //播放录音
                    @Override
                    public void onPlayStart() {
                        bigPlayIcon.setImageResource(R.mipmap.big_pause_icon);
                    }
                    @Override
                    public void onPlayStop() {
                        bigPlayIcon.setImageResource(R.mipmap.big_play_icon);
                    }
                    @Override
                    public void onMessage(int msg) {
                    }
                });
            }
        });
    }

    private void cancelOrder(VoiceOrder order){
        ApiClient.createService(ApiService.class)
                .cancelVoiceOrder(DriverApp.getInstance().getDriverId(),order.id)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if(response.code() == 200){
                            NormalBody body = response.body();
                            // A zero code closes the screen.
                            if(body.code == 0){
                                finish();
                            }
                        }else{
                            // Non-200 replies show the same generic -100 message as network
                            // failures.
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtil.show(VoiceAcceptedActivity.this, ApiClient.getErrorMessage(VoiceAcceptedActivity.this, -100));
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen is no longer visible; if play was never tapped, there is
        // nothing to stop.
        if(player!=null){
            player.stop();
        }
    }
}
