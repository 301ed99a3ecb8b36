/*
 * Collects an amount plus either a key password or a wallet private key, and posts them to
 * api/blockchain/bc_sys_wallet_recharge. The caller passes the spendable limit and its unit
 * through getIntent, and initView reads them back. initView also installs watchers that tidy the
 * typed amount and keep only one of the two authorisation modes filled. Clicks route through
 * onViewClicked; save validates the input and posts it, and showContentView or onError reacts to
 * the response for that URL.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class HostingIntoActivity extends WrapperMvpActivity<CommonPresenter> {


    @BindView(R.id.et_input_number)
    EditText etInputNumber;
    @BindView(R.id.tv_most_convertible)
    BaseTextView tvMostConvertible;

    @BindView(R.id.iv_selected_key_password)
    ImageView ivSelectedKeyPassword;
    @BindView(R.id.et_input_key_pwd)
    EditText etInputKeyPwd;
    @BindView(R.id.iv_open_pwd)
    ImageView ivOpenPwd;

    @BindView(R.id.iv_selected_key_wallet)
    ImageView ivSelectedKeyWallet;
    @BindView(R.id.et_input_key_private)
    EditText etInputKeyPrivate;
    @BindView(R.id.iv_key_private)
    ImageView ivKeyPrivate;
    /**
     * Upper limit for the amount, read from the "origin_wallet" extra. It is 0 when the extra is
     * missing, and then every non-zero amount fails the balance check in save.
     */
    private double origin_wallet;
    /**
     * Unit text used in the limit label and in save's prompts; it is null if the caller left it
     * out.
     */
    private String wallet_unit;

    /**
     * The extra keys here must match the ones initView reads, or the limit quietly falls back to
     * 0.
     */
    public static Intent getIntent(Context context,double origin_wallet,String wallet_unit){
        return new Intent(context, HostingIntoActivity.class)
                .putExtra("origin_wallet", origin_wallet)
                .putExtra("wallet_unit", wallet_unit);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_hosting_into;
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_into));

        origin_wallet = getIntent().getDoubleExtra("origin_wallet",0);
        wallet_unit = getIntent().getStringExtra("wallet_unit");

        // Tidies the amount as it is typed, and only text that passes every cleanup branch reaches
        // calculateMoney.
        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Two points means a second one was just typed, so the point before the cursor is
                // dropped (the last character when the cursor is not after a point). Editing s here
                // fires this watcher again, and each pass only shortens the text, so the passes stop.
                if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
                    int cursor = Selection.getSelectionEnd(s);
                    if (cursor > 0 && s.charAt(cursor - 1) == '.') {
                        s.delete(cursor - 1, cursor);
                    } else {
                        s.delete(s.toString().length()-1, s.toString().length());
                    }
                } else {
                    // With a single point, anything beyond five digits after it is cut. For
                    // "1.234567" the length is 8 and the point index is 1; 8 - 1 = 7 > 6, so the
                    // text from index 7 on is deleted, leaving "1.23456".
                    if (s.toString().indexOf(".") != -1
                            && ((s.toString().length() - s.toString().indexOf(".")) > (6))) {
                        s.delete(s.toString().indexOf(".") + 6, s.toString().length());
                    }else {
                        // "00" and "00." lose their first zero and become "0" and "0.", and "."
                        // becomes "0.". Each of these edits re-enters this watcher, where "0."
                        // falls through to calculateMoney. A plain "0" is left as it is.
                        if (s.toString().equals("00")) {
                            s.delete(0, 1);
                        } else if (s.toString().equals("00.")) {
                            s.delete(0, 1);
                        } else if (s.toString().equals(".")) {
                            s.insert(0, "0");
                        } else if (s.toString().equals("0")) {

                        }else {
                            calculateMoney(s.toString());
                        }
                    }
                }
            }
        });
        // Typing a key password selects password mode and empties the wallet-key field. That clear
        // fires the other watcher with empty text, and its isEmpty guard stops it from switching
        // the mode back.
        etInputKeyPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)){
                    ivSelectedKeyPassword.setSelected(true);
                    ivSelectedKeyWallet.setSelected(false);
                    etInputKeyPrivate.setText("");
                }
            }
        });
        // Mirror of the password watcher: a non-empty wallet key selects wallet mode and empties
        // the password field.
        etInputKeyPrivate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s)){
                    ivSelectedKeyWallet.setSelected(true);
                    ivSelectedKeyPassword.setSelected(false);
                    etInputKeyPwd.setText("");
                }
            }
        });
        // Shows the limit using the same DoubleUtil text that tv_all copies into the amount field.
        tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible),DoubleUtil.noScientificCountV2(origin_wallet),wallet_unit));
    }

    /**
     * Only a response from the recharge URL is handled here: it reports result code 1 to the
     * caller and closes the screen.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if(url.contains("api/blockchain/bc_sys_wallet_recharge")) {
            showToast(getString(R.string.s_apply_success));
            setResult(1);
            finish();
        }
    }


    /**
     * The base handling runs first, and for the recharge URL the server's message is shown
     * afterwards.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        if(responseInfo.getUrl().contains("api/blockchain/bc_sys_wallet_recharge")) {
            showToast(responseInfo.getMsg());
        }
    }

    @OnClick({R.id.iv_open_pwd, R.id.iv_selected_key_wallet, R.id.iv_key_private,R.id.iv_selected_key_password ,R.id.tv_all, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping a mode icon toggles it, so both modes can end up unselected, which save
            // rejects. The other mode is deselected and its field emptied, and focus and the
            // keyboard move to this mode's field.
            case R.id.iv_selected_key_password:
                ivSelectedKeyPassword.setSelected(!ivSelectedKeyPassword.isSelected());
                ivSelectedKeyWallet.setSelected(false);
                etInputKeyPrivate.setText("");
                initSearch(etInputKeyPwd);
                break;
            case R.id.iv_open_pwd:
                setIvOpenPwd();
                break;
            case R.id.iv_selected_key_wallet:
                ivSelectedKeyWallet.setSelected(!ivSelectedKeyWallet.isSelected());
                ivSelectedKeyPassword.setSelected(false);
                etInputKeyPwd.setText("");
                initSearch(etInputKeyPrivate);
                break;
            case R.id.iv_key_private:
                setIvOpenKeyPrivate();
                break;
            // Fills in the whole limit, and the amount watcher then runs on that text as it does
            // for typed input.
            case R.id.tv_all:
                etInputNumber.setText(DoubleUtil.noScientificCountV2(origin_wallet));
                break;
            case R.id.tv_save:
                save();
                break;

            default:
                break;
        }
    }

    /**
     * Makes the field focusable again before asking for focus, then asks the input method, with no
     * flags, to show the keyboard for it.
     */
    private void initSearch(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view,
                        0);
    }

    /**
     * The eye icon's selected state records whether the key password is shown; each call flips
     * that state and switches the field's input type to match.
     */
    private void setIvOpenPwd() {
        if (ivOpenPwd.isSelected()) {
            etInputKeyPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenPwd.setSelected(false);
        } else {
            etInputKeyPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenPwd.setSelected(true);
        }
    }

    /**
     * Same toggle for the wallet-key field, driven by ivKeyPrivate's selected state.
     */
    private void setIvOpenKeyPrivate(){
        if (ivKeyPrivate.isSelected()) {
            etInputKeyPrivate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivKeyPrivate.setSelected(false);
        } else {
            etInputKeyPrivate.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivKeyPrivate.setSelected(true);
        }
    }


    private void calculateMoney(String money) {
        if(TextUtils.isEmpty(money))
            return;
    }

    /**
     * The checks run in this order, and the first failure shows a toast and stops: empty amount,
     * zero amount, amount above origin_wallet, no mode selected, then an empty field for the
     * selected mode.
     */
    private void save() {
        String etInputNumberStr = etInputNumber.getText().toString();
        if (TextUtils.isEmpty(etInputNumberStr)) {
            showToast(String.format(getString(R.string.s_into_input),wallet_unit));
            return;
        }
        // Double.valueOf throws NumberFormatException for text it cannot parse. A lone point has
        // already become "0." through the watcher; that parses to 0 and is caught by the next
        // check.
        double etInputNumberDouble = Double.valueOf(etInputNumberStr);
        if (etInputNumberDouble == 0) {
            showToast(String.format(getString(R.string.s_into_input),wallet_unit));
            return;
        }
        if(etInputNumberDouble > origin_wallet){
            showToast(String.format(getString(R.string.s_yun_lack_balance),wallet_unit));
            return;
        }
        if(!ivSelectedKeyPassword.isSelected() && !ivSelectedKeyWallet.isSelected()){
            showToast(getString(R.string.s_a_can));
            return;
        }

        String etInputKeyPwdStr = etInputKeyPwd.getText().toString();
        if(ivSelectedKeyPassword.isSelected() && TextUtils.isEmpty(etInputKeyPwdStr)){
            showToast(getString(R.string.s_Please_enter_key_password));
            return;
        }

        String etInputKeyPrivateStr = etInputKeyPrivate.getEditableText().toString();
        if(ivSelectedKeyWallet.isSelected() && TextUtils.isEmpty(etInputKeyPrivateStr)){
            showToast(getString(R.string.s_input_key_private));
            return;
        }

        // pay_way is 1 for password mode and 2 for wallet-key mode. Both secret fields go through
        // putWithoutEmpty, and since choosing one mode empties the other field, normally only one
        // of them holds text.
        presenter.postData("api/blockchain/bc_sys_wallet_recharge", new HeadRequestParams().get()
                , new RequestParams()
                        .put("money", etInputNumberDouble)
                        .put("pay_way",ivSelectedKeyPassword.isSelected()?1:2)
                        .putWithoutEmpty("private_key", etInputKeyPrivateStr)
                        .putWithoutEmpty("help_word", etInputKeyPwdStr)
                        .get(), BaseVo.class);

    }
}
