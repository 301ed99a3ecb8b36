/*
 * Shows the confirmation screen opened after a successful transfer; it loads nothing, ignores
 * presenter replies, and its one button closes it.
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
 * Describe: 转出成功
 */
public class HostingRollOutSuccessActivity extends WrapperMvpActivity<CommonPresenter> {


    /**
     * Takes no extras, so nothing about the transfer is passed to this screen.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, HostingRollOutSuccessActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_hosting_roll_out_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent data) {
                title.setTitle(getString(R.string.s_roll_out));
    }
    @Override
    protected void loadData(Bundle savedInstanceState, Intent getIntentData) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }

    @OnClick(R.id.tv_return_wallet)
    public void onViewClicked() {
        // The transfer screen has already finished itself, so this returns to the screen that
        // opened it.
        finish();
    }
}
