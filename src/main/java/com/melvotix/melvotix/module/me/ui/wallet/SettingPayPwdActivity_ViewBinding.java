/*
 * Connects SettingPayPwdActivity's annotated fields to views from the layout by id and sends
 * clicks on the complete and forgot-password views to its onViewClicked. Each required lookup
 * throws if the id is missing or the view has the wrong type. Both clickable views are kept here
 * so that unbind can remove their listeners. unbind nulls every bound field, may be called only
 * once, and throws on a second call.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class SettingPayPwdActivity_ViewBinding implements Unbinder {
  private SettingPayPwdActivity target;

  private View viewTvCompletes;

  private View viewTvForgotPassword;

  /**
   * Looks up views under the window's decor view, so the activity's content must already be set.
   */
  public SettingPayPwdActivity_ViewBinding(SettingPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPayPwdActivity_ViewBinding(final SettingPayPwdActivity target, View source) {
    this.target = target;

    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img02, "field 'img02'", ImageView.class);
    target.img03 = Utils.findRequiredViewAsType(source, R.id.img03, "field 'img03'", ImageView.class);
    target.img04 = Utils.findRequiredViewAsType(source, R.id.img04, "field 'img04'", ImageView.class);
    target.img05 = Utils.findRequiredViewAsType(source, R.id.img05, "field 'img05'", ImageView.class);
    target.img06 = Utils.findRequiredViewAsType(source, R.id.img06, "field 'img06'", ImageView.class);
    View view;
    // The view is kept both as the typed field and in viewTvCompletes, so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_completes, "field 'tvCompletes' and method 'onViewClicked'");
    target.tvCompletes = Utils.castView(view, R.id.tv_completes, "field 'tvCompletes'", TextView.class);
    viewTvCompletes = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDet = Utils.findRequiredViewAsType(source, R.id.tv_det, "field 'tvDet'", TextView.class);
    target.tvSppTitle = Utils.findRequiredViewAsType(source, R.id.tv_spp_title, "field 'tvSppTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    viewTvForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPayPwdActivity target = this.target;
    // target is cleared next, so a second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.img01 = null;
    target.img02 = null;
    target.img03 = null;
    target.img04 = null;
    target.img05 = null;
    target.img06 = null;
    target.tvCompletes = null;
    target.tvDet = null;
    target.tvSppTitle = null;
    target.tvForgotPassword = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    viewTvCompletes.setOnClickListener(null);
    viewTvCompletes = null;
    viewTvForgotPassword.setOnClickListener(null);
    viewTvForgotPassword = null;
  }
}
