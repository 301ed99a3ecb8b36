// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PickGroupActivity's group list and clears it again in unbind().
 */
public class PickGroupActivity_ViewBinding implements Unbinder {
  private PickGroupActivity target;

  @UiThread
  public PickGroupActivity_ViewBinding(PickGroupActivity target) {
    // Looks in the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickGroupActivity_ViewBinding(PickGroupActivity target, View source) {
    this.target = target;

    // Throws, naming mRecyclerView, if the layout lacks that id or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind() fails the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
