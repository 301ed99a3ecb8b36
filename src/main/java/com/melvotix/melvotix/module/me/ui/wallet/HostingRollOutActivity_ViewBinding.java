/*
 * Connects HostingRollOutActivity's annotated fields and click handler to its layout: the
 * constructor looks up each required view under source, stores it into the target, and wires the
 * two buttons to onViewClicked through debouncing listeners. unbind undoes this once; target is
 * nulled first, so a second call throws.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

import me.winds.widget.autolayout.BaseTextView;

public class HostingRollOutActivity_ViewBinding implements Unbinder {
  private HostingRollOutActivity target;

  /**
   * view7f0903fa holds the tv_all view and view7f090432 the tv_confirm_transfer view, kept so
   * unbind can remove their listeners.
   */
  private View view7f0903fa;

  private View view7f090432;

  /**
   * Searches under the window's decor view, so the layout must already be set when this runs.
   */
  public HostingRollOutActivity_ViewBinding(HostingRollOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HostingRollOutActivity_ViewBinding(final HostingRollOutActivity target, View source) {
    this.target = target;

    View view;
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    target.tvMostConvertible = Utils.findRequiredViewAsType(source, R.id.tv_most_convertible, "field 'tvMostConvertible'", BaseTextView.class);
    target.tvServiceRate = Utils.findRequiredViewAsType(source, R.id.tv_service_rate, "field 'tvServiceRate'", TextView.class);
    target.tvActualTransfer = Utils.findRequiredViewAsType(source, R.id.tv_actual_transfer, "field 'tvActualTransfer'", BaseTextView.class);
    target.tvPassFeeText = Utils.findRequiredViewAsType(source, R.id.tv_pass_fee_text, "field 'tvPassFeeText'", TextView.class);
    target.tvPassFee = Utils.findRequiredViewAsType(source, R.id.tv_pass_fee, "field 'tvPassFee'", BaseTextView.class);
    // The description string goes into the error thrown when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    view7f0903fa = view;
    // Both buttons call onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_transfer, "method 'onViewClicked'");
    view7f090432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HostingRollOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputNumber = null;
    target.tvMostConvertible = null;
    target.tvServiceRate = null;
    target.tvActualTransfer = null;
    target.tvPassFeeText = null;
    target.tvPassFee = null;

    // Clearing the listeners stops the views from calling the activity after unbinding.
    view7f0903fa.setOnClickListener(null);
    view7f0903fa = null;
    view7f090432.setOnClickListener(null);
    view7f090432 = null;
  }
}
