// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds RechargeActivity's amount input and next button, and clears both in unbind.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View view7f090231;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // RechargeActivity.onViewClicked reads this field, so it must be bound before any tap; a
    // missing or non-EditText view throws here.
    target.etRechargeMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'etRechargeMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view7f090231 = view;
    // The debounce keeps a quick double tap from reaching the handler twice and opening the
    // payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs RechargeActivity.onViewClicked: for "12.5" it opens PayTypeActivity with request
        // code 1, while "" parses as no amount, money stays 0, and it only shows a toast.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A repeated unbind throws "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRechargeMoney = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
  }
}
