/*
 * Connects MeFragment to its inflated layout. The constructor looks up each required view by id
 * and assigns it into the fragment's fields. It also gives each of the eleven clickable ids a
 * debouncing listener that forwards to onViewClicked. Clickable views are also kept here so unbind
 * can detach their listeners. unbind clears the fragment fields and those listeners and works once
 * only; a second call throws.
 */
package com.melvotix.melvotix.module.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;
import com.joooonho.SelectableRoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings are already cleared.
   */
  private MeFragment target;

  /**
   * Each of these eleven fields holds a clickable view so unbind can remove its listener; four of
   * the same views are also stored in fragment fields.
   */
  private View tvUserNameView;
  private View rlNotLoggedInView;
  private View llWalletView;
  private View llInvitationView;
  private View llPersonalInformationView;
  private View llCollectView;
  private View llAddressView;
  private View llMsgView;
  private View llLanguageView;
  private View llSettingView;
  private View ivMeQrView;

  /**
   * ButterKnife's findRequired calls throw when an id is missing from source or has the wrong
   * type, so a layout without any of these ids fails here.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SelectableRoundedImageView.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'ivHead2'", SelectableRoundedImageView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the
    // stored field and the listened view are the same instance.
    View view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.rlLoggin = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlLoggin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_not_logged_in, "field 'rlNotLoggedIn' and method 'onViewClicked'");
    target.rlNotLoggedIn = Utils.castView(view, R.id.rl_not_logged_in, "field 'rlNotLoggedIn'", LinearLayout.class);
    rlNotLoggedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation, "field 'llInvitation' and method 'onViewClicked'");
    target.llInvitation = Utils.castView(view, R.id.ll_invitation, "field 'llInvitation'", LinearLayout.class);
    llInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no fragment field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_personalIn_formation, "method 'onViewClicked'");
    llPersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language, "method 'onViewClicked'");
    llLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me_qr, "method 'onViewClicked'");
    ivMeQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind call reaches this throw because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the fragment's own callbacks test views for null after the view
    // is gone.
    target.ivHead = null;
    target.ivHead2 = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvCollectNumber = null;
    target.tvAddress = null;
    target.tvMsg = null;
    target.tvLanguage = null;
    target.rlLoggin = null;
    target.rlNotLoggedIn = null;
    target.llWallet = null;
    target.llInvitation = null;

    // Detaching each listener drops its anonymous inner class, which holds the fragment, so a view
    // that outlives the binding no longer keeps the fragment reachable.
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    rlNotLoggedInView.setOnClickListener(null);
    rlNotLoggedInView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llInvitationView.setOnClickListener(null);
    llInvitationView = null;
    llPersonalInformationView.setOnClickListener(null);
    llPersonalInformationView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llLanguageView.setOnClickListener(null);
    llLanguageView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    ivMeQrView.setOnClickListener(null);
    ivMeQrView = null;
  }
}
