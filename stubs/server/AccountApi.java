// Part of the stand-in API server: the account endpoints (area codes, SMS codes for the login and
// payment passwords, setting, changing and resetting those passwords, the invitation rule text).
// A phone code is issued per phone, printed to the server's output (the stand-in SMS gateway) and
// kept on the user ("phone_code" and the job it is for, "phone_code_use") until it is used; a
// passed check of the old payment password or of the SMS code gives a check_secret kept on the
// user ("payment_secret", "payment_secret_use") that the following change or reset must bring.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

public class AccountApi {
    private static final String USE_RESET_PWD = "reset_pwd";
    private static final String USE_RESET_PAYMENT_PWD = "reset_payment_pwd";
    private static final String SECRET_EDIT = "edit";
    private static final String SECRET_RESET = "reset";

    private final ApiServer server;
    private final JSONArray countryPhoneCodes;
    private final String inviteRule;
    private final SecureRandom random = new SecureRandom();

    private AccountApi(ApiServer server, JSONObject seed) {
        this.server = server;
        countryPhoneCodes = seed.getJSONArray("country_phone_codes");
        inviteRule = seed.getString("invite_rule");
    }

    static void register(ApiServer server, JSONObject seed) {
        AccountApi api = new AccountApi(server, seed);

        server.on("api/country_phone_code/get_country_phone_code.html", req -> api.countryPhoneCodes);

        server.on("api/invite/get_invite_rule.html", req -> {
            JSONObject data = new JSONObject();
            data.put("content", api.inviteRule);
            return data;
        });

        server.on("api/phone_code/get_reset_pwd_phone_code.html", req -> {
            api.issueCode(api.userOfPhone(req), USE_RESET_PWD);
            return null;
        });

        server.on("api/user/reset_password.html", req -> {
            JSONObject u = api.userOfPhone(req);
            String pwd = req.require("pwd");
            if (!pwd.equals(req.param("confirm_pwd", ""))) {
                throw new ApiError(1004, "两次输入的密码不一致");
            }
            api.useCode(u, USE_RESET_PWD, req.require("phone_code"));
            u.put("password", pwd);
            return null;
        });

        server.on("api/phone_code/get_reset_payment_pwd_phone_code.html", req -> {
            api.issueCode(api.ownPhone(req), USE_RESET_PAYMENT_PWD);
            return null;
        });

        server.on("api/user/check_forget_payment_pwd_phone_code.html", req -> {
            JSONObject u = api.ownPhone(req);
            api.useCode(u, USE_RESET_PAYMENT_PWD, req.require("phone_code"));
            return api.issueSecret(u, SECRET_RESET);
        });

        server.on("api/user/check_old_payment_pwd.html", req -> {
            JSONObject u = req.user();
            String old = req.require("old_payment_pwd");
            if (ApiServer.isEmpty(u.getString("payment_password")) || !old.equals(u.getString("payment_password"))) {
                throw new ApiError(1005, "支付密码错误");
            }
            return api.issueSecret(u, SECRET_EDIT);
        });

        server.on("api/user/set_payment_password.html", req -> {
            JSONObject u = req.user();
            if (!ApiServer.isEmpty(u.getString("payment_password"))) {
                throw new ApiError(1007, "已设置支付密码");
            }
            u.put("payment_password", newPaymentPwd(req.require("pwd"), req.param("confirm_pwd", "")));
            return null;
        });

        server.on("api/user/edit_payment_password.html", req -> {
            JSONObject u = req.user();
            String pwd = newPaymentPwd(req.require("payment_pwd"), req.param("confirm_payment_pwd", ""));
            api.useSecret(u, SECRET_EDIT, req.require("check_secret"));
            u.put("payment_password", pwd);
            return null;
        });

        server.on("api/user/reset_payment_password.html", req -> {
            JSONObject u = req.user();
            String pwd = newPaymentPwd(req.require("payment_pwd"), req.param("confirm_payment_pwd", ""));
            api.useSecret(u, SECRET_RESET, req.require("check_secret"));
            u.put("payment_password", pwd);
            return null;
        });
    }

    /** The user registered with the request's phone and country code (86 when none is sent). */
    private JSONObject userOfPhone(Request req) throws ApiError {
        JSONObject u = server.userByPhone(req.require("phone"));
        if (u == null || !u.getString("country_code").equals(req.param("country_code", "86"))) {
            throw new ApiError(1003, "手机号未注册");
        }
        return u;
    }

    /** The logged-in user, when the request's phone and country code are that user's. */
    private JSONObject ownPhone(Request req) throws ApiError {
        JSONObject u = req.user();
        if (userOfPhone(req) != u) {
            throw new ApiError(1003, "手机号与当前账号不一致");
        }
        return u;
    }

    /** As the SMS gateway: prints the code to the server's output. */
    private void issueCode(JSONObject u, String use) {
        u.put("phone_code", String.format("%06d", random.nextInt(1000000)));
        System.out.println("SMS to +" + u.getString("country_code") + " " + u.getString("phone") + ": " + u.getString("phone_code"));
        u.put("phone_code_use", use);
    }

    /** Accepts the code last issued to the user's phone for this job, once. */
    private void useCode(JSONObject u, String use, String code) throws ApiError {
        if (!use.equals(u.getString("phone_code_use")) || !code.equals(u.getString("phone_code"))) {
            throw new ApiError(1006, "验证码错误");
        }
        u.remove("phone_code");
        u.remove("phone_code_use");
    }

    private JSONObject issueSecret(JSONObject u, String use) {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder secret = new StringBuilder();
        for (byte b : bytes) {
            secret.append(String.format("%02x", b));
        }
        u.put("payment_secret", secret.toString());
        u.put("payment_secret_use", use);
        JSONObject data = new JSONObject();
        data.put("check_secret", secret.toString());
        return data;
    }

    /** Accepts the check_secret last given to the user for this job, once. */
    private void useSecret(JSONObject u, String use, String secret) throws ApiError {
        if (!use.equals(u.getString("payment_secret_use")) || !secret.equals(u.getString("payment_secret"))) {
            throw new ApiError(1008, "身份验证已失效，请重新验证");
        }
        u.remove("payment_secret");
        u.remove("payment_secret_use");
    }

    /** A payment password is six digits, sent twice alike. */
    private static String newPaymentPwd(String pwd, String confirm) throws ApiError {
        if (!pwd.matches("[0-9]{6}")) {
            throw new ApiError(1002, "支付密码须为6位数字");
        }
        if (!pwd.equals(confirm)) {
            throw new ApiError(1004, "两次输入的密码不一致");
        }
        return pwd;
    }
}
