// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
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
 * Binds the address book screen's list and letter side bar, and sends clicks on the search row to
 * the activity's no-argument onViewClicked.
 */
public class BookActivity_ViewBinding implements Unbinder {
  private BookActivity target;

  private View view7f090175;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(final BookActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    // The search row is looked up only for its click; the activity has no field for it, so this
    // stored view is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_search_book, "method 'onViewClicked'");
    view7f090175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws rather than touching a
    // detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.hintSideBar = null;

    view7f090175.setOnClickListener(null);
    view7f090175 = null;
  }
}
