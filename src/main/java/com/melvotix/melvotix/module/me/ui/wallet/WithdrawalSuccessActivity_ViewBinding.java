/*
 * Wires the withdrawal-success screen's return button to WithdrawalSuccessActivity.onViewClicked()
 * through a debounced click listener and removes that listener on unbind. It binds no fields, only
 * this one click target.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvotix.melvotix.R;

public class WithdrawalSuccessActivity_ViewBinding implements Unbinder {
    private WithdrawalSuccessActivity target;

    private View tvReturnWalletView;

    /**
     * Searches from the window's decor view, so the layout must be set before this runs.
     */
    public WithdrawalSuccessActivity_ViewBinding(WithdrawalSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalSuccessActivity_ViewBinding(final WithdrawalSuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_return_wallet, "method 'onViewClicked'");
        tvReturnWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no arguments, so the clicked view is dropped here.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // After the first unbind the target is null, so any later call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvReturnWalletView.setOnClickListener(null);
        tvReturnWalletView = null;
    }
}
