/*
 * Lets the user fill in and pay for a red envelope for a group chat, paid from either the
 * small-change balance or the token balance, chosen by the "type" extra. initView reads the extras
 * and installs watchers that parse the amount and count into fields, and each change runs
 * calculateMoney, which keeps totalAmount and the shown payment in sync. loadData asks the
 * presenter for the balance, and showContentView stores it or, after a create request succeeds,
 * closes the screen. The send button runs sendRedEnvelope's checks, then opens a six-digit
 * password dialog whose completion calls sendRedEnvelop. onError reopens password handling through
 * showInputPwdError.
 */
package com.melvotix.melvotix.module.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * Presenter replies arrive in showContentView and onError and are told apart only by the URL they
 * carry.
 */
public class GroupRedEnvelopeActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Values of the "type" extra: they pick the balance endpoint, the create endpoint, decimal
     * precision (2 places for change, 4 for token) and the number formatter.
     */
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_THROUGH = 1;

    @BindView(R.id.et_input_red_amount)
    EditText etInputRedAmount;

    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    @BindView(R.id.tv_max_max)
    TextView tvMax;

    @BindView(R.id.tv_group_all)
    TextView tvGroupAll;

    @BindView(R.id.et_input_red_number)
    EditText etInputRedNumber;

    @BindView(R.id.et_input_red_des)
    EditText etInputRedDes;

    @BindView(R.id.iv_type)
    ImageView ivType;

    @BindView(R.id.iv_ping)
    ImageView ivPing;

    @BindView(R.id.tv_ordinary_hongbao)
    TextView tvOrdinaryHongbao;

    @BindView(R.id.tv_red_envelope)
    TextView tvRedEnvelope;

    /**
     * Parsed envelope count; 0 while the count field is empty.
     */
    private int etInputRedNumberDb;
    /**
     * Parsed amount field: the total in luck mode, the per-envelope amount in ordinary mode; 0
     * while empty.
     */
    private double inputNumber;
    /**
     * Fallback single-envelope ceiling, replaced in initView by the loaded config value; only
     * enforced when type is TYPE_CHANGE.
     */
    private double max = 200;
    private RedEnvelopeVo redEnvelopeVo;
    private int type;
    /**
     * Most characters allowed from the dot onward, dot included: 3 means two decimals and 5 means
     * four.
     */
    private int amountDouble;
    /**
     * Sent as amount_rule and decides whether inputNumber is multiplied by the count; starts in
     * luck mode.
     */
    private int redEnvelopeType = TYPE_SPELL_LUCK;
    private static final int TYPE_SPELL_LUCK = 1;
    private static final int TYPE_ORDINARY = 2;
    private String mPassword;
    private EditText etPassword;
    /**
     * Stays 0 until the balance request returns, so a send before then fails the balance check for
     * any positive total.
     */
    private double balance;
    private ChatInfo mChatInfo;
    /**
     * Written only by calculateMoney; compared with balance and shown in the password dialog.
     */
    private double totalAmount;

    @BindView(R.id.tv_red_title)
    TextView tvRedTitle;

    /**
     * The chat info travels as a Serializable extra; initView uses it at once without a null
     * check, so callers must supply it.
     */
    public static Intent getIntent(Context context, ChatInfo mChatInfo, int type) {
        return new Intent(context, GroupRedEnvelopeActivity.class)
                .putExtra("mChatInfo", mChatInfo)
                .putExtra("type", type);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_grout_red_envelope;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_send_red_bao));
        titleView.setVisible(R.id.iv_title_left, false);
        titleView.setText(R.id.tv_title_left, getString(R.string.s_cancel));
        // A missing extra falls back to the small-change flow.
        type = getIntent().getIntExtra("type", TYPE_CHANGE);
        // Uses the configured one-envelope maximum when the red envelope config is loaded, else
        // keeps 200.
        max = WrapperApplication.getRedEnvelope() != null ? WrapperApplication.getRedEnvelope().lq_hongbao_one_max.value : max;
        // The int cast drops decimals for display, e.g. a maximum of 200.5 is shown as 200.
        tvMax.setText(String.format(getString(R.string.s_max_amount), String.valueOf((int) max)));
        redEnvelopeVo = WrapperApplication.getRedEnvelope();

        ivType.setSelected(type == TYPE_THROUGH);

        // Must be set before the watcher below runs, since it trims input by this length.
        amountDouble = type == TYPE_CHANGE ? 3 : 5;
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        tvGroupAll.setText(String.format(getString(R.string.s_group_all), String.valueOf(mChatInfo.getGroupFriendNumber())));

        // Shows the starting amount of 0 in the same format calculateMoney uses later.
        tvPayMoney.setText(type == TYPE_CHANGE ? DoubleUtil.decimalToString(inputNumber) : DoubleUtil.noScientificCountV2(inputNumber));

        //限制输入的金额精确
        etInputRedAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trims extra decimals, e.g. "1.234" in change mode: length 5 minus dot index 1 is
                // 4, more than 3, so text from index 4 is deleted, leaving "1.23".
                if (s.toString().indexOf(".") != -1 &&
                        s.toString().length() - s.toString().indexOf(".") > amountDouble)//零钱保留2位小数，通证保留4位小数
                {
                    // Editing the Editable here runs this watcher again, so each early return
                    // leaves the parsing to that second pass on the corrected text.
                    s.delete(s.toString().indexOf(".") + amountDouble, s.toString().length());
                    return;
                }
                // Collapses a doubled leading zero: "00" becomes "0" and "00." becomes "0.".
                if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                }
                // A lone "." becomes "0." so the text can be parsed as a number on the next pass.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    inputNumber = Double.valueOf(s.toString());
                } else {
                    inputNumber = 0;
                }
                // Recomputes on every accepted edit so the shown total never lags the field.
                calculateMoney();
            }
        });
        etInputRedNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String etInputRedNumberStr = s.toString();

                if (!TextUtils.isEmpty(etInputRedNumberStr)) {
                    // An empty field counts as 0, which sendRedEnvelope later rejects.
                    etInputRedNumberDb = Integer.valueOf(etInputRedNumberStr);
                } else {
                    etInputRedNumberDb = 0;
                }


                // The count matters to the total only in ordinary mode, but the shown payment is
                // refreshed either way.
                calculateMoney();
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the balance matching the payment source is fetched; showContentView stores either
        // one in the same balance field.
        if (type == TYPE_CHANGE) {
            getChangeBalance();
        } else {
            getTZBalance();
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Dispatch uses contains on the URL, so each branch matches its endpoint path wherever it
        // sits in the full URL.
        if (url.contains("api/user_money/get_user_money_wallet_setting")) {
            ChangeMoneyVo changeMoneyVo = (ChangeMoneyVo) dataVo;
            balance = changeMoneyVo.balance;
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            UserWalletVo userWalletVo = (UserWalletVo) dataVo;
            balance = userWalletVo.sys_wallet;
        } else if (url.contains("api/red_envelope/create_small_change_red_envelop.html")) {
            // A successful create closes the screen; the two create branches differ only in
            // endpoint.
            showToast(getString(R.string.s_send_success_red));
            finish();
        } else if (url.contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html")) {
            showToast(getString(R.string.s_send_success_red));
            finish();
        }

    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);

        if (responseInfo!=null && !TextUtils.isEmpty(responseInfo.getUrl())) {
            // Only failures of the two create requests are handled here, and only state 30004
            // opens the wrong-password dialog; other errors get just the base handling.
            if (responseInfo.getUrl().contains("api/red_envelope/create_small_change_red_envelop.html") ||responseInfo.getUrl().contains("api/blockchain_red_envelope/create_block_chain_red_envelop.html") ) {
                if(responseInfo.getState() == 30004){
                    showInputPwdError();
                }
            }
        }
    }

    @OnClick({R.id.tv_input_red_baoc, R.id.tv_ordinary_hongbao, R.id.tv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_input_red_baoc:
                sendRedEnvelope();
                break;
            case R.id.tv_ordinary_hongbao:
                // Toggles between the two modes, swapping titles, labels and the visibility of the
                // luck icon.
                if (redEnvelopeType == TYPE_ORDINARY) { //拼运气
                    redEnvelopeType = TYPE_SPELL_LUCK;
                    tvRedTitle.setText(getString(R.string.s_total_amount));
                    tvRedEnvelope.setText(getString(R.string.s_red_envelope_));
                    tvOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao));
                    ivPing.setVisibility(View.VISIBLE);
                } else {
                    redEnvelopeType = TYPE_ORDINARY;
                    tvRedTitle.setText(getString(R.string.s_single_amount));
                    tvRedEnvelope.setText(getString(R.string.s_this_ordinary));
                    tvOrdinaryHongbao.setText(getString(R.string.s_updata_spell_luck));
                    ivPing.setVisibility(View.GONE);

                }
                // The amount field changes meaning with the mode, so the total is recomputed
                // without waiting for new input.
                calculateMoney();
                break;
            case R.id.tv_title_left:
                finish();
                break;
        }
    }

    /**
     * 获取零钱余额
     */
    private void getChangeBalance() {
        presenter.setNeedDialog(false);
        presenter.postData("api/user_money/get_user_money_wallet_setting",
                new HeadRequestParams().get(),
                new RequestParams()
                        .get(), ChangeMoneyVo.class);
    }

    /**
     * 获取通证余额
     */
    private void getTZBalance() {
        presenter.setNeedDialog(false);
        presenter.postData("api/blockchain/bc_getuser_wallet",
                new HeadRequestParams().get(),
                new RequestParams()
                        .get(), UserWalletVo.class);
    }

    /**
     * 发送零钱或通证红包请求
     */
    private void sendRedEnvelop(String pwd) {
        // The amount sent is inputNumber, not totalAmount, so in ordinary mode the server gets the
        // per-envelope amount plus envelope_qty; change amounts go out with two decimals, token
        // amounts through noScientificCountV2. An empty description falls back to the s_prosperous
        // string.
        if (type == TYPE_CHANGE) {
            presenter.postData("api/red_envelope/create_small_change_red_envelop.html",
                    new HeadRequestParams().get(),
                    new RequestParams()
                            .put("target_type", 2)
                            .put("target_id", mChatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ? etInputRedDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", DoubleUtil.formatTwo(inputNumber))
                            .put("envelope_qty", etInputRedNumberDb)
                            .put("amount_rule", redEnvelopeType)
                            .put("payment_pwd", pwd)
                            .get(), BaseVo.class);
        } else {
            presenter.postData("api/blockchain_red_envelope/create_block_chain_red_envelop.html",
                    new HeadRequestParams().get(),
                    new RequestParams()
                            .put("target_type", 2)
                            .put("target_id", mChatInfo.getId())
                            .put("title", !TextUtils.isEmpty(etInputRedDes.getText().toString()) ? etInputRedDes.getText().toString() : getString(R.string.s_prosperous))
                            .put("amount", DoubleUtil.noScientificCountV2(inputNumber))
                            .put("envelope_qty", etInputRedNumberDb)
                            .put("amount_rule", redEnvelopeType)
                            .put("payment_pwd", pwd)
                            .get(), BaseVo.class);
        }
    }

    /**
     * 校验输入并发送红包
     */
    private void sendRedEnvelope() {
        // Checks run in a fixed order and each failure shows a toast and stops, so only the first
        // problem is reported.
        etInputRedAmount.clearFocus();
        etInputRedNumber.clearFocus();
        etInputRedDes.clearFocus();
        String etInputRedAmountStr = etInputRedAmount.getText().toString();

        if (TextUtils.isEmpty(etInputRedAmountStr)) {
            showToast("请输入红包金额");
            return;
        }

        // Also catches an amount of "0" or "0.", which parse to 0.
        if (inputNumber < 0.01) {
            showToast("红包金额必须大于0.01");
            return;
        }
        // In ordinary mode this compares the per-envelope amount with max, not the total.
        if (type == TYPE_CHANGE) {
            if (inputNumber > max) {
                showToast(tvMax.getText().toString());
                return;
            }
        }

        // Covers an empty count field, which was parsed as 0.
        if (etInputRedNumberDb <= 0) {
            showToast("请输入红包数量");
            return;
        }
        if (etInputRedNumberDb < 1) {
            showToast("红包数量必须大于1");
            return;
        }

        // Uses the computed total, e.g. ordinary mode with 2.5 per envelope and 4 envelopes needs
        // 10 against the loaded balance.
        if (totalAmount > balance) {
            showToast(type == TYPE_CHANGE ? "零钱余额不足,请及时充值" : "通证余额不足,请及时充值");
            return;
        }

        // When no user info is cached the password-set check is skipped and the dialog opens
        // anyway.
        UserInfoVo userInfoVo = WrapperApplication.getUserInfo();

        if (userInfoVo != null) {
            if (userInfoVo.was_set_payment_pwd == 0) {
                showNotSetPwd();
                return;
            }
        }


        showTransferPwdDialog();

    }

    /**
     * Shows the over-limit hint only in change mode, then sets totalAmount from the mode, e.g.
     * ordinary 1.5 × 3 = 4.5 and luck 1.5 stays 1.5, and writes it with the type's formatter.
     */
    private void calculateMoney() {
        if (type == TYPE_CHANGE) {
            if (inputNumber > max) {
                tvMax.setVisibility(View.VISIBLE);
            } else {
                tvMax.setVisibility(View.GONE);
            }
        }

        if (redEnvelopeType == TYPE_ORDINARY) { //普通红包：单个金额 × 数量
            totalAmount = inputNumber * etInputRedNumberDb;
        } else {
            totalAmount = inputNumber;
        }
        tvPayMoney.setText(type == TYPE_CHANGE ? DoubleUtil.decimalToString(totalAmount) : DoubleUtil.noScientificCountV2(totalAmount));
    }

    /**
     * 输入支付密码
     */
    private void showTransferPwdDialog() {

        // The dialog reads totalAmount and type when built, so it shows the values from the moment
        // of the send.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {

                // Outside taps are ignored so the password entry is only closed through iv_close
                // or by finishing the code.
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Raises the keyboard once the window is shown; the explicit showSoftInput later
                // in help may run before the window has focus.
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
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard with the activity's own window token, since the
                        // dialog window is gone by then.
                        imm.hideSoftInputFromWindow(GroupRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_title, getString(type == TYPE_CHANGE ? R.string.s_lq_red_bao : R.string.s_through_red_envelopes));
                // The dialog total uses formatTwo for change, unlike the decimalToString shown on
                // the screen.
                helper.setText(R.id.tv_pay_money, type == TYPE_CHANGE ? DoubleUtil.formatTwo(totalAmount) : DoubleUtil.noScientificCountV2(totalAmount));

                ImageView iv_type = helper.getView(R.id.iv_type);
                iv_type.setSelected(type == TYPE_THROUGH);

                // Only the token type shows the fee row, and only when the red envelope config is
                // loaded and its fee switch equals 1.
                if (type == TYPE_THROUGH && redEnvelopeVo != null && redEnvelopeVo.tz_open_service_charge.value == 1) {
                    helper.setVisible(R.id.ll_poundage_and_rate, true);
                    // Fee is total × rate with a floor of 0.0001 for display, e.g. 10 × 0.005 =
                    // 0.05, while 0.01 × 0.005 = 0.00005 shows as 0.0001; the rate 0.005 shows as
                    // "0.5%".
                    double money = totalAmount * redEnvelopeVo.tz_service_charge_rate.value;
                    helper.setText(R.id.tv_poundage_money, DoubleUtil.noScientificCountV2(money < 0.0001 ? 0.0001 : money));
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
                // Six dot images mirror how many password digits have been typed.
                final ImageView[] imgTv = {img01, img02, img03, img04, img05, img06};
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
                        // At the sixth digit the dialog closes and the request goes out with that
                        // password; the loop below still runs on the same text.
                        if (mPassword.length() == 6) {
                            dismiss();
                            sendRedEnvelop(mPassword);
                        }

                        // Shows one dot per typed character, e.g. 3 characters make img01 to img03
                        // visible and the rest invisible.
                        for (int i = 0; i < imgTv.length; i++) {
                            if (i < s.length()) {
                                imgTv[i].setVisibility(View.VISIBLE);
                            } else {
                                imgTv[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                //获取焦点并弹出软键盘
                etPassword.requestFocus();
                // Asks for the keyboard on the password field right after it takes focus.
                final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPassword, 0);
                //显示支付方式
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
                                          },
                        R.id.iv_close);
            }
        }.show();
    }

    /**************************** 输入错误支付密码提示框 ********************************/

    private void showInputPwdError() {

        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {

                //设置 dialog 宽高和位置
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {

                helper.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  switch (v.getId()) {
                                                      case R.id.tv_forget_passwords:
                                                          // "Forget" opens the verification code screen in
                                                          // TYPE_FORGET mode and closes this dialog.
                                                          startActivity(InputVerificationCodeActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_FORGET));
                                                          dismiss();
                                                          break;
                                                      case R.id.tv_retry:
                                                          // "Retry" closes this dialog at once and reopens the
                                                          // password dialog 200 ms later on a new Handler.
                                                          new Handler().postDelayed(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  showTransferPwdDialog();

                                                              }
                                                          },200);

                                                          dismiss();
                                                          break;
                                                  }
                                              }
                                          },
                        R.id.tv_forget_passwords,
                        R.id.tv_retry);
            }
        }
                .show();

    }


    /**************************** 用户没设置支付密码提示框 ********************************/

    private void showNotSetPwd() {

        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {

                //设置 dialog 宽高和位置
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {

                // Reuses the password-error layout, relabeling its texts so the left button
                // cancels and the right one leads to setting a password.
                helper.setText(R.id.tv_payment_password_error, "请设置支付密码");
                helper.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                helper.setText(R.id.tv_retry, "前往设置");

                helper.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  switch (v.getId()) {
                                                      case R.id.tv_forget_passwords:
                                                          dismiss();
                                                          break;
                                                      case R.id.tv_retry:
                                                          // Opens the verification code screen in TYPE_SETTING
                                                          // mode; the user comes back here to send again.
                                                          startActivity(InputVerificationCodeActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_SETTING));
                                                          dismiss();
                                                          break;
                                                  }
                                              }
                                          },
                        R.id.tv_forget_passwords,
                        R.id.tv_retry);
            }
        }
                .show();

    }
}
