// Stand-in for the app's HTTP API server (the real one is remote and not part of this project):
// a small program on the JDK's com.sun.net.httpserver that answers the app's "api/..." urls and,
// through ImService, the "im/..." urls of the in-memory IM service that the Tencent IM SDK
// stand-ins call, and through WebApi the web pages and pictures its data links to. State lives
// in memory, seeded from stubs/server/data.json (or the file named by the system property
// "melvotix.data"); every answer is computed from that state and the request.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** Fields of a user answered as the member (MemberVo) after login. */
    private static final String[] MEMBER_FIELDS = {"user_id", "phone", "header_image", "nick_name", "gender",
            "city_code", "city", "province_code", "province", "country_code", "autograph", "collection_count",
            "updated_app_num", "app_number"};
    /** Fields of a user answered by get_user_info (UserInfoVo). */
    private static final String[] USER_INFO_FIELDS = {"app_number", "nick_name", "province", "city",
            "province_code", "city_code", "country_code", "header_image", "phone", "gender", "autograph",
            "user_id", "collection_count", "updated_app_num"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final JSONObject configs;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ImService im;

    private ApiServer(int port, JSONObject seed, Path images) throws IOException {
        configs = seed.getJSONObject("configs");
        if (configs.getJSONArray("links") == null) {
            configs.put("links", new JSONArray());
        }
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.size(); i++) {
            JSONObject u = seedUsers.getJSONObject(i);
            users.put(u.getString("user_id"), u);
        }
        im = new ImService(this, seed.getJSONObject("im"));
        registerApi();
        im.register(this);
        ImApi.register(this, seed);
        FoundApi.register(this, seed);
        AccountApi.register(this, seed.getJSONObject("account"));
        RedEnvelopeApi.register(this, seed.getJSONObject("red_envelope"));
        WalletApi.register(this, seed.getJSONObject("wallet"));
        InviteApi.register(this, seed.getJSONObject("invite"));
        MeApi.register(this, seed.getJSONObject("me"));
        HomeApi.register(this, seed);
        MessagesApi.register(this, seed.getJSONObject("messages"));
        WebApi.register(this, seed, images);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        // the default platform's page is served here, so its link is on this server
        JSONObject platform = configs.getJSONObject("default_platform_info");
        platform.put("platform_web_url", url(platform.getString("platform_web_url")));
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = a free port), seeded from the data file, serving the
     * pictures of the images folder beside it.
     */
    public static ApiServer start(int port) throws IOException {
        String path = System.getProperty("melvotix.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new ApiServer(port, JSON.parseObject(text), Paths.get(path).resolveSibling("images"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The full address of a path on this server, e.g. "images/n1.jpg". */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Adds or replaces the endpoint for url (e.g. "api/user/login.html"). */
    public synchronized void on(String url, Handler handler) {
        handlers.put(url, handler);
    }

    /** The endpoint for url, e.g. for a test to wrap it. */
    public synchronized Handler handler(String url) {
        return handlers.get(url);
    }

    /** The live app configs answered by api/common/get_app_configs.html; tests may change them. */
    public JSONObject configs() {
        return configs;
    }

    /** The in-memory IM service (users, friends, groups, conversations, messages). */
    public ImService im() {
        return im;
    }

    public synchronized JSONObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized Collection<JSONObject> users() {
        return users.values();
    }

    public synchronized JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (u.getString("phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** A fresh random token mapped to the user. */
    public synchronized String newToken(String userId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        tokens.put(sb.toString(), userId);
        return sb.toString();
    }

    private void registerApi() {
        on("api/common/get_app_configs.html", req -> configs);

        on("api/user/login.html", req -> {
            JSONObject u = userByPhone(req.param("phone", ""));
            if (u == null || !u.getString("password").equals(req.param("password", ""))) {
                throw new ApiError(1001, "账号或密码错误");
            }
            JSONObject member = pick(u, MEMBER_FIELDS);
            member.put("gender", String.valueOf(u.getIntValue("gender")));
            member.put("user_sign", u.getString("im_sig"));
            member.put("token", newToken(u.getString("user_id")));
            return member;
        });

        on("api/user/get_user_sig.html", req -> {
            JSONObject data = new JSONObject();
            data.put("usersig", req.user().getString("im_sig"));
            return data;
        });

        on("api/user/get_user_info.html", req -> {
            JSONObject u = req.user();
            JSONObject info = pick(u, USER_INFO_FIELDS);
            info.put("gender", u.getIntValue("gender"));
            info.put("was_set_login_pwd", isEmpty(u.getString("password")) ? 0 : 1);
            info.put("was_set_payment_pwd", isEmpty(u.getString("payment_password")) ? 0 : 1);
            return info;
        });
    }

    static JSONObject pick(JSONObject from, String... fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) {
            out.put(f, from.get(f));
        }
        return out;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void exchange(HttpExchange ex) throws IOException {
        JSONObject answer = new JSONObject(true);
        try {
            String url = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = readAll(ex.getRequestBody());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String type = headers.get("content-type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parseForm(body, form);
            }
            Object data;
            synchronized (this) {
                Handler handler = handlers.get(url);
                if (handler == null) {
                    throw new ApiError(404, "接口不存在");
                }
                String token = headers.get("token");
                JSONObject user = token == null ? null : users.get(tokens.get(token));
                data = handler.handle(new Request(url, form, headers, body, user));
            }
            if (data instanceof WebApi.Raw) {
                send(ex, ((WebApi.Raw) data).type, ((WebApi.Raw) data).bytes);
                return;
            }
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("data", data);
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
            answer.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("msg", "服务器错误");
            answer.put("data", null);
        }
        byte[] out = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, "application/json; charset=utf-8", out);
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on " + server.url(""));
        Thread.currentThread().join();
    }
}
