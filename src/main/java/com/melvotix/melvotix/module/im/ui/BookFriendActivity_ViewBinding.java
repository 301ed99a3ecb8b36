// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.widget.HintSideBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds only the matched-friends list and the letter side bar; there are no click bindings, so
 * unbind just clears the two fields.
 */
public class BookFriendActivity_ViewBinding implements Unbinder {
  private BookFriendActivity target;

  @UiThread
  public BookFriendActivity_ViewBinding(BookFriendActivity target) {
    // The decor view is the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookFriendActivity_ViewBinding(BookFriendActivity target, View source) {
    this.target = target;

    // A missing ID or a wrong view type throws here, naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFriendActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.hintSideBar = null;
  }
}
