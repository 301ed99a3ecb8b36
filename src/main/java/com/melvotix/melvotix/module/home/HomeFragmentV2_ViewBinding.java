/*
 * Binds HomeFragmentV2's view fields and click handler to the inflated layout and undoes that
 * binding in unbind. The constructor finds each required view by id, casts it where the field
 * needs a narrower type, and attaches debounced listeners to three clickable views. All three
 * forward to onViewClicked, which tells them apart by view id. The clickable views are kept in
 * their own fields so unbind can remove the listeners after clearing the target's fields.
 */
package com.melvotix.melvotix.module.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragmentV2_ViewBinding implements Unbinder {
  private HomeFragmentV2 target;

  /**
   * Kept only so unbind can detach the listeners; the target's own fields are nulled separately.
   */
  private View tvTemperatureView;
  private View llSearchTitleView;
  private View ivSearchView;

  public HomeFragmentV2_ViewBinding(HomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field or method in that error, so the layout and these bindings must agree.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature' and method 'onViewClicked'");
    target.tvTemperature = Utils.castView(view, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    tvTemperatureView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_title, "field 'llSearchTitle' and method 'onViewClicked'");
    target.llSearchTitle = Utils.castView(view, R.id.ll_search_title, "field 'llSearchTitle'", LinearLayout.class);
    llSearchTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    // iv_search has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentV2 target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTemperature = null;
    target.tvSearchTitle = null;
    target.llSearchTitle = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // Removing the listeners drops their references to the fragment held through target.
    tvTemperatureView.setOnClickListener(null);
    tvTemperatureView = null;
    llSearchTitleView.setOnClickListener(null);
    llSearchTitleView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
