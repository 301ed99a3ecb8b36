/*
 * Binds the search screen's views to the activity's fields and sends clicks on seven of them to
 * its single onViewClicked handler. The constructor looks up each view by id under one root view.
 * ButterKnife's Utils throws if a required id is missing or has the wrong type. The binding keeps
 * the clickable views in its own fields so that unbind can detach their listeners later. unbind
 * clears the activity's fields and those listeners, and it must run at most once per binding.
 */
package com.melvotix.melvotix.module.home.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchSmallVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchSmallVideoActivity target;

  /**
   * Holds the clickable input field so unbind can remove its listener; the six View fields below
   * do the same for the other clickable views.
   */
  private View etInputSearchView;

  private View ivOpenHistoryView;

  private View ivDelInputSearchView;

  private View tvCancelView;

  private View tvHistoryView;

  private View ivScreeningView;

  private View ivDeleteHistoryView;

  /**
   * With only the activity given, lookups start at its window's decor view, so every id in the
   * activity's content is reachable.
   */
  public SearchSmallVideoActivity_ViewBinding(SearchSmallVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchSmallVideoActivity_ViewBinding(SearchSmallVideoActivity target, View source) {
    this.target = target;

    // The status bar view is bound without a click handler.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    View view;
    // The same View is both assigned to a typed field and given a click listener, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    etInputSearchView = view;
    // ButterKnife's debouncing listener drops a click that comes in right after another, so one
    // tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_history, "field 'ivOpenHistory' and method 'onViewClicked'");
    target.ivOpenHistory = Utils.castView(view, R.id.iv_open_history, "field 'ivOpenHistory'", ImageView.class);
    ivOpenHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields; they get no click listener and are not kept in the binding's
    // own fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.llHistorical = Utils.findRequiredViewAsType(source, R.id.ll_historical, "field 'llHistorical'", LinearLayout.class);
    target.llSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'llSearchResults'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "field 'ivDelInputSearch' and method 'onViewClicked'");
    target.ivDelInputSearch = Utils.castView(view, R.id.iv_del_input_search, "field 'ivDelInputSearch'", ImageView.class);
    ivDelInputSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llIsAreHistory = Utils.findRequiredViewAsType(source, R.id.ll_is_are_history, "field 'llIsAreHistory'", LinearLayout.class);
    target.tvNoeHistory = Utils.findRequiredViewAsType(source, R.id.tv_noe_history, "field 'tvNoeHistory'", TextView.class);
    // Cancel, history, screening and delete-history only route clicks, so the activity has no
    // field for them; the binding keeps the View only to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screening, "method 'onViewClicked'");
    ivScreeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onViewClicked'");
    ivDeleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchSmallVideoActivity target = this.target;
    // A second call finds target already null and throws instead of failing later on the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds the activity even
    // while the rest of unbind runs.
    this.target = null;

    target.statusBarView = null;
    target.etInputSearch = null;
    target.ivOpenHistory = null;
    target.mRecyclerView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.llHistorical = null;
    target.llSearchResults = null;
    target.ivDelInputSearch = null;
    target.llIsAreHistory = null;
    target.tvNoeHistory = null;

    // Removing each listener drops the anonymous listener, which holds the activity through
    // target; otherwise a view that outlives the activity would keep it alive.
    etInputSearchView.setOnClickListener(null);
    etInputSearchView = null;
    ivOpenHistoryView.setOnClickListener(null);
    ivOpenHistoryView = null;
    ivDelInputSearchView.setOnClickListener(null);
    ivDelInputSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    ivScreeningView.setOnClickListener(null);
    ivScreeningView = null;
    ivDeleteHistoryView.setOnClickListener(null);
    ivDeleteHistoryView = null;
  }
}
