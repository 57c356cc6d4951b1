/*
 * Connects WeatherActivity's seven view fields to views looked up by ID and sends taps on the back
 * view to WeatherActivity.back. unbind undoes both: it nulls the fields and removes the click
 * listener. A lookup fails with an error naming the field or method when its view is missing or
 * has the wrong type.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  /**
   * Kept only so that unbind can remove the listener set in the constructor.
   */
  private View backView;

  @UiThread
  public WeatherActivity_ViewBinding(WeatherActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    target.today_temperature = Utils.findRequiredViewAsType(source, R.id.today_temperature, "field 'today_temperature'", TextView.class);
    target.today_type = Utils.findRequiredViewAsType(source, R.id.today_type, "field 'today_type'", TextView.class);
    target.weather_city = Utils.findRequiredViewAsType(source, R.id.weather_city, "field 'weather_city'", TextView.class);
    target.tomorrow_type = Utils.findRequiredViewAsType(source, R.id.tomorrow_type, "field 'tomorrow_type'", TextView.class);
    target.tomorrow_temperature = Utils.findRequiredViewAsType(source, R.id.tomorrow_temperature, "field 'tomorrow_temperature'", TextView.class);
    target.today_pic = Utils.findRequiredViewAsType(source, R.id.today_pic, "field 'today_pic'", ImageView.class);
    target.tomorrow_pic = Utils.findRequiredViewAsType(source, R.id.tomorrow_pic, "field 'tomorrow_pic'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.weather_back, "method 'back'");
    backView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has processed
    // the first one, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.today_temperature = null;
    target.today_type = null;
    target.weather_city = null;
    target.tomorrow_type = null;
    target.tomorrow_temperature = null;
    target.today_pic = null;
    target.tomorrow_pic = null;

    // Removing the listener drops its reference to the activity captured in the constructor.
    backView.setOnClickListener(null);
    backView = null;
  }
}
