// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.webview;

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

/**
 * Binds ShareDialog's share list and routes taps on the cancel text to onViewClicked. It has only
 * the constructor that takes a root view to search.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view7f080206;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    // The cancel text has no field; view7f080206 keeps it only so unbind can remove the listener.
    // A missing tv_share_cancel throws here.
    view = Utils.findRequiredView(source, R.id.tv_share_cancel, "method 'onViewClicked'");
    view7f080206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShare = null;

    view7f080206.setOnClickListener(null);
    view7f080206 = null;
  }
}
