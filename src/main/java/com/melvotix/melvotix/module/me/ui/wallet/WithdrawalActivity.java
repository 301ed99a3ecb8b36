/*
 * Lets the user withdraw wallet balance to a bound bank card. loadData fetches the withdrawal
 * settings, and showContentView routes each server response by URL to setWithdrawalSetting,
 * setBankCardList or the success screen. Every edit of the amount box passes through a TextWatcher
 * into calculateMoney. That method rewrites the shared fields inputNumber, poundage, account and
 * thisWithdrawalAmount. withdrawal() checks those fields against the settings' limits, then opens
 * card selection, a set-password prompt or the six-digit password dialog, and that dialog posts
 * the request through changeWithdraw. Fees, the balance, the limits and the rules dialog all
 * depend on the settings response having arrived first.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.BindAccountAdapter;
import com.melvotix.melvotix.module.me.vo.BankCardListVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.module.me.vo.WithdrawalSettingVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.UIUtils;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 账号提现
 */

public class WithdrawalActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_withdrawal_money)
    EditText etWithdrawalMoney;
    @BindView(R.id.tv_poundage)
    TextView tvPoundage;
    @BindView(R.id.tv_remaining_balance)
    TextView tvRemainingBalance;

    /**
     * inputNumber is parsed from the amount box on each edit and is 0 when the box is empty.
     * account is inputNumber minus the fee, floored at 0, and is what withdrawal() checks against
     * the daily limits. thisWithdrawalAmount adds the fee on top of inputNumber under the
     * percentage rule, and otherwise equals inputNumber.
     */
    private double inputNumber, //输入的金额
            account, //输入金额扣除手续费之后的金额
    thisWithdrawalAmount; //当前可提现的总额
    /**
     * remaining and rate keep these defaults, 5000 and 0.1, until setWithdrawalSetting overwrites
     * them, so early edits and "withdraw all" use them. poundage is recomputed on every
     * calculateMoney call.
     */
    private double remaining = 5000,// 剩余余额  后台获取
            rate = 0.1, //费率
            poundage = 0.00; //手续费

    /**
     * Reassigned each time the password dialog is built, so it always points at the box of the
     * newest dialog.
     */
    private EditText etPassword; //输入密码框
    /**
     * Holds the full card number of the chosen card and is set only by an item click in the
     * selection dialog. While it is empty, withdrawal() opens selection instead of asking for the
     * password.
     */
    private String withdrawAccount; //提现账号
    private String mPassword; //密码

    /**
     * Set to 1 by the withdraw button so that picking a card goes straight on to the password
     * dialog. The item click resets it to 0.
     */
    private int onclickPosition;//哪个控件或者哪个控件做的事件（用于弹框中返回整个弹框进行逻辑合处理）
    private WithdrawalSettingVo withdrawalSettingVo;
    private BankCardListVo bankCardListVo;
    private BindAccountAdapter adapter; //银行卡列表


    /**
     * Plain intent without extras; callers can read the result code 1 that is set after a
     * successful withdrawal.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, WithdrawalActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_withdrawal));


        etWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two decimals. For "12.345" the dot is at index 2 and 6 - 2 = 4 >
                // 3, so text from index 5 is deleted, leaving "12.34". Each branch that edits the
                // text fires afterTextChanged again, and that nested call reaches calculateMoney
                // with the corrected text. Likewise "00" becomes "0", "00." becomes "0." and "."
                // becomes "0.".
                if ((s.toString().indexOf(".")) != -1 && (s.toString().length() - s.toString().indexOf(".")) > 3) {
                    s.delete(s.toString().indexOf(".") + 3, s.toString().length());
                } else if (s.toString().equals("00")) {
                    s.delete(0, 1);
                } else if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                } else if (s.toString().equals(".")) {
                    s.insert(0, "0");
                } else {
                    calculateMoney(s.toString());
                }
            }
        });
        // Clicks the amount box 250 ms later, so onViewClicked focuses it and raises the keyboard
        // after the screen has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etWithdrawalMoney.performClick();
            }
        }, 250);//延时show
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the settings are fetched up front; the bank card list is requested the first time
        // an account is needed.
        getWithdrawalSetting(); //提现配置信息
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Matches the response by URL substring, and each branch casts dataVo to the class that
        // was passed to postData for that URL.
        if (url.contains("api/user_money/get_money_withdraw_setting")) {
            withdrawalSettingVo = (WithdrawalSettingVo) dataVo;
            setWithdrawalSetting();
        } else if (url.contains("api/user_bankcard/get_user_bankcard_list")) {
            bankCardListVo = (BankCardListVo) dataVo;
            setBankCardList();
        } else if (url.contains("api/user_money/user_money_withdraw")) {
            // A successful withdrawal opens the success screen, hands result code 1 back to the
            // caller and closes this screen.
            startActivity(WithdrawalSuccessActivity.getIntent(mActivity));
            setResult(1);
            finish();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Only failures of the withdraw call get extra handling here; failures of other requests
        // are left to the superclass.
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl())) {
            if (responseInfo.getUrl().contains("api/user_money/user_money_withdraw")) { //提现接口出错
                if (responseInfo.getState() == 611) { //支付密码错误单独处理
                    showInputPwdError();
                } else {
                    showToast(responseInfo.getMsg()); //详细的错误提示信息
                }
            }
        }
    }

    @OnClick({R.id.ll_selected_account,
            R.id.et_withdrawal_money, R.id.tv_all_withdrawal,
            R.id.tv_withdrawal, R.id.tv_withdrawal_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_withdrawal_money: //提现金额
                etWithdrawalMoney.setFocusable(true);
                etWithdrawalMoney.setFocusableInTouchMode(true);
                etWithdrawalMoney.requestFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etWithdrawalMoney, 0);
                break;
            case R.id.tv_all_withdrawal: //提现金额全部
                // Fills the box with the whole balance. Commas from the formatter are stripped so
                // that calculateMoney can parse the text with Double.valueOf, and setText itself
                // fires the watcher.
                etWithdrawalMoney.setText(DoubleUtil.decimalToString(remaining).replace(",", ""));
                break;
            case R.id.ll_selected_account:
                // The first tap fetches the list, and the response opens the selection dialog
                // through setBankCardList. Later taps reuse the cached list.
                if (bankCardListVo == null) {
                    getBankCardList(); //银行信息列表
                } else {
                    showSelectedAccount();
                }
                break;
            case R.id.tv_withdrawal:
                // Marks this as a withdraw flow, so a card picked in a selection dialog opened
                // from here continues to the password dialog.
                onclickPosition = 1;
                withdrawal();
                break;
            case R.id.tv_withdrawal_rules:
                // The rules come with the settings.
                if (withdrawalSettingVo != null) {
                    showWithdrawalRulesDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 1, such as a return from the card editing screen started in
        // showSelectedAccount, refetches the list. The response then reopens the selection dialog.
        if (resultCode == 1) {
            getBankCardList(); //银行信息列表
        }
    }

    /*
     * 计算手续费
     * */
    private void calculateMoney(String money) {
        // account is cleared first, so the over-balance early return below leaves it at 0 rather
        // than at the value from an earlier amount.
        account = 0;
        if (!TextUtils.isEmpty(money)) {
            inputNumber = Double.valueOf(money);
        } else {
            inputNumber = 0;
        }

        // When the amount exceeds the balance, a warning in the theme colour replaces the fee
        // line, and the fee and totals keep their previous values.
        if (inputNumber > remaining) {
            tvPoundage.setTextColor(Color.parseColor(AppThemeColor.getColor()));
            tvPoundage.setVisibility(View.VISIBLE);
            tvPoundage.setText("提现金额超出剩余余额");
            return;
        }
        // Under fee rule 1 the fee is a percentage with a floor of 0.1: an input of 50 at rate
        // 0.01 gives 0.5, while 5 gives 0.05, which is raised to 0.1. Otherwise rate is taken as a
        // flat fee. Before the settings arrive this branch runs with the default 0.1.
        if (withdrawalSettingVo != null && withdrawalSettingVo.setting != null && withdrawalSettingVo.setting.fee_count_rule == 1) {
            poundage = inputNumber * rate;
            if (poundage < 0.1) //最小0.1
            {
                poundage = 0.1;
            }
        } else {
            poundage = rate;
        }
        // For an input of 100 and a fee of 1, account is 99. For an input of 0.05 and a fee of 0.1
        // it would be negative, so it becomes 0.
        account = inputNumber - poundage > 0 ? inputNumber - poundage : 0;
        // The fee line waits for the settings, which may not have arrived yet.
        if (withdrawalSettingVo == null || withdrawalSettingVo.setting == null) {
            return;
        }
        //当前可用总提现额
        if (withdrawalSettingVo.setting.fee_count_rule == 1) {
            thisWithdrawalAmount = inputNumber + poundage;
        } else {
            thisWithdrawalAmount = inputNumber;
        }

        // Builds a two-part HTML line with grey labels and dark values for the fee and the amount
        // received. If the amount plus fee fits within the balance, the full input is shown as
        // received. Otherwise the fee is taken out of it: with balance 100 and fee 1, an input of
        // 50 shows 50, while an input of 100 needs 101 and shows 99.
        String moneyFee = String.format("<font color='#929292'>%1$s</font><font color='#343434'>%2$s</font><font color='#929292'>%3$s, </font>"
                        + "<font color='#929292'>%4$s</font><font color='#343434'>%5$s</font><font color='#929292'>%6$s</font>",
                getString(R.string.s_poundage), DoubleUtil.decimalToString(poundage), getString(R.string.s_yuan), getString(R.string.s_actual_amount_received),
                DoubleUtil.decimalToString(thisWithdrawalAmount <= withdrawalSettingVo.balance ? inputNumber : (inputNumber - poundage)), getString(R.string.s_yuan));

        tvPoundage.setTextColor(UIUtils.getColor(R.color.textLesser));
        // The fee line is visible only when the settings' fee_fun is 1.
        tvPoundage.setVisibility(withdrawalSettingVo.setting.fee_fun == 1 ? View.VISIBLE : View.GONE);
        tvPoundage.setText(Html.fromHtml(moneyFee));
    }

    /*
     *提现
     * */
    private void withdrawal() {

        // inputNumber is 0 both for an empty box and for typed zeros, so either one triggers this
        // prompt.
        if (inputNumber == 0) {
            showToast(getString(R.string.s_input_withdrawal_amount));
            return;
        }
        // The limits come with the settings, which may not have arrived yet.
        if (withdrawalSettingVo == null) {
            return;
        }
        // The daily limits are compared with the net amount after the fee, not with the typed
        // amount. With a minimum of 10, an input of 10.05 and a fee of 0.1 gives 9.95 and is
        // rejected.
        if (account > withdrawalSettingVo.setting.day_max_num) {
            String text = "最大提现金额" + withdrawalSettingVo.setting.day_max_num;
            showToast(text);
            return;
        }
        if (account < withdrawalSettingVo.setting.day_min_num) {
            String text = "最小提现金额" + withdrawalSettingVo.setting.day_min_num;
            showToast(text);
            return;
        }

        // With no card chosen yet, the selection dialog opens, after fetching the list if needed.
        // Because onclickPosition is 1, picking a card then opens the password dialog.
        if (TextUtils.isEmpty(withdrawAccount)) { //直接获取下当前的卡
            if (bankCardListVo == null) {
                getBankCardList(); //银行信息列表
            } else {
                showSelectedAccount();
            }
            return;
        }
        // When no user info is cached, the check falls through to the password dialog.
        UserInfoVo userInfoVo = WrapperApplication.getUserInfo();
        if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {
            showNotSetPwd();
        } else {
            showInputPwdDialog();
        }
    }

    /**
     * 提现配置信息
     */
    private void getWithdrawalSetting() {
        // The settings load without a progress dialog, while the card list request at the other
        // call shows one.
        presenter.setNeedDialog(false);
        presenter.postData("api/user_money/get_money_withdraw_setting",
                new HeadRequestParams().get(),
                new RequestParams().get(), WithdrawalSettingVo.class);
    }

    /*
     * 银行卡列表
     * */
    private void getBankCardList() {
        presenter.setNeedDialog(true);
        presenter.postData("api/user_bankcard/get_user_bankcard_list",
                new HeadRequestParams().get(),
                new RequestParams().get(), BankCardListVo.class);
    }

    /*
     * 设置配置信息
     * */
    private void setWithdrawalSetting() {
        // fee_count_factor acts as either a percentage factor or a flat fee, depending on
        // fee_count_rule in calculateMoney. Text already typed is not recalculated here; the next
        // edit uses the new values.
        rate = withdrawalSettingVo.setting.fee_count_factor; //手续费费率
        remaining = withdrawalSettingVo.balance; //用户提现余额
        tvRemainingBalance.setText(String.format(
                getString(R.string.s_remaining_balance), DoubleUtil.decimalToString(remaining))
        );
    }

    /*
     * 银行列表
     * */
    private void setBankCardList() {
        // Every card-list response opens the selection dialog, including the refetch after
        // returning from card editing.
        showSelectedAccount();
    }

    /**
     * 无支付密码弹窗
     */
    private void showNoPayPwdDialog() {
        // Centred prompt whose single button only dismisses it.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                //设置Dialog
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(340), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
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

    /*
     * 选择账号
     * */
    private void showSelectedAccount() {
        // Bottom sheet, and each opening creates a new adapter that replaces the adapter field.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_selected_account;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                //设置Dialog
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(580), Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                final RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);

                adapter = new BindAccountAdapter();

                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

                mRecyclerView.setAdapter(adapter);
                // With no cards, the button reads as "edit account"; otherwise it reads as "new
                // card". Both labels open the same card screen.
                if (bankCardListVo == null || bankCardListVo.data.size() == 0) {
                    //如果没有银行卡,进入编辑银行卡
                    helper.setText(R.id.tv_selected_account, getString(R.string.s_editor_account));
                } else { //否则就有银行卡
                    adapter.setNewInstance(bankCardListVo.data);
                    helper.setText(R.id.tv_selected_account, getString(R.string.s_new_pay_card));
                }
                // The adapter shows this empty view whenever it has no data, as in the no-card
                // branch above.
                adapter.setEmptyView(getEmptyView(mRecyclerView));

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapters, View view, int position) {
                        // The label is the bank name followed by the last four characters of the
                        // card number, for example "Bank(1234)" for a number ending in 1234.
                        String name = String.format("%1$s(%2$s)",
                                adapter.getItem(position).bank_name,
                                adapter.getItem(position).bank_card_no.substring(adapter.getItem(position).bank_card_no.length() - 4));
                        // The full number is kept, because changeWithdraw sends it as
                        // withdraw_account.
                        withdrawAccount = adapter.getItem(position).bank_card_no;
                        tvAccount.setText(name);
                        dismiss();
                        if (onclickPosition == 1) {
                            // The 200 ms delay lets this dialog finish dismissing before the
                            // password dialog opens.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showInputPwdDialog();
                                }
                            }, 200);//延时show

                            onclickPosition = 0;
                        }
                    }
                });
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_dis: //返回
                                dismiss();
                                break;
                            case R.id.tv_selected_account: //编辑账号或添加新账号
                                // Request code 1. A result code of 1 coming back triggers a
                                // refetch in onActivityResult.
                                startActivityForResult(BillingBankCardActivity.getIntent(mActivity), 1);
                                dismiss();

                                break;
                        }

                    }
                }, R.id.iv_dis, R.id.tv_selected_account);
            }
        }.show();
    }

    /*
     * 提现规则弹框
     * */
    private void showWithdrawalRulesDialog() {
        // Centred dialog whose WebView shows the rule HTML from the settings; the button handler
        // only opens it once those settings exist.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_withdrawal_rules;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                //设置Dialog
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(580), AutoUtils.getPercentHeightSize(770), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                WebView mWebView = helper.getView(R.id.mWebView);
                initWebView(mWebView);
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

    /*
     * 支付密码
     * */
    private void showInputPwdDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                //软键盘问题
                final Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager inputMethodManager = (InputMethodManager) WithdrawalActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //显示输入法
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager inputMethodManager = (InputMethodManager) WithdrawalActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(WithdrawalActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void help(ViewHelper helper) {
                // Shows the amount received by the same rule as the fee line in calculateMoney:
                // the full input when amount plus fee fits the balance, otherwise the input minus
                // the fee.
                if (thisWithdrawalAmount <= withdrawalSettingVo.balance) {
                    helper.setText(R.id.tv_pay_money, DoubleUtil.formatTwo(inputNumber));
                } else {
                    helper.setText(R.id.tv_pay_money, DoubleUtil.formatTwo(inputNumber - poundage));
                }
                helper.setText(R.id.tv_poundage_money, String.format("￥%1$s", DoubleUtil.decimalToString(poundage)));
                // The factor is shown ×100 with "%" appended, e.g. 0.01 shows as "1%".
                helper.setText(R.id.tv_rate_money, String.format("%1$s%2$s", DoubleUtil.noScientificCountV2(rate * 100), "%"));

                // The fee row follows fee_fun, and the rate row additionally needs the percentage
                // rule, since a flat fee has no rate to show.
                helper.setVisible(R.id.ll_poundage, withdrawalSettingVo.setting.fee_fun == 1 ? true : false); //是否显示手续费
                helper.setVisible(R.id.ll_rate, withdrawalSettingVo.setting.fee_fun == 1 && withdrawalSettingVo.setting.fee_count_rule == 1 ? true : false); //是否显示费率

                ImageView img01 = helper.getView(R.id.img01); //密码控件
                ImageView img02 = helper.getView(R.id.img02); //密码控件
                ImageView img03 = helper.getView(R.id.img03); //密码控件
                ImageView img04 = helper.getView(R.id.img04); //密码控件
                ImageView img05 = helper.getView(R.id.img05); //密码控件
                ImageView img06 = helper.getView(R.id.img06); //密码控件
                // The six slots act as dots that mirror how many password characters have been
                // typed.
                final ImageView[] imgTv = {img01, img02, img03, img04, img05, img06}; //放入数组中
                etPassword = helper.getView(R.id.etPassword);

                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();

                //对输入密码框进行监听
                etPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        mPassword = s.toString(); //获取到控件的值
                        // Once six characters are in, the password is posted and the dialog
                        // closes. The dot loop below still runs for that same edit.
                        if (s.length() == 6)//输入完成
                        {
                            //获取到密码后直接使用此密码进行验证
                            changeWithdraw(mPassword);
                            dismiss(); //关闭弹窗
                        }
                        // One dot per typed character: after three characters, slots 0 to 2 are
                        // visible and slots 3 to 5 are hidden.
                        for (int i = 0; i < imgTv.length; i++) { //有点像密码输入的过程
                            if (i < s.length()) {
                                imgTv[i].setVisibility(View.VISIBLE); //设置输入密码框的输入
                            } else {
                                imgTv[i].setVisibility(View.INVISIBLE); //将未输入的密码框展示隐藏
                            }
                        }
                    }
                });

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


    /*
     * 支付异常
     * */
    private void showInputPwdError() {
        // "Forgot" opens the verification-code screen in reset mode. "Retry" reopens the password
        // dialog after 200 ms, so that it appears once this dialog is gone.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                //设置Dialog
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                startActivity(InputVerificationCodeActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_FORGET));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showInputPwdDialog();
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

    /*
     * 提现
     * */
    private void changeWithdraw(String pass) {
        // Sends channel 1, the full card number and the typed amount inputNumber, not the net
        // account. The reply reaches showContentView on success and onError on failure.
        presenter.postData("api/user_money/user_money_withdraw",
                new HeadRequestParams().get(),
                new RequestParams()
                        .put("channel", 1)
                        .put("withdraw_account", withdrawAccount)
                        .put("withdraw_money", inputNumber)
                        .put("pay_pass", pass)
                        .get(), BaseVo.class);
    }

    /*
     * 加载提现规则网页
     * */
    private void initWebView(WebView mWebView) {
        // The wide viewport and overview mode fit the rule page to the dialog width.
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true); //自适应屏幕大小
        settings.setLoadWithOverviewMode(true);

        // Text zoom is 180 scaled by the AutoUtils factor; a factor of 1.0 would give 180%.
        settings.setTextZoom((int) (180 * AutoUtils.getPercentHeight1px()));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.setFocusable(true);

        // Loading the link in the same view and returning true keeps clicked links inside this
        // WebView.
        mWebView.setWebViewClient(new WebViewClient() { //打开可跳转链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
        // Colour 0 is fully transparent, so the dialog background shows through the page.
        mWebView.setBackgroundColor(0);
        // The rule HTML comes straight from the settings and loads with a null base URL.
        mWebView.loadDataWithBaseURL(null, withdrawalSettingVo.setting.withdraw_rule, "text/html", "utf-8", null);
    }

    /**
     * 空布局
     */
    private View getEmptyView(final RecyclerView mRecyclerView) {
        // Inflates the blank layout; the helper binds nothing.
        return getHelperView(mRecyclerView, R.layout.view_null, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
            }
        });
    }

    /**
     * 无支付密码弹框
     */
    private void showNotSetPwd() {
        // Reuses the password-error layout with relabelled buttons: the left one only cancels, and
        // the right one opens the verification-code screen in set-password mode.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                //设置Dialog
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_payment_password_error, "请设置支付密码");
                helper.setText(R.id.tv_forget_passwords, getString(R.string.cancel)); //取消
                helper.setText(R.id.tv_retry, "前往设置"); //前往设置
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                startActivity(InputVerificationCodeActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_SETTING));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }
        }.show();
    }
}
