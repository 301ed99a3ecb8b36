/*
 * Offers two actions: opening AccountSecurityActivity, and logout. logout clears login state held
 * in several places, posts LoginSuccessEvent(false) and closes with result 1. The screen sends no
 * requests and binds no fields, only the two click targets.
 */
package com.melvotix.melvotix.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.me.ui.wallet.AccountSecurityActivity;
import com.melvotix.melvotix.util.Helper;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import me.winds.widget.autolayout.AppThemeUserId;
import me.winds.widget.usage.TitleView;

/**
 * 设置: account security and logging out. Logging out hands result 1 back to the me tab.
 */
public class SettingActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent getIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_settings));
    }

    @OnClick({R.id.ll_account_security, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Ids not listed in the switch do nothing.
        switch (view.getId()) {
            case R.id.ll_account_security:
                startActivity(AccountSecurityActivity.getIntent(mActivity));
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * Forgets the member, its token, user info and the device's notices, ends the IM session and
     * tells every screen.
     */
    private void logout() {
        // Local state is cleared in order: the saved member, the "Token" preference, the in-memory
        // user info and the stored message data. The IM logout then gets a null callback, so its
        // success or failure is not reported here.
        Helper.saveMemberInfo(null);
        PreferenceUtils.putPreference(this, "Token", null);
        WrapperApplication.setUserInfoVo(null);
        CashierHelper.deleteMessageData();
        WrapperApplication.getV2TIMManager().logout(null);
        AppThemeUserId.setUserId("");
        // The event is posted only after everything is cleared, so any subscriber that checks the
        // stored member sees it gone.
        EventBus.getDefault().post(new LoginSuccessEvent(false));
        // The result is set before finish so the caller receives 1. Leaving by the back key keeps
        // the default result instead.
        setResult(1);
        finish();
    }
}
