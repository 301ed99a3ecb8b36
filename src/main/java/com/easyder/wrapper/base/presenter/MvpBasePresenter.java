/*
 * Sends a view's HTTP requests on a shared thread pool and hands each result back on the main
 * thread. request decides on the loading view and encodes the parameters on the caller's thread.
 * execute then does the network call and JSON parsing in the background, and deliver passes the
 * model or a ResponseInfo to whatever view is attached when the result lands. dialogRequests
 * counts requests that showed the loading view, so overlapping requests share one showLoadingView
 * and one onStopLoading.
 */
package com.easyder.wrapper.base.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easyder.wrapper.R;
import com.easyder.wrapper.base.view.MvpView;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ApiConfig;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.LogUtils;
import com.easyder.wrapper.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the requests of one view. A request runs on a background thread; its answer
 * {"code":0,"msg":"","data":...} comes back on the main thread as view.showContentView(url, vo)
 * for code 0, else as view.onError(ResponseInfo). A view detached before the answer gets nothing.
 */
public class MvpBasePresenter {
    /**
     * Static, so every presenter shares one cached pool, which creates threads on demand and
     * reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so deliver's Runnables run on the UI thread whichever pool thread
     * posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MvpView view;
    private boolean needDialog = true;
    /**
     * Touched only on the main thread: the number of in-flight requests that showed the loading
     * view.
     */
    private int dialogRequests;

    public void attachView(MvpView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // Resetting the count means a later attach starts from zero.
        dialogRequests = 0;
    }

    /**
     * Whether the following requests show a progress dialog while they run (true at first).
     */
    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    /**
     * A form-encoded POST of params, with headers as HTTP headers.
     */
    public void postData(String url, ArrayMap<String, String> headers, ArrayMap<String, Serializable> params, Class<? extends BaseVo> cls) {
        request("POST", url, headers, params, cls);
    }

    /**
     * A GET of the url.
     */
    public void getData(String url, Class<? extends BaseVo> cls) {
        request("GET", url, null, null, cls);
    }

    private void request(final String method, final String url, ArrayMap<String, String> headers, ArrayMap<String, Serializable> params, final Class<? extends BaseVo> cls) {
        // Fixed when the request is sent: with no view attached or the dialog turned off, the
        // request never touches the counter, and later setNeedDialog calls do not change it.
        final boolean withDialog = needDialog && view != null;
        if (withDialog) {
            // Only the first of overlapping requests shows the loading view; two requests take the
            // count from 0 to 1, which shows it, then from 1 to 2, which does not.
            if (dialogRequests++ == 0) {
                view.showLoadingView();
            }
        }
        // The headers are copied and the params encoded before the work leaves this thread, so
        // later changes to the caller's maps do not reach the request.
        final Map<String, String> headerCopy = headers == null ? null : new ArrayMap<>(headers);
        final String body = params == null ? null : encode(params);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = execute(method, url, headerCopy, body, cls);
                deliver(url, result, withDialog);
            }
        });
    }

    private void deliver(final String url, final Object result, final boolean withDialog) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                MvpView target = view;
                if (target == null) {
                    return;
                }
                // Continuing the example, the first result takes the count from 2 to 1 and the
                // second from 1 to 0, which stops the loading view. The count > 0 test keeps a
                // result sent before a detach from driving a new view's count below zero.
                if (withDialog && dialogRequests > 0 && --dialogRequests == 0) {
                    target.onStopLoading();
                }
                // execute returns either a ResponseInfo or a BaseVo, so any other result is the
                // parsed model.
                if (result instanceof ResponseInfo) {
                    target.onError((ResponseInfo) result);
                } else {
                    target.showContentView(url, (BaseVo) result);
                }
            }
        });
    }

    /**
     * Sends the request and returns the parsed model or a ResponseInfo for a failure.
     */
    private static Object execute(String method, String url, Map<String, String> headers, String body, Class<? extends BaseVo> cls) {
        String text;
        HttpURLConnection connection = null;
        try {
            // ApiConfig.resolve builds the address that is requested; the unresolved url is the
            // one logged and handed to the view.
            connection = (HttpURLConnection) new URL(ApiConfig.resolve(url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The fixed length is the UTF-8 byte count, not the character count, so a
                // non-ASCII value such as é counts as two bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // For status 400 and above the body is read from the error stream, which may be null;
            // in that case the text is empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            text = in == null ? "" : read(in);
            LogUtils.info("<-- " + status + " " + url + " " + text);
            // An error status whose body starts with { still goes on to JSON parsing, so the
            // server's code and msg reach the view. Any other error body becomes a network error.
            if (status >= 400 && !text.trim().startsWith("{")) {
                return new ResponseInfo(ResponseInfo.NETWORK_ERROR, message(R.string.wrapper_network_error, "网络异常"), url);
            }
        } catch (IOException e) {
            LogUtils.info("<-- " + url + " " + e);
            return new ResponseInfo(ResponseInfo.NETWORK_ERROR, message(R.string.wrapper_network_error, "网络异常"), url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            JSONObject json = JSON.parseObject(text);
            if (json == null) {
                return new ResponseInfo(ResponseInfo.PARSE_ERROR, message(R.string.wrapper_parse_error, "数据异常"), url);
            }
            // getIntValue gives 0 when code is absent, so a body without a code counts as success.
            int code = json.getIntValue("code");
            if (code != 0) {
                return new ResponseInfo(code, json.getString("msg"), url);
            }
            return parse(json.get("data"), cls);
        } catch (Exception e) {
            LogUtils.info("<-- " + url + " " + e);
            return new ResponseInfo(ResponseInfo.PARSE_ERROR, message(R.string.wrapper_parse_error, "数据异常"), url);
        }
    }

    private static BaseVo parse(Object data, Class<? extends BaseVo> cls) throws Exception {
        // A JSON object in data is mapped onto cls, and a null mapping falls back to a new
        // instance, so a successful answer always carries a model.
        if (data instanceof JSONObject) {
            BaseVo vo = JSON.parseObject(((JSONObject) data).toJSONString(), cls);
            return vo != null ? vo : cls.newInstance();
        }
        // Arrays, null and scalar data give a new instance, so cls needs a public no-argument
        // constructor. An array is parsed into elementType() items and stored with setDataList,
        // and is left unset when elementType() is null.
        BaseVo vo = cls.newInstance();
        if (data instanceof JSONArray && vo.elementType() != null) {
            List<?> list = JSON.parseArray(((JSONArray) data).toJSONString(), vo.elementType());
            vo.setDataList(list);
        }
        return vo;
    }

    private static String encode(ArrayMap<String, Serializable> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < params.size(); i++) {
                // Joins the pairs in map order as key=value separated by &; for example {a: 1, b:
                // null} gives a=1&b=.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                Serializable value = params.valueAt(i);
                builder.append(URLEncoder.encode(params.keyAt(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is a standard charset of every Java platform, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Collects every byte before decoding, so a multibyte UTF-8 character split across 4
            // KB reads is decoded whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
    }

    /**
     * Uses the fallback text when the resource is empty or the lookup throws a RuntimeException.
     */
    private static String message(int res, String fallback) {
        try {
            String text = UIUtils.getString(res);
            return TextUtils.isEmpty(text) ? fallback : text;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
