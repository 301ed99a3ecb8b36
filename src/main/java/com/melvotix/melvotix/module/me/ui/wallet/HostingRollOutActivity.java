/*
 * Lets the user move an amount out of a wallet balance passed in by the caller, showing the
 * fee-inclusive total as the amount is typed and sending the transfer only after a six-digit
 * payment password. On start the fee rate is fetched, and its reply sets serviceRate, which
 * calculateMoney then uses. The confirm button checks the amount against sys_wallet and then
 * requests the user's wallet state; that reply opens either the password dialog or a prompt that
 * no payment password is set. A full password posts the withdrawal, and its reply opens the
 * success screen, sets result 1 and finishes. All replies come back through showContentView, told
 * apart by URL.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.PoundageVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.module.me.vo.UserWalletVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class HostingRollOutActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.et_input_number)
    EditText etInputNumber;
    @BindView(R.id.tv_most_convertible)
    BaseTextView tvMostConvertible;
    @BindView(R.id.tv_service_rate)
    TextView tvServiceRate;
    @BindView(R.id.tv_actual_transfer)
    BaseTextView tvActualTransfer;
    @BindView(R.id.tv_pass_fee_text)
    TextView tvPassFeeText;
    @BindView(R.id.tv_pass_fee)
    BaseTextView tvPassFee;

    /**
     * Balance that can be moved out; initView replaces the 100 with the intent extra, which is 0
     * when the extra is missing.
     */
    private double sys_wallet = 100;
    private String wallet_unit;
    /**
     * serviceRate is a fraction (0.01 shows as 1%) set from the fee reply; poundage and account
     * are the fee and the fee-inclusive total from the last calculateMoney run.
     */
    private double serviceRate = 0, poundage = 0, account = 0;
    /**
     * Last parsed amount, compared on confirm and sent by withdraw, so it is only as fresh as the
     * last text change that reached calculateMoney.
     */
    private double inputNumber;
    /**
     * Overwritten on each keystroke in the password dialog and sent with the withdrawal.
     */
    private String mPassword;
    private EditText etPassword;
    private UserInfoVo userInfoVo;

    /**
     * initView reads both extras back under these same keys, so a key renamed on one side only is
     * silently lost.
     */
    public static Intent getIntent(Context context, double sys_wallet, String wallet_unit) {
        return new Intent(context, HostingRollOutActivity.class)
                .putExtra("sys_wallet", sys_wallet)
                .putExtra("wallet_unit", wallet_unit);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_hosting_roll_out;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent data) {
        super.initView(savedInstanceState, title, data);
        title.setTitle(getString(R.string.s_roll_out));
        userInfoVo = WrapperApplication.getUserInfo();
        wallet_unit = this.getIntent().getStringExtra("wallet_unit");

        // Each branch that edits the Editable fires afterTextChanged again, so the text is
        // normalised step by step before calculateMoney sees it. A plain "0" is calculated too, so
        // the amount of an earlier edit is not kept.
        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A second '.' is dropped: the one before the cursor, else the last character, e.g.
                // "1.2." typed at the end becomes "1.2".
                if (editable.toString().indexOf(".") != editable.toString().lastIndexOf(".")) {
                    // Selection end is the cursor, or -1 when no selection is set, which fails the
                    // > 0 test and falls through to trimming the last character.
                    int cursor = Selection.getSelectionEnd(editable);
                    if (cursor > 0 && editable.charAt(cursor - 1) == '.') {
                        editable.delete(cursor - 1, cursor);
                    } else {
                        editable.delete(editable.toString().length() - 1, editable.toString().length());
                    }
                }
                //判断小数点后最多输入五位
                else if (editable.toString().indexOf(".") != -1 && (editable.toString().length() - editable.toString().indexOf(".") > 6)) {
                    // Keeps the point plus five digits: in "1.1234567" the point is at 1 and the
                    // length is 9, 9 - 1 = 8 > 6, so deleting from 7 leaves "1.12345".
                    editable.delete(editable.toString().indexOf(".") + 6, editable.toString().length());
                } else if (editable.toString().equals("00")) {
                    // Only the exact texts "00" and "00." lose a leading zero, e.g. "00." becomes
                    // "0.".
                    editable.delete(0, 1);
                } else if (editable.toString().equals("00.")) {
                    editable.delete(0, 1);
                } else if (editable.toString().equals(".")) {
                    // A bare "." becomes "0.", which runs this listener again and then parses as
                    // 0.
                    editable.insert(0, "0");
                } else
                    calculateMoney(editable.toString());

            }
        });

        // Read before the labels below, which show it; a missing extra leaves 0, so any positive
        // amount fails the confirm check.
        sys_wallet = this.getIntent().getDoubleExtra("sys_wallet", 0);
        tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible), DoubleUtil.noScientificCountV2(sys_wallet),wallet_unit));
        tvActualTransfer.setText(String.format(getString(R.string.s_cloud_currency), "0.0000", wallet_unit));
        // serviceRate is still 0 here, so the rate shows 0% until the fee reply reaches setData.
        tvServiceRate.setText(String.format(getString(R.string.s_service_rate), DoubleUtil.noScientificCountV2(serviceRate * 100) + "%"));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent getIntentData) {
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Each branch casts vo to the class passed in the postData call for the same URL.
        if (url.contains("api/blockchain/bc_get_fee_config")) {
            setData((PoundageVo) vo);
        } else if (url.contains("api/blockchain/bc_sys_wallet_withdraw")) {
            startActivity(HostingRollOutSuccessActivity.getIntent(mActivity));
            // Result code 1 goes back to the launching activity before this screen closes.
            setResult(1);
            finish();
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            UserWalletVo userWalletVo = (UserWalletVo) vo;

            // The pay_password flag is stored under "is_pws" before branching; the value 1 opens
            // the password dialog, any other value the prompt.
            WrapperApplication.getMmkv().encode("is_pws",userWalletVo.pay_password);
            if(userWalletVo.pay_password ==1){
                showInputPwdDialog();
            }else {
                showNoPayPwdDialog();
            }
        }
    }


    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Only a failed withdrawal toasts the server message here; other failures are left to the
        // base class.
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl()) && responseInfo.getUrl().contains("api/blockchain/bc_sys_wallet_withdraw")) {
            showToast(responseInfo.getMsg());
        }

    }

    @OnClick({R.id.tv_all, R.id.tv_confirm_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Setting the text fires the listener, so trimming and the total happen as if the
                // balance were typed.
                etInputNumber.setText(String.valueOf(sys_wallet));
                break;
            case R.id.tv_confirm_transfer:
                // An amount over the balance is not sent.
                if (inputNumber > sys_wallet) {
                    showToast(String.format(getString(R.string.s_available_cloud), wallet_unit));
                    break;
                }
                // The password dialog opens only from the wallet-state reply, not from this click.
                getPayPws();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a started activity refreshes the cached user info.
        if(resultCode == 1){
            userInfoVo = WrapperApplication.getUserInfo();
        }
    }

    /**
     * Shows amount plus serviceRate times amount, e.g. 10 at a rate of 0.01 gives a fee of 0.1 and
     * a total of 10.1. Above the balance the label turns into a warning and returns early:
     * inputNumber keeps the new amount, account is 0, and the total label and poundage keep their
     * last values.
     */
    private void calculateMoney(String number) {
        account = 0;
        if (!TextUtils.isEmpty(number)) {
            inputNumber = Double.valueOf(number);
        } else {
            inputNumber = 0;
        }
        if (inputNumber > sys_wallet) {
            tvMostConvertible.setText(String.format(getString(R.string.s_available_cloud), wallet_unit));
            return;
        } else {
            tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible), DoubleUtil.noScientificCountV2(sys_wallet),wallet_unit));
        }
        poundage = serviceRate * inputNumber;
        account = inputNumber + poundage;
        tvActualTransfer.setText(String.format(getString(R.string.s_cloud_currency), DoubleUtil.noScientificCountV2(account), wallet_unit));

    }


    /**
     * The reply reaches setData through showContentView.
     */
    private void getData() {
        presenter.postData("api/blockchain/bc_get_fee_config", new HeadRequestParams().get(), new RequestParams().get(), PoundageVo.class);
    }
    private void getPayPws() {

        presenter.setNeedDialog(true);
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(), new RequestParams().get(), UserWalletVo.class);
    }
    /**
     * The total is not recomputed here, so an amount typed before the reply keeps a total worked
     * with the old rate until the text changes.
     */
    private void setData(PoundageVo vo) {
        serviceRate = vo.withdraw_rate;
        tvServiceRate.setText(String.format(getString(R.string.s_service_rate), serviceRate * 100+ "%"));
    }

    /**
     * 未设置支付密码弹窗
     */
    private void showNoPayPwdDialog() {
        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper viewHelper) {
                viewHelper.setText(R.id.tv_dialog_title, HostingRollOutActivity.this.getString(R.string.s_set_payment_password_));
                viewHelper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_clear:
                                dismiss();
                                break;
                            case R.id.tv_commit:

                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear, R.id.tv_commit);
            }
        }.show();
    }
    /**
     * Each keystroke stores the text in mPassword and shows one dot image per character; the sixth
     * character closes the dialog and posts the withdrawal at once.
     */
    private void showInputPwdDialog() {
        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {

                return R.layout.dialog_input_pwd_v3;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The keyboard is toggled open when the dialog shows and hidden on dismiss,
                // whether closed by the close icon or by the sixth digit.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Hides the keyboard with the activity window's token, not the dialog's.
                        imm.hideSoftInputFromWindow(HostingRollOutActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }


            @Override
            public void help(ViewHelper viewHelper) {
                // The forgot-password link is invisible, so its click case below cannot fire while
                // it stays that way.
                viewHelper.setViewInVisible(R.id.tv_forgot_password);
                ImageView img01 = viewHelper.getView(R.id.img01);
                ImageView img02 = viewHelper.getView(R.id.img02);
                ImageView img03 = viewHelper.getView(R.id.img03);
                ImageView img04 = viewHelper.getView(R.id.img04);
                ImageView img05 = viewHelper.getView(R.id.img05);
                ImageView img06 = viewHelper.getView(R.id.img06);
                // imgTv[i] is visible exactly when at least i+1 characters are typed, e.g. three
                // characters show img01 to img03.
                ImageView[] imgTv = new ImageView[]{img01, img02, img03, img04, img05, img06};

                etPassword = viewHelper.getView(R.id.etPassword);
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                // Focus goes to etPassword so the keyboard toggled in onShow types into it.
                etPassword.requestFocus();
                etPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mPassword = s.toString();
                        // withdraw uses whatever inputNumber holds at this moment; the dot loop
                        // below still runs after dismiss.
                        if (s.length() == 6) {
                            dismiss();
                            withdraw();
                        }
                        for (int i = 0; i < imgTv.length; i++) {
                            if (i < s.length()) {
                                imgTv[i].setVisibility(View.VISIBLE);
                            } else {
                                imgTv[i].setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                });

                viewHelper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_forgot_password:
                                startActivity(InputVerificationCodeActivity.getIntent(mActivity));
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.tv_forgot_password);
            }
        }.show();
    }

    /**
     * 提现提交
     */
    private void withdraw() {
        // Success and failure come back under this URL through showContentView and onError.
        presenter.postData("api/blockchain/bc_sys_wallet_withdraw", new HeadRequestParams().get(),
                new RequestParams().put("money", inputNumber).put("pay_pass", mPassword).get(),
                BaseVo.class);
    }
}
