/*
 * Shows whether the login and payment passwords are set and opens the screen that sets or changes
 * each one. setUserInfoVo reads the cached user info and configs from WrapperApplication, labels
 * each row "modify" or "settings", and shows or hides the payment row. It runs once in initView
 * and again whenever a child screen returns result code 1. Clicks choose the target screen from
 * the same cached userInfoVo, so the labels and the navigation both follow the last refresh.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

/**
 * 账户安全
 */
public class AccountSecurityActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_login_password_type)
    TextView tvLoginPasswordType;
    @BindView(R.id.tv_pay_password_type)
    TextView tvPayPasswordType;
    @BindView(R.id.ll_pay_password)
    LinearLayout llPayPassword;
    /**
     * Snapshot taken by setUserInfoVo. It stays null if the application has no user info, and then
     * clicks on both rows are ignored.
     */
    private UserInfoVo userInfoVo;

    public static Intent getIntent(Context context) {
        return new Intent(context, AccountSecurityActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_account_security));
        // Labels must be filled before any click, since onViewClicked reads the same snapshot.
        setUserInfoVo();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @OnClick({R.id.ll_login_password, R.id.ll_pay_password})
    public void onViewClicked(View view) {
        // Without cached user info it is not known whether the passwords are set, so the rows
        // open nothing.
        if (userInfoVo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_login_password://登录密码
                // A flag of 0 opens the setting mode. Any other value opens the update mode.
                startActivity(LoginPwdActivity.getIntent(mActivity, userInfoVo.was_set_login_pwd == 0 ? LoginPwdActivity.TYPE_SETTING_PWD : LoginPwdActivity.TYPE_UPDATE_PWD));
                break;
            case R.id.ll_pay_password://支付密码
                // Both payment routes use request code 1, and onActivityResult refreshes after
                // either one.
                if (userInfoVo.was_set_payment_pwd == 0) {
                    //跳转没有设置之前的验证页面
                    startActivityForResult(InputVerificationCodeActivity.getIntent(mActivity), 1);
                } else {
                    //到修改支付密码（验证原支付密码）
                    startActivityForResult(SettingPayPwdActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_UPDATE, SettingPayPwdActivity.START_SOURCE_ACCOUNT_SECURITY), 1);
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新获取个人信息数据
        if (resultCode == 1) {
            // Only resultCode is checked, not requestCode, so any child that returns 1 reloads the
            // cached info and the labels.
            setUserInfoVo();
        }
    }

    //1:已设置0没有设置    0:未设置 1:已设置

    private void setUserInfoVo() {
        // When the user info is null, the labels keep their layout text and the field becomes
        // null.
        userInfoVo = WrapperApplication.getUserInfo();
        if (userInfoVo != null) {
            tvLoginPasswordType.setText(getString(userInfoVo.was_set_login_pwd == 1 ? R.string.s_modify : R.string.s_settings));
            tvPayPasswordType.setText(getString(userInfoVo.was_set_payment_pwd == 1 ? R.string.s_modify : R.string.s_settings));
        }
        ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
        if (configsVo != null) {
            // open_qianbao equal to 1 shows the payment row. Any other value hides it. A null
            // config leaves the visibility from the layout unchanged.
            llPayPassword.setVisibility(configsVo.open_qianbao == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
