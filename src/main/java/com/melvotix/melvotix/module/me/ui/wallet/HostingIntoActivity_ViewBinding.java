/*
 * Connects HostingIntoActivity to its layout. Each bound field is looked up by id and checked for
 * its type, six views get click listeners that forward to onViewClicked, and unbind undoes both
 * steps. The constructor must run after the layout is in place, because every lookup is required
 * and fails when an id is absent; unbind may be called only once.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

import me.winds.widget.autolayout.BaseTextView;

public class HostingIntoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HostingIntoActivity target;

  /**
   * These clickable views are kept only so unbind can detach their listeners. tv_all and tv_save
   * have no field on the activity, so these are their only references here.
   */
  private View ivSelectedKeyPasswordView;
  private View ivOpenPwdView;
  private View ivSelectedKeyWalletView;
  private View ivKeyPrivateView;
  private View tvAllView;
  private View tvSaveView;

  /**
   * Uses the window's decor view as the search root, so the lookups search the whole activity
   * layout.
   */
  public HostingIntoActivity_ViewBinding(HostingIntoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HostingIntoActivity_ViewBinding(final HostingIntoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, and the quoted text names the field in that message.
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    target.tvMostConvertible = Utils.findRequiredViewAsType(source, R.id.tv_most_convertible, "field 'tvMostConvertible'", BaseTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_selected_key_password, "field 'ivSelectedKeyPassword' and method 'onViewClicked'");
    target.ivSelectedKeyPassword = Utils.castView(view, R.id.iv_selected_key_password, "field 'ivSelectedKeyPassword'", ImageView.class);
    ivSelectedKeyPasswordView = view;
    // DebouncingOnClickListener ignores further clicks on any of these views until a re-enable
    // posted to the main thread has run, which damps rapid double taps such as a repeated save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputKeyPwd = Utils.findRequiredViewAsType(source, R.id.et_input_key_pwd, "field 'etInputKeyPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_open_pwd, "field 'ivOpenPwd' and method 'onViewClicked'");
    target.ivOpenPwd = Utils.castView(view, R.id.iv_open_pwd, "field 'ivOpenPwd'", ImageView.class);
    ivOpenPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selected_key_wallet, "field 'ivSelectedKeyWallet' and method 'onViewClicked'");
    target.ivSelectedKeyWallet = Utils.castView(view, R.id.iv_selected_key_wallet, "field 'ivSelectedKeyWallet'", ImageView.class);
    ivSelectedKeyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputKeyPrivate = Utils.findRequiredViewAsType(source, R.id.et_input_key_private, "field 'etInputKeyPrivate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_key_private, "field 'ivKeyPrivate' and method 'onViewClicked'");
    target.ivKeyPrivate = Utils.castView(view, R.id.iv_key_private, "field 'ivKeyPrivate'", ImageView.class);
    ivKeyPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, then nulls the activity's view fields and removes every listener, so the
   * views no longer hold a path back to the activity. A second call throws.
   */
  @Override
  public void unbind() {
    HostingIntoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputNumber = null;
    target.tvMostConvertible = null;
    target.ivSelectedKeyPassword = null;
    target.etInputKeyPwd = null;
    target.ivOpenPwd = null;
    target.ivSelectedKeyWallet = null;
    target.etInputKeyPrivate = null;
    target.ivKeyPrivate = null;

    ivSelectedKeyPasswordView.setOnClickListener(null);
    ivSelectedKeyPasswordView = null;
    ivOpenPwdView.setOnClickListener(null);
    ivOpenPwdView = null;
    ivSelectedKeyWalletView.setOnClickListener(null);
    ivSelectedKeyWalletView = null;
    ivKeyPrivateView.setOnClickListener(null);
    ivKeyPrivateView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
