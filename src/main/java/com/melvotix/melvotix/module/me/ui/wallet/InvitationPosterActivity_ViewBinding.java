// Generated code from Butter Knife. Do not modify!
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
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
import me.winds.widget.autolayout.BaseTextView;

/**
 * Binds InvitationPosterActivity's poster list, bottom bar, code label, save button and
 * invited-count text, wires three views to one handler, and clears all of it in unbind.
 */
public class InvitationPosterActivity_ViewBinding implements Unbinder {
  private InvitationPosterActivity target;

  private View view7f09030d;

  private View view7f090350;

  private View view7f090186;

  @UiThread
  public InvitationPosterActivity_ViewBinding(InvitationPosterActivity target) {
    // Uses the decor view as the root of every lookup, which requires the content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationPosterActivity_ViewBinding(final InvitationPosterActivity target, View source) {
    this.target = target;

    View view;
    // The field is filled from the mSpeedRecyclerView id, not from an id matching its name, so
    // that layout id must stay as it is for binding to succeed.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mSpeedRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llPageBto = Utils.findRequiredViewAsType(source, R.id.ll_page_bto, "field 'llPageBto'", LinearLayout.class);
    // The same found view is cast into the field and then given the listener, so field and click
    // target are one object.
    view = Utils.findRequiredView(source, R.id.tv_my_code, "field 'tvMyCode' and method 'onViewClicked'");
    target.tvMyCode = Utils.castView(view, R.id.tv_my_code, "field 'tvMyCode'", TextView.class);
    view7f09030d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", BaseTextView.class);
    view7f090350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSuccessfullyInvited = Utils.findRequiredViewAsType(source, R.id.tv_successfully_invited, "field 'tvSuccessfullyInvited'", BaseTextView.class);
    // ll_copys is bound only for its click; tv_my_code, tv_save and this row all reach
    // onViewClicked(View), which branches on the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_copys, "method 'onViewClicked'");
    view7f090186 = view;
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
    InvitationPosterActivity target = this.target;
    // The null check makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llPageBto = null;
    target.tvMyCode = null;
    target.tvSave = null;
    target.tvSuccessfullyInvited = null;

    // Each listener is detached before the reference is dropped, because the listener holds the
    // final target activity.
    view7f09030d.setOnClickListener(null);
    view7f09030d = null;
    view7f090350.setOnClickListener(null);
    view7f090350 = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
