// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.home.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class EditChannelDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind is detected.
   */
  private EditChannelDialog target;

  private View view7f0902d6;

  @UiThread
  public EditChannelDialog_ViewBinding(final EditChannelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout lacks rv_my_channel or the view is not a
    // RecyclerView, so layout mistakes fail at bind time.
    target.rvMyChannel = Utils.findRequiredViewAsType(source, R.id.rv_my_channel, "field 'rvMyChannel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    view7f0902d6 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap on finish calls onViewClicked once.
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
    EditChannelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyChannel = null;

    // Removing the listener stops the view from holding the dialog through the anonymous class
    // after unbinding.
    view7f0902d6.setOnClickListener(null);
    view7f0902d6 = null;
  }
}
