// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import me.winds.widget.autolayout.AutoConstraintLayout;

/**
 * Binds the chat-details screen. Eleven views send clicks to the one onViewClicked(View): eight
 * are also stored as fields, and three rows are found only for their click. Three more fields (the
 * do-not-disturb list, a text view and the avatar) are display-only.
 */
public class ChatDetailsActivity_ViewBinding implements Unbinder {
  private ChatDetailsActivity target;

  /**
   * One stored view per click registration, in the order the constructor sets them, so unbind can
   * detach all eleven listeners.
   */
  private View view7f09007a;

  private View view7f09007c;

  private View view7f09007b;

  private View view7f090113;

  private View view7f09013e;

  private View view7f09011b;

  private View view7f0900fc;

  private View view7f09027e;

  private View view7f090164;

  private View view7f090155;

  private View view7f090156;

  @UiThread
  public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailsActivity_ViewBinding(final ChatDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws IllegalStateException whose message names both the field and
    // onViewClicked, so a layout change fails at bind time.
    view = Utils.findRequiredView(source, R.id.cl_disturb_messages, "field 'clDisturbMessages' and method 'onViewClicked'");
    // The layout must declare this view as AutoConstraintLayout; any other type fails the cast
    // here.
    target.clDisturbMessages = Utils.castView(view, R.id.cl_disturb_messages, "field 'clDisturbMessages'", AutoConstraintLayout.class);
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounce flag is shared by all debouncing listeners, so a tap on any of these views
        // right after another is dropped until the main thread runs the re-enable post.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_top_chat, "field 'clTopChat' and method 'onViewClicked'");
    target.clTopChat = Utils.castView(view, R.id.cl_top_chat, "field 'clTopChat'", AutoConstraintLayout.class);
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_join_blacklist, "field 'clJoinBlacklist' and method 'onViewClicked'");
    target.clJoinBlacklist = Utils.castView(view, R.id.cl_join_blacklist, "field 'clJoinBlacklist'", AutoConstraintLayout.class);
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_disturb_messages, "field 'ivDisturbMessages' and method 'onViewClicked'");
    // The row and its icon both forward here; the innermost clickable view takes a touch, so the
    // handler gets either the row or the icon as p0 depending on where the tap lands.
    target.ivDisturbMessages = Utils.castView(view, R.id.iv_disturb_messages, "field 'ivDisturbMessages'", ImageView.class);
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_chat, "field 'ivTopChat' and method 'onViewClicked'");
    target.ivTopChat = Utils.castView(view, R.id.iv_top_chat, "field 'ivTopChat'", ImageView.class);
    view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_join_blacklist, "field 'ivJoinBlacklist' and method 'onViewClicked'");
    target.ivJoinBlacklist = Utils.castView(view, R.id.iv_join_blacklist, "field 'ivJoinBlacklist'", ImageView.class);
    view7f09011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound for display only and get no listener or stored view.
    target.llDisturbMessages = Utils.findRequiredViewAsType(source, R.id.ll_disturb_messages, "field 'llDisturbMessages'", LinearLayout.class);
    target.tvChatD = Utils.findRequiredViewAsType(source, R.id.tv_chat_d, "field 'tvChatD'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_group, "field 'ivAddGroup' and method 'onViewClicked'");
    target.ivAddGroup = Utils.castView(view, R.id.iv_add_group, "field 'ivAddGroup'", ImageView.class);
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvdelete' and method 'onViewClicked'");
    // The field is spelled tvdelete, and the description string uses the same spelling; the
    // activity field must match that name exactly.
    target.tvdelete = Utils.castView(view, R.id.tv_delete, "field 'tvdelete'", TextView.class);
    view7f09027e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The user-details, clear-records and complaints rows have no fields; the activity reaches
    // them only as the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_look_user_details, "method 'onViewClicked'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_records, "method 'onViewClicked'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_complaints, "method 'onViewClicked'");
    view7f090156 = view;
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
    ChatDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of running again.
    this.target = null;

    // Field clearing covers only the eleven bound fields; the three click-only rows have no field
    // to clear.
    target.clDisturbMessages = null;
    target.clTopChat = null;
    target.clJoinBlacklist = null;
    target.ivDisturbMessages = null;
    target.ivTopChat = null;
    target.ivJoinBlacklist = null;
    target.llDisturbMessages = null;
    target.tvChatD = null;
    target.ivHead = null;
    target.ivAddGroup = null;
    target.tvdelete = null;

    // Each listener is removed and its stored view nulled, in the order they were registered.
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f09027e.setOnClickListener(null);
    view7f09027e = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090156.setOnClickListener(null);
    view7f090156 = null;
  }
}
