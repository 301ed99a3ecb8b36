// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayTypeActivity's list, amount text and save button, with the button as the single click
 * source; unbind reverses it.
 */
public class PayTypeActivity_ViewBinding implements Unbinder {
  private PayTypeActivity target;

  /**
   * The only clickable view, kept so its listener can be removed in unbind.
   */
  private View view7f090252;

  @UiThread
  public PayTypeActivity_ViewBinding(PayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
    this.target = target;

    View view;
    // Requires a RecyclerView at mRecyclerView; otherwise binding throws IllegalStateException
    // naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f090252 = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // handled, so a double tap on save yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on; this is the
        // only view wired to it.
        target.onViewClicked();
      }
    });
    // Bound after the button, but no click can arrive before the constructor returns, so the order
    // does not matter to the handler.
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeActivity target = this.target;
    // A second unbind throws "Bindings already cleared." instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvSave = null;
    target.tvPayMoney = null;

    view7f090252.setOnClickListener(null);
    view7f090252 = null;
  }
}
