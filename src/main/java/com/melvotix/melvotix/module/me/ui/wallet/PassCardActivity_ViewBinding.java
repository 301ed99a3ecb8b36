/*
 * Wires PassCardActivity's view fields to views found under a root view and sends clicks on two of
 * them to the activity's onViewClicked; unbind undoes all of it. The one-argument constructor uses
 * the window's decor view as that root, so it can only run after the activity's content view is
 * set. Each required lookup throws if its id is missing or the view has the wrong type, and the
 * quoted field text names the field in the error message. The two clickable views are kept in
 * fields only so unbind can detach their listeners.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class PassCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Once it is null, the binding counts as cleared, and a second unbind throws.
   */
  private PassCardActivity target;

  private View yunCoinClickView;

  private View copyClickView;

  public PassCardActivity_ViewBinding(PassCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PassCardActivity_ViewBinding(final PassCardActivity target, View source) {
    this.target = target;

    target.tvAccountBalanceStr = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_str, "field 'tvAccountBalanceStr'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.tvDataUpdate = Utils.findRequiredViewAsType(source, R.id.tv_data_update, "field 'tvDataUpdate'", TextView.class);
    View view;
    // One lookup serves both the tvYunCoin field and the click listener, so the cast below reuses
    // this view instead of searching again.
    view = Utils.findRequiredView(source, R.id.tv_yun_coin, "field 'tvYunCoin' and method 'onViewClicked'");
    target.tvYunCoin = Utils.castView(view, R.id.tv_yun_coin, "field 'tvYunCoin'", TextView.class);
    yunCoinClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDestructionAmount = Utils.findRequiredViewAsType(source, R.id.tv_destruction_amount, "field 'tvDestructionAmount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBgYuan = Utils.findRequiredViewAsType(source, R.id.iv_bg_yuan, "field 'ivBgYuan'", ImageView.class);
    target.tvYunCoinText = Utils.findRequiredViewAsType(source, R.id.tv_yun_coin_text, "field 'tvYunCoinText'", TextView.class);
    target.tvDestructionAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_destruction_amount_title, "field 'tvDestructionAmountTitle'", TextView.class);
    target.BaiPi = Utils.findRequiredViewAsType(source, R.id.ll_baipi, "field 'BaiPi'", RelativeLayout.class);
    target.llShuju = Utils.findRequiredViewAsType(source, R.id.ll_shuju, "field 'llShuju'", LinearLayout.class);
    // iv_copy gets a click handler but no field. Both handlers call the same onViewClicked, which
    // has to tell them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onViewClicked'");
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PassCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountBalanceStr = null;
    target.tvAccountBalance = null;
    target.tvDataUpdate = null;
    target.tvYunCoin = null;
    target.tvDestructionAmount = null;
    target.mRecyclerView = null;
    target.ivBgYuan = null;
    target.tvYunCoinText = null;
    target.tvDestructionAmountTitle = null;
    target.BaiPi = null;
    target.llShuju = null;

    // Removing the listeners stops these views from holding the anonymous listeners and, through
    // them, the activity.
    yunCoinClickView.setOnClickListener(null);
    yunCoinClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
  }
}
