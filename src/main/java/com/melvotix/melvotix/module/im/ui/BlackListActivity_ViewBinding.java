// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.widget.HintSideBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the blacklist screen's list, letter side bar and two search rows, and routes three views
 * to the activity's onViewClicked(View).
 */
public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  /**
   * One stored view per click registration, so unbind can detach each listener; views bound
   * without a click need none.
   */
  private View view7f0900b8;

  private View view7f090173;

  private View view7f09010f;

  @UiThread
  public BlackListActivity_ViewBinding(BlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListActivity_ViewBinding(final BlackListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    // The description names both the field and the method, so a failed lookup says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.et_input_search_black_list, "field 'etInputSearchBlackList' and method 'onViewClicked'");
    target.etInputSearchBlackList = Utils.castView(view, R.id.et_input_search_black_list, "field 'etInputSearchBlackList'", EditText.class);
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the activity's single handler can tell the search
        // field, the search row and the clear button apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_black_list, "field 'llSearchBlackList' and method 'onViewClicked'");
    target.llSearchBlackList = Utils.castView(view, R.id.ll_search_black_list, "field 'llSearchBlackList'", LinearLayout.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSearchBlackListV2 is only bound as a field; it gets no listener and so no stored view.
    target.llSearchBlackListV2 = Utils.findRequiredViewAsType(source, R.id.ll_search_black_list_v2, "field 'llSearchBlackListV2'", LinearLayout.class);
    // The clear button has a listener but no field, so the activity only sees it as the view
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_del_input_search, "method 'onViewClicked'");
    view7f09010f = view;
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
    BlackListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.hintSideBar = null;
    target.etInputSearchBlackList = null;
    target.llSearchBlackList = null;
    target.llSearchBlackListV2 = null;

    // Listeners are removed in the order they were set; each stored view is then nulled so the
    // binding keeps no view alive.
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
  }
}
