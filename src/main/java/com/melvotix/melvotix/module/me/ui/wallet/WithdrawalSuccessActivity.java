/*
 * Shows the withdrawal-success screen: getIntent builds a plain launch intent, initView sets the
 * title from a string resource, and the return button finishes the activity. It loads no data, and
 * results delivered to showContentView are ignored.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

/**
 * 提款成功
 */
public class WithdrawalSuccessActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * The intent carries no extras, so the screen always shows the same fixed layout.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, WithdrawalSuccessActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_withdrawal_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_show_details));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String api, BaseVo vo) {

    }

    @OnClick(R.id.tv_return_wallet)
    public void onViewClicked() {
        // Closing this activity returns to whatever activity lies below it in the back stack.
        finish();
    }
}
