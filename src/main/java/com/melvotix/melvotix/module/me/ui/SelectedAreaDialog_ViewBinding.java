// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui;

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
 * Binds the dialog's header and list, and sends taps on the header and on the cancel view to
 * onViewClicked. Only the two-argument constructor exists, so the caller must supply the root view
 * to search.
 */
public class SelectedAreaDialog_ViewBinding implements Unbinder {
  private SelectedAreaDialog target;

  private View view7f090237;

  private View view7f090236;

  @UiThread
  public SelectedAreaDialog_ViewBinding(final SelectedAreaDialog target, View source) {
    this.target = target;

    View view;
    // The header is looked up once and serves as both the field and a click target. castView
    // throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_area_province, "field 'tvAreaProvince' and method 'onViewClicked'");
    target.tvAreaProvince = Utils.castView(view, R.id.tv_area_province, "field 'tvAreaProvince'", TextView.class);
    view7f090237 = view;
    // Debouncing drops clicks that come before the main thread re-enables clicking, so a double
    // tap on the header sends one province request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_area_cancel, "method 'onViewClicked'");
    view7f090236 = view;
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
    SelectedAreaDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAreaProvince = null;
    target.rvArea = null;

    // Removing the listeners drops the references they hold to the dialog.
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
  }
}
