// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Looks up the views of a SendFriendActivity under a root view, stores five of them in the
 * activity's fields and routes clicks on five views to its single onViewClicked handler, which
 * tells them apart by the view passed in. The constructor must run before the activity touches
 * those fields. unbind undoes all of it and may be called only once.
 */
public class SendFriendActivity_ViewBinding implements Unbinder {
  private SendFriendActivity target;

  /**
   * Each of these fields keeps a clicked view so unbind can remove its listener, including the two
   * views the activity itself holds no field for.
   */
  private View view7f0900c9;

  private View view7f09010b;

  private View view7f090373;

  private View view7f090354;

  private View view7f09017b;

  @UiThread
  public SendFriendActivity_ViewBinding(SendFriendActivity target) {
    // With no root given, the search covers the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendFriendActivity_ViewBinding(final SendFriendActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws when the id is not found or the view has another type, so a
    // layout without these views fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view7f0900c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_selected, "field 'ivAllSelected' and method 'onViewClicked'");
    target.ivAllSelected = Utils.castView(view, R.id.iv_all_selected, "field 'ivAllSelected'", ImageView.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMultiSelect = Utils.findRequiredViewAsType(source, R.id.ll_multi_select, "field 'llMultiSelect'", LinearLayout.class);
    // tv_selected_number and ll_book get only the click handler, and the view is kept only in this
    // binding's field.
    view = Utils.findRequiredView(source, R.id.tv_selected_number, "method 'onViewClicked'");
    view7f090354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_book, "method 'onViewClicked'");
    view7f09017b = view;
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
    SendFriendActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.etSearch = null;
    target.ivAllSelected = null;
    target.tvTitleRight = null;
    target.llMultiSelect = null;

    // The listeners are detached so the views stop holding listeners that point at the activity.
    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
  }
}
