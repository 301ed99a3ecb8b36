// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.home.ui;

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
import me.winds.widget.component.SolveViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchNewsActivity_ViewBinding implements Unbinder {
  private SearchNewsActivity target;

  private View view7f0800dd;

  private View view7f0800a3;

  private View view7f0800e6;

  private View view7f0801b8;

  private View view7f0800de;

  private View view7f0801c3;

  /**
   * Builds the binding against the window's decor view, so the activity must have set its content
   * view first; otherwise the required lookups below find nothing and fail.
   */
  @UiThread
  public SearchNewsActivity_ViewBinding(SearchNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent from source, the bind stops with an exception
   * whose message includes the description string passed in, such as "field 'statusBarView'".
   */
  @UiThread
  public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // iv_del_input_search is both a field and a click target, so it is found once, cast to
    // ImageView for the field, kept in view7f0800dd for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "field 'ivDelInputSearch' and method 'onViewClicked'");
    target.ivDelInputSearch = Utils.castView(view, R.id.iv_del_input_search, "field 'ivDelInputSearch'", ImageView.class);
    view7f0800dd = view;
    // Butter Knife's debouncing listener shares one enabled flag with every other debounced
    // listener, so a second tap on any of these views is dropped until the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click target in this binding calls the same onViewClicked(View); the activity must
        // tell the sources apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // The search EditText also routes its taps to onViewClicked, the same handler the buttons use.
    view = Utils.findRequiredView(source, R.id.et_input_search, "field 'etInputSearch' and method 'onViewClicked'");
    target.etInputSearch = Utils.castView(view, R.id.et_input_search, "field 'etInputSearch'", EditText.class);
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in one call and are not kept by the
    // binding.
    target.llSearchResults = Utils.findRequiredViewAsType(source, R.id.ll_search_results, "field 'llSearchResults'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s_view_pager, "field 'mViewPager'", SolveViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.llHistorical = Utils.findRequiredViewAsType(source, R.id.ll_historical, "field 'llHistorical'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_history, "field 'ivOpenHistory' and method 'onViewClicked'");
    target.ivOpenHistory = Utils.castView(view, R.id.iv_open_history, "field 'ivOpenHistory'", ImageView.class);
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llIsAreHistory = Utils.findRequiredViewAsType(source, R.id.ll_is_are_history, "field 'llIsAreHistory'", LinearLayout.class);
    target.tvNoeHistory = Utils.findRequiredViewAsType(source, R.id.tv_noe_history, "field 'tvNoeHistory'", TextView.class);
    target.ivScreening = Utils.findRequiredViewAsType(source, R.id.iv_screening, "field 'ivScreening'", ImageView.class);
    // tv_cancel, iv_delete_history and tv_history bind only a method and have no field on the
    // activity, so the binding itself must hold them in order to detach their listeners later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f0801b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onViewClicked'");
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    view7f0801c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind can run only once: target is read and set to null before anything else, so a second
   * call sees null and throws instead of clearing the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the twelve fields drops the activity's references to these views.
    target.statusBarView = null;
    target.ivDelInputSearch = null;
    target.etInputSearch = null;
    target.llSearchResults = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.llHistorical = null;
    target.ivOpenHistory = null;
    target.mRecyclerView = null;
    target.llIsAreHistory = null;
    target.tvNoeHistory = null;
    target.ivScreening = null;

    // The anonymous listeners hold the final target, so each one is removed from its view before
    // the saved view reference is dropped; every saved view is non-null after a completed
    // constructor.
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;
  }
}
