// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.joooonho.SelectableRoundedImageView;
import com.melvotix.melvotix.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the add-friend screen's avatar, name, number, location and signature fields, and sends
 * clicks on the add button to the activity's no-argument onViewClicked.
 */
public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View view7f090251;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // The lookup root is the window's decor view, so the activity's content view must already be
    // set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of another type throws IllegalStateException quoting the field
    // description, so a layout change fails here rather than as a later null.
    target.ivAddFriendImg = Utils.findRequiredViewAsType(source, R.id.iv_add_friend_img, "field 'ivAddFriendImg'", SelectableRoundedImageView.class);
    target.tvAddFriendName = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_name, "field 'tvAddFriendName'", TextView.class);
    target.tvAddFriendNo = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_no, "field 'tvAddFriendNo'", TextView.class);
    target.tvAddFriendLocation = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_location, "field 'tvAddFriendLocation'", TextView.class);
    target.tvAddFriendSignature = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_signature, "field 'tvAddFriendSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'onViewClicked'");
    target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    view7f090251 = view;
    // The debouncing listener drops clicks that come before the main thread runs the re-enable
    // post left by the previous click, so a fast double tap calls onViewClicked once.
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
    AddFriendActivity target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddFriendImg = null;
    target.tvAddFriendName = null;
    target.tvAddFriendNo = null;
    target.tvAddFriendLocation = null;
    target.tvAddFriendSignature = null;
    target.tvAddFriend = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
  }
}
