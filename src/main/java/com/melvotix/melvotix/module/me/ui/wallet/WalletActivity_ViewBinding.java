/*
 * Connects WalletActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields and wires the clickable ones to onViewClicked through debouncing
 * listeners. unbind reverses this by clearing the fields and listeners, and it may run only once
 * per instance.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks bindings that were already
   * cleared.
   */
  private WalletActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener, including the three views that
   * have no activity field.
   */
  private View viewLlChange;
  private View viewTvTopUp;
  private View viewTvWithdrawal;
  private View viewLlPassCard;
  private View viewTvGoOpen;
  private View viewLlHosting;
  private View viewLlOriginal;

  /**
   * Binds against the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, so the layout must contain
    // every id listed here.
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onViewClicked'");
    target.llChange = Utils.castView(view, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    viewLlChange = view;
    // The debouncing listener ignores repeat clicks fired before the main thread re-enables it, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_up, "field 'tvTopUp' and method 'onViewClicked'");
    target.tvTopUp = Utils.castView(view, R.id.tv_top_up, "field 'tvTopUp'", TextView.class);
    viewTvTopUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onViewClicked'");
    target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
    viewTvWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    target.llTopUp = Utils.findRequiredViewAsType(source, R.id.ll_top_up, "field 'llTopUp'", LinearLayout.class);
    target.llGoOpen = Utils.findRequiredViewAsType(source, R.id.ll_go_open, "field 'llGoOpen'", LinearLayout.class);
    target.tvPassCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_pass_card_money, "field 'tvPassCardMoney'", TextView.class);
    target.tvManagedBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_managed_balance_money, "field 'tvManagedBalanceMoney'", TextView.class);
    target.tvChainBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_chain_balance_money, "field 'tvChainBalanceMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pass_card, "field 'llPassCard' and method 'onViewClicked'");
    target.llPassCard = Utils.castView(view, R.id.ll_pass_card, "field 'llPassCard'", LinearLayout.class);
    viewLlPassCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_, "field 'tvAccountBalance'", TextView.class);
    target.tvManagedBalance = Utils.findRequiredViewAsType(source, R.id.tv_managed_balance, "field 'tvManagedBalance'", TextView.class);
    target.ivChainBalance = Utils.findRequiredViewAsType(source, R.id.iv_chain_balance, "field 'ivChainBalance'", TextView.class);
    // These three views are click targets only: onViewClicked receives them, but the activity
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_go_open, "method 'onViewClicked'");
    viewTvGoOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hosting, "method 'onViewClicked'");
    viewLlHosting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_original, "method 'onViewClicked'");
    viewLlOriginal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, and removing the listeners stops the click views from
    // holding a reference to the target.
    target.llChange = null;
    target.tvTopUp = null;
    target.tvWithdrawal = null;
    target.tvWalletMoney = null;
    target.llTopUp = null;
    target.llGoOpen = null;
    target.tvPassCardMoney = null;
    target.tvManagedBalanceMoney = null;
    target.tvChainBalanceMoney = null;
    target.llPassCard = null;
    target.tvAccountBalance = null;
    target.tvManagedBalance = null;
    target.ivChainBalance = null;

    viewLlChange.setOnClickListener(null);
    viewLlChange = null;
    viewTvTopUp.setOnClickListener(null);
    viewTvTopUp = null;
    viewTvWithdrawal.setOnClickListener(null);
    viewTvWithdrawal = null;
    viewLlPassCard.setOnClickListener(null);
    viewLlPassCard = null;
    viewTvGoOpen.setOnClickListener(null);
    viewTvGoOpen = null;
    viewLlHosting.setOnClickListener(null);
    viewLlHosting = null;
    viewLlOriginal.setOnClickListener(null);
    viewLlOriginal = null;
  }
}
