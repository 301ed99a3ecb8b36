/*
 * Logs in through the login screen against the test server and checks what a login keeps: the
 * member, the token preference, the IM sig, the IM login status and the EventBus login event.
 * login() is shared with the other tests. It only fills in the fields and taps, so callers wait
 * for the screen to finish.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.easyder.wrapper.utils.PreferenceUtils;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTestCase {
    /**
     * Filled by onLogin while this test is registered with EventBus, which is only around the
     * login.
     */
    private final List<LoginSuccessEvent> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events.add(event);
    }

    static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // There is no wait here: the login carries on after return, and a success finishes the
        // activity.
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void loginKeepsTheMemberTokenAndImSigAndALaterRequestCarriesThem() {
        EventBus.getDefault().register(this);
        LoginActivity activity = login("13800000001", "abc123");
        waitFor(activity::isFinishing);
        // Unregistered once the login is done, so later events are not collected.
        EventBus.getDefault().unregister(this);

        assertTrue(events.get(0).isLogin);
        assertTrue(WrapperApplication.isLogin());
        assertEquals("10001", WrapperApplication.getMemberVo().user_id);
        String token = PreferenceUtils.getPreference(activity, "Token", "");
        assertFalse(token.isEmpty());
        assertEquals("sig-10001-7c2e91a4", WrapperApplication.getMmkv().decodeString("im_user_sig"));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());

        // The headers built for any later request carry the kept token, and a real request with
        // the user id returns the logged-in user's info.
        assertEquals(token, new HeadRequestParams().get().get("token"));
        assertEquals("Alice", ((UserInfoVo) call("api/user/get_user_info.html", new RequestParams().putUseId(), UserInfoVo.class)).nick_name);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity activity = login("13800000001", "wrong1");
        // A refused login shows the server's error toast and leaves the screen open, with nothing
        // kept.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(WrapperApplication.isLogin());
        assertNull(WrapperApplication.getMmkv().decodeString("im_user_sig"));
    }
}
