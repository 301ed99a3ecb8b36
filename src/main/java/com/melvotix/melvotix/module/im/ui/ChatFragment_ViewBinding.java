// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.melvotix.melvotix.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's chat layout; there is no single-argument constructor, so the caller must
 * pass the fragment's own inflated root view.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the root has no chat_layout or it is not a ChatLayout.
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target was already cleared.
    this.target = null;

    target.chatLayout = null;
  }
}
