/*
 * Robolectric tests for the account screens: the security overview, changing the login password
 * with an SMS code, setting, changing and resetting the payment password, and the rules page. Each
 * test logs a test user in against the test server, starts a screen and drives it with clicks and
 * typed text. It then checks the shown text, toasts, started intents and what the server stored.
 * Async replies are awaited with waitFor, while the SMS countdown and the payment password boxes
 * are moved on with the main looper's fake clock.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.itheima.wheelpicker.WheelPicker;
import com.melvotix.melvotix.module.me.ui.wallet.AccountSecurityActivity;
import com.melvotix.melvotix.module.me.ui.wallet.GeneralAgreementActivity;
import com.melvotix.melvotix.module.me.ui.wallet.InputVerificationCodeActivity;
import com.melvotix.melvotix.module.me.ui.wallet.LoginPwdActivity;
import com.melvotix.melvotix.module.me.ui.wallet.SettingPayPwdActivity;
import com.melvotix.melvotix.module.me.vo.CheckOldPaymentPwdVo;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountTest extends AppTestCase {
    /**
     * Both phones are registered on the test server. ALICE already has a payment password, and BOB
     * has none until smsCheckThenPaymentPasswordIsSet sets one.
     */
    private static final String ALICE = "13800000001";
    private static final String BOB = "13800000002";

    /** Logs in and caches the user info as the me screen does. */
    private void loginAs(String phone, String password, int openQianbao) {
        // Runs the plain login, then stores configs whose open_qianbao decides whether the
        // security screen shows the payment password row; 0 hides it.
        loginAs(phone, password);
        ConfigsVo configs = new ConfigsVo();
        configs.open_qianbao = openQianbao;
        WrapperApplication.setConfigsVoBean(configs);
    }

    private static void toast(String text) {
        // Waits rather than reading once, because these toasts follow a server reply.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the area-code wheel, turns it to the position and confirms. */
    private static List<?> pickArea(FragmentActivity a, int position) {
        click(a, R.id.ll_area_code);
        // The wheel dialog is looked up by the tag the screen gives it.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
        WheelPicker wheel = dialog.getDialog().findViewById(R.id.wheelPicker);
        // Copied before confirming, since the dialog goes away afterwards.
        List<?> data = new ArrayList<>(wheel.getData());
        wheel.setSelectedItemPosition(position);
        dialog.getDialog().findViewById(R.id.tv_w_determine).performClick();
        // Idling runs the posted dismissal, so the final wait can see that the fragment was
        // removed.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity") == null);
        return data;
    }

    /** Enters six digits into the payment password boxes. */
    private static void enterPayPwd(Activity a, String digits) {
        type(a, R.id.etPassword, digits);
        // Moves the fake clock 300 ms so that any work the boxes post with a delay has run before
        // the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String code(String phone) {
        // The code the test server stored for the phone; it is null until one has been requested.
        return server.userByPhone(phone).getString("phone_code");
    }

    @Test
    public void accountSecurityShowsWhatIsSetAndOpensThePasswordScreens() {
        loginAs(BOB, "bob456", 1);
        AccountSecurityActivity a = start(AccountSecurityActivity.getIntent(RuntimeEnvironment.getApplication()), AccountSecurityActivity.class);
        // BOB has no payment password yet, so the two rows show different labels.
        assertEquals("修改", shown(a, R.id.tv_login_password_type));
        assertEquals("设置", shown(a, R.id.tv_pay_password_type));
        click(a, R.id.ll_login_password);
        // The login password row opens its screen with type 1. The unset payment password row goes
        // through the SMS check first.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
        click(a, R.id.ll_pay_password);
        assertEquals(InputVerificationCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The payment password set elsewhere: on result 1 the labels follow the cache.
        UserInfoVo info = WrapperApplication.getUserInfo();
        info.was_set_payment_pwd = 1;
        WrapperApplication.setUserInfoVo(info);
        shadowOf(a).receiveResult(InputVerificationCodeActivity.getIntent(a), 1, null);
        assertEquals("修改", shown(a, R.id.tv_pay_password_type));
        // With the password now set, the payment row opens the change screen with type 1 and
        // startSource 1 instead of the SMS check.
        click(a, R.id.ll_pay_password);
        Intent change = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingPayPwdActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getIntExtra("type", -1));
        assertEquals(1, change.getIntExtra("startSource", -1));
    }

    @Test
    public void withNoUserInfoKeptThePasswordRowsOpenNothing() {
        loginAs(BOB, "bob456", 1);
        // The user info is cleared before the screen starts; both rows then start nothing.
        WrapperApplication.setUserInfoVo(null);
        AccountSecurityActivity a = start(AccountSecurityActivity.getIntent(RuntimeEnvironment.getApplication()), AccountSecurityActivity.class);
        click(a, R.id.ll_login_password);
        click(a, R.id.ll_pay_password);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theWalletSwitchHidesThePaymentPasswordRow() {
        loginAs(ALICE, "abc123", 0);
        AccountSecurityActivity a = start(AccountSecurityActivity.getIntent(RuntimeEnvironment.getApplication()), AccountSecurityActivity.class);
        // The open_qianbao value of 0 set by loginAs hides the payment password row entirely.
        assertEquals(View.GONE, a.findViewById(R.id.ll_pay_password).getVisibility());
    }

    @Test
    public void loginPasswordIsChangedWithTheSmsCode() {
        loginAs(ALICE, "abc123", 1);
        LoginPwdActivity a = start(LoginPwdActivity.getIntent(RuntimeEnvironment.getApplication(), LoginPwdActivity.TYPE_UPDATE_PWD), LoginPwdActivity.class);
        // The phone field is filled from the logged-in account.
        assertEquals(ALICE, shown(a, R.id.et_input_phone));
        // The wheel offers three area codes in this order; position 0 keeps +86.
        assertEquals(Arrays.asList("+86", "+852", "+1"), pickArea(a, 0));
        assertEquals("+86", shown(a, R.id.tv_phone_title));

        click(a, R.id.tv_get_code);
        toast("验证码已发送");
        // The button becomes a countdown starting at 59 and stays disabled until the countdown
        // runs out.
        assertEquals("59秒后重新获取", shown(a, R.id.tv_get_code));
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        // Sixty fake seconds take the countdown to its end and re-enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", shown(a, R.id.tv_get_code));
        assertTrue(a.findViewById(R.id.tv_get_code).isEnabled());

        type(a, R.id.et_input_code, code(ALICE));
        type(a, R.id.et_input_pwd, "new789");
        type(a, R.id.et_reenter_password, "new789");
        // Submitting with the issued code finishes the screen, and the server then holds the new
        // password.
        click(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new789", server.userByPhone(ALICE).getString("password"));
    }

    @Test
    public void loginPasswordChecksAndAWrongOrForeignCodeAreRefused() {
        loginAs(ALICE, "abc123", 1);
        LoginPwdActivity a = start(LoginPwdActivity.getIntent(RuntimeEnvironment.getApplication(), LoginPwdActivity.TYPE_SETTING_PWD), LoginPwdActivity.class);
        // Each row holds the code, password, repeat and expected toast. The fields are checked in
        // that order, so each row fills one more field than the last. abcdef fails the rule
        // because it has letters only, and abc12! passes the rule but differs from abc123.
        String[][] cases = {
                {"", "", "", "请输入验证码"},
                {"123456", "", "", "请设置密码"},
                {"123456", "abcdef", "", "密码须包含数字、字母、符号中的至少两种"},
                {"123456", "abc123", "", "请再次输入新密码"},
                {"123456", "abc123", "abcdef", "密码须包含数字、字母、符号中的至少两种"},
                {"123456", "abc123", "abc12!", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            type(a, R.id.et_input_code, c[0]);
            type(a, R.id.et_input_pwd, c[1]);
            type(a, R.id.et_reenter_password, c[2]);
            click(a, R.id.tv_submit);
            // Read without waiting, because these checks toast before any request is made.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        // Another area code names no registered phone.
        assertEquals("+852", pickArea(a, 1).get(1));
        click(a, R.id.tv_get_code);
        toast("手机号未注册");
        pickArea(a, 0);
        click(a, R.id.tv_get_code);
        toast("验证码已发送");
        String issued = code(ALICE);
        // Picks a code that cannot equal the issued one, whatever the server drew.
        type(a, R.id.et_input_code, issued.equals("000000") ? "000001" : "000000");
        type(a, R.id.et_input_pwd, "new789");
        type(a, R.id.et_reenter_password, "new789");
        click(a, R.id.tv_submit);
        toast("验证码错误");
        assertFalse(a.isFinishing());
        // The refused code leaves the screen open and the stored password unchanged.
        assertEquals("abc123", server.userByPhone(ALICE).getString("password"));
    }

    @Test
    public void smsCheckThenPaymentPasswordIsSet() {
        loginAs(BOB, "bob456", 1);
        InputVerificationCodeActivity a = start(InputVerificationCodeActivity.getIntent(RuntimeEnvironment.getApplication()), InputVerificationCodeActivity.class);
        click(a, R.id.tv_get_code);
        // A phone number is required both to request a code and to submit; the code itself is
        // checked only once a phone is typed.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_submit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_input_phone, BOB);
        click(a, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        assertEquals(Arrays.asList("+86", "+852", "+1"), pickArea(a, 0));
        click(a, R.id.tv_get_code);
        waitFor(() -> "59秒后重新获取".equals(shown(a, R.id.tv_get_code)));
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        String issued = code(BOB);
        type(a, R.id.et_input_code, issued.equals("000000") ? "000001" : "000000");
        click(a, R.id.tv_submit);
        toast("验证码错误");
        type(a, R.id.et_input_code, issued);
        click(a, R.id.tv_submit);
        // The check is a server round trip, so the test waits for the next screen's intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).peekNextStartedActivity();
        // Type 0 together with a non-empty check_secret starts the set mode of the password
        // screen.
        assertEquals(0, next.getIntExtra("type", -1));
        assertFalse(((CheckOldPaymentPwdVo) next.getSerializableExtra("checkOldPaymentPwdVo")).check_secret.isEmpty());

        SettingPayPwdActivity s = next(a, SettingPayPwdActivity.class);
        assertEquals("请设置6位数字支付密码", shown(s, R.id.tv_det));
        assertEquals(View.GONE, s.findViewById(R.id.tv_forgot_password).getVisibility());
        enterPayPwd(s, "246810");
        // The first six digits move the screen to the confirm step and show the complete button.
        assertEquals("请再次填写以确认", shown(s, R.id.tv_det));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_completes).getVisibility());
        enterPayPwd(s, "246810");
        click(s, R.id.tv_completes);
        waitFor(s::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Result 1, the stored password and the cached was_set_payment_pwd flag all record the new
        // password.
        assertEquals(1, shadowOf(s).getResultCode());
        assertEquals("246810", server.userByPhone(BOB).getString("payment_password"));
        assertEquals(1, WrapperApplication.getUserInfo().was_set_payment_pwd);

        // Passing that result back makes the SMS screen finish with result 1 as well, so the whole
        // chain closes.
        shadowOf(a).receiveResult(next, 1, null);
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void paymentPasswordIsChangedAfterTheOldOneIsChecked() {
        loginAs(ALICE, "abc123", 1);
        // Both arguments set to 1, as the security screen sends them for an existing password,
        // start the change mode.
        SettingPayPwdActivity s = start(SettingPayPwdActivity.getIntent(RuntimeEnvironment.getApplication(), 1, 1), SettingPayPwdActivity.class);
        assertEquals("修改支付密码", shown(s, R.id.tv_spp_title));
        assertEquals("请输入原支付密码，以验证身份", shown(s, R.id.tv_det));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_forgot_password).getVisibility());
        // A wrong old password only shows a toast; the prompt stays on the old password step.
        enterPayPwd(s, "111111");
        toast("支付密码错误");
        assertEquals("请输入原支付密码，以验证身份", shown(s, R.id.tv_det));

        // 123456 is ALICE's stored payment password. Once it checks out, the screen switches to
        // set mode.
        enterPayPwd(s, "123456");
        waitFor(() -> s.findViewById(R.id.tv_forgot_password).getVisibility() == View.GONE);
        assertEquals("设置支付密码", shown(s, R.id.tv_spp_title));
        assertEquals("请设置6位数字支付密码", shown(s, R.id.tv_det));
        enterPayPwd(s, "135790");
        enterPayPwd(s, "135799");
        click(s, R.id.tv_completes);
        // 135799 differs from 135790 in its last digit, so completing is refused.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Clearing empties only the confirm entry. The first 135790 is kept, so one more entry
        // completes the pair.
        type(s, R.id.etPassword, "");
        enterPayPwd(s, "135790");
        click(s, R.id.tv_completes);
        waitFor(s::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", server.userByPhone(ALICE).getString("payment_password"));
        assertEquals(1, shadowOf(s).getResultCode());
    }

    @Test
    public void aForgottenPaymentPasswordIsResetAfterTheSmsCheck() {
        loginAs(ALICE, "abc123", 1);
        SettingPayPwdActivity change = start(SettingPayPwdActivity.getIntent(RuntimeEnvironment.getApplication(), 1, 1), SettingPayPwdActivity.class);
        // The forgot link opens the SMS check, which leads back into the set mode.
        click(change, R.id.tv_forgot_password);
        InputVerificationCodeActivity a = next(change, InputVerificationCodeActivity.class);
        type(a, R.id.et_input_phone, ALICE);
        click(a, R.id.tv_get_code);
        // The code request is async; waiting for the stored code avoids typing null.
        waitFor(() -> code(ALICE) != null);
        type(a, R.id.et_input_code, code(ALICE));
        click(a, R.id.tv_submit);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        SettingPayPwdActivity s = next(a, SettingPayPwdActivity.class);
        enterPayPwd(s, "908070");
        enterPayPwd(s, "908070");
        click(s, R.id.tv_completes);
        waitFor(s::isFinishing);
        // A reset shows the same toast as a change, not the one for a first setting.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("908070", server.userByPhone(ALICE).getString("payment_password"));
    }

    @Test
    public void rulesComeFromTheServerOrTheGivenHtml() {
        GeneralAgreementActivity rules = start(GeneralAgreementActivity.getIntent(RuntimeEnvironment.getApplication()), GeneralAgreementActivity.class);
        WebView web = rules.findViewById(R.id.mWebView);
        // Without HTML, the page fetches the rules and loads them once the reply arrives.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>邀请规则</h3>"));
        // The page's own text also carries the rules title.
        assertTrue(text(rules.getWindow().getDecorView()).contains("规则说明"));

        // With TYPE_KEY and HTML, the page loads exactly that HTML at once, so no wait is needed.
        GeneralAgreementActivity given = start(GeneralAgreementActivity.getIntent(RuntimeEnvironment.getApplication(),
                GeneralAgreementActivity.TYPE_KEY, "<p>密钥说明</p>"), GeneralAgreementActivity.class);
        assertEquals("<p>密钥说明</p>", shadowOf((WebView) given.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data);
    }
}
