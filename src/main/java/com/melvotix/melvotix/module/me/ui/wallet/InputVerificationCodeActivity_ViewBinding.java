// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds InputVerificationCodeActivity's phone and code inputs and labels, and hooks the get-code,
 * area-code and submit views to one click handler; unbind clears both.
 */
public class InputVerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which lets a second unbind detect the
   * repeat.
   */
  private InputVerificationCodeActivity target;

  /**
   * This field and the next two hold the three clickable views so their listeners can be removed
   * later.
   */
  private View view7f0801b5;

  private View view7f0800fe;

  private View view7f0801c6;

  @UiThread
  public InputVerificationCodeActivity_ViewBinding(InputVerificationCodeActivity target) {
    // Resolves views under the window's decor view; calling it before the layout is inflated makes
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputVerificationCodeActivity_ViewBinding(final InputVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks this id or holds a
    // non-TextView there.
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    // One lookup serves both the field and the click: findRequiredView gets the view, castView
    // then checks it is a TextView before it is stored.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f0801b5 = view;
    // The get-code, area-code and submit views share onViewClicked(View); the handler must branch
    // on the view it is given, and the debounce drops a tap that arrives while another is in
    // progress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // The area-code row has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_area_code, "method 'onViewClicked'");
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    InputVerificationCodeActivity target = this.target;
    // Guards against a second unbind, which throws rather than touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneTitle = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.tvGetCode = null;
    target.tvPhoneNumber = null;

    // Listeners are removed before the references are dropped, since the listener objects capture
    // the target activity.
    view7f0801b5.setOnClickListener(null);
    view7f0801b5 = null;
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
  }
}
