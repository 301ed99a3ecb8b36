// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.news;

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
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Binds a MessageFragmentV3 to its view tree. Four fields are filled, and two views (the
 * temperature text and the scan-code icon) send taps to onViewClicked; unbind clears the same set.
 */
public class MessageFragmentV3_ViewBinding implements Unbinder {
  private MessageFragmentV3 target;

  private View view7f090365;

  private View view7f09014a;

  @UiThread
  public MessageFragmentV3_ViewBinding(final MessageFragmentV3 target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // This view is both a field and a click source, so it is looked up once as a plain view and
    // then cast to TextView; a wrong type throws.
    view = Utils.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature' and method 'onViewClicked'");
    target.tvTemperature = Utils.castView(view, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    view7f090365 = view;
    // The debouncing listener fires only once for taps posted within the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The scan icon has no field. view7f09014a holds it only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'onViewClicked'");
    view7f09014a = view;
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
    MessageFragmentV3 target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTemperature = null;
    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners ends their reference to the fragment, which the anonymous classes
    // hold through target.
    view7f090365.setOnClickListener(null);
    view7f090365 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
  }
}
