/*
 * Push app-start callback: success stores the current time as the launch mark in preferences,
 * failure logs the returned error code and message.
 */
package push.api;

import app.util2.PrefUtils;
import com.alibaba.sdk.android.push.CommonCallback;

final class AppStartListener implements CommonCallback {
  final PushClient host;

  AppStartListener(PushClient pushClient) {
    host = pushClient;
  }

  @Override public final void onSuccess(String s) {
    PushClient.logger.e("onAppStart success");
    // A failing preference write is only logged, so onSuccess never throws.
    try {
      PrefUtils.putLong(PushClient.context, "KEY_LAUNCH_MARK", System.currentTimeMillis());
    } catch (Throwable e) {
      PushClient.logger.d("onAppStart success", e);
    }
  }

  @Override public final void onFailed(String s, String s1) {
    PushClient.logger.e("onAppStart failed. errorCode:" + s + " errorMsg:" + s1);
  }
}
