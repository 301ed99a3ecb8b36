// Stand-in for the app's HTTP API server (not part of the app): red envelopes and transfers in
// chats, in small change (零钱, the user's "balance", family 0: api/red_envelope/,
// api/transfer_accounts/) and in tokens (通证, the user's "sys_wallet", family 1:
// api/blockchain_red_envelope/, api/blockchain_transfer_accounts/); the sending screens read the
// balances from WalletApi. Sending checks the payment password (30004 when wrong), the limits of
// the red envelope config and the balance, takes the money (and, for tokens with the fee switch
// on, the fee) from the sender and posts the custom message (the CustomVo JSON of the chat
// module) into the conversation through the IM service; opening, confirming and returning move
// the money and post their notice the same way. Envelopes, their shares and transfers live in
// memory; the "red_envelope" seed holds the config, the wallet switches, how long an envelope or
// a transfer waits (expire_seconds) and envelopes sent earlier.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedEnvelopeApi {
    private static final String[] RED_PREFIX = {"api/red_envelope/", "api/blockchain_red_envelope/"};
    private static final String[] TRANSFER_PREFIX = {"api/transfer_accounts/", "api/blockchain_transfer_accounts/"};
    /** The user record field that holds the money of each family. */
    private static final String[] WALLET = {"balance", "sys_wallet"};
    /** The word in the custom message methods of each family. */
    private static final String[] METHOD_WORD = {"small_change", "block_chain"};
    /** Decimals of each family's amounts. */
    private static final int[] SCALE = {2, 4};

    private final ApiServer server;
    private final JSONObject config;
    private final long expireMillis;
    private final Map<String, JSONObject> envelopes = new LinkedHashMap<>();
    private final Map<String, JSONObject> transfers = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    private RedEnvelopeApi(ApiServer server, JSONObject seed) {
        this.server = server;
        config = seed.getJSONObject("config");
        expireMillis = seed.getLongValue("expire_seconds") * 1000;
        JSONArray sent = seed.getJSONArray("envelopes");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject e = (JSONObject) sent.getJSONObject(i).clone();
            e.put("opens", new JSONArray());
            e.put("shares", new JSONArray(new ArrayList<Object>(split(e))));
            envelopes.put(e.getString("sid"), e);
        }
    }

    static void register(ApiServer server, JSONObject seed) {
        RedEnvelopeApi api = new RedEnvelopeApi(server, seed);

        server.on("api/red_envelope/get_config.html", req -> api.config);

        server.on("api/red_envelope/create_small_change_red_envelop.html", req -> api.create(req, 0));
        server.on("api/blockchain_red_envelope/create_block_chain_red_envelop.html", req -> api.create(req, 1));
        server.on("api/red_envelope/get_group_small_red_envelope_detail", req -> api.groupDetail(req, 0));
        server.on("api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html", req -> api.groupDetail(req, 1));
        server.on("api/transfer_accounts/create_small_change.html", req -> api.createTransfer(req, 0));
        server.on("api/blockchain_transfer_accounts/create_transfer_accounts.html", req -> api.createTransfer(req, 1));
        server.on("api/transfer_accounts/confirm_small_change.html", req -> api.settleTransfer(req, 0, true));
        server.on("api/blockchain_transfer_accounts/confirm_transfer_accounts.html", req -> api.settleTransfer(req, 1, true));
        server.on("api/transfer_accounts/return_small_change.html", req -> api.settleTransfer(req, 0, false));
        server.on("api/blockchain_transfer_accounts/return_transfer_accounts.html", req -> api.settleTransfer(req, 1, false));
        for (int kind = 0; kind < 2; kind++) {
            final int k = kind;
            server.on(RED_PREFIX[k] + "get_single_red_envelope_detail.html", req -> api.singleDetail(req, k));
            server.on(RED_PREFIX[k] + "open_single_red_envelope.html", req -> api.openSingle(req, k));
            server.on(RED_PREFIX[k] + "get_group_red_envelope_click.html", req -> api.groupClick(req, k));
            server.on(RED_PREFIX[k] + "open_group_red_envelope.html", req -> api.openGroup(req, k));
            server.on(TRANSFER_PREFIX[k] + "get_transfer_detail.html", req -> api.transferDetail(req, k));
        }
    }

    // ---- red envelopes ----

    private Object create(Request req, int kind) throws ApiError {
        JSONObject u = req.user();
        String me = u.getString("user_id");
        int targetType = req.intParam("target_type", 0);
        String targetId = req.require("target_id");
        int qty = req.intParam("envelope_qty", 0);
        int rule = req.intParam("amount_rule", 1);
        BigDecimal amount = amount(req, kind);
        if (targetType == 1) {
            if (server.user(targetId) == null || targetId.equals(me) || qty != 1) {
                throw new ApiError(30001, "红包对象错误");
            }
        } else if (targetType == 2) {
            JSONObject g = server.im().group(targetId);
            if (g == null || !g.getJSONArray("members").contains(me)) {
                throw new ApiError(30001, "你不在该群中");
            }
        } else {
            throw new ApiError(30001, "红包对象错误");
        }
        if (qty < 1 || (rule != 1 && rule != 2)) {
            throw new ApiError(30001, "请输入红包数量");
        }
        if (amount.compareTo(new BigDecimal("0.01")) < 0) {
            throw new ApiError(30001, "红包金额必须大于0.01");
        }
        if (kind == 0 && amount.doubleValue() > config.getJSONObject("lq_hongbao_one_max").getDoubleValue("value")) {
            throw new ApiError(30001, "单个红包金额超过上限");
        }
        BigDecimal total = rule == 2 ? amount.multiply(BigDecimal.valueOf(qty)) : amount;
        if (total.compareTo(BigDecimal.ONE.movePointLeft(SCALE[kind]).multiply(BigDecimal.valueOf(qty))) < 0) {
            throw new ApiError(30001, "每个红包金额过小");
        }
        pay(u, kind, total, req.require("payment_pwd"));

        JSONObject e = new JSONObject(true);
        e.put("sid", "r" + (++nextId));
        e.put("kind", kind);
        e.put("sender", me);
        e.put("target_type", targetType);
        e.put("target_id", targetId);
        e.put("title", req.param("title", ""));
        e.put("amount_rule", rule);
        e.put("qty", qty);
        e.put("total", total);
        e.put("create_time", System.currentTimeMillis());
        e.put("opens", new JSONArray());
        e.put("shares", new JSONArray(new ArrayList<Object>(split(e))));
        envelopes.put(e.getString("sid"), e);

        JSONObject msg = message((targetType == 1 ? "send_single_" : "send_group_") + METHOD_WORD[kind] + "_red_envelope",
                kind, u, targetType == 1 ? server.user(targetId) : null);
        msg.put("sid", e.getString("sid"));
        msg.put("title", e.getString("title"));
        if (targetType == 2) {
            msg.put("to_user_id", targetId);
        }
        server.im().postCustomMessage(me, targetType == 1 ? targetId : null, targetType == 2 ? targetId : null, msg.toJSONString());
        JSONObject data = new JSONObject();
        data.put("sid", e.getString("sid"));
        return data;
    }

    /**
     * The shares of an envelope: for a lucky one (amount_rule 1) the total split at random into
     * qty shares of at least one unit (0.01 or 0.0001) each, else qty equal shares.
     */
    private List<BigDecimal> split(JSONObject e) {
        int scale = SCALE[e.getIntValue("kind")];
        int qty = e.getIntValue("qty");
        BigDecimal total = e.getBigDecimal("total");
        List<BigDecimal> shares = new ArrayList<>();
        if (e.getIntValue("amount_rule") != 1) {
            for (int i = 0; i < qty; i++) {
                shares.add(total.divide(BigDecimal.valueOf(qty), scale, RoundingMode.DOWN));
            }
            return shares;
        }
        long left = total.movePointRight(scale).longValue();
        for (int i = qty; i > 1; i--) {
            // at most twice the mean of what is left, keeping one unit for each later share
            long most = Math.min(left - (i - 1), Math.max(1, 2 * left / i));
            long share = 1 + (long) (random.nextDouble() * most);
            share = Math.min(share, most);
            shares.add(BigDecimal.valueOf(share, scale));
            left -= share;
        }
        shares.add(BigDecimal.valueOf(left, scale));
        return shares;
    }

    private Object singleDetail(Request req, int kind) throws ApiError {
        String me = req.user().getString("user_id");
        JSONObject e = envelope(req, kind, 1);
        if (!me.equals(e.getString("sender")) && !me.equals(e.getString("target_id"))) {
            throw new ApiError(30008, "红包不存在");
        }
        expire(e);
        JSONObject data = top(e);
        JSONObject own = openOf(e, me);
        data.put("next_page", own != null || me.equals(e.getString("sender")) ? "detail_page"
                : expired(e) ? "expired" : "open_red_envelope");
        if (own != null) {
            // the token family's own amount comes with its sign, which the details screen drops
            JSONObject self = new JSONObject();
            self.put("amount", (kind == 1 ? "+" : "") + format(kind, own.getBigDecimal("amount")));
            data.put("self_open_info", self);
        }
        String sum = format(kind, e.getBigDecimal("total")) + unit(kind);
        data.put("amount_tip", !e.getJSONArray("opens").isEmpty() ? "红包金额" + sum + "，已被领取"
                : expired(e) ? "红包已过期，" + sum + "已退回" : "红包金额" + sum + "，等待对方领取");
        data.put("open_list", openList(e));
        return data;
    }

    private Object openSingle(Request req, int kind) throws ApiError {
        JSONObject u = req.user();
        JSONObject e = envelope(req, kind, 1);
        if (!u.getString("user_id").equals(e.getString("target_id"))) {
            throw new ApiError(30008, "只有对方可以领取该红包");
        }
        open(e, u, "open_single_");
        return null;
    }

    private Object groupClick(Request req, int kind) throws ApiError {
        JSONObject e = envelope(req, kind, 2);
        String me = member(req, e);
        expire(e);
        JSONObject data = top(e);
        data.put("top_title_small", unit(kind));
        if (openOf(e, me) != null) {
            data.put("next_page", "detail_info");
        } else if (sharesLeft(e) == 0) {
            data.put("next_page", "fixed_info");
            data.put("top_title", "手慢了，红包派完了");
            data.put("show_open_btn", 0);
            data.put("look_linqu_detail", me.equals(e.getString("sender")) ? 1 : 0);
            data.put("look_shouqi_detail", me.equals(e.getString("sender")) ? 0 : 1);
        } else if (expired(e)) {
            data.put("next_page", "expired");
            data.put("show_open_btn", 0);
        } else {
            data.put("next_page", "fixed_info");
            data.put("show_open_btn", 1);
            data.put("look_linqu_detail", me.equals(e.getString("sender")) ? 1 : 0);
            data.put("look_shouqi_detail", 0);
        }
        return data;
    }

    private Object openGroup(Request req, int kind) throws ApiError {
        JSONObject e = envelope(req, kind, 2);
        member(req, e);
        open(e, req.user(), "open_group_");
        return null;
    }

    private Object groupDetail(Request req, int kind) throws ApiError {
        JSONObject e = envelope(req, kind, 2);
        String me = member(req, e);
        expire(e);
        JSONObject data = top(e);
        JSONObject own = openOf(e, me);
        if (own != null) {
            JSONObject self = new JSONObject();
            self.put("amount", format(kind, own.getBigDecimal("amount")));
            data.put("self_open_info", self);
        }
        JSONArray opens = e.getJSONArray("opens");
        BigDecimal taken = BigDecimal.ZERO;
        for (int i = 0; i < opens.size(); i++) {
            taken = taken.add(opens.getJSONObject(i).getBigDecimal("amount"));
        }
        String total = format(kind, e.getBigDecimal("total")) + unit(kind);
        data.put("amount_tip", sharesLeft(e) == 0 ? e.getIntValue("qty") + "个红包共" + total + "，已被抢光"
                : "已领取" + opens.size() + "/" + e.getIntValue("qty") + "个，共" + format(kind, taken) + "/" + total
                + (expired(e) ? "，红包已过期" : ""));
        data.put("is_ping", e.getIntValue("amount_rule") == 1 ? 1 : 0);
        data.put("open_list", openList(e));
        return data;
    }

    /** Hands the user the next share, credits it and posts the open notice into the chat. */
    private void open(JSONObject e, JSONObject u, String method) throws ApiError {
        String me = u.getString("user_id");
        int kind = e.getIntValue("kind");
        if (openOf(e, me) != null) {
            throw new ApiError(30003, "你已领取过该红包");
        }
        expire(e);
        if (sharesLeft(e) == 0) {
            throw new ApiError(30005, "红包已被领完");
        }
        if (expired(e)) {
            throw new ApiError(30002, "红包已过期");
        }
        BigDecimal share = e.getJSONArray("shares").getBigDecimal(e.getJSONArray("opens").size());
        JSONObject o = new JSONObject(true);
        o.put("user_id", me);
        o.put("amount", share);
        o.put("time", System.currentTimeMillis());
        e.getJSONArray("opens").add(o);
        credit(u, kind, share);

        JSONObject sender = server.user(e.getString("sender"));
        JSONObject msg = message(method + METHOD_WORD[kind] + "_red_envelope", kind, u, sender);
        msg.put("sid", e.getString("sid"));
        msg.put("title", e.getString("title"));
        boolean group = e.getIntValue("target_type") == 2;
        server.im().postCustomMessage(me, group ? null : sender.getString("user_id"), group ? e.getString("target_id") : null, msg.toJSONString());
    }

    /** An envelope past its time gives the sender back what nobody opened, once. */
    private void expire(JSONObject e) {
        if (expired(e) && !e.getBooleanValue("refunded")) {
            e.put("refunded", true);
            BigDecimal left = BigDecimal.ZERO;
            JSONArray shares = e.getJSONArray("shares");
            for (int i = e.getJSONArray("opens").size(); i < shares.size(); i++) {
                left = left.add(shares.getBigDecimal(i));
            }
            credit(server.user(e.getString("sender")), e.getIntValue("kind"), left);
        }
    }

    private boolean expired(JSONObject e) {
        return System.currentTimeMillis() > e.getLongValue("create_time") + expireMillis;
    }

    private int sharesLeft(JSONObject e) {
        return e.getJSONArray("shares").size() - e.getJSONArray("opens").size();
    }

    private JSONObject envelope(Request req, int kind, int targetType) throws ApiError {
        JSONObject e = envelopes.get(req.require("sid"));
        if (e == null || e.getIntValue("kind") != kind || e.getIntValue("target_type") != targetType) {
            throw new ApiError(30008, "红包不存在");
        }
        return e;
    }

    /** The requesting user's id, when a member of the envelope's group. */
    private String member(Request req, JSONObject e) throws ApiError {
        String me = req.user().getString("user_id");
        JSONObject g = server.im().group(e.getString("target_id"));
        if (g == null || !g.getJSONArray("members").contains(me)) {
            throw new ApiError(30008, "你不在该群中");
        }
        return me;
    }

    private JSONObject openOf(JSONObject e, String userId) {
        JSONArray opens = e.getJSONArray("opens");
        for (int i = 0; i < opens.size(); i++) {
            if (opens.getJSONObject(i).getString("user_id").equals(userId)) {
                return opens.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject top(JSONObject e) {
        JSONObject sender = server.user(e.getString("sender"));
        JSONObject data = new JSONObject(true);
        data.put("top_user_header_image", sender.getString("header_image"));
        data.put("top_user_nick_name", sender.getString("nick_name"));
        data.put("top_title", e.getString("title"));
        return data;
    }

    /** The opened shares; when a lucky envelope is all opened, its largest share is the best luck. */
    private JSONArray openList(JSONObject e) {
        int kind = e.getIntValue("kind");
        JSONArray opens = e.getJSONArray("opens");
        int best = -1;
        if (e.getIntValue("amount_rule") == 1 && e.getIntValue("qty") > 1 && sharesLeft(e) == 0) {
            for (int i = 0; i < opens.size(); i++) {
                if (best < 0 || opens.getJSONObject(i).getBigDecimal("amount").compareTo(opens.getJSONObject(best).getBigDecimal("amount")) > 0) {
                    best = i;
                }
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < opens.size(); i++) {
            JSONObject o = opens.getJSONObject(i);
            JSONObject opener = server.user(o.getString("user_id"));
            JSONObject row = new JSONObject(true);
            row.put("header_image", opener.getString("header_image"));
            row.put("nick_name", opener.getString("nick_name"));
            row.put("amount", format(kind, o.getBigDecimal("amount")));
            row.put("receive_time", time(o.getLongValue("time")));
            row.put("is_max", i == best ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    // ---- transfers ----

    private Object createTransfer(Request req, int kind) throws ApiError {
        JSONObject u = req.user();
        String me = u.getString("user_id");
        JSONObject to = server.user(req.require("to_user_id"));
        if (to == null || to.getString("user_id").equals(me)) {
            throw new ApiError(30001, "收款人错误");
        }
        BigDecimal amount = amount(req, kind);
        if (amount.signum() <= 0) {
            throw new ApiError(30001, "请输入转账金额");
        }
        if (kind == 0 && amount.doubleValue() > config.getJSONObject("lq_transfer_one_max").getDoubleValue("value")) {
            throw new ApiError(30001, "单笔转账金额超过上限");
        }
        pay(u, kind, amount, req.require("payment_pwd"));
        JSONObject t = new JSONObject(true);
        t.put("tid", "t" + (++nextId));
        t.put("kind", kind);
        t.put("from", me);
        t.put("to", to.getString("user_id"));
        t.put("title", req.param("title", ""));
        t.put("amount", amount);
        t.put("status", 0);
        t.put("create_time", System.currentTimeMillis());
        transfers.put(t.getString("tid"), t);

        JSONObject msg = message(kind == 0 ? "send_small_change_transfer_accounts" : "send_block_chain_transfer_accounts", kind, u, to);
        msg.put("tid", t.getString("tid"));
        msg.put("title", t.getString("title"));
        msg.put("brief", "");
        server.im().postCustomMessage(me, to.getString("user_id"), null, msg.toJSONString());
        JSONObject data = new JSONObject();
        data.put("tid", t.getString("tid"));
        return data;
    }

    private Object transferDetail(Request req, int kind) throws ApiError {
        String me = req.user().getString("user_id");
        JSONObject t = transfer(req, kind);
        if (!me.equals(t.getString("from")) && !me.equals(t.getString("to"))) {
            throw new ApiError(30008, "转账不存在");
        }
        expireTransfer(t);
        boolean receiver = me.equals(t.getString("to"));
        int status = t.getIntValue("status");
        String toNick = server.user(t.getString("to")).getString("nick_name");
        JSONObject data = new JSONObject(true);
        data.put("icon", status);
        data.put("status", status == 0 ? (receiver ? "待你确认收款" : "待" + toNick + "确认收款")
                : status == 1 ? (receiver ? "你已收款" : toNick + "已收款") : "已退还");
        data.put("amount", t.getBigDecimal("amount"));
        data.put("user_id", t.getString("from"));
        data.put("create_time", time(t.getLongValue("create_time")));
        data.put("update_time", status == 0 ? null : time(t.getLongValue("update_time")));
        data.put("update_time_label", status == 1 ? "收款时间" : "退还时间");
        // the wallet link goes to whoever the money went to: the receiver, or the sender on return
        data.put("show_qianbao_link", status == 1 && receiver || status == 2 && !receiver ? 1 : 0);
        data.put("show_confirm_btn", status == 0 && receiver ? 1 : 0);
        data.put("show_return_tip", status == 0 ? 1 : 0);
        return data;
    }

    /** The receiver takes the money (confirm) or sends it back (return). */
    private Object settleTransfer(Request req, int kind, boolean confirm) throws ApiError {
        JSONObject u = req.user();
        JSONObject t = transfer(req, kind);
        if (!u.getString("user_id").equals(t.getString("to"))) {
            throw new ApiError(30008, "只有收款人可以操作该转账");
        }
        expireTransfer(t);
        if (t.getIntValue("status") != 0) {
            throw new ApiError(30003, "该转账已处理");
        }
        JSONObject from = server.user(t.getString("from"));
        settle(t, confirm ? u : from, confirm ? 1 : 2);
        JSONObject msg = message((confirm ? "confirm_" : "return_") + METHOD_WORD[kind] + "_transfer_accounts", kind, from, u);
        msg.put("tid", t.getString("tid"));
        msg.put("title", t.getString("title"));
        msg.put("brief", confirm ? "已收款" : "转账已退还");
        server.im().postCustomMessage(u.getString("user_id"), from.getString("user_id"), null, msg.toJSONString());
        return null;
    }

    /** A transfer nobody took in time goes back to its sender. */
    private void expireTransfer(JSONObject t) {
        if (t.getIntValue("status") == 0 && System.currentTimeMillis() > t.getLongValue("create_time") + expireMillis) {
            settle(t, server.user(t.getString("from")), 2);
        }
    }

    private void settle(JSONObject t, JSONObject payee, int status) {
        t.put("status", status);
        t.put("update_time", System.currentTimeMillis());
        credit(payee, t.getIntValue("kind"), t.getBigDecimal("amount"));
    }

    private JSONObject transfer(Request req, int kind) throws ApiError {
        JSONObject t = transfers.get(req.require("tid"));
        if (t == null || t.getIntValue("kind") != kind) {
            throw new ApiError(30008, "转账不存在");
        }
        return t;
    }

    // ---- money ----

    /** The request's amount, cut to the family's decimals. */
    private static BigDecimal amount(Request req, int kind) throws ApiError {
        try {
            return new BigDecimal(req.require("amount").trim()).setScale(SCALE[kind], RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new ApiError(30001, "金额格式错误");
        }
    }

    /**
     * Checks the payment password and takes the amount, with the token fee when its switch is
     * on (rate × amount, at least 0.0001), from the user's wallet of the family.
     */
    private void pay(JSONObject u, int kind, BigDecimal amount, String paymentPwd) throws ApiError {
        String pwd = u.getString("payment_password");
        if (ApiServer.isEmpty(pwd)) {
            throw new ApiError(30007, "请设置支付密码");
        }
        if (!pwd.equals(paymentPwd)) {
            throw new ApiError(30004, "支付密码错误");
        }
        BigDecimal cost = amount;
        if (kind == 1 && config.getJSONObject("tz_open_service_charge").getIntValue("value") == 1) {
            BigDecimal fee = amount.multiply(config.getJSONObject("tz_service_charge_rate").getBigDecimal("value"))
                    .setScale(4, RoundingMode.HALF_UP).max(new BigDecimal("0.0001"));
            cost = cost.add(fee);
        }
        BigDecimal have = BigDecimal.valueOf(u.getDoubleValue(WALLET[kind]));
        if (have.compareTo(cost) < 0) {
            throw new ApiError(30006, kind == 0 ? "零钱余额不足" : "通证余额不足");
        }
        u.put(WALLET[kind], have.subtract(cost).doubleValue());
    }

    private static void credit(JSONObject u, int kind, BigDecimal amount) {
        u.put(WALLET[kind], BigDecimal.valueOf(u.getDoubleValue(WALLET[kind])).add(amount).doubleValue());
    }

    private String unit(int kind) {
        return kind == 0 ? "元" : config.getString("tz_symbol");
    }

    private static String format(int kind, BigDecimal amount) {
        return kind == 0 ? amount.setScale(2, RoundingMode.DOWN).toPlainString()
                : amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The custom message's JSON: who acted (send_*) towards whom (to_*), and the family. */
    private static JSONObject message(String method, int kind, JSONObject sender, JSONObject to) {
        JSONObject msg = new JSONObject(true);
        msg.put("method", method);
        msg.put("type", String.valueOf(kind));
        msg.put("send_user_id", sender.getString("user_id"));
        msg.put("send_user_nick_name", sender.getString("nick_name"));
        msg.put("send_nick_name", sender.getString("nick_name"));
        if (to != null) {
            msg.put("to_user_id", to.getString("user_id"));
            msg.put("to_user_nick_name", to.getString("nick_name"));
        }
        msg.put("icon_is_opened", 0);
        return msg;
    }
}
