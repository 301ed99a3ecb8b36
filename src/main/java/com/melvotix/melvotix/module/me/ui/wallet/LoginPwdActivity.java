/*
 * Lets a signed-in user reset the login password. The phone number comes from the stored user
 * info, a country code can be picked from a wheel dialog, an SMS code is requested, and the new
 * password is entered twice and posted. Text watchers copy the three inputs into string fields,
 * and the submit checks read those fields rather than the views. Every server call goes through
 * the presenter, and its reply comes back in showContentView, which tells the request apart and
 * either opens the area-code dialog, starts the resend countdown, or closes the screen on success.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.ui.SelectedAreaDialog;
import com.melvotix.melvotix.module.me.ui.WheelViewDialog;
import com.melvotix.melvotix.module.me.vo.AreaCodeVo;
import com.melvotix.melvotix.module.me.vo.BindingMobileVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * Implements SelectedItemInterface so the wheel dialog can report the chosen area code back
 * through selectedItem.
 */
public class LoginPwdActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewDialog.SelectedItemInterface {
    /**
     * 设置登录密码
     */
    public static final int TYPE_SETTING_PWD = 0;
    /**
     * 修改登录密码
     */
    public static final int TYPE_UPDATE_PWD = 1;
    /**
     * Doubles as the countdown label; the handler disables it while seconds remain and re-enables
     * it at zero.
     */
    @BindView(R.id.tv_get_code)
    BaseTextView tvGetCode;
    /**
     * Shows the account phone; requests use etInputPhoneStr, not this view's text.
     */
    @BindView(R.id.et_input_phone)
    TextView etInputPhone;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.iv_open_pwd)
    ImageView ivOpenPwd;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    /**
     * Tapping this row opens the area-code picker rather than requesting an SMS code.
     */
    @BindView(R.id.ll_area_code)
    LinearLayout llAreaCode;
    @BindView(R.id.et_reenter_password)
    EditText etReenterPassword;
    @BindView(R.id.iv_open_reenter_pwd)
    ImageView ivOpenReenterPwd;
    /**
     * 0 = 设置登录密码
     * 1 = 修改登录密码
     */
    private int type;
    /**
     * 用户手机
     */
    private String etInputPhoneStr;
    /**
     * 验证码
     */
    private String etInputCodeStr;
    /**
     * 输入密码
     */
    private String etInputPwdStr;
    /**
     * 再次输入密码
     */
    private String etReenterPasswordStr;




    /**
     * The type extra is read back in initView with default 0, so a missing extra means
     * TYPE_SETTING_PWD.
     */
    public static Intent getIntent(Context context,int type) {
        return new Intent(context, LoginPwdActivity.class)
                .putExtra("type", type);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_up_login_pwd));
        type = getIntent().getIntExtra("type", 0);
        // The phone number is not typed by the user; if the stored value is empty, getCode and
        // subMit stop with the enter-phone toast.
        etInputPhoneStr = WrapperApplication.getUserInfo().phone;
        etInputPhone.setText(etInputPhoneStr);

        // One watcher is shared by the three editable fields, so any edit refreshes the cached
        // strings that subMit checks; until a field is edited its string stays null, which
        // TextUtils.isEmpty treats as empty.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                isClick();
            }
        };
        etInputCode.addTextChangedListener(watcher);
        etInputPwd.addTextChangedListener(watcher);
        etReenterPassword.addTextChangedListener(watcher);
    }

    /**
     * Nothing is fetched up front; area codes are requested the first time the picker is opened.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // The replies are told apart by a URL substring.
        if (url.contains("api/country_phone_code/get_country_phone_code.html")) {
            // Each code is prefixed with "+", so phone_code 86 becomes "+86", and selectedItem
            // strips that character again; the list is only appended to, and getCode(int) asks for
            // it only while it is empty.
            AreaCodeVo areaCodeVo = (AreaCodeVo) dataVo;
            for (int i = 0; i < areaCodeVo.data.size(); i++) {
                areaCode.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
            }
            showAreaCodeDialog();
        } else if (url.contains("api/phone_code/get_reset_pwd_phone_code.html")) {
            showToast(getString(R.string.s_verification));
            // Starts the resend countdown at 59: the handler shows 59, posts 58 one second later,
            // and so on until 0 re-enables the button.
            handler.sendEmptyMessage(59);
        } else if (url.contains("api/user/reset_password.html")) {
            showToast(getString(R.string.s_modify_success), R.mipmap.successful);
            finish();
        }

    }


    @OnClick({R.id.tv_get_code, R.id.iv_open_pwd, R.id.iv_open_reenter_pwd, R.id.ll_area_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.iv_open_pwd:
                setIvOpenPwd();
                break;
            case R.id.iv_open_reenter_pwd:
                setIvOpenReenterPwd();
                break;
            case R.id.ll_area_code:
                getCode(TYPE_USER_PHONE);
                break;
            case R.id.tv_submit:
                subMit();
                break;
        }
    }
    /**
     * Runs the countdown with message.what as the seconds left, on the main thread where it was
     * created.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvGetCode.setText(getString(R.string.s_get_code));
                // Drops any queued tick so the count cannot go on after the button is restored.
                handler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                // The decrement happens before posting, so each message carries one second less,
                // and the button stays disabled so taps cannot restart the count.
                handler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            }
        }
    };

    @Override
    public void selectedItem(String selectedItem, int selectedPosition) {
        // The position is kept so the wheel reopens on the same entry, and substring(1) drops the
        // leading "+", so "+44" stores "44" for the country_code parameter.
        if (bindingMobileVo.type == TYPE_USER_PHONE) {
            bindingMobileVo.userPhoneWheelViewSelectedPosition = selectedPosition;
            bindingMobileVo.userPhoneSelectedCountryCode = selectedItem.substring(1);
            tvPhoneTitle.setText(selectedItem);
        }
    }

    /**
     * Copies the current text of the code and both password fields into the cached strings that
     * subMit validates; it changes no views.
     */
    private void isClick() {
        etInputCodeStr = etInputCode.getText().toString();
        etInputPwdStr = etInputPwd.getText().toString();
        etReenterPasswordStr = etReenterPassword.getText().toString();
    }

    /**
     * 是否可见密码
     */
    private void setIvOpenPwd() {
        // The icon's selected state tracks visibility: selected means shown as plain text, and
        // each tap swaps the input type and the state together.
        if (ivOpenPwd.isSelected()) {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenPwd.setSelected(false);
        } else {
            etInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenPwd.setSelected(true);
        }
    }

    /**
     * 是否可见密码
     */
    private void setIvOpenReenterPwd() {
        // Same toggle as setIvOpenPwd, applied to the re-entry field and its own icon.
        if (ivOpenReenterPwd.isSelected()) {
            etReenterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenReenterPwd.setSelected(false);
        } else {
            etReenterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenReenterPwd.setSelected(true);
        }
    }


    /**
     * The only picker target this screen passes, stored in bindingMobileVo.type.
     */
    private static final int TYPE_USER_PHONE = 0;

    /**
     * 选择手机类型
     *
     * @param selectedType 手机类型
     */
    private void getCode(int selectedType) {
        // The target is recorded first because selectedItem and showAreaCodeDialog branch on it.
        bindingMobileVo.type = selectedType;

        // On the first tap the list is fetched and the dialog opens from showContentView when the
        // reply arrives; later taps reuse the cached list.
        if (areaCode.size() == 0) {
            getAreaCode();
        } else {
            showAreaCodeDialog();
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCode() {
        if (TextUtils.isEmpty(etInputPhoneStr)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }


        // country_code is whatever the picker last stored, or BindingMobileVo's initial value if
        // nothing has been chosen yet.
        presenter.postData("api/phone_code/get_reset_pwd_phone_code.html", new HeadRequestParams().get(),
                new RequestParams()
                        .put("country_code", bindingMobileVo.userPhoneSelectedCountryCode)
                        .put("phone", etInputPhoneStr).get(), BaseVo.class);
    }

    /**
     * Holds the "+"-prefixed codes that are handed to the wheel dialog; its indexes match the
     * stored selected position.
     */
    private List<String> areaCode = new ArrayList<>();
    /**
     * Keeps the picker target, the chosen position and the chosen country code between dialog
     * openings.
     */
    private BindingMobileVo bindingMobileVo = new BindingMobileVo(0);

    /**
     * 获取区号
     */
    private void getAreaCode() {
        presenter.postData("api/country_phone_code/get_country_phone_code.html", new HeadRequestParams().get(),
                new RequestParams().get(), AreaCodeVo.class);
    }

    /**
     * 修改登录密码
     */
    private void subMit() {
        // Checks run in order and stop at the first failure with a toast: phone, code, password,
        // its strength, re-entry, its strength, then equality. Strength needs at least two of
        // digits, letters and listed symbols, so "abc123" passes and "abcdef" fails.
        if (TextUtils.isEmpty(etInputPhoneStr)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        } else if (TextUtils.isEmpty(etInputCodeStr)) {
            showToast(getString(R.string.s_please_enter_verification_code));
            return;
        } else if (TextUtils.isEmpty(etInputPwdStr)) {
            showToast(getString(R.string.s_set_pwd));
            return;
        } else if (specialCharacters(etInputPwdStr) < 2) {
            showToast(getString(R.string.s_no_format));
            return;
        }else if (TextUtils.isEmpty(etReenterPasswordStr)) {
            showToast(getString(R.string.s_ges_input_new_pwd));
            return;
        }else if (specialCharacters(etReenterPasswordStr) < 2) {
            showToast(getString(R.string.s_no_format));
            return;
        }else if(!etInputPwdStr.equals(etReenterPasswordStr)){
            showToast(getString(R.string.s_i_pwd));
            return;
        }
        // Both copies are sent; success is handled in showContentView, which shows a toast and
        // finishes.
        presenter.postData("api/user/reset_password.html", new HeadRequestParams().get(),
                new RequestParams()
                        .put("country_code", bindingMobileVo.userPhoneSelectedCountryCode)
                        .put("phone", etInputPhoneStr)
                        .put("phone_code", etInputCodeStr)
                        .put("pwd", etInputPwdStr)
                        .put("confirm_pwd", etReenterPasswordStr)
                        .get(), BaseVo.class);

    }

    /**
     * 展示区号
     */
    private void showAreaCodeDialog() {
        // Chooses which stored position to preselect, based on the phone the picker was opened
        // for.
        int wheelViewSelectedPosition;
        if (bindingMobileVo.type == TYPE_USER_PHONE) {
            wheelViewSelectedPosition = bindingMobileVo.userPhoneWheelViewSelectedPosition;
        } else {
            wheelViewSelectedPosition = bindingMobileVo.inviterPhoneWheelViewSelectedPosition;
        }

        WheelViewDialog personalInformationDialog = WheelViewDialog.newInstance(this,
                SelectedAreaDialog.TYPE_PERSONAL, areaCode, wheelViewSelectedPosition);
        personalInformationDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // The choice comes back through selectedItem on this activity.
        personalInformationDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }

    /**
     * 根据正则表达式判断复杂度
     *
     * @param pwd 输入的字符
     * @return 符合正则表达式个数
     */
    private int specialCharacters(String pwd) {
        // Each character is tested on its own against the three classes, and the result counts how
        // many classes appear, from 0 to 3: "Ab1!" gives 3 and an empty string gives 0.
        boolean isNumber = false; //验证是否包含数字
        boolean isEnglish = false; //验证是否包含英文字母
        boolean isCharacter = false; //验证是否包含字符
        for (int i = 0; i < pwd.length(); i++) {
            String character = pwd.substring(i, i + 1);
            if (character.matches("[0-9]")) {
                if (!isNumber) {
                    isNumber = true;
                }
            }
            Pattern.compile("\"[a-zA-z]\"");
            if (character.matches("[a-zA-Z]")) {
                if (!isEnglish) {
                    isEnglish = true;
                }
            }
            // Characters outside all three classes, such as spaces or non-ASCII letters, count
            // toward none.
            if (character.matches("[`~!@#$%^&*()_\\-\\+=\\}\\];:'\"\\|,\\./<>\\[\\{\\\\]")) {
                if (!isCharacter) {
                    isCharacter = true;
                }
            }
        }
        int num = 0;
        if (isNumber) {
            num++;
        }
        if (isCharacter) {
            num++;
        }
        if (isEnglish) {
            num++;
        }
        return num;
    }


}
