// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.EditText;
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
 * Binds the group-details views and the save click to a ChatGroupDetailsActivity, and clears them
 * again in unbind().
 */
public class ChatGroupDetailsActivity_ViewBinding implements Unbinder {
  private ChatGroupDetailsActivity target;

  /**
   * Kept so unbind() can remove the click listener it set on the save view.
   */
  private View view7f090292;

  @UiThread
  public ChatGroupDetailsActivity_ViewBinding(ChatGroupDetailsActivity target) {
    // Looks in the window's decor view, so the activity's content view must be set before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupDetailsActivity_ViewBinding(final ChatGroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view has another type;
    // the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvGroupMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_group_member_count, "field 'tvGroupMemberCount'", TextView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    target.etGroupAnnouncement = Utils.findRequiredViewAsType(source, R.id.et_group_announcement, "field 'etGroupAnnouncement'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_group_save, "method 'onViewClicked'");
    view7f090292 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts, so a quick double tap on save calls onViewClicked once.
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
    ChatGroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind() fails the check above instead of clearing twice.
    this.target = null;

    target.mRecyclerView = null;
    target.tvGroupMemberCount = null;
    target.etGroupName = null;
    target.etGroupAnnouncement = null;

    // The anonymous listener captures target, so removing it stops the save view from holding the
    // activity after unbinding.
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
  }
}
