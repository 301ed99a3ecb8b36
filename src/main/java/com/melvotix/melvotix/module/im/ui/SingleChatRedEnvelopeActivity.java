/*
 * Lets the user send a single red envelope to one chat partner, paid either from change or from a
 * token wallet, as chosen by the type extra. loadData fetches the balance for that type, and
 * showContentView stores it in a field that the send button checks later. The amount field is
 * trimmed and echoed as it is typed. Pressing send checks the amount, the cap (change only) and
 * the balance, then opens either a prompt to set a payment password or a six-digit password
 * dialog. Completing that dialog posts the create request. Responses and errors are told apart by
 * request URL: a successful create closes the screen, and one error state opens a retry dialog.
 */
package com.melvotix.melvotix.module.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import com.melvotix.melvotix.module.im.vo.RedEnvelopeVo;
import com.melvotix.melvotix.module.me.ui.wallet.InputVerificationCodeActivity;
import com.melvotix.melvotix.module.me.ui.wallet.SettingPayPwdActivity;
import com.melvotix.melvotix.module.me.vo.ChangeMoneyVo;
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
import com.easyder.wrapper.utils.UIUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

//单聊红包
public class SingleChatRedEnvelopeActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Shows the cap text built in initView and is reused as the toast text when the cap is
     * exceeded; it is visible only while a typed change amount is above max.
     */
    @BindView(R.id.tv_max_max)
    TextView tvMax;
    /**
     * Per-envelope cap for change envelopes: 200 unless the app's red-envelope config supplies
     * lq_hongbao_one_max in initView. No cap is applied to token envelopes.
     */
    private double max = 200;

    public static final int TYPE_CHANGE = 0; //零钱
    public static final int TYPE_THROUGH = 1;  //通证
    /**
     * Read from the intent in initView; if the extra is missing it keeps its default of 0, which
     * equals TYPE_CHANGE.
     */
    public int type; //红包类型
    @BindView(R.id.tv_input_red_baoc)
    BaseTextView tvInputRedBaoc;
    @BindView(R.id.et_input_amount)
    EditText etInputAmount;//输入金额
    @BindView(R.id.tv_yuan)
    TextView tvYuan;
    @BindView(R.id.et_input_des)
    EditText etInputDes;
    @BindView(R.id.tv_amount_de)
    TextView tvAmountDe;
    @BindView(R.id.tv_all_amount)
    TextView tvAllAmount;
    private ChatInfo mChatInfo;
    /**
     * Live value of the amount field, recomputed on every edit and 0 when the field is empty. It
     * only feeds the total display; the send path uses etInputAmountDb.
     */
    private double inputAmount;//总金额
    private EditText etPassword;
    /**
     * Updated on every keystroke in the password dialog; once six characters are typed, this value
     * is passed to sendRedEnvelop.
     */
    private String mPassword;
    /**
     * Set only when the balance response for the current type arrives. Until then it stays 0, so
     * any amount of 0.01 or more takes the insufficient-balance path.
     */
    private double balance;//余额

    @BindView(R.id.tv_unit)
    TextView tvUnit;

    /**
     * Largest allowed count of characters from the decimal point to the end of the amount text,
     * the point included. So 3 allows two decimals (change) and 5 allows four decimals (tokens).
     */
    private int amountDouble;
    /**
     * App-wide red-envelope config, which may be null; every use below checks for null first.
     */
    private RedEnvelopeVo redEnvelopeVo;

    /**
     * The extra keys set here must match the keys read back in initView.
     */
    public static Intent getIntent(Context context, ChatInfo chatInfo, int type) {
        Intent intent = new Intent(context, SingleChatRedEnvelopeActivity.class);
        intent.putExtra("mChatInfo", chatInfo);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_red_envelope;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView vTitle, Intent intent) {
        super.initView(savedInstanceState, vTitle, intent);

        vTitle.setTitle(getString(R.string.s_send_red_bao));
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        type = getIntent().getIntExtra("type", type);
        max = WrapperApplication.getRedEnvelope() != null ? WrapperApplication.getRedEnvelope().lq_hongbao_one_max.value : max;
        // The cap is cast to int before formatting, so a configured 200.5 would show as 200 while
        // the comparisons still use 200.5.
        tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int)max)));
        redEnvelopeVo = WrapperApplication.getRedEnvelope();
        if (type == TYPE_THROUGH) {
            // Without the config the token symbol is unknown, so no unit is shown.
            tvUnit.setText(redEnvelopeVo != null ? redEnvelopeVo.tz_symbol : null);
            tvYuan.setVisibility(View.GONE);
        }
        // Example with 3: "1.234" has length 5 and its point at index 1, so 5 - 1 = 4 > 3, and the
        // watcher deletes from index 4, leaving "1.23".
        amountDouble = type == TYPE_CHANGE ? 3 : 5;

        // Shows the starting total of 0, using two-decimal format for change and the token
        // formatter otherwise.
        tvAllAmount.setText(type == TYPE_CHANGE ? DoubleUtil.formatTwo(inputAmount) : DoubleUtil.noScientificCountV2(inputAmount));

        etInputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trims extra decimals instead of rejecting the keystroke. Editing the Editable
                // here fires this watcher again with the shorter text, which is why each fix-up
                // returns early.
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > amountDouble) {
                    s.delete(s.toString().indexOf(".") + amountDouble, s.toString().length());
                    return;
                }

                // "00" becomes "0" and "00." becomes "0.", so only one leading zero is kept. The
                // re-fired watcher then passes the result to calculateMoney.
                if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                }

                // A bare "." becomes "0.", so that Double.valueOf later receives parsable text.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                }

                calculateMoney(s.toString());
            }
        });
    }

    /**
     * The amount parsed when send is pressed. The password dialog and sendRedEnvelop both read it,
     * so it has to be set before showRedEnvelopePwdDialog runs.
     */
    private double etInputAmountDb;

    @OnClick(R.id.tv_input_red_baoc)
    public void onViewClicked() {
    }

    /**
     * Taps on the two fields only move focus. Send runs the checks in order: empty text, then
     * below 0.01, then the cap for change only, then balance, then the payment-password state.
     */
    @OnClick({R.id.tv_input_red_baoc, R.id.et_input_amount, R.id.et_input_des})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_input_amount:
                String amountStr = etInputAmount.getText().toString();
                // Puts the caret after the existing text, or at 0 when the field is empty.
                int textLength = !TextUtils.isEmpty(amountStr) ? amountStr.length() : 0;
                etInputAmount.setSelection(textLength);

                etInputAmount.setFocusable(true);
                etInputAmount.setFocusableInTouchMode(true);
                etInputAmount.requestFocus();

                break;
            case R.id.et_input_des:
                etInputDes.setFocusable(true);
                etInputDes.setFocusableInTouchMode(true);
                etInputDes.requestFocus();
                break;
            case R.id.tv_input_red_baoc:

                // Clears focus from both fields before reading, so neither keeps the caret while a
                // dialog is shown.
                etInputAmount.clearFocus();
                etInputDes.clearFocus();
                String etInputAmountStr = etInputAmount.getText().toString();
                if (TextUtils.isEmpty(etInputAmountStr)) {
                    showToast("请输入红包金额");
                    return;
                }
                etInputAmountDb = Double.valueOf(etInputAmountStr);
                if (etInputAmountDb < 0.01) {
                    showToast("红包金额必须大于0.01");
                    return;
                }

                // Only change envelopes are compared with max; token amounts go straight to the
                // balance check.
                if (type == TYPE_CHANGE) {
                    if (etInputAmountDb > max) {
                        showToast(tvMax.getText().toString());
                        return;
                    }
                }

                // Example: a balance of 5.00 and an amount of 5.01 opens the insufficient-balance
                // dialog and stops the send.
                if (etInputAmountDb > balance) {
                    showLackBalanceDialog();
                    return;
                }

                //判断支付密码
                UserInfoVo userInfo = WrapperApplication.getUserInfo();
                // If no user info is cached, the check is skipped and the password dialog opens
                // directly.
                if (userInfo != null && userInfo.was_set_payment_pwd == 0) {
                    //未设置支付密码
                    showNotSetPwd();
                } else {
                    //输入支付密码
                    showRedEnvelopePwdDialog();
                }
                break;
        }
    }

    //获取可用零钱余额
    private void getChangeBalance() {

        presenter.setNeedDialog(false);

        // The reply comes back in showContentView, which stores ChangeMoneyVo.balance into
        // balance.
        presenter.postData("api/user_money/get_user_money_wallet_setting", new HeadRequestParams().get(), new RequestParams().get(), ChangeMoneyVo.class);
    }

    //获取通证红包余额
    private void getTZBalance() {

        presenter.setNeedDialog(false);

        // The reply comes back in showContentView, which stores UserWalletVo.sys_wallet into
        // balance.
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(), new RequestParams().get(), UserWalletVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Each response is matched by a substring of its URL, so each endpoint string must stay
        // the same as the one used in postData. Both create endpoints end the activity after the
        // success toast.
        super.showContentView(url, vo);
        if (url.contains("api/user_money/get_user_money_wallet_setting")) {
            ChangeMoneyVo changeMoneyVo = (ChangeMoneyVo) vo;
            balance = changeMoneyVo.balance;
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            UserWalletVo userWalletVo = (UserWalletVo) vo;
            balance = userWalletVo.sys_wallet;
        } else if (url.contains("api/red_envelope/create_small_change_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if (url.contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

        // Picks the balance endpoint that matches the envelope type, so balance always refers to
        // the wallet that will pay.
        if (type == TYPE_CHANGE) {
            getChangeBalance();
        } else {
            getTZBalance();
        }
    }

    /**
     * Resets the total to 0, parses the text if there is any, and for change envelopes switches
     * the theme highlight on or off against max. It then redraws the total in the format for the
     * type.
     */
    private void calculateMoney(String moneyStr) {

        inputAmount = 0;

        if (!TextUtils.isEmpty(moneyStr)) {
            inputAmount = Double.valueOf(moneyStr);


            if (type == TYPE_CHANGE) {
                // Example with max 200: "200.01" turns the amount, its label and the unit to the
                // theme colour and shows tvMax, while "200" restores the normal colours.
                if (inputAmount > max) {
                    tvMax.setVisibility(View.VISIBLE);
                    tvAmountDe.setTextColor(Color.parseColor(AppThemeColor.getColor()));
                    etInputAmount.setTextColor(Color.parseColor(AppThemeColor.getColor()));
                    tvYuan.setTextColor(Color.parseColor(AppThemeColor.getColor()));
                } else {
                    tvMax.setVisibility(View.GONE);
                    tvAmountDe.setTextColor(UIUtils.getColor(R.color.textMain));
                    etInputAmount.setTextColor(UIUtils.getColor(R.color.textSuper));
                    tvYuan.setTextColor(UIUtils.getColor(R.color.textMain));
                }
            }

        }
        tvAllAmount.setText(type == TYPE_CHANGE ? DoubleUtil.formatTwo(inputAmount) : DoubleUtil.noScientificCountV2(inputAmount));

    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);

        // Errors without a URL cannot be linked to a request, so nothing beyond the parent's
        // handling happens.
        if (responseInfo == null || TextUtils.isEmpty(responseInfo.getUrl())) {

            return;
        }

        if (responseInfo.getUrl().contains("api/red_envelope/create_small_change_red_envelop.html") ||
                responseInfo.getUrl().contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html")) {
            // Only the two create requests open the password-error dialog, and only for this state
            // code; other failures get just the parent's handling.
            if (responseInfo.getState() == 30004) {//输入密码错误得提示
                showInputPwdError();
            }
        }
    }

    /**
     * Both branches send the same fixed target_type, envelope_qty and amount_rule values and the
     * target_id from the chat. An empty description falls back to the s_prosperous string.
     */
    private void sendRedEnvelop(String mPassword) {

        if (type == TYPE_CHANGE) {
            presenter.postData("api/red_envelope/create_small_change_red_envelop.html", new HeadRequestParams().get(),
                    new RequestParams().put("target_type", 1)
                            .put("target_id", mChatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", etInputAmountDb)
                            .put("envelope_qty", 1)
                            .put("amount_rule", 1)
                            .put("payment_pwd", mPassword)
                            .get(), BaseVo.class);
        } else {  //通证
            presenter.postData("api/blockchain_red_envelope/create_block_chain_red_envelop.html", new HeadRequestParams().get(),
                    new RequestParams().put("target_type", 1)
                            .put("target_id", mChatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputDes.getText().toString()) ? etInputDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", DoubleUtil.noScientificCountV2(etInputAmountDb))
                            .put("envelope_qty", 1)
                            .put("amount_rule", 1)
                            .put("payment_pwd", mPassword)
                            .get(), BaseVo.class);
        }
    }

    /**
     * Builds the six-digit password dialog. It shows the amount in the type's format and, for
     * tokens, an optional fee row. Typing the sixth digit dismisses the dialog and sends.
     */
    private void showRedEnvelopePwdDialog() {

        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // Touching outside does not close this dialog, so it closes only via iv_close or
                // by entering six digits.
                dialog.setCanceledOnTouchOutside(false);
                Window win = dialog.getWindow();
                win.setGravity(Gravity.CENTER);
                win.setLayout(AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT);
                win.setBackgroundDrawableResource(android.R.color.transparent);

                // The keyboard is toggled when the dialog shows and hidden against the activity
                // window when it is dismissed, so it does not stay open after the dialog closes.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) SingleChatRedEnvelopeActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) SingleChatRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SingleChatRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, getString(type == TYPE_CHANGE ? R.string.s_lq_red_bao : R.string.s_through_red_envelopes));
                helper.setText(R.id.tv_pay_money, type == TYPE_CHANGE ? DoubleUtil.formatTwo(etInputAmountDb) : DoubleUtil.noScientificCountV2(etInputAmountDb));
                //通证交易手续费和汇率
                ImageView iv_type = helper.getView(R.id.iv_type);
                iv_type.setSelected(type == TYPE_THROUGH);
                // The fee row appears only for token envelopes and only when the config is loaded
                // and its fee switch is exactly 1.0.
                if (type == TYPE_THROUGH && redEnvelopeVo != null && redEnvelopeVo.tz_open_service_charge.value == 1.0) {//如果是打开手续费的开关
                    helper.setVisible(R.id.ll_poundage_and_rate, true);
                    // Fee = amount × rate. With rate 0.25, an amount of 10 gives 2.5, while 0.0002
                    // gives 0.00005, which is raised to 0.0001.
                    double tzCurrentFree = etInputAmountDb * redEnvelopeVo.tz_service_charge_rate.value;
                    //手续费最低为0.0001
                    helper.setText(R.id.tv_poundage_money, DoubleUtil.noScientificCountV2(tzCurrentFree < 0.0001 ? 0.0001 : tzCurrentFree));
                    // Shows the rate by multiplying it by 100 and appending "%" to the double's
                    // default text; a rate of 0.25 shows as "25.0%".
                    helper.setText(R.id.tv_rate_money, redEnvelopeVo.tz_service_charge_rate.value * 100 + "%");
                } else {
                    helper.setVisible(R.id.ll_poundage_and_rate, false);
                }

                ImageView img01 = helper.getView(R.id.img01);
                ImageView img02 = helper.getView(R.id.img02);
                ImageView img03 = helper.getView(R.id.img03);
                ImageView img04 = helper.getView(R.id.img04);
                ImageView img05 = helper.getView(R.id.img05);
                ImageView img06 = helper.getView(R.id.img06);

                // Six mask images, one per password digit, in order.
                ImageView[] imgTv = {img01, img02, img03, img04, img05, img06};

                // Every time the dialog is built, etPassword is replaced with this dialog's field.
                etPassword = helper.getView(R.id.etPassword);
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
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
                        // Sending starts right after dismiss. The loop below still runs, so all
                        // six masks are shown on the closing dialog.
                        if (s.length() == 6) {
                            dismiss();
                            sendRedEnvelop(mPassword);
                        }
                        for (int i = 0; i < imgTv.length; i++) {
                            // Shows a mask for each typed character and hides the rest, e.g. three
                            // characters show img01 to img03.
                            if (i < s.length()) {  //填写过为显示
                                imgTv[i].setVisibility(View.VISIBLE);
                            } else {
                                imgTv[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });

                // Focus is requested again and the keyboard is asked for on etPassword, so input
                // goes to the hidden password field.
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPassword, 0);
                // Labels the paying account to match the envelope type.
                helper.setText(R.id.iv_terms_payment, type == TYPE_CHANGE ? "零钱" : "通证账户");

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();

                                break;
                        }
                    }
                }, R.id.iv_close);
            }
        }.show();
    }

    //密码错误得提示框
    private void showInputPwdError() {

        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:  //忘记密码

                                // Starts the forgot-password flow through the verification-code
                                // screen with TYPE_FORGET, then closes this dialog.
                                startActivity(InputVerificationCodeActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_FORGET));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                // Schedules the new password dialog 200 ms ahead and then
                                // dismisses this one, so the two dialogs are not open together.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        showRedEnvelopePwdDialog();
                                    }
                                }, 200);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }
        }.show();
    }

    //未设置支付密码的提示框
    private void showNotSetPwd() {

        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Reuses the password-error layout and relabels it: the forget button becomes
                // cancel and the retry button opens password setup.
                helper.setText(R.id.tv_payment_password_error, "请设置支付密码");
                helper.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                helper.setText(R.id.tv_retry, "前往设置");

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:  //取消

                                dismiss();
                                break;
                            case R.id.tv_retry:
                                // Opens the verification-code screen with TYPE_SETTING so the user
                                // can create a payment password, then closes this prompt.
                                startActivity(InputVerificationCodeActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_SETTING));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }
        }.show();
    }

    //余额不足得提示
    private void showLackBalanceDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.lack_balance_dialog;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Token envelopes swap in the token-balance title; change envelopes keep the title
                // the layout provides.
                if (type == TYPE_THROUGH) {
                    helper.setText(R.id.tv_lb_title, getString(R.string.s_tz_lack_balance));
                }
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }
        }.show();
    }

}
