package com.melvotix.melvotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easyder.wrapper.base.view.MvpView;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Runs each test against its own stand-in API server on a free localhost port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("melvotix.server", "http://127.0.0.1:" + server.port() + "/");
        // a new default EventBus, so that the screens earlier tests left open hear nothing
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        // lets ButterKnife's click guard, shared by the whole app, re-enable taps for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Lets the main looper and its clock run until the condition holds (answers of the server
     * arrive from other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in through LoginActivity and keeps the user info, as the me tab does.
     */
    public static void loginAs(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        WrapperApplication.setUserInfoVo((UserInfoVo) call("api/user/get_user_info.html", new RequestParams(), UserInfoVo.class));
    }

    /**
     * Posts through the app's presenter with the stored token; the answer's model, or its
     * ResponseInfo on failure.
     */
    public static Object call(String url, RequestParams params, Class<? extends BaseVo> type) {
        List<Object> answers = new ArrayList<>();
        CommonPresenter presenter = new CommonPresenter();
        presenter.attachView(new MvpView() {
            public void showContentView(String u, BaseVo dataVo) {
                answers.add(dataVo);
            }

            public void onError(ResponseInfo responseInfo) {
                answers.add(responseInfo);
            }

            public void showLoadingView() {
            }

            public void onStopLoading() {
            }
        });
        presenter.setNeedDialog(false);
        presenter.postData(url, new HeadRequestParams().get(), params.get(), type);
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    public static <T extends Activity> T start(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A tap after the main looper has run (laid out the lists, re-enabled ButterKnife's debounced
     * clicks); the looper then runs the tap's work.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The messages the user sees in a conversation of the IM service. */
    protected JSONArray imMessages(String user, String conversation) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/im/message/list").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("imuserid", user);
        conn.setRequestProperty("imusersig", server.user(user).getString("im_sig"));
        try (OutputStream os = conn.getOutputStream()) {
            os.write(("{\"conversation_id\":\"" + conversation + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            in.transferTo(buf);
        }
        return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("data");
    }

    /**
     * What the server answers for the page that the activity's WebView (in its layout_container)
     * loads: the content type, a new line, the text.
     */
    public static String page(Activity web) throws Exception {
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.layout_container)).getChildAt(0);
        HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return conn.getContentType() + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts the activity that the given one started last, as the system would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * All the text the view shows, joined by new lines.
     */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
