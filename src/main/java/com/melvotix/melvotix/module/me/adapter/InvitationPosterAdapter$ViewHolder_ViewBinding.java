/*
 * Binds the three views of InvitationPosterAdapter.ViewHolder from its item view and clears them
 * again. The constructor looks up each id and throws if a view is missing or has another type.
 * unbind nulls the fields and can run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;
import com.joooonho.SelectableRoundedImageView;

public class InvitationPosterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private com.melvotix.melvotix.module.me.adapter.InvitationPosterAdapter.ViewHolder target;

  public InvitationPosterAdapter$ViewHolder_ViewBinding(com.melvotix.melvotix.module.me.adapter.InvitationPosterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'llShareView'", RelativeLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", SelectableRoundedImageView.class);
    target.ivPosterQr = Utils.findRequiredViewAsType(source, R.id.iv_poster_qr, "field 'ivPosterQr'", ImageView.class);
  }

  @Override
  public void unbind() {
    com.melvotix.melvotix.module.me.adapter.InvitationPosterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareView = null;
    target.ivShare = null;
    target.ivPosterQr = null;
  }
}
