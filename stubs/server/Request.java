// Stand-in for the app's HTTP API server (not part of the app): one request to the stand-in
// server: its url, form params (query string and x-www-form-urlencoded body), headers (names in
// lower case), raw body and the user its "token" header maps to (null when none).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Request {
    public final String url;
    public final Map<String, String> form;
    public final Map<String, String> headers;
    public final String body;
    public final JSONObject user;

    public Request(String url, Map<String, String> form, Map<String, String> headers, String body, JSONObject user) {
        this.url = url;
        this.form = form;
        this.headers = headers;
        this.body = body;
        this.user = user;
    }

    public String param(String name) {
        return form.get(name);
    }

    public String param(String name, String def) {
        String v = form.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) throws ApiError {
        String v = form.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1002, "参数" + name + "格式错误");
        }
    }

    /** A form param that must be present and non-blank; otherwise code 1002. */
    public String require(String name) throws ApiError {
        String v = form.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(1002, "缺少参数" + name);
        }
        return v;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The logged-in user (by the token header); code 401 when there is none. */
    public JSONObject user() throws ApiError {
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    /** The body as a JSON object (an empty object for an empty body). */
    public JSONObject json() throws ApiError {
        if (body == null || body.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            return JSON.parseObject(body);
        } catch (RuntimeException e) {
            throw new ApiError(1002, "请求体不是JSON");
        }
    }
}
