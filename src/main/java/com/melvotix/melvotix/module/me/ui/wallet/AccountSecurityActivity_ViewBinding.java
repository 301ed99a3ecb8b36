/*
 * Wires AccountSecurityActivity to its layout: it looks up the two label TextViews and the payment
 * row by id and stores them in the activity's fields. Both password rows get a debouncing click
 * listener that forwards to onViewClicked. unbind clears the fields and listeners and may run only
 * once.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View llPayPasswordView;

  private View llLoginPasswordView;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // With no source view given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    target.tvLoginPasswordType = Utils.findRequiredViewAsType(source, R.id.tv_login_password_type, "field 'tvLoginPasswordType'", TextView.class);
    target.tvPayPasswordType = Utils.findRequiredViewAsType(source, R.id.tv_pay_password_type, "field 'tvPayPasswordType'", TextView.class);
    View view;
    // The payment row is both a bound field and a click target, so it is found once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "field 'llPayPassword' and method 'onViewClicked'");
    target.llPayPassword = Utils.castView(view, R.id.ll_pay_password, "field 'llPayPassword'", LinearLayout.class);
    llPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login row is only a click target, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.ll_login_password, "method 'onViewClicked'");
    llLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginPasswordType = null;
    target.tvPayPasswordType = null;
    target.llPayPassword = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    llPayPasswordView.setOnClickListener(null);
    llPayPasswordView = null;
    llLoginPasswordView.setOnClickListener(null);
    llLoginPasswordView = null;
  }
}
