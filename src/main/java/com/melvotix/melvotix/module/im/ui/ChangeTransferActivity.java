/*
 * Lets the user send money to a chat partner from one of two balances, chosen by the int "type"
 * extra: TYPE_CHANGE (0) uses the user_money and transfer_accounts endpoints, and TYPE_THROUGH (1)
 * uses the blockchain ones. initView reads the ChatInfo and type from the intent and installs an
 * amount filter. loadData then fetches the matching balance, and showContentView caches that
 * response or closes the screen once a transfer succeeds. A click on the transfer button checks
 * the amount, the payment-password flag and the cached balance, then opens a six-digit password
 * dialog whose sixth digit calls transfer(). An error with state 30004 opens a dialog that offers
 * a retry or a password reset.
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
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.UIUtils;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class ChangeTransferActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Values of the "type" extra; initView falls back to TYPE_CHANGE when the extra is absent.
     * Several branches test only for TYPE_CHANGE, so they treat every other value like
     * TYPE_THROUGH when loading and checking the balance.
     */
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_THROUGH = 1;
    @BindView(R.id.iv_ct_img)
    SelectableRoundedImageView ivCtImg;
    @BindView(R.id.tv_ct_text)
    TextView tvCtText;
    @BindView(R.id.et_input_transfer_amount)
    EditText etInputTransferAmount;
    @BindView(R.id.tv_max_max)
    TextView tvMax;
    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R.id.add_transfer_instructions)
    TextView addTransferInstructions;
    @BindView(R.id.iv_typs)
    ImageView ivType;

    /**
     * Recipient of the transfer; supplies the avatar, the name and the to_user_id sent by
     * transfer().
     */
    private ChatInfo mChatInfo;
    private int type;
    /**
     * Balance responses written by showContentView; loadData fetches only the one that matches the
     * type.
     */
    private ChangeMoneyVo changeMoneyVo;
    private UserWalletVo userWalletVo;
    /**
     * Note entered in the instructions dialog; transfer() passes it through putWithoutEmpty as
     * "title".
     */
    private String etInputReceiverVisibleStr;
    /**
     * Parsed from the input on each transfer click, before the remaining checks; the password
     * dialog displays it and transfer() sends it.
     */
    private double amount;
    /**
     * Initial value; initView replaces it with lq_transfer_one_max from the application config
     * when that is loaded.
     */
    private double max = 5000;
    /**
     * Password box of the most recently built password dialog; each showTransferPwdDialog call
     * rebinds it.
     */
    private EditText etPassword;
    /**
     * Latest text of that box; it is handed to transfer() once it reaches six characters.
     */
    private String mPassword;
    /**
     * Config snapshot taken in initView; the password dialog's fee row reads it.
     */
    private RedEnvelopeVo redEnvelopeVo;
    /**
     * Maximum number of characters from the decimal point to the end of the amount, point
     * included: 3 allows two decimals for TYPE_CHANGE, and 5 allows four for other types.
     */
    private int amountDouble;

    /**
     * Puts toUserId and imgUrl as separate extras along with the type; initView reads only the
     * "mChatInfo" and "type" extras.
     */
    public static Intent getIntent(Context activity, String toUserId, String imgUrl, int type) {
        return new Intent(activity, ChangeTransferActivity.class)
                .putExtra("toUserId", toUserId)
                .putExtra("imgUrl", imgUrl)
                .putExtra("type", type);
    }
    /**
     * Passes the ChatInfo as a Serializable extra, the form that initView reads back with
     * getSerializableExtra.
     */
    public static Intent getIntent(Context activity, ChatInfo mChatInfo, int type) {
        return new Intent(activity, ChangeTransferActivity.class)
                .putExtra("mChatInfo", mChatInfo)
                .putExtra("type", type);
    }
    @Override
    protected int getViewLayout() {
        return R.layout.activity_change_transfer;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // The ChatInfo is dereferenced just below for the avatar and the name, so the intent has
        // to carry it.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("mChatInfo");
        type = getIntent().getIntExtra("type", 0);
        // Per-transfer limit from the red envelope config when loaded, otherwise 5000. The hint
        // shows it cut to an int, so 5000.9 displays as "5000".
        max = WrapperApplication.getRedEnvelope() != null ? WrapperApplication.getRedEnvelope().lq_transfer_one_max.value : max;
        tvMax.setText(String.format(getString(R.string.s_max_amounts), String.valueOf(((int) max))));
        redEnvelopeVo = WrapperApplication.getRedEnvelope();
        ImageManager.load(mActivity, ivCtImg, mChatInfo.getImgUrl());
        tvCtText.setText(mChatInfo.getChatName());
        ivType.setImageDrawable(UIUtils.getDrawable(type == TYPE_CHANGE ? R.mipmap.renmingbi : R.mipmap.bi));
        if(type == TYPE_CHANGE){
            amountDouble = 3;
        }else{
            amountDouble = 5;
        }
        // Normalises the amount as it is typed. Each edit to s re-enters afterTextChanged, so
        // every editing branch returns and lets the nested call run the checks again and finally
        // calculateMoney.
        etInputTransferAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
//                限制小数位数
                if(s.toString().indexOf(".") != -1 && (s.toString().length() - s.toString().indexOf(".")) > amountDouble){
                    // Cuts everything past the allowed decimals. With amountDouble 3, "12.345" has
                    // its point at index 2 and a length of 6; 6 - 2 = 4 > 3, so the text from
                    // index 5 on is deleted, leaving "12.34".
                    s.delete(s.toString().indexOf(".")+ amountDouble ,s.toString().length());
                    return;
                }
//                去掉多余的前导零
                if(s.toString().equals("00")){
                    s.delete(0,1);
                    return;
                }
                if(s.toString().equals("00.")){
                    s.delete(0,1);
                    return;
                }
                // The inserted "0" keeps Double.valueOf from ever receiving "."; the click handler
                // then parses "0." to 0 and rejects it.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                }
                calculateMoney(s.toString());
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Fetches only the balance that this type spends; any non-zero type takes the wallet
        // request.
        if (type == TYPE_CHANGE) {
            getChangeBalance();
        } else {
            getWallet();
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Responses are told apart by URL substring. The two transfer endpoints end the screen,
        // and the two balance endpoints cache their VO for the click checks.
        if (url.contains("api/transfer_accounts/create_small_change.html")) {
//            余额转账
            showToast("转账成功");
            finish();
        } else if (url.contains("api/blockchain_transfer_accounts/create_transfer_accounts.html")){
//            通证转账
            showToast("转账成功");
            finish();
        } else if(url.contains("api/user_money/get_user_money_wallet_setting")){
            changeMoneyVo = (ChangeMoneyVo) dataVo;
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            userWalletVo = (UserWalletVo) dataVo;
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl())) {
            // Only state 30004, on a response that carries a URL, gets handling beyond the
            // superclass: it shows the wrong-password dialog, whose retry reopens password entry.
            switch (responseInfo.getState()) {
//                    支付密码错误
                case 30004:
                    showInputPwdError();
                    break;
            }
        }
    }

    @OnClick({R.id.add_transfer_instructions, R.id.tv_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            转账说明
            case R.id.add_transfer_instructions:
                showAddTransferInstructionsDialog();
                break;
//            转账
            case R.id.tv_transfer:
                // Checks run in this order, and any failure ends the click: empty text, a
                // non-positive amount, no payment password on the cached user info, then a balance
                // below the amount. The password dialog opens only when all of them pass.
                String etInputTransferAmountStr = etInputTransferAmount.getText().toString();
                if (TextUtils.isEmpty(etInputTransferAmountStr)) {
                    showToast("请输入转账金额");
                    return;
                }
                // Stored before the later checks, so amount keeps the last parsed value even when
                // a check fails.
                amount = Double.valueOf(etInputTransferAmountStr);
                if (amount <= 0) {
                    showToast("请输入转账金额");
                    return;
                }
                UserInfoVo userInfoVo = WrapperApplication.getUserInfo();
                // A null user info skips this check; only a flag of exactly 0 leads to the
                // set-password dialog.
                if (userInfoVo != null && userInfoVo.was_set_payment_pwd == 0) {
                    showNotSetPwd();
                    return;
                }
//                余额类型
                if (type == TYPE_CHANGE) {
                    // changeMoneyVo and userWalletVo are set only once the loadData response has
                    // arrived; until then (or when it failed) the balance counts as too low.
                    if (changeMoneyVo == null || changeMoneyVo.balance < amount) {
                        showLackBalanceDialog();
                        return;
                    }
                } else {
//                    通证类型
                    if (userWalletVo == null || userWalletVo.sys_wallet < amount) {
                        showLackBalanceDialog();
                        return;
                    }
                }

                showTransferPwdDialog();
                break;
        }
    }

    /**
     * 获取转账余额
     */
    private void getChangeBalance() {
        // Requested with the presenter's dialog flag off; the ChangeMoneyVo response arrives in
        // showContentView.
        presenter.setNeedDialog(false);
        presenter.postData("api/user_money/get_user_money_wallet_setting", new HeadRequestParams().get(), new RequestParams().get(), ChangeMoneyVo.class);
    }

    /**
     * 获取此人的通证信息
     */
    private void getWallet() {
        presenter.setNeedDialog(false);
        // Same flow as getChangeBalance, but the UserWalletVo response feeds the balance check for
        // the non-TYPE_CHANGE types.
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(), new RequestParams().get(), UserWalletVo.class);
    }

    /**
     * 计算 超出的最大值额度
     */
    private void calculateMoney(String input) {
        // Example with max 5000: "5000" keeps the hint hidden and "5000.01" shows it; an empty
        // field always hides it. For types other than TYPE_CHANGE, non-empty input leaves the
        // hint's visibility unchanged.
        if (!TextUtils.isEmpty(input)) {
            double inputNumber = Double.valueOf(input);
            if (type == TYPE_CHANGE) {
                if (inputNumber > max) {
                    tvMax.setVisibility(View.VISIBLE);
                } else {
                    tvMax.setVisibility(View.GONE);
                }
            }
        } else {
            tvMax.setVisibility(View.GONE);
        }
    }

    /**
     * 转账
     */
    private void transfer(String pwd) {
        // Both endpoints take the same four fields: amount from the last transfer click, and title
        // from the instructions dialog if it was used. A type other than the two constants posts
        // nothing.
        if (type == TYPE_CHANGE) {
//            零钱转账
            presenter.postData("api/transfer_accounts/create_small_change.html", new HeadRequestParams().get(), new RequestParams()
                    .put("to_user_id", mChatInfo.getId())
                    .putWithoutEmpty("title", etInputReceiverVisibleStr)
                    .put("amount", amount)
                    .put("payment_pwd", pwd).get(), BaseVo.class);
        } else if(type == TYPE_THROUGH){
//            通证转账
            presenter.postData("api/blockchain_transfer_accounts/create_transfer_accounts.html", new HeadRequestParams().get(), new RequestParams()
                    .put("to_user_id", mChatInfo.getId())
                    .putWithoutEmpty("title", etInputReceiverVisibleStr)
                    .put("amount", amount)
                    .put("payment_pwd", pwd).get(), BaseVo.class);
        }
    }


    /**
     * Typed text is stored only on confirm; cancel leaves the previous note in place.
     */
    private void showAddTransferInstructionsDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_add_transfer_instructions;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // Prefills the box with the current note, so reopening the dialog (the button then
                // reads s_modify) edits that note.
                helper.setText(R.id.et_input_receiver_visible, etInputReceiverVisibleStr);
                EditText etInputReceiverVisible = helper.getView(R.id.et_input_receiver_visible);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
