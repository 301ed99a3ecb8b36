/*
 * Connects TransferDetailsActivity to its layout. The constructor finds each view by id and stores
 * it in the matching annotated field. It gives each of the three clickable views a listener that
 * forwards to onViewClicked. It keeps those three views so that unbind can detach their listeners
 * and clear every field; each binding can be unbound only once.
 */
package com.melvotix.melvotix.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

import me.winds.widget.autolayout.BaseTextView;

public class TransferDetailsActivity_ViewBinding implements Unbinder {
  private TransferDetailsActivity target;

  private View viewTdOk;

  private View viewTuihuan;

  private View viewCollectionDetails;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public TransferDetailsActivity_ViewBinding(TransferDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferDetailsActivity_ViewBinding(final TransferDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.ivTd = Utils.findRequiredViewAsType(source, R.id.iv_td, "field 'ivTd'", ImageView.class);
    target.tvTdTitle = Utils.findRequiredViewAsType(source, R.id.tv_td_title, "field 'tvTdTitle'", TextView.class);
    target.ivTdType = Utils.findRequiredViewAsType(source, R.id.iv_td_type, "field 'ivTdType'", ImageView.class);
    target.tvTdPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_td_pay_money, "field 'tvTdPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_td_ok, "field 'tvTdOk' and method 'onViewClicked'");
    target.tvTdOk = Utils.castView(view, R.id.tv_td_ok, "field 'tvTdOk'", BaseTextView.class);
    viewTdOk = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive while a previous click is
    // still being handled, which limits double taps on the confirm button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTuiHuanDex = Utils.findRequiredViewAsType(source, R.id.tv_tuihuan_dex, "field 'tvTuiHuanDex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tuihuan, "field 'tvTuihuan' and method 'onViewClicked'");
    target.tvTuihuan = Utils.castView(view, R.id.tv_tuihuan, "field 'tvTuihuan'", BaseTextView.class);
    viewTuihuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTuihuan = Utils.findRequiredViewAsType(source, R.id.ll_tuihuan, "field 'llTuihuan'", LinearLayout.class);
    target.tvTransferTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_time, "field 'tvTransferTime'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    target.tvViewCollectionDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_collection_details, "field 'tvViewCollectionDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collection_details, "field 'llCollectionDetails' and method 'onViewClicked'");
    target.llCollectionDetails = Utils.castView(view, R.id.ll_collection_details, "field 'llCollectionDetails'", LinearLayout.class);
    viewCollectionDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferDetailsActivity target = this.target;
    // target is set to null on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTd = null;
    target.tvTdTitle = null;
    target.ivTdType = null;
    target.tvTdPayMoney = null;
    target.tvTdOk = null;
    target.tvTuiHuanDex = null;
    target.tvTuihuan = null;
    target.llTuihuan = null;
    target.tvTransferTime = null;
    target.tvReturnTime = null;
    target.tvViewCollectionDetails = null;
    target.llCollectionDetails = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewTdOk.setOnClickListener(null);
    viewTdOk = null;
    viewTuihuan.setOnClickListener(null);
    viewTuihuan = null;
    viewCollectionDetails.setOnClickListener(null);
    viewCollectionDetails = null;
  }
}
