// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import me.winds.widget.autolayout.BaseTextView;

/**
 * Binds LoginPwdActivity's phone, code and two password inputs, their labels and toggles, and
 * routes five clickable views to one handler; unbind reverses every step.
 */
public class LoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the first unbind nulls it so a second one can be
   * refused.
   */
  private LoginPwdActivity target;

  /**
   * This field and the four after it hold the clickable views: get-code, the two password toggles,
   * area-code and submit.
   */
  private View view7f0801b5;

  private View view7f0800e8;

  private View view7f0800fe;

  private View view7f0800e9;

  private View view7f0801c6;

  @UiThread
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    // Searches the window's decor view, so call it only after setContentView, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPwdActivity_ViewBinding(final LoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView finds the view once, castView checks it is a BaseTextView, and the same
    // object then receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", BaseTextView.class);
    view7f0801b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as TextView.class, so the layout's view at et_input_phone must be a TextView or a
    // subclass such as EditText.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", TextView.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    // The password toggle is stored as an ImageView and also clickable; the handler gets this view
    // as p0 and must branch on it.
    view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
    target.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
    view7f0800e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    // The area-code row is both a LinearLayout field and a click source, cast before it is stored.
    view = Utils.findRequiredView(source, R.id.ll_area_code, "field 'llAreaCode' and method 'onViewClicked'");
    target.llAreaCode = Utils.castView(view, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReenterPassword = Utils.findRequiredViewAsType(source, R.id.et_reenter_password, "field 'etReenterPassword'", EditText.class);
    // The second toggle, for the re-entered password, is bound and wired in the same way as the
    // first.
    view = Utils.findRequiredView(source, R.id.iv_open_reenter_pwd, "field 'ivOpenReenterPwd' and method 'onViewClicked'");
    target.ivOpenReenterPwd = Utils.castView(view, R.id.iv_open_reenter_pwd, "field 'ivOpenReenterPwd'", ImageView.class);
    view7f0800e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit has no field and is looked up only for its listener; all five click sources share
    // onViewClicked(View), and the debounce drops a tap arriving while another is still being
    // handled.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPwdActivity target = this.target;
    // A repeat call throws IllegalStateException with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten view fields are nulled so the activity no longer holds views from its layout.
    target.tvGetCode = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.etInputPwd = null;
    target.ivOpenPwd = null;
    target.tvPhoneNumber = null;
    target.tvPhoneTitle = null;
    target.llAreaCode = null;
    target.etReenterPassword = null;
    target.ivOpenReenterPwd = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    view7f0801b5.setOnClickListener(null);
    view7f0801b5 = null;
    view7f0800e8.setOnClickListener(null);
    view7f0800e8 = null;
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
  }
}
