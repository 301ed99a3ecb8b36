/*
 * Binds the views of SelectedContactActivity by id into its fields, and sends clicks on the
 * select-all image and the selected-count text to the activity's onViewClicked. The constructor
 * does every lookup and throws if a required view is missing. unbind reverses that work: it nulls
 * the fields and detaches both click listeners, and it may be called only once.
 */
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

import me.winds.widget.autolayout.BaseTextView;

/**
 * 选中的联系人
 */

public class SelectedContactActivity_ViewBinding implements Unbinder {
  private SelectedContactActivity target;

  /**
   * Kept here so unbind can still remove the click listener after the target's own field has been
   * nulled.
   */
  private View ivAllSelectedView;
  private View tvSelectedNumberView;

  public SelectedContactActivity_ViewBinding(SelectedContactActivity target) {
    // When no root view is given, the lookups search the whole window, starting from its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedContactActivity_ViewBinding(final SelectedContactActivity target, View source) {
    this.target = target;

    target.ivScSearch = Utils.findRequiredViewAsType(source, R.id.iv_sc_search, "field 'ivScSearch'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etInputScSearch = Utils.findRequiredViewAsType(source, R.id.et_input_sc_search, "field 'etInputScSearch'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
    target.ivAllSelected = Utils.castView(view, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
    ivAllSelectedView = view;
    // The debouncing listener keeps a quick run of taps from calling onViewClicked once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllSe = Utils.findRequiredViewAsType(source, R.id.tv_all_se, "field 'tvAllSe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_selected_number, "field 'tvSelectedNumber' and method 'onViewClicked'");
    target.tvSelectedNumber = Utils.castView(view, R.id.tv_selected_number, "field 'tvSelectedNumber'", BaseTextView.class);
    tvSelectedNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectedContactActivity target = this.target;
    // A second call throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScSearch = null;
    target.mRecyclerView = null;
    target.etInputScSearch = null;
    target.ivAllSelected = null;
    target.tvAllSe = null;
    target.tvSelectedNumber = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    ivAllSelectedView.setOnClickListener(null);
    ivAllSelectedView = null;
    tvSelectedNumberView.setOnClickListener(null);
    tvSelectedNumberView = null;
  }
}
