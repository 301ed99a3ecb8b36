/*
 * Collects a cardholder name, card number, ID number and phone, requests an SMS code, then binds
 * the card after a six-digit payment password. A shared text watcher copies every field into
 * string fields, and both validation and requests read those copies. A successful SMS request
 * stores the response and starts a 59-second countdown on a Handler. agreeVerify needs that
 * response and a typed code before it opens the password dialog. Typing the sixth digit closes the
 * dialog and posts the bind request, and a bind success returns result 1 and finishes. A keyboard
 * helper hides the bottom layout or shifts the content while the phone or code field has focus.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.BankCardSignSmsVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.KeyBoardHelperUtil;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.gyf.barlibrary.ImmersionBar;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 新增账单银行卡
 */
public class BillingBankCardActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.et_input_cardholder)
    EditText etInputCardholder;
    @BindView(R.id.et_input_bank_card_number)
    EditText etInputBankCardNumber;
    @BindView(R.id.et_input_phone_number)
    EditText etInputPhoneNumber;
    @BindView(R.id.et_input_verification_code)
    EditText etInputVerificationCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_car_id)
    EditText etCarId;
    /**
     * These copies are refreshed by isClick on each text change. Before any edit they are null,
     * which TextUtils.isEmpty treats as empty.
     */
    private String etInputCardholderStr;
    private String etInputBankCardNumberStr;
    private String etInputPhoneNumberStr;
    private String etInputVerificationCodeStr;
    private String etCarIdStr;

    /**
     * Set only by a successful SMS response. Its presence gates agreeVerify, and it supplies
     * order_no for the bind request.
     */
    private BankCardSignSmsVo bankCardSignSmsVo;

    public static Intent getIntent(Context context) {
        return new Intent(context, BillingBankCardActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_billing_bank_card;
    }


    /**
     * 软键盘
     */
    private boolean isOpenKeyboard;
    private View layoutContent;
    private KeyBoardHelperUtil boardHelper;
    private View layoutBottom;
    /**
     * Stays 0 until the posted runnable measures the bottom layout.
     */
    private int bottomHeight;

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();

        layoutContent = findViewById(R.id.layout_content);
        layoutBottom = findViewById(R.id.layout_bottom);
        boardHelper = new KeyBoardHelperUtil(this);
        // The helper's onCreate runs before its listener is attached.
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
        // The measurement is posted because the view has no height until layout has run.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
            }
        });


        // One watcher serves all five fields. Any change re-reads all of them.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isClick();
            }
        };
        etInputCardholder.addTextChangedListener(textWatcher);
        etInputBankCardNumber.addTextChangedListener(textWatcher);
        etCarId.addTextChangedListener(textWatcher);
        etInputPhoneNumber.addTextChangedListener(textWatcher);
        etInputVerificationCode.addTextChangedListener(textWatcher);


        // Only the phone and code fields set the flag, so the keyboard adjustment applies only
        // while one of them has focus.
        etInputPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.i("zhbk", "1 t");
                    isOpenKeyboard = true;
                } else {
                    isOpenKeyboard = false;
                    Log.i("zhbk", "1 f");
                }
            }
        });
        etInputVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.i("zhbk", "1 t");
                    isOpenKeyboard = true;
                } else {
                    isOpenKeyboard = false;
                    Log.i("zhbk", "1 f");
                }
            }
        });

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are told apart by a substring of the URL.
        if (url.contains("api/user_bankcard/user_bind_bankcard")) {
            showToast("绑定成功");
            // Result code 1 tells the caller that a card was bound.
            setResult(1);
            finish();
        } else if (url.contains("api/user_bankcard/get_bankcard_sign_sms")) {
            //获取验证码成功
            bankCardSignSmsVo = (BankCardSignSmsVo) dataVo;
            // The message's what value is the number of seconds left. The button stays enabled
            // until this response arrives.
            handler.sendEmptyMessage(59);//倒计时
        }
    }


    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Only bind failures get a toast here. SMS-request failures are left to the superclass.
        if (responseInfo != null &&
                !TextUtils.isEmpty(responseInfo.getUrl())) {
            if (responseInfo.getUrl().contains("api/user_bankcard/user_bind_bankcard")) {
                showToast(responseInfo.getMsg());
            }
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_agree_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_agree_verify:
                agreeVerify();
                break;
            default:
        }
    }

    /**
     * Countdown driver: for a message with what greater than 0, it shows the seconds left,
     * disables the button and reposts what-1 after 1000 ms. Starting from 59, it shows 59, 58 and
     * so on. At 0 it restores the text and re-enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvGetCode.setText(getString(R.string.s_get_code));
                // Clears any other pending countdown messages.
                handler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending delayed messages so no countdown tick touches the views after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    private void isClick() {
        etInputCardholderStr = etInputCardholder.getText().toString();
        etInputBankCardNumberStr = etInputBankCardNumber.getText().toString();
        etCarIdStr = etCarId.getText().toString();
        etInputPhoneNumberStr = etInputPhoneNumber.getText().toString();
        etInputVerificationCodeStr = etInputVerificationCode.getText().toString();
    }


    /**
     * Runs the same four checks as getCode, then requires an SMS response before checking the code
     * field. A code typed without first requesting one is rejected.
     */
    private void agreeVerify() {
        if (TextUtils.isEmpty(etInputCardholderStr)) {
            showToast(getString(R.string.s_please_enter_cardholder_name));
            return;
        }
        if (TextUtils.isEmpty(etInputBankCardNumberStr)) {
            showToast(getString(R.string.s_please_enter_bank_card_number));
            return;
        }
        if (TextUtils.isEmpty(etCarIdStr)) {
            showToast(getString(R.string.s_please_enter_id_card));
            return;
        }
        if (TextUtils.isEmpty(etInputPhoneNumberStr)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        if (bankCardSignSmsVo == null) {
            showToast("请获取验证码");
            return;
        }

        if (TextUtils.isEmpty(etInputVerificationCodeStr)) {
            showToast(getString(R.string.s_please_enter_SMS_verification_code));
            return;
        }
        // Nothing is sent here. The password dialog posts the bind request.
        showPassword();
    }

    private void bindBankcard() {
        // Runs only after six characters are typed in the password dialog. It sends the cached
        // field copies, the order_no from the SMS response and the typed payment password.
        presenter.postData("api/user_bankcard/user_bind_bankcard",
                new HeadRequestParams().get(),
                new RequestParams().put("bank_card_username", etInputCardholderStr)
                        .put("bank_card_no", etInputBankCardNumberStr)
                        .put("bank_card_userphone", etInputPhoneNumberStr)
                        .put("verify_code", etInputVerificationCodeStr)
                        .put("id_card_no", etCarIdStr)
                        .put("order_no", bankCardSignSmsVo.order_no)
                        .put("pay_pass", mPassword)
                        .get(), BaseVo.class);
    }

    /**
     * Validates the four fields the SMS request needs and sends payment_mch as a fixed "1".
     */
    private void getCode() {
        if (TextUtils.isEmpty(etInputCardholderStr)) {
            showToast(getString(R.string.s_please_enter_cardholder_name));
            return;
        }
        if (TextUtils.isEmpty(etInputBankCardNumberStr)) {
            showToast(getString(R.string.s_please_enter_bank_card_number));
            return;
        }
        if (TextUtils.isEmpty(etCarIdStr)) {
            showToast(getString(R.string.s_please_enter_id_card));
            return;
        }
        if (TextUtils.isEmpty(etInputPhoneNumberStr)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        presenter.postData("api/user_bankcard/get_bankcard_sign_sms",
                new HeadRequestParams().get(),
                new RequestParams().put("bank_card_username", etInputCardholderStr)
                        .put("bank_card_no", etInputBankCardNumberStr)
                        .put("bank_card_userphone", etInputPhoneNumberStr)
                        .put("id_card_no", etCarIdStr)
                        .put("payment_mch", "1")
                        .get(), BankCardSignSmsVo.class);
    }


    /**
     * 软键盘
     */
    private KeyBoardHelperUtil.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelperUtil.OnKeyBoardStatusChangeListener() {
        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            // Acts only when the phone or code field has focus. If the bottom layout is taller
            // than the keyboard, it is hidden. Otherwise the top margin becomes bottomHeight minus
            // the keyboard height: for example, 200 - 600 = -400, which moves the content up by
            // 400.
            if (isOpenKeyboard) {
                if (bottomHeight > keyBoardheight) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    int topHeight = bottomHeight - keyBoardheight;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                    layoutParams.topMargin = topHeight;
                    layoutContent.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            // Restores the bottom layout and resets the margin. The checks skip needless
            // relayouts.
            if (layoutBottom.getVisibility() != View.VISIBLE) {
                layoutBottom.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                layoutContent.setLayoutParams(layoutParams);
            }
        }
    };

    private EditText etPassword;
    /**
     * Holds the latest dialog input, including partial input, and bindBankcard reads it.
     */
    private String mPassword;

    private void showPassword() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pay_password;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // Centered dialog whose width is AutoUtils' scaled size for 700, with its height
                // fitting the content.
                window.setLayout(AutoUtils.getPercentWidthSize(700), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Toggles the soft keyboard so the focused password field can take input
                        // at once.
                        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        methodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //让软键盘消失
                        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        methodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void help(ViewHelper helper) {
                final ImageView img01 = helper.getView(R.id.img01);
                final ImageView img02 = helper.getView(R.id.img02);
                final ImageView img03 = helper.getView(R.id.img03);
                final ImageView img04 = helper.getView(R.id.img04);
                final ImageView img05 = helper.getView(R.id.img05);
                final ImageView img06 = helper.getView(R.id.img06);
                // Six dot images. Dot i is visible while i is less than the typed length, so 3
                // digits show the first three dots.
                final ImageView[] imgTv = {img01, img02, img03, img04, img05, img06};

                etPassword = helper.getView(R.id.etPassword);

                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                // Focus goes to the password field so typing lands there.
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
                        // At exactly six characters, the dialog is dismissed, which hides the
                        // keyboard, and then the bind request is posted with mPassword.
                        if (s.length() == 6) {
                            dismiss();

                            bindBankcard();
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

                // The close button dismisses without sending anything.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_shut_down:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_shut_down);
            }
        }.show();
    }
}
