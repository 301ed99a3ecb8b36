package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.easyder.wrapper.base.view.WrapperActivity;

import me.winds.widget.usage.TitleView;

/**
 * 充值: the amount to top up the change with. The payment itself is chosen and made on
 * PayTypeActivity; its result 1 (paid) is handed back to the wallet.
 */
public class RechargeActivity extends WrapperActivity {

    @BindView(R.id.et_recharge_money)
    EditText etRechargeMoney;

    public static Intent getIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_top_up));
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        double money = 0;
        try {
            money = Double.parseDouble(etRechargeMoney.getText().toString());
        } catch (NumberFormatException e) {
            // empty or a lone "." counts as no amount
        }
        if (money <= 0) {
            showToast(getString(R.string.s_input_recharge_amount));
            return;
        }
        startActivityForResult(PayTypeActivity.getIntent(mActivity, money), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayTypeActivity answers 1 once pay_submit went through; the wallet reloads on it.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
