/*
 * Wires BillingBankCardActivity to its layout: it finds the status bar spacer, the five input
 * fields and the get-code button by id and stores them in the activity's fields. The get-code and
 * agree buttons get debouncing listeners that forward to onViewClicked, so rapid repeat taps are
 * ignored. unbind nulls the fields, detaches the listeners and may run only once.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class BillingBankCardActivity_ViewBinding implements Unbinder {
  private BillingBankCardActivity target;

  private View tvGetCodeView;

  private View tvAgreeVerifyView;

  public BillingBankCardActivity_ViewBinding(BillingBankCardActivity target) {
    // With no source view given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BillingBankCardActivity_ViewBinding(final BillingBankCardActivity target, View source) {
    this.target = target;

    // The status bar spacer is bound as a plain View, with no cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.etInputCardholder = Utils.findRequiredViewAsType(source, R.id.et_input_cardholder, "field 'etInputCardholder'", EditText.class);
    target.etInputBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_input_bank_card_number, "field 'etInputBankCardNumber'", EditText.class);
    target.etInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'etInputPhoneNumber'", EditText.class);
    target.etInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'etInputVerificationCode'", EditText.class);
    target.etCarId = Utils.findRequiredViewAsType(source, R.id.et_car_id, "field 'etCarId'", EditText.class);
    View view;
    // The get-code button is both a field, updated by the countdown, and a click target, so it is
    // found once and cast.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agree button has no activity field and is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_agree_verify, "method 'onViewClicked'");
    tvAgreeVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillingBankCardActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.etInputCardholder = null;
    target.etInputBankCardNumber = null;
    target.etInputPhoneNumber = null;
    target.etInputVerificationCode = null;
    target.etCarId = null;
    target.tvGetCode = null;

    // Detaching the listeners drops their references to the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvAgreeVerifyView.setOnClickListener(null);
    tvAgreeVerifyView = null;
  }
}
