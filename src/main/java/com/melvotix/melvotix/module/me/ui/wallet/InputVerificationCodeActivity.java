/*
 * Verifies a phone number by SMS code before handing off to the payment password screen. The user
 * may pick a country code from a list that is fetched once and shown in a wheel dialog, then
 * request a code, which starts a 59-second countdown driven by the Handler, and then submit the
 * phone and code together. Server replies arrive in showContentView, which dispatches on the
 * request URL. A successful check opens SettingPayPwdActivity, and its return finishes this
 * screen. Text watchers keep the cached phone and code strings current, and every request reads
 * those cached strings.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.ui.SelectedAreaDialog;
import com.melvotix.melvotix.module.me.ui.WheelViewDialog;
import com.melvotix.melvotix.module.me.vo.AreaCodeVo;
import com.melvotix.melvotix.module.me.vo.BindingMobileVo;
import com.melvotix.melvotix.module.me.vo.CheckOldPaymentPwdVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 输入验证码
 */
public class InputVerificationCodeActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewDialog.SelectedItemInterface {
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    /**
     * 手机号
     */
    private String etInputPhoneStr;
    /**
     * 验证码
     */
    private String etInputCodeStr;
    /**
     * 用户手机
     */
    private static final int TYPE_USER_PHONE = 0;

    /**
     * Without the type extra, initView falls back to 0 for type.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, InputVerificationCodeActivity.class);
    }

    public static Intent getIntent(Context context, int type) {
        return new Intent(context, InputVerificationCodeActivity.class)
                .putExtra("type", type);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_input_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_fill_verification_code));
        // type is only forwarded to SettingPayPwdActivity after a successful code check.
        type = getIntent().getIntExtra("type", 0);
        TextWatcher textWatcher = new TextWatcher() {//手机号和验证码修改监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit to either field, so the cached strings read by the request
                // methods match what is on screen.
                isClick();
            }
        };
        etInputPhone.addTextChangedListener(textWatcher);
        etInputCode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Replies are routed by URL substring, so each branch must match the path posted by the
        // corresponding request method.
        if (url.contains("api/country_phone_code/get_country_phone_code.html")) {
            AreaCodeVo areaCodeVo = (AreaCodeVo) data;
            for (int i = 0; i < areaCodeVo.data.size(); i++) {
                // Each phone_code gets a leading plus for display, so 86 becomes +86, and
                // selectedItem strips it again. Entries are appended here, which is why getCode
                // only fetches while the list is empty.
                areaCode.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
            }
            showAreaCodeDialog();
        } else if (url.contains("api/phone_code/get_reset_payment_pwd_phone_code.html")) {
            // Starts the countdown at 59. The Handler redisplays the value and reposts it one
            // lower each second.
            handler.sendEmptyMessage(59);
        } else if (url.contains("api/user/check_forget_payment_pwd_phone_code.html")) {
            // A result of 3 is set before launching. It is replaced by 1 if the next screen
            // returns through onActivityResult.
            setResult(3);
            checkOldPaymentPwdVo = (CheckOldPaymentPwdVo) data;
            // Request code 1 is the value onActivityResult checks to close this screen once the
            // password step returns.
            startActivityForResult(SettingPayPwdActivity.getIntent(mActivity, type, SettingPayPwdActivity.START_SOURCE_DEFAULT, checkOldPaymentPwdVo), 1);
        }
    }

    @OnClick({R.id.ll_area_code, R.id.tv_get_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area_code://区号
                // Always selects the user-phone case, so the dialog preselects the user phone
                // position and selectedItem updates the user country code.
                getCode(TYPE_USER_PHONE);
                break;
            case R.id.tv_get_code://获取验证码
                getResetPaymentCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the password screen, including a cancel, finishes this screen with
        // result 1.
        if (requestCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping pending countdown messages stops handleMessage from touching views after
            // destruction. The null check guards against this running twice.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 区号
     */
    private List<String> areaCode = new ArrayList<>();
    /**
     * Holds which phone the wheel dialog is editing, plus the remembered selection position and
     * country code for the user phone.
     */
    private BindingMobileVo bindingMobileVo = new BindingMobileVo(TYPE_USER_PHONE);
    private int type;

