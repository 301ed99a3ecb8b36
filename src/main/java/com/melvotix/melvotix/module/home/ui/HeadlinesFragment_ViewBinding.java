// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.home.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import me.winds.widget.component.SolveViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class HeadlinesFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which checks it so that a second call throws.
   */
  private HeadlinesFragment target;

  private View view7f0800e9;

  @UiThread
  public HeadlinesFragment_ViewBinding(final HeadlinesFragment target, View source) {
    this.target = target;

    View view;
    // Both views are required; binding throws an exception naming the field if the layout lacks
    // mIndicator or s_view_pager, or has the wrong type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_screening, "method 'onViewClicked'");
    view7f0800e9 = view;
    // Clicks on iv_screening reach the fragment's onViewClicked, debounced so that taps arriving
    // before the previous one is handled are dropped.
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
    HeadlinesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without keeping the view hierarchy
    // reachable.
    target.mIndicator = null;
    target.mViewPager = null;

    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
  }
}
