// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.ImageView;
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
 * Binds the chat screen's title bar: the title text, a status-bar spacer, and the right and left
 * title icons, both sent to onViewClicked(View).
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view7f090150;

  private View view7f09014e;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
    // The right icon is kept as an ImageView field as well as being clickable; the left icon below
    // has only the click.
    target.ivTitleRight = Utils.castView(view, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both icons share this handler, so the passed view is what tells left from right.
        target.onViewClicked(p0);
      }
    });
    // statusBarView is taken as a plain View with no cast, so any view type with that ID binds.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    view7f09014e = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.tvTitleCenter = null;
    target.ivTitleRight = null;
    target.statusBarView = null;

    // Both listeners are removed so neither anonymous class keeps the activity reachable.
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f09014e.setOnClickListener(null);
    view7f09014e = null;
  }
}
