// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires LoginActivity's fields and login click to views when created, and clears them in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Keeps the login button so unbind can remove its listener.
   */
  private View view7f0801a3;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity's decor view, which holds every view of its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted name
    // appears in that message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view7f0801a3 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap sends one
    // login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    view7f0801a3.setOnClickListener(null);
    view7f0801a3 = null;
  }
}
