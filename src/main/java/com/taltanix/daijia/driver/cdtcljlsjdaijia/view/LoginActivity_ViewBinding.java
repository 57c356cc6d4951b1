/*
 * Connects LoginActivity to its layout: the constructor looks each view up by id, assigns the
 * activity's annotated fields and attaches click listeners that call userLogin, userAgreement,
 * userForget and register. Views with listeners are kept in fields so unbind can detach them;
 * unbind clears every reference and can succeed only once.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLoginButton;

  private View viewForget;

  private View viewRegister;

  private View viewAgreement;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes binding fail, naming the quoted field, so a
    // layout change shows up when the screen is created.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.login_et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'et_password'", EditText.class);
    // The login button backs both a field and a click method, so it is looked up once, then cast
    // and kept in viewLoginButton.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'btn_login' and method 'userLogin'");
    target.btn_login = Utils.castView(view, R.id.login_button, "field 'btn_login'", Button.class);
    viewLoginButton = view;
    // DebouncingOnClickListener routes the click through doClick and ignores a second click
    // delivered before the first has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userLogin();
      }
    });
    target.agreeCheck = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreeCheck'", CheckBox.class);
    target.remberPsw = Utils.findRequiredViewAsType(source, R.id.checkbox_remember, "field 'remberPsw'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.text_agreement, "method 'userAgreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'userForget'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'register'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is nulled right below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.scrollView = null;
    target.et_account = null;
    target.et_password = null;
    target.btn_login = null;
    target.agreeCheck = null;
    target.remberPsw = null;

    // Listeners are detached from the kept views so the views no longer hold the anonymous
    // listeners, which capture the activity.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
