/*
 * Hooks the success screen's return button, found under the decor view, to onViewClicked through a
 * debouncing listener; unbind detaches it once, and a second unbind throws because target is
 * already null.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class HostingRollOutSuccessActivity_ViewBinding implements Unbinder {
  private HostingRollOutSuccessActivity target;

  /**
   * Kept only so unbind can drop the listener.
   */
  private View view7f0904dd;

  public HostingRollOutSuccessActivity_ViewBinding(HostingRollOutSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HostingRollOutSuccessActivity_ViewBinding(final HostingRollOutSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
    view7f0904dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HostingRollOutSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0904dd.setOnClickListener(null);
    view7f0904dd = null;
  }
}
