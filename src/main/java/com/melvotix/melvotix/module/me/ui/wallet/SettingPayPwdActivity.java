/*
 * Collects a six-digit payment password through a hidden EditText, with six ImageViews as dots
 * showing how many digits are typed. In setting or forget mode two full entries fill mPassword,
 * and the complete button submits them. In update mode each full entry is first posted as the old
 * password. A returned check_secret switches type to setting so that the next two entries are
 * collected. The endpoint is chosen by types, which keeps the launch mode. Any success marks the
 * cached user as having a payment password, returns result 1 and closes.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.CheckOldPaymentPwdVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import me.winds.widget.usage.TitleView;

/**
 * 设置支付密码
 */
public class SettingPayPwdActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * Values of the "type" extra; they pick the entry flow and the submit endpoint.
     */
    public static final int TYPE_SETTING = 0;
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_FORGET = 2;

    /**
     * Values of the "startSource" extra; only ACCOUNT_SECURITY changes the UI, by showing the
     * forgot-password link.
     */
    public static final int START_SOURCE_DEFAULT = 0;
    public static final int START_SOURCE_ACCOUNT_SECURITY = 1;

    /**
     * @param type             0-设置，1-修改，2-忘记
     * @param startSource 0-默认，1-账户安全
     */
    public static Intent getIntent(Context context, int type, int startSource) {
        return new Intent(context, SettingPayPwdActivity.class)
                .putExtra("type", type)
                .putExtra("startSource", startSource);
    }

    /**
     * The passed object is read back with getSerializableExtra; its check_secret is sent by the
     * update and forget submissions.
     */
    public static Intent getIntent(Context context, int type, int startSource, CheckOldPaymentPwdVo checkOldPaymentPwdVo) {
        return new Intent(context, SettingPayPwdActivity.class)
                .putExtra("type", type)
                .putExtra("startSource", startSource)
                .putExtra("checkOldPaymentPwdVo", checkOldPaymentPwdVo);
    }

    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.img01)
    ImageView img01;
    @BindView(R.id.img02)
    ImageView img02;
    @BindView(R.id.img03)
    ImageView img03;
    @BindView(R.id.img04)
    ImageView img04;
    @BindView(R.id.img05)
    ImageView img05;
    @BindView(R.id.img06)
    ImageView img06;
    @BindView(R.id.tv_completes)
    TextView tvCompletes;
    @BindView(R.id.tv_det)
    TextView tvDet;
    @BindView(R.id.tv_spp_title)
    TextView tvSppTitle;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    /**
     * Dot i is visible exactly when the field holds more than i characters.
     */
    private ImageView[] imgTv;
    /**
     * Starts at -1; becomes 0 after the first full entry and 1 after the second, then stays capped
     * at 1.
     */
    private int index = -1;
    /**
     * Slot 0 holds the first entry and slot 1 the confirmation; a third full entry overwrites slot
     * 1.
     */
    private String[] mPassword = new String[2];
    /**
     * 0-设置，1-修改，2-忘记
     */
    private int type;
    /**
     * Fixed copy of the launch type. type can later switch to TYPE_SETTING after the old-password
     * check, but editPaymentPwd picks its endpoint from this field.
     */
    private int types;
    /**
     * 0-默认，1-账户安全
     */
    private int startSource;
    private CheckOldPaymentPwdVo checkOldPaymentPwdVo;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_setting_pay_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        type = getIntent().getIntExtra("type", 0);
        types = getIntent().getIntExtra("type", 0);
        startSource = getIntent().getIntExtra("startSource", 0);
        checkOldPaymentPwdVo = (CheckOldPaymentPwdVo) getIntent().getSerializableExtra("checkOldPaymentPwdVo");
        if (type == TYPE_UPDATE) {
            tvDet.setText(getString(R.string.s_verify_identity));
            tvSppTitle.setText(getString(R.string.s_change_payment_password));
        }
        // The link shows only when the screen was opened from account security; a successful
        // old-password check hides it again.
        if (startSource == START_SOURCE_ACCOUNT_SECURITY) {
            tvForgotPassword.setVisibility(View.VISIBLE);
        }
        imgTv = new ImageView[]{img01, img02, img03, img04, img05, img06};
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Work waits 100 ms after the sixth digit, so the loop below shows all six dots
                // before the field is cleared.
                if (s.length() == 6) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (type == TYPE_SETTING || type == TYPE_FORGET) {
                                index++;
                                // Example: index -1 becomes 0 for the first entry and 1 for the
                                // second. A third entry gives 2, which is capped back to 1.
                                index = index < 1 ? index : 1;
                                mPassword[index] = s.toString();
                                if (index == 0) {
                                    tvDet.setText(getString(R.string.s_please_fill_again_confirm));
                                    tvCompletes.setVisibility(View.VISIBLE);
                                    // Clearing the first entry fires this watcher again with
                                    // length 0, which hides every dot so the confirmation can be
                                    // typed.
                                    s.delete(0, 6);
                                }
                            } else {
                                // Update mode: every six-digit entry is sent as the old password
                                // and the field is cleared at once, whether or not the check
                                // succeeds.
                                checkOldPaymentPwd(s.toString());
                                s.delete(0, 6);
                            }
                        }
                    }, 100);
                }
                for (int i = 0; i < imgTv.length; i++) {
                    if (i < s.length())
                        imgTv[i].setVisibility(View.VISIBLE);
                    else
                        imgTv[i].setVisibility(View.INVISIBLE);
                }
            }
        });
        showSoftInput();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Old-password check passed; the returned object supplies check_secret for the later edit
        // request.
        if (url.contains("api/user/check_old_payment_pwd.html")) {
            tvForgotPassword.setVisibility(View.GONE);
            checkOldPaymentPwdVo = (CheckOldPaymentPwdVo) dataVo;
            setCheckOldPaymentPwd();
        } else if (url.contains("api/user/set_payment_password.html")) {
            showToast(getString(R.string.s_set_success));
            // All three success branches set was_set_payment_pwd on the cached user info and store
            // it back, then return result 1.
            UserInfoVo userInfo = WrapperApplication.getUserInfo();
            userInfo.was_set_payment_pwd = 1;
            WrapperApplication.setUserInfoVo(userInfo);
            setResult(1);
            finish();
        } else if (url.contains("api/user/edit_payment_password.html")) {
            showToast(getString(R.string.s_modify_success));
            UserInfoVo userInfo = WrapperApplication.getUserInfo();
            userInfo.was_set_payment_pwd = 1;
            WrapperApplication.setUserInfoVo(userInfo);
            setResult(1);
            finish();
        } else if (url.contains("api/user/reset_payment_password.html")) {
            showToast(getString(R.string.s_modify_success));
            UserInfoVo userInfo = WrapperApplication.getUserInfo();
            userInfo.was_set_payment_pwd = 1;
            WrapperApplication.setUserInfoVo(userInfo);
            setResult(1);
            finish();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl())) {
            // Only a failed old-password check shows the server's message; other failures get just
            // the base handling.
            if (responseInfo.getUrl().contains("api/user/check_old_payment_pwd.html")) {
                showToast(responseInfo.getMsg());
            }
        }
    }

    @OnClick({R.id.tv_completes, R.id.tv_forgot_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_completes:
                // The complete button only submits once a second entry has been stored; before
                // that a tap does nothing.
                if (index == 1) {
                    editPaymentPwd();
                }
                break;
            case R.id.tv_forgot_password:
                // A verification-code screen handles the forgot flow; a result of 1 from it closes
                // this screen through onActivityResult.
                startActivityForResult(InputVerificationCodeActivity.getIntent(mActivity, TYPE_FORGET), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            finish();
        }
    }

    private void checkOldPaymentPwd(String old_payment_pwd) {
        presenter.postData("api/user/check_old_payment_pwd.html", new HeadRequestParams().get(), new RequestParams()
                .put("old_payment_pwd", old_payment_pwd)
                .get(), CheckOldPaymentPwdVo.class);
    }

    private void editPaymentPwd() {
        // index is 1 here, so both slots are filled. The checks then reject an empty first entry,
        // a short confirmation and a mismatch, in that order.
        if (TextUtils.isEmpty(mPassword[0])) {
            showToast(getString(R.string.s_payment_password));
        } else if (mPassword[1].length() < 6) {
            showToast(getString(R.string.s_input_sex_s));
        } else if (!mPassword[0].equals(mPassword[1])) {
            showToast(getString(R.string.s_two_passwords_not_match));
        } else if (types == TYPE_SETTING) {
            presenter.postData("api/user/set_payment_password.html", new HeadRequestParams().get(), new RequestParams()
                    .put("pwd", mPassword[0])
                    .put("confirm_pwd", mPassword[1])
                    .get(), BaseVo.class);
        } else if (types == TYPE_UPDATE) {
            presenter.postData("api/user/edit_payment_password.html", new HeadRequestParams().get(), new RequestParams()
                    .put("check_secret", checkOldPaymentPwdVo.check_secret)
                    .put("payment_pwd", mPassword[0])
                    .put("confirm_payment_pwd", mPassword[1])
                    .get(), BaseVo.class);
        } else if (types == TYPE_FORGET) {
            presenter.postData("api/user/reset_payment_password.html", new HeadRequestParams().get(), new RequestParams()
                    .put("check_secret", checkOldPaymentPwdVo.check_secret)
                    .put("payment_pwd", mPassword[0])
                    .put("confirm_payment_pwd", mPassword[1])
                    .get(), BaseVo.class);
        }
    }

    private void setCheckOldPaymentPwd() {
        // Only a non-empty check_secret moves the screen on to entering a new password. Otherwise
        // it stays in update mode, so the user can try the old password again.
        if (!TextUtils.isEmpty(checkOldPaymentPwdVo.check_secret)) {
            tvDet.setText(getString(R.string.s_setting_payment_password));
            tvSppTitle.setText(getString(R.string.s_set_payment_password));
            type = TYPE_SETTING;
            showSoftInput();
        }
    }

    /**
     * 键盘弹出
     */
    private void showSoftInput() {
        // After 200 ms the hidden field is made focusable and focused, and the soft keyboard is
        // requested for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPassword, 0);
            }
        }, 200);

    }

}
