/*
 * Shows a QR code for the driver's share url and shares it by SMS, QQ, Qzone or WeChat. initData
 * loads the settings every share uses, renders the code on a worker thread, and then on the UI
 * thread shows it and saves it as driverQrcode.png. QQ and Qzone shares attach
 * EmDjTemp/driverQrcode.png from external storage by path. WeChat shares scale the in-memory
 * bitmap into a thumbnail instead. QQ and Qzone results come back through onActivityResult to one
 * listener that toasts the outcome, and the bitmap is recycled in onDestroy.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.common.logging.Log;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.SettingInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.util3.BitmapUtils;
import app.util3.StringUtils;
import app.util3.AppUtil;

import java.util.ArrayList;

public class MyQRCodeActivity extends BaseActivity {

    @BindView(R.id.QR_img)
    ImageView QR_img;
    @BindView(R.id.share_courage)
    TextView shareCourage;
    /**
     * Stays null until the worker thread finishes generating the code.
     */
    public Bitmap qrBitmap;
    private IWXAPI wxApi;
    private Tencent tencent;
    private QQShareListener shareListener;
    /**
     * Read once in initData; supplies the share title and content for every channel and the text
     * shown above the code.
     */
    private SettingInfo settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ButterKnife.bind(this);

        setTranslucentStatus();

        initData();
    }

    protected void initData() {
        settings = SettingInfo.findOne();
        shareListener = new QQShareListener();
        // When showContent is empty, the layout's own text is kept.
        if (StringUtils.isNotEmpty(settings.showContent)) {
            shareCourage.setText(settings.showContent);
        }
        showProgress(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //生成二维码
                int size = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.QR_img_size), getResources().getDisplayMetrics());
                // The code is square: the same size is passed for width and height.
                qrBitmap = AppUtil.createQrCode(DriverApp.getInstance().getDriverInfo().shareUrl,
                        size, size);

                // Showing and saving the bitmap run back on the UI thread, which also dismisses
                // the progress opened before the thread started.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        QR_img.setImageBitmap(qrBitmap);
                        AppUtil.saveBitmap(MyQRCodeActivity.this, "driverQrcode.png", qrBitmap);
                    }
                });
            }
        }).start();

        initWxApi();

        initTencent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips the call when generation never finished or the bitmap is already
        // recycled.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the QQ SDK so shareListener receives the complete, error or cancel
        // callback.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

    @OnClick(R.id.share_sms)
    void share2sms() {
        //发短信
        Uri smsToUri = Uri.parse("smsto:");

        // smsto: with no number opens the SMS composer with no recipient; the body is prefilled
        // with shareContent.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", settings.shareContent);

        startActivity(intent);
    }

    @OnClick(R.id.share_QQ)
    void share2QQ() {
        //分享给QQ
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT); //分享图文
        //标题
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, settings.shareTitle);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, settings.shareContent);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, DriverApp.getInstance().getDriverInfo().shareUrl);
        // The image is attached only when external storage is mounted; otherwise the share carries
        // title, summary and link only.
        if (AppUtil.isSdCardMounted()) {
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/EmDjTemp/driverQrcode.png"); //分享图片
        }

        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        tencent.shareToQQ(this, bundle, shareListener);
    }

    @OnClick(R.id.share_Qzone)
    void share2Qzone() {
        //QQ空间分享
        ArrayList<String> arrayList = new ArrayList<>();
        // The image list stays empty when storage is not mounted, and the Qzone share goes out
        // without a picture.
        if (AppUtil.isSdCardMounted()) {
            arrayList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EmDjTemp/driverQrcode.png");
        }

        Bundle bundle = new Bundle();
        bundle.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT); //分享图文
        //标题
        bundle.putString(QzoneShare.SHARE_TO_QZONE_TITLE, settings.shareTitle);
        //内容
        bundle.putString(QzoneShare.SHARE_TO_QZONE_SUMMARY, settings.shareContent);

        bundle.putString(QzoneShare.SHARE_TO_QZONE_TARGET_URL, DriverApp.getInstance().getDriverInfo().shareUrl);
        //分享图片
        bundle.putStringArrayList(QzoneShare.SHARE_TO_QZONE_IMAGE_URL, arrayList);

        tencent.shareToQzone(this, bundle, shareListener);
    }

    /**
     * 注册tencent
     */
    private void initTencent() {
        // Created once per activity and used by both QQ share methods.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /**
     * 发送微信消息给好友
     */
    @OnClick(R.id.share_weixin)
    void share2Wx() {
        sendToWx(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 发送微信消息到朋友圈
     */
    @OnClick(R.id.share_wxcircle)
    void share2WxCircle() {
        sendToWx(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * to selects chat (WXSceneSession) or moments (WXSceneTimeline). The message links to the
     * share url and uses a scaled, compressed copy of qrBitmap as its thumbnail.
     */
    private void sendToWx(int to) {
        //分享对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = DriverApp.getInstance().getDriverInfo().shareUrl;

        //发送媒体
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //标题
        msg.title = settings.shareTitle;
        //描述
        msg.description = settings.shareContent;

        //二维码图片(需要剪裁缩小)
        Bitmap thumb = AppUtil.scaleBitmapSmall(qrBitmap);

        msg.thumbData = BitmapUtils.compressBitmap(thumb, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //唯一标识
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = to; //分享路径SendMessageToWX.Req.WXSceneSession,SendMessageToWX.Req.WXSceneTimeline
        wxApi.sendReq(req);
    }

    /**
     * 注册微信
     */
    private void initWxApi() {

        // Must run before any sendReq; the true argument turns on the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * One instance serves QQ and Qzone shares. Each outcome shows a toast, and errors are also
     * logged with message, detail and code.
     */
    private class QQShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(MyQRCodeActivity.this, getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Log.e("UiError", e.errorMessage + " " + e.errorDetail + " " + e.errorCode);
            Toast.makeText(MyQRCodeActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MyQRCodeActivity.this, getString(R.string.cancel_share), Toast.LENGTH_SHORT).show();
        }
    }
}
