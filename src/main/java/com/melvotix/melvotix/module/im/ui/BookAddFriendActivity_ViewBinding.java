// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the phone-book add-friend screen's number text and sends clicks on the accept button to
 * the activity's no-argument onViewClicked.
 */
public class BookAddFriendActivity_ViewBinding implements Unbinder {
  private BookAddFriendActivity target;

  private View view7f090249;

  @UiThread
  public BookAddFriendActivity_ViewBinding(BookAddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookAddFriendActivity_ViewBinding(final BookAddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.tvThisPhone = Utils.findRequiredViewAsType(source, R.id.tv_this_phone, "field 'tvThisPhone'", TextView.class);
    // The accept button is looked up only for its click; no field holds it.
    view = Utils.findRequiredView(source, R.id.tv_accept, "method 'onViewClicked'");
    view7f090249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAddFriendActivity target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThisPhone = null;

    // Removing the listener drops its hold on the activity.
    view7f090249.setOnClickListener(null);
    view7f090249 = null;
  }
}