//                            取消转账
                            case R.id.tv_cancel:
                                dismiss();
                                break;
//                            确定转账
                            case R.id.tv_determine:
                                etInputReceiverVisibleStr = etInputReceiverVisible.getText().toString();
                                // An empty note is refused with a toast, and the dialog stays
                                // open.
                                if (TextUtils.isEmpty(etInputReceiverVisibleStr)) {
                                    showToast("请输入转账说明");
                                    return;
                                }
                                // Shows the note on the form and relabels the add button with
                                // s_modify.
                                tvInstructions.setVisibility(View.VISIBLE);
                                tvInstructions.setText(etInputReceiverVisibleStr);
                                addTransferInstructions.setText(getString(R.string.s_modify));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }
        }.show();
    }

    /**
     * 余额不足
     */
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
                // Only TYPE_THROUGH swaps in s_tz_lack_balance; other types keep the layout's own
                // title.
                if(type == TYPE_THROUGH){
                    helper.setText(R.id.tv_lb_title,getString(R.string.s_tz_lack_balance));
                }
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }
        }.show();
    }

    /**
     * 输入密码
     */
    private void showTransferPwdDialog(){
        // Opened after all the click checks pass, and again by retry after a 30004 error. Each
        // opening builds a fresh dialog and password box, so earlier digits do not carry over.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Toggles the keyboard on show, and on dismiss hides it through the activity's
                // window token, so it also closes when the sixth digit dismisses the dialog.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) ChangeTransferActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) ChangeTransferActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ChangeTransferActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void help(ViewHelper helper) {
                //标题
                helper.setText(R.id.tv_title, getString(type == TYPE_CHANGE ? R.string.s_change_transfer_ : R.string.s_through_transfer));
                //当前变动价格
                helper.setText(R.id.tv_pay_money, type == TYPE_CHANGE ? DoubleUtil.formatTwo(amount) :DoubleUtil.noScientificCountV2(amount));
                //变动类型
                ImageView iv_type = helper.getView(R.id.iv_type);
                iv_type.setSelected(type == TYPE_THROUGH);
                //显示手续费率
                if(type == TYPE_THROUGH && redEnvelopeVo != null && redEnvelopeVo.tz_open_service_charge.value == 1){
                    helper.setVisible(R.id.ll_poundage_and_rate,true);
                    //当前金额的手续费率 计算
                    double amountMoney = amount * redEnvelopeVo.tz_service_charge_rate.value < 0.0001 ? 0.0001 : amount * redEnvelopeVo.tz_service_charge_rate.value;
                    //手续费
                    helper.setText(R.id.tv_poundage_money, DoubleUtil.noScientificCountV2(amountMoney));
                    //费率
                    helper.setText(R.id.tv_rate_money,redEnvelopeVo.tz_service_charge_rate.value *100+"%");
                }else{
                    helper.setVisible(R.id.ll_poundage_and_rate,false);
                }
                //图片
                ImageView img01 = helper.getView(R.id.img01);
                ImageView img02 = helper.getView(R.id.img02);
                ImageView img03 = helper.getView(R.id.img03);
                ImageView img04 = helper.getView(R.id.img04);
                ImageView img05 = helper.getView(R.id.img05);
                ImageView img06 = helper.getView(R.id.img06);
                // Six masked slots, one per digit; the watcher below makes the first s.length()
                // visible and hides the rest.
                final ImageView[] imgTv = {img01, img02, img03, img04, img05, img06};
                etPassword = helper.getView(R.id.etPassword);
                //可编辑
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                //请求焦点
                etPassword.requestFocus();
                etPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // At exactly six characters the dialog closes and transfer() posts at
                        // once; the slot loop still runs afterwards on the dismissed views.
                        mPassword = s.toString();
                        if (s.length() == 6) {
                            dismiss();
                            transfer(mPassword);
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
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                // Requests the keyboard for the password box right away, in addition to the toggle
                // in the show listener.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPassword, 0);

//                支付方式
                helper.setText(R.id.iv_terms_payment,type == TYPE_CHANGE ?"零钱":"通证账户");

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing here drops the typed digits without posting anything.
                        if (v.getId() == R.id.iv_close) {
                            dismiss();
                        }
                    }
                }, R.id.iv_close);
            }
        }.show();
    }

    /**
     * 密码错误
     */
    private void showInputPwdError() {
        // Shown by onError for state 30004, after the password dialog has already closed on its
        // sixth digit.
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
                            case R.id.tv_forget_passwords:
                                // Opens the verification screen in TYPE_FORGET mode and closes
                                // this dialog.
                                startActivity(InputVerificationCodeActivity.getIntent(mActivity, SettingPayPwdActivity.TYPE_FORGET));
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                // The dismiss below runs at once, and the password dialog is
                                // rebuilt 200 ms later, so the two dialogs do not show together.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTransferPwdDialog();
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

    /**
     * 未设置支付密码
     */
    private void showNotSetPwd() {
        // Reuses the wrong-password layout with new labels: the tv_forget_passwords button now
        // only cancels, and tv_retry opens verification in TYPE_SETTING mode.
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