    /**
     * 选择区号
     */
    @Override
    public void selectedItem(String itemStr, int selectedPosition) {
        // Only the user-phone case is stored; a selection made for any other type is ignored.
        if (bindingMobileVo.type == TYPE_USER_PHONE) {
            bindingMobileVo.userPhoneWheelViewSelectedPosition = selectedPosition;
            // Removes the leading plus added in showContentView, so +86 is stored as 86 and later
            // sent as country_code.
            bindingMobileVo.userPhoneSelectedCountryCode = itemStr.substring(1);
            tvPhoneTitle.setText(itemStr);
        }
    }



    /** =============================== Method  =============================== **/


    /**
     * 获取输入的手机号和验证码
     */
    private void isClick() {
        // Both strings start null and are only set once either field changes, so the emptiness
        // checks treat untouched fields as empty.
        etInputPhoneStr = etInputPhone.getText().toString();
        etInputCodeStr = etInputCode.getText().toString();
    }

    /**
     * 获取区号的判断值
     */
    private void getCode(int type) {
        bindingMobileVo.type = type;
        // The list is filled only by the area code reply. The first tap therefore fetches the list
        // and shows the dialog when the reply arrives, and later taps show it immediately.
        if (areaCode.size() == 0) {
            getAreaCode();
        } else {
            showAreaCodeDialog();
        }
    }

    /**
     * 获取重置密码短信
     */
    private void getResetPaymentCode() {
        // Only the phone is required here. country_code is sent as whatever selectedItem last
        // stored.
        if (TextUtils.isEmpty(etInputPhoneStr)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        // A successful reply starts the countdown in showContentView, and the button stays enabled
        // until then.
        presenter.postData("api/phone_code/get_reset_payment_pwd_phone_code.html",
                new HeadRequestParams().get(),
                new RequestParams()
                        .put("phone", etInputPhoneStr)//手机号
                        .put("country_code", bindingMobileVo.userPhoneSelectedCountryCode)//国家区号
                        .get(),//请求参数
                CheckOldPaymentPwdVo.class);
    }

    /**
     * 获取区号
     */
    private void getAreaCode() {
        presenter.postData("api/country_phone_code/get_country_phone_code.html",
                new HeadRequestParams().get(),
                new RequestParams().get(),//请求参数
                AreaCodeVo.class);
    }

    /**
     * 显示区号对话框
     */
    private void showAreaCodeDialog() {
        int wheelViewSelectedPosition;
        // Picks the remembered wheel position for whichever phone bindingMobileVo.type names, so
        // reopening the dialog lands on the earlier choice.
        if (bindingMobileVo.type == TYPE_USER_PHONE) {
            wheelViewSelectedPosition = bindingMobileVo.userPhoneWheelViewSelectedPosition;
        } else {
            wheelViewSelectedPosition = bindingMobileVo.inviterPhoneWheelViewSelectedPosition;
        }

        // Passing this registers the activity as the callback, so the user's pick arrives in
        // selectedItem.
        WheelViewDialog wheelViewDialog = WheelViewDialog.newInstance(this, SelectedAreaDialog.TYPE_PERSONAL, areaCode, wheelViewSelectedPosition);
        wheelViewDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        wheelViewDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }


    /** =============================== Handler  =============================== **/
    private Handler handler = new Handler() {
        // Countdown step, where msg.what carries the seconds left.
        @Override
        public void handleMessage(Message msg) {
            //重新获取验证码倒计时
            if (msg.what <= 0) {
                // At zero the original label returns, queued messages are cleared and the button
                // can be tapped again.
                tvGetCode.setText(getString(R.string.s_get_code));
                handler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                // Posts the decremented value one second later and keeps the button disabled.
                // Starting from 59 this yields 58, 57 and so on, until 0 restores the button.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            }
        }
    };

    /**
     * Kept from the check reply and passed on to SettingPayPwdActivity.
     */
    private CheckOldPaymentPwdVo checkOldPaymentPwdVo;

    /**
     * Validates the phone and then the code, showing a toast and stopping at the first empty one.
     * Otherwise it posts both, with the country code, for the server to check.
     */
    private void submit() {
        if (TextUtils.isEmpty(etInputPhoneStr)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        if (TextUtils.isEmpty(etInputCodeStr)) {
            showToast(getString(R.string.s_please_enter_verification_code));
            return;
        }
        presenter.postData("api/user/check_forget_payment_pwd_phone_code.html",
                new HeadRequestParams().get(),
                new RequestParams()
                        .put("country_code", bindingMobileVo.userPhoneSelectedCountryCode)//国家区号
                        .put("phone", etInputPhoneStr)//手机号
                        .put("phone_code", etInputCodeStr)//短信验证码
                        .get(),//请求参数
                CheckOldPaymentPwdVo.class);
    }

}
