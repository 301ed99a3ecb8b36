// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.home.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Binds the refresh layout and RecyclerView of SmallVideoChildFragment and releases them on
 * unbind.
 */
public class SmallVideoChildFragment_ViewBinding implements Unbinder {
  private SmallVideoChildFragment target;

  /**
   * Both lookups are required and typed; a missing id or another view class at that id fails the
   * bind.
   */
  @UiThread
  public SmallVideoChildFragment_ViewBinding(SmallVideoChildFragment target, View source) {
    this.target = target;

    target.mNestedRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mNestedRefreshLayout, "field 'mNestedRefreshLayout'", NestedRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Only the first unbind clears the two fields; after that target is null and a second call
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmallVideoChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
