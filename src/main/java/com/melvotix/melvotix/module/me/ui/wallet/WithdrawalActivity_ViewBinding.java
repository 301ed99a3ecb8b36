/*
 * Connects the withdrawal screen's views to fields of a WithdrawalActivity and sends clicks on
 * five views to its one onViewClicked(View) handler; unbind() undoes this. Lookups go through
 * ButterKnife's Utils, which throws at construction time if a required id is missing from the
 * layout or has the wrong type. Clicks pass through DebouncingOnClickListener, so rapid repeat
 * taps are dropped. A binding is meant to be built once and unbound once; a second unbind() throws
 * IllegalStateException.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    private WithdrawalActivity target;

    /**
     * The clickable views are kept here only so that unbind() can detach their listeners,
     * including ll_selected_account and the text views that have no field on the activity.
     */
    private View etWithdrawalMoneyView;
    private View llSelectedAccountView;
    private View tvWithdrawalView;
    private View tvWithdrawalRulesView;
    private View tvAllWithdrawalView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
        this.target = target;

        View view;
        target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", ImageView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        // The money input is both a bound field and a click target, which is why its description
        // string names both the field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.et_withdrawal_money, "field 'etWithdrawalMoney' and method 'onViewClicked'");
        target.etWithdrawalMoney = Utils.castView(view, R.id.et_withdrawal_money, "field 'etWithdrawalMoney'", EditText.class);
        etWithdrawalMoneyView = view;
        // Each listener forwards the clicked view itself, so the single onViewClicked(View)
        // handler must tell the five views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRemainingBalance = Utils.findRequiredViewAsType(source, R.id.tv_remaining_balance, "field 'tvRemainingBalance'", TextView.class);
        target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tvPoundage'", TextView.class);
        // This view gets a listener but no activity field, so the activity can react to it only
        // through onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_selected_account, "method 'onViewClicked'");
        llSelectedAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onViewClicked'");
        tvWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal_rules, "method 'onViewClicked'");
        tvWithdrawalRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_withdrawal, "method 'onViewClicked'");
        tvAllWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable and cleared first, so that a repeated call hits
        // the null check and throws instead of clearing twice.
        WithdrawalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAccount = null;
        target.tvAccount = null;
        target.etWithdrawalMoney = null;
        target.tvRemainingBalance = null;
        target.tvPoundage = null;

        // Removing each listener drops the anonymous classes, and with them the reference to the
        // activity they hold.
        etWithdrawalMoneyView.setOnClickListener(null);
        etWithdrawalMoneyView = null;
        llSelectedAccountView.setOnClickListener(null);
        llSelectedAccountView = null;
        tvWithdrawalView.setOnClickListener(null);
        tvWithdrawalView = null;
        tvWithdrawalRulesView.setOnClickListener(null);
        tvWithdrawalRulesView = null;
        tvAllWithdrawalView.setOnClickListener(null);
        tvAllWithdrawalView = null;
    }
}
