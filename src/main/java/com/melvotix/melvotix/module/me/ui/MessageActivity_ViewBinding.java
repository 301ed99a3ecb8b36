// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui;

import android.view.View;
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
 * Binds MessageActivity's notification-state label and sends clicks on the ll_notification row to
 * its onViewClicked. unbind clears the label field and detaches the listener, and it throws if
 * called a second time.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view7f090148;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvNotificationState = Utils.findRequiredViewAsType(source, R.id.tv_notification_state, "field 'tvNotificationState'", TextView.class);
    // The activity does not store the row, so this binding keeps it to detach the listener later.
    view = Utils.findRequiredView(source, R.id.ll_notification, "method 'onViewClicked'");
    view7f090148 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending.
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
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotificationState = null;

    view7f090148.setOnClickListener(null);
    view7f090148 = null;
  }
}
