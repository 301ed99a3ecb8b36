// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.itheima.wheelpicker.WheelPicker;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the picker field and sends taps on the cancel and confirm views to onViewClicked. Only the
 * two-argument constructor exists, so the caller supplies the root view.
 */
public class WheelViewDialog_ViewBinding implements Unbinder {
  private WheelViewDialog target;

  private View view7f0801cf;

  private View view7f0801d0;

  @UiThread
  public WheelViewDialog_ViewBinding(final WheelViewDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing or the view is not a WheelPicker.
    target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'wheelPicker'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
    view7f0801cf = view;
    // Debouncing means a double tap on confirm reports one choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_w_determine, "method 'onViewClicked'");
    view7f0801d0 = view;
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
    WheelViewDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelPicker = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // dialog.
    view7f0801cf.setOnClickListener(null);
    view7f0801cf = null;
    view7f0801d0.setOnClickListener(null);
    view7f0801d0 = null;
  }
}
