// Stand-in helper for the Tencent IM SDK (the real SDK needs libImSDK.so and Tencent's servers;
// this class has no counterpart in it): posts JSON to the in-memory IM service of the stand-in
// server ("im/..." under the system property "melvotix.server", default http://127.0.0.1:8080/)
// on a background thread, with the logged-in user's id and sig as headers, and answers on the main
// Looper, as the SDK's callbacks do.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntSupplier;

public final class ImServiceClient {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_NETWORK = 6010;

    public interface Result {
        /** data is the answer's "data" (a JSONObject, JSONArray or null). */
        void onSuccess(Object data);

        void onError(int code, String desc);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-sdk-standin");
        t.setDaemon(true);
        return t;
    });

    private ImServiceClient() {
    }

    /** Calls path as the logged-in user; without a login it fails with 6014 without calling. */
    public static void call(String path, JSONObject body, Result result) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            post(() -> result.onError(ERR_NOT_LOGGED_IN, "未登录IM"));
            return;
        }
        call(path, body, manager.getLoginUser(), manager.userSig(), result);
    }

    static void call(String path, JSONObject body, String userId, String userSig, Result result) {
        EXECUTOR.execute(() -> {
            int code;
            String msg;
            Object data = null;
            try {
                JSONObject answer = JSON.parseObject(http(path, body, userId, userSig));
                code = answer.getIntValue("code");
                msg = answer.getString("msg");
                data = answer.get("data");
            } catch (Exception e) {
                code = ERR_NETWORK;
                msg = "IM服务请求失败: " + e;
            }
            final int c = code;
            final String m = msg;
            final Object d = data;
            post(() -> {
                if (c == 0) {
                    result.onSuccess(d);
                } else {
                    result.onError(c, m);
                }
            });
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The next step of a poll: runs poll on the main Looper after POLL_MS, unless its run is no
     * longer the current one (now or by then).
     */
    static void pollAgain(int run, IntSupplier currentRun, Runnable poll) {
        if (run != currentRun.getAsInt()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (run == currentRun.getAsInt()) {
                poll.run();
            }
        }, V2TIMMessageManager.POLL_MS);
    }

    private static String http(String path, JSONObject body, String userId, String userSig) throws Exception {
        String base = System.getProperty("melvotix.server", "http://127.0.0.1:8080/");
        if (!base.endsWith("/")) {
            base += "/";
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (userId != null) {
                conn.setRequestProperty("imuserid", userId);
            }
            if (userSig != null) {
                conn.setRequestProperty("imusersig", userSig);
            }
            try (OutputStream os = conn.getOutputStream()) {
                os.write((body == null ? "{}" : body.toJSONString()).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
