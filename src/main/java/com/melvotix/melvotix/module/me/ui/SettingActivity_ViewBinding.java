// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds no fields; it only sends taps on the account security row and the logout view to
 * onViewClicked. unbind therefore only removes the two listeners.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f090134;

  private View view7f090268;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The search starts at the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if either view is missing, so both ids must be in the layout.
    view = Utils.findRequiredView(source, R.id.ll_account_security, "method 'onViewClicked'");
    view7f090134 = view;
    // Debouncing means a quick double tap on logout runs logout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view7f090268 = view;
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
    // Works on the field directly because there are no target fields to clear. A second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
  }
}
