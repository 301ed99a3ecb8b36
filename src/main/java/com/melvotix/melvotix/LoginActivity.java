/*
 * Checks the phone and password, then chains two requests through the presenter: login, then the
 * IM user sig. showContentView tells the answers apart by their url. After login it stores the
 * token, member info and theme user id. After the sig it stores the sig and logs into IM. Whether
 * IM login succeeds or fails, loginFinished posts LoginSuccessEvent and closes the screen.
 */
package com.melvotix.melvotix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.PreferenceUtils;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.module.me.vo.LoginVo;
import com.melvotix.melvotix.module.me.vo.UserSigVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.Helper;
import com.melvotix.melvotix.util.RequestParams;
import com.tencent.imsdk.v2.V2TIMCallback;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;
import me.winds.widget.autolayout.AppThemeUserId;
import me.winds.widget.usage.TitleView;

/**
 * Login by phone and password: keeps the member, the token and the IM user sig, logs into IM and
 * tells the screens that wait for it.
 */
public class LoginActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * Set by the generated view binding from et_phone.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Starts this screen.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Sets the title bar text.
        titleView.setCenterText(getString(R.string.s_login));
    }

    /**
     * Nothing is requested on opening; the first request is sent only by the login button.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // The phone is trimmed but the password is taken as typed, so its spaces count.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // The phone is checked first, so with both empty only the phone prompt is shown.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_please_input_phone));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.s_please_input_password));
        } else {
            // Sets the presenter's need-dialog flag before the login request goes out.
            presenter.setNeedDialog(true);
            // The answer arrives in showContentView with this url and a LoginVo.
            presenter.postData("api/user/login.html", new HeadRequestParams().get(),
                    new RequestParams().put("phone", phone).put("password", password).get(), LoginVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Matches by substring, so a url that also carries a base address or query still routes
        // here.
        if (url.contains("api/user/login.html")) {
            LoginVo loginVo = (LoginVo) dataVo;
            // Stored under the key "Token" through PreferenceUtils.
            PreferenceUtils.putPreference(this, "Token", loginVo.token);
            Helper.saveMemberInfo(loginVo);
            AppThemeUserId.setUserId(loginVo.user_id);
            // The sig request goes out only after the login answer has been stored.
            presenter.postData("api/user/get_user_sig.html", new HeadRequestParams().get(), new RequestParams().get(), UserSigVo.class);
        } else if (url.contains("api/user/get_user_sig.html")) {
            String userSig = ((UserSigVo) dataVo).usersig;
            // Kept in MMKV under "im_user_sig".
            WrapperApplication.getMmkv().encode("im_user_sig", userSig);
            // Logs into IM with the user id from WrapperApplication.getMemberVo() and the sig just
            // received.
            WrapperApplication.getV2TIMManager().login(WrapperApplication.getMemberVo().user_id, userSig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    loginFinished();
                }

                // An IM failure shows its text, then still ends the login like a success.
                @Override
                public void onError(int code, String desc) {
                    showToast(desc);
                    loginFinished();
                }
            });
        }
    }

    /**
     * Posts LoginSuccessEvent(true) for waiting screens, then closes this one.
     */
    private void loginFinished() {
        EventBus.getDefault().post(new LoginSuccessEvent(true));
        finish();
    }
}
