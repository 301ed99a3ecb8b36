// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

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
 * Connects a WheelViewDateDialog to the views of its layout. The constructor fills the dialog's
 * two wheel pickers and hooks up both buttons, and unbind undoes exactly that.
 */
public class WheelViewDateDialog_ViewBinding implements Unbinder {
  private WheelViewDateDialog target;

  /**
   * Kept only so unbind can detach the listener set on the cancel view.
   */
  private View view7f090268;

  private View view7f090269;

  @UiThread
  public WheelViewDateDialog_ViewBinding(final WheelViewDateDialog target, View source) {
    this.target = target;

    View view;
    target.WheelPickerYears = Utils.findRequiredViewAsType(source, R.id.wheelPicker_years, "field 'WheelPickerYears'", WheelPicker.class);
    target.WheelPickerMonth = Utils.findRequiredViewAsType(source, R.id.wheelPicker_month, "field 'WheelPickerMonth'", WheelPicker.class);
    // Cancel and confirm both call onViewClicked with the tapped view, so the dialog must tell
    // them apart by id. A missing view throws here at once.
    view = Utils.findRequiredView(source, R.id.tv_w_cancel, "method 'onViewClicked'");
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_w_determine, "method 'onViewClicked'");
    view7f090269 = view;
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
    WheelViewDateDialog target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WheelPickerYears = null;
    target.WheelPickerMonth = null;

    // The anonymous listeners hold the dialog through target, so detaching them drops that
    // reference.
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
  }
}
