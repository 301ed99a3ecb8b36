/*
 * Recharge payment screen. It shows the amount passed in the intent, loads the payment methods,
 * and lets the user pick one; for joinpay it then walks through choosing a bank card and typing a
 * six-digit payment password before submitting. Every server call goes through presenter.postData.
 * Replies arrive in showContentView on success or in onError on failure, and are routed by which
 * endpoint the URL contains. The steps share state through fields: the fetched card list, the
 * chosen card, the typed password and a reused card-picker dialog. A successful pay_submit sets
 * result code 1 and closes the screen.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.BindAccountAdapter;
import com.melvotix.melvotix.module.me.adapter.PayTypeAdapter;
import com.melvotix.melvotix.module.me.vo.BankCardListVo;
import com.melvotix.melvotix.module.me.vo.PayMentListVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import java.io.Serializable;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 充值 支付方式
 */
public class PayTypeActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;

    /**
     * Holds the payment methods and the current selection. payType() gives the selected method's
     * code, and onViewClicked treats an empty or null code as no method chosen.
     */
    private PayTypeAdapter adapter;
    /**
     * Reassigned each time the password dialog is built, so it always points at the most recent
     * dialog's field.
     */
    private EditText etPassword;
    /**
     * Latest text from the password field; pay() sends it as pay_pass.
     */
    private String mPassword;
    /**
     * Read once from the intent in initView, defaulting to 0 when the extra is absent; it is both
     * displayed and sent as money.
     */
    private double rechargeMoney;
    /**
     * Card-picker dialog, built on first use and shown again afterwards. It is set to null after a
     * card is added so the next fetch builds a fresh one.
     */
    private WrapperDialog selectedBankCard;
    /**
     * Last card list from the server. It is null until fetched and reset when a screen returns
     * result code 1.
     */
    private BankCardListVo bankCardListVo;
    /**
     * Card chosen in the picker. The joinpay path and the password dialog both refuse to submit
     * while it is null.
     */
    private BankCardListVo.DataBean thisSelectedBankCard;

    /**
     * Builds the launch intent. The amount travels as a double extra under the same key initView
     * reads.
     */
    public static Intent getIntent(Context context, double rechargeMoney){
        return new Intent(context, PayTypeActivity.class)
                .putExtra("rechargeMoney", rechargeMoney);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_method_payment));

        rechargeMoney = getIntent().getDoubleExtra("rechargeMoney", 0.00);

        tvPayMoney.setText(DoubleUtil.formatTwo(rechargeMoney));

        adapter = new PayTypeAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // Tapping a row moves the selection and copies that method's name onto tv_save, which is
        // also the button that starts payment.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PayTypeActivity.this.adapter.setSelected(position);
                tvSave.setText(PayTypeActivity.this.adapter.getItem(position).name);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Routing matches substrings of the URL, so each branch fires for any URL containing its
        // endpoint path.
        if (url.contains("api/payment/get_payment_list")) {
            setData((PayMentListVo) dataVo);
        } else if (url.contains("api/user_bankcard/get_user_bankcard_list")) {
            // The list is stored before the picker is shown because the picker fills itself from
            // this field.
            bankCardListVo = (BankCardListVo) dataVo;
            showSelectedBankCard();
        } else if (url.contains("api/payment/pay_submit")) {
            // Result code 1 is set only here, after the server accepts a submit.
            setResult(1);
            finish();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);

        // Only pay_submit failures get the server message shown as a toast here; other failures
        // are handled just by the base class.
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl()) && responseInfo.getUrl().contains("api/payment/pay_submit")){
            if (!TextUtils.isEmpty(responseInfo.getMsg())){
                showToast(responseInfo.getMsg());
            }
        }
    }

    /**
     * Picks the next step from the selected method. With no method, the no-method dialog opens.
     * weipay and alipay go straight to pay(). joinpay first needs a card: if none is chosen it
     * fetches the list, and the picker opens when the reply arrives. It then requires a payment
     * password before opening the password dialog. Any other code does nothing.
     */
    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        if (TextUtils.isEmpty(adapter.payType())) {
            showNoPayTypeDialog();
        } else {
            switch (adapter.payType()) {
                case "weipay":
                    pay();
                    break;
                case "alipay":
                    pay();
                    break;
                case "joinpay":
                    if (thisSelectedBankCard == null) {
                        getBankCardList();
                        return;
                    }
                    // Without user info this check is skipped and the password dialog opens
                    // anyway.
                    UserInfoVo vo = WrapperApplication.getUserInfo();
                    if(vo!=null){
                        if(vo.was_set_payment_pwd==0){
                            showNotSetPwd();
                            return;
                        }
                    }

                    showInputPwdDialog(thisSelectedBankCard);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Responds to any request that returns result code 1, such as the add-card screen.
        // Dropping both the cached list and the picker makes the refetched reply build a new
        // picker that includes the new card.
        if (resultCode == 1) {
            bankCardListVo = null;
            selectedBankCard = null;
            getBankCardList();
        }
    }

    /**
     * 支付方式参数
     */
    private void getData() {
        presenter.postData("api/payment/get_payment_list", new HeadRequestParams().get(), new RequestParams().get(), PayMentListVo.class);
    }

    /**
     * 银行卡列表
     */
    private void getBankCardList() {
        presenter.postData("api/user_bankcard/get_user_bankcard_list", new HeadRequestParams().get(), new RequestParams().get(), BankCardListVo.class);
    }

    /**
     * Fixes scene at 1 and sends the recharge amount as money. Only joinpay posts to pay_submit,
     * adding the card number and the password typed in the dialog; other methods only show a
     * toast.
     */
    private void pay() {
        ArrayMap<String, Serializable> params = new ArrayMap<>();
        params.put("pay_type", adapter.payType());
        params.put("scene", 1);
        params.put("money",rechargeMoney);

        if (adapter.payType().equals("joinpay")){
            if (thisSelectedBankCard == null) {
                showToast("请选择银行卡");
                return;
            }
            params.put("pay_account", thisSelectedBankCard.bank_card_no);
            params.put("pay_pass", mPassword);
            presenter.postData("api/payment/pay_submit", new HeadRequestParams().get(), params, BaseVo.class);
        } else {
            showToast("支付宝 微信 支付");
        }

    }

    /**
     * Replaces the adapter items with what setLists returns for the server list. With at least one
     * method, tv_save shows the name at the adapter's selected position; with none, the no-method
     * dialog opens.
     */
    private void setData(PayMentListVo vo) {
        adapter.setNewInstance(adapter.setLists(vo. data));
        if(vo. data.size()!=0){
            tvSave.setText(adapter.getItem(adapter.getSelectedPosition()).name);
        } else {
            showNoPayTypeDialog();
        }
    }

    /**
     * Password dialog for a card payment. It shows the amount and the card, and six image views
     * act as dots for the typed characters. When the sixth character arrives it submits through
     * pay() and closes. Each call builds a new dialog and rebinds etPassword to it.
     */
    private void showInputPwdDialog(final BankCardListVo.DataBean dataBean) {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v2;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Forces the keyboard open when the dialog appears; the dismiss listener
                        // below hides it again so it does not stay up over the activity.
                        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    }
                });
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_recharge_amount, String.valueOf(rechargeMoney));
                final TextView account = helper.getView(R.id.tv_account);
                account.setText("");
                if (dataBean != null) {
                    helper.setViewVisible(R.id.iv_account);
                    ImageManager.load(mActivity, helper.getView(R.id.iv_account), dataBean.icon);
                    // Shows the bank name followed by the last four characters of the card number;
                    // for example, a number ending in 1234 appears as Name(1234).
                    String bankName = String.format("%1$s(%2$s)", dataBean.bank_name, dataBean.bank_card_no.substring(dataBean.bank_card_no.length() - 4));
                    account.setText(bankName);
                } else {
                    helper.setViewInVisible(R.id.iv_account);
                }

                final ImageView img01 = helper.getView(R.id.img01);
                final ImageView img02 = helper.getView(R.id.img02);
                final ImageView img03 = helper.getView(R.id.img03);
                final ImageView img04 = helper.getView(R.id.img04);
                final ImageView img05 = helper.getView(R.id.img05);
                final ImageView img06 = helper.getView(R.id.img06);
                final ImageView[] imgTv = new ImageView[]{img01, img02, img03, img04, img05, img06};

                etPassword = helper.getView(R.id.etPassword);
                // Returning false from onCreateActionMode stops the selection menu from appearing,
                // so the field offers no copy or paste actions.
                etPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {

                    }
                });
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
                        // Saved on every change, so pay() reads exactly what was typed when the
                        // sixth character arrives.
                        mPassword = s.toString();
                        // At exactly six characters, with no card chosen, the input is cleared and
                        // a toast shown; otherwise pay() submits and the dialog closes before the
                        // dots are redrawn.
                        if (s.length() == 6) {
                            if (thisSelectedBankCard == null) {
                                showToast("请选择银行卡");
                                // Deleting from inside afterTextChanged re-enters this method with
                                // empty text, and that nested call hides all six dots before this
                                // one returns.
                                s.delete(0, 6);
                                return;
                            }
                            pay();
                            //输入完成框消失
                            dismiss();
                        }
                        // Makes the first n dots visible for n typed characters; for example, with
                        // 3 characters, dots 0 to 2 show and 3 to 5 are invisible.
                        for (int i = 0; i < imgTv.length; i++) {
                            if (i < s.length()) {
                                imgTv[i].setVisibility(View.VISIBLE);
                            } else {
                                imgTv[i].setVisibility(View.INVISIBLE);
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
                            // Switching card: with no cached list, the list is fetched and the
                            // picker opens when the reply arrives; otherwise the existing picker
                            // is shown. Either way this dialog closes, and picking a card builds a
                            // new one.
                            case R.id.ll_sel_account:
                                if (bankCardListVo == null) {
                                    getBankCardList();
                                } else {
                                    selectedBankCard.show();
                                }
                                dismiss();
                                break;
                        }
                    }
                }, R.id.ll_sel_account, R.id.iv_close);
            }
        }.show();
    }

    /**
     * Shows the card picker. The instance is created only while the field is null, so later calls
     * show the same dialog object.
     */
    private void showSelectedBankCard() {
        if (selectedBankCard == null) {
            selectedBankCard = new WrapperDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_selected_bank_card;
                }

                @Override
                protected void setDialogParams(Dialog dialog) {
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(650));
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }

                @Override
                public void help(ViewHelper helper) {
                    RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                    final BindAccountAdapter adapter = new BindAccountAdapter();
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    mRecyclerView.setAdapter(adapter);
                    // With no cards, the bottom action gets the edit-account label and the list
                    // shows the empty view; with cards, they are listed and the action offers
                    // paying with a new card.
                    if (bankCardListVo == null || bankCardListVo.data.size() == 0) {
                        helper.setText(R.id.tv_new_card_pay, getString(R.string.s_editor_account));
                    } else {
                        adapter.setNewInstance(bankCardListVo.data);
                        helper.setText(R.id.tv_new_card_pay, getString(R.string.s_new_pay_card));
                    }

                    adapter.setEmptyView(getEmptyView(mRecyclerView));
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapters, View view, final int position) { new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setSelectedPosition(position);
                                        thisSelectedBankCard = adapter.getItem(position);

                                        UserInfoVo vo = WrapperApplication.getUserInfo();
                                        if (vo != null && vo.was_set_payment_pwd == 0) {
                                            showNotSetPwd();
                                            return;
                                        }
                                        showInputPwdDialog(thisSelectedBankCard);
                                    }
                                },200);
                            dismiss();
                        }
                    });
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.iv_close:
                                    dismiss();
                                    break;
                                case R.id.ll_new_card_pay:
                                    // Request code 1 opens the add-card screen; if it returns
                                    // result code 1, onActivityResult clears the cache and
                                    // refetches the list.
                                    startActivityForResult(BillingBankCardActivity.getIntent(mActivity), 1);
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.ll_new_card_pay, R.id.iv_close);
                }
            };
        }

        selectedBankCard.show();
    }

    /**
     * Prompt shown when the user has no payment password. tv_forget_passwords only closes it,
     * while tv_retry opens the verification-code screen in setting mode and closes the prompt.
     */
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


    /**
     * One-button notice that no payment method is available; its only button closes it.
     */
    private void showNoPayTypeDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.dialog_prompt, getString(R.string.s_no_method_payment));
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

    /**
     * Placeholder from view_null shown by the card list when it has no items; it needs no data, so
     * its helper is empty.
     */
    private View getEmptyView(RecyclerView mRecyclerView) {
        return getHelperView(mRecyclerView, R.layout.view_null, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {

            }
        });
    }
}
