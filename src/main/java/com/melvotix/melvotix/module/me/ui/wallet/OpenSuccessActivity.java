/*
 * Shows a success screen whose only action finishes it with result code 1, so an activity that
 * started it for a result can tell the user chose to return to the wallet.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.easyder.wrapper.base.view.WrapperActivity;

import me.winds.widget.usage.TitleView;

public class OpenSuccessActivity extends WrapperActivity {

    /**
     * The intent carries no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, OpenSuccessActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.layout_open_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

    }

    @OnClick(R.id.tv_return_wallet)
    public void onViewClicked() {
        setResult(1);
        finish();
    }
}
