// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.util.MyRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HostingActivity's list, amount and filter labels, routes four clickable views to one
 * handler, and undoes this in unbind; the constructor must run before any click and unbind at most
 * once.
 */
public class HostingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to tell a first call from a repeat.
   */
  private HostingActivity target;

  /**
   * This field and the three after it each hold one clickable view, so unbind can remove its
   * listener without another lookup.
   */
  private View view7f090130;

  private View view7f090131;

  private View view7f090224;

  private View view7f090250;

  @UiThread
  public HostingActivity_ViewBinding(HostingActivity target) {
    // Uses the decor view as the search root, so the whole window is searched; setContentView has
    // to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostingActivity_ViewBinding(final HostingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes this throw IllegalStateException at bind
    // time, not at first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", MyRecyclerView.class);
    target.tvScreeningType = Utils.findRequiredViewAsType(source, R.id.tv_screening_type, "field 'tvScreeningType'", TextView.class);
    target.tvHostingAmount = Utils.findRequiredViewAsType(source, R.id.tv_hosting_amount, "field 'tvHostingAmount'", TextView.class);
    target.tvScreeningTime = Utils.findRequiredViewAsType(source, R.id.tv_screening_time, "field 'tvScreeningTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_screening_time, "method 'onViewClicked'");
    view7f090130 = view;
    // The time filter, the type filter, tv_into and tv_roll_out all end in the same
    // onViewClicked(View), and the view passed in is the only thing that tells the handler which
    // one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screening_type, "method 'onViewClicked'");
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, so the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_into, "method 'onViewClicked'");
    view7f090224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roll_out, "method 'onViewClicked'");
    view7f090250 = view;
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
    HostingActivity target = this.target;
    // Calling unbind twice fails fast here with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvScreeningType = null;
    target.tvHostingAmount = null;
    target.tvScreeningTime = null;

    // Clearing listeners matters because each anonymous listener holds the activity; without it,
    // the views would keep the activity reachable.
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;
  }
}
