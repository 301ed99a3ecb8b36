// Part of the stand-in API server: the wallet endpoints. The change balance ("balance"), the hosted
// token wallet ("sys_wallet"), the on-chain token wallet ("origin_wallet"), the payment password
// and the chain wallet's state ("bc_open", the backed-up "origin_private_key" and its key password
// "origin_help_word") live on the user records; bank cards, change records and token records are
// kept here per user. Top-ups (pay_submit) and withdrawals move the balance, moving tokens in and
// out of hosting moves them between the two token wallets, and each move writes its records.
// A bank card is bound with an SMS code issued per request ("bankcard_order" on the user).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WalletApi {
    private static final int WRONG_PAY_PASS = 611;
    private static final int RECORD_ROWS = 10;

    private final ApiServer server;
    private final JSONObject seed;
    private final JSONObject blockchain;
    private final JSONArray types;
    private final Map<String, List<JSONObject>> cards = new HashMap<>();
    private final Map<String, List<JSONObject>> changes = new HashMap<>();
    private final Map<String, List<JSONObject>> sysRecords = new HashMap<>();
    private final Map<String, List<JSONObject>> originRecords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextCid;

    private WalletApi(ApiServer server, JSONObject seed) {
        this.server = server;
        this.seed = seed;
        blockchain = seed.getJSONObject("blockchain");
        types = seed.getJSONArray("types");
        load(seed.getJSONObject("cards"), cards);
        load(seed.getJSONObject("changes"), changes);
        load(seed.getJSONObject("sys_records"), sysRecords);
        load(seed.getJSONObject("origin_records"), originRecords);
        for (List<JSONObject> list : changes.values()) {
            for (JSONObject c : list) {
                nextCid = Math.max(nextCid, c.getIntValue("cid"));
            }
        }
        JSONObject chain = seed.getJSONObject("chain");
        for (String userId : chain.keySet()) {
            server.user(userId).putAll(chain.getJSONObject(userId));
        }
    }

    private static void load(JSONObject from, Map<String, List<JSONObject>> into) {
        for (String userId : from.keySet()) {
            JSONArray list = from.getJSONArray(userId);
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                rows.add(list.getJSONObject(i));
            }
            into.put(userId, rows);
        }
    }

    static void register(ApiServer server, JSONObject seed) {
        WalletApi api = new WalletApi(server, seed);

        server.on("api/user_money/get_user_money_wallet_setting", req -> {
            JSONObject data = new JSONObject();
            data.put("setting", seed.getJSONObject("setting"));
            data.put("balance", req.user().getDoubleValue("balance"));
            return data;
        });

        server.on("api/user_money/get_money_withdraw_setting", req -> {
            JSONObject data = new JSONObject();
            data.put("balance", req.user().getDoubleValue("balance"));
            data.put("setting", seed.getJSONObject("withdraw_setting"));
            return data;
        });

        server.on("api/user_bankcard/get_user_bankcard_list", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject card : api.cardsOf(req.user())) {
                list.add(api.cardView(card));
            }
            return list;
        });

        server.on("api/user_bankcard/get_bankcard_sign_sms", req -> api.signSms(req));

        server.on("api/user_bankcard/user_bind_bankcard", req -> {
            api.bind(req);
            return null;
        });

        server.on("api/user_money/user_money_withdraw", req -> {
            api.withdraw(req);
            return null;
        });

        server.on("api/payment/get_payment_list", req -> seed.getJSONArray("payments"));

        server.on("api/payment/pay_submit", req -> {
            api.paySubmit(req);
            return null;
        });

        server.on("api/small_change/get_list.html", req -> api.changeList(req));

        server.on("api/small_change/get_detail.html", req -> api.changeDetail(req));

        server.on("api/blockchain/bc_getuser_wallet", req -> {
            JSONObject u = req.user();
            JSONObject data = new JSONObject();
            data.put("wallet_unit", api.blockchain.getString("wallet_unit"));
            data.put("sys_wallet", u.getDoubleValue("sys_wallet"));
            data.put("origin_wallet", u.getDoubleValue("origin_wallet"));
            data.put("wallet_fun", api.blockchain.getIntValue("wallet_fun"));
            data.put("pay_password", ApiServer.isEmpty(u.getString("payment_password")) ? 0 : 1);
            data.put("is_open_bc_wallet", u.getIntValue("bc_open"));
            // whether the on-chain (origin) wallet exists is told only once the chain wallet is open
            if (u.getIntValue("bc_open") == 1) {
                data.put("is_exist_orgin", ApiServer.isEmpty(u.getString("origin_private_key")) ? 0 : 1);
            }
            return data;
        });

        server.on("api/blockchain/bc_open_wallet", req -> {
            JSONObject u = req.user();
            if (u.getIntValue("bc_open") == 1) {
                throw new ApiError(2301, "链上钱包已开通");
            }
            u.put("bc_open", 1);
            return null;
        });

        server.on("api/blockchain/bc_create_origin_wallet", req -> {
            JSONObject u = req.user();
            if (u.getIntValue("bc_open") != 1) {
                throw new ApiError(2302, "请先开通链上钱包");
            }
            if (!ApiServer.isEmpty(u.getString("origin_private_key"))) {
                throw new ApiError(2303, "私钥已备份");
            }
            u.put("pending_private_key", api.hex(32));
            JSONObject data = new JSONObject();
            data.put("private_key", u.getString("pending_private_key"));
            data.put("private_key_img", "");
            data.put("backup_agreement", api.blockchain.getString("backup_agreement"));
            return data;
        });

        server.on("api/blockchain/bc_backup_privatekey", req -> {
            JSONObject u = req.user();
            if (!req.require("private_key").equals(u.getString("pending_private_key"))) {
                throw new ApiError(2304, "私钥不一致，请重新创建");
            }
            String helpWord = req.require("help_word");
            int kinds = (helpWord.matches(".*[0-9].*") ? 1 : 0) + (helpWord.matches(".*[a-zA-Z].*") ? 1 : 0)
                    + (helpWord.matches(".*[^0-9a-zA-Z].*") ? 1 : 0);
            if (kinds < 2) {
                throw new ApiError(2305, "密码须包含数字、字母、符号中的至少两种");
            }
            u.put("origin_private_key", u.remove("pending_private_key"));
            u.put("origin_help_word", helpWord);
            return null;
        });

        server.on("api/blockchain/bc_issueinfo", req -> {
            JSONObject data = ApiServer.pick(api.blockchain, "issue_total_value", "settle_value", "update_time",
                    "distri_payout");
            // the white paper is served beside the API, so its link is on the address the app asked
            data.put("white_book", "http://" + req.header("host") + "/" + api.blockchain.getString("white_book"));
            return data;
        });

        server.on("api/blockchain/bc_get_blockchain_setting", req -> ApiServer.pick(api.blockchain,
                "issue_data_fun", "red_paper_fun", "wallet_fun", "fee_rate", "fee_fun", "whitepaper_fun"));

        server.on("api/blockchain/bc_get_fee_config", req -> ApiServer.pick(api.blockchain, "withdraw_rate"));

        server.on("api/blockchain/bc_sys_wallet_recharge", req -> {
            api.hostingIn(req);
            return null;
        });

        server.on("api/blockchain/bc_sys_wallet_withdraw", req -> {
            api.hostingOut(req);
            return null;
        });

        server.on("api/blockchain/bc_getuser_sys_wallet_list", req ->
                api.tokenList(req, api.sysRecords, req.user().getDoubleValue("sys_wallet")));

        server.on("api/blockchain/bc_getuser_origin_wallet_list", req ->
                api.tokenList(req, api.originRecords, req.user().getDoubleValue("origin_wallet")));
    }

    // ---- bank cards

    private List<JSONObject> cardsOf(JSONObject u) {
        return cards.computeIfAbsent(u.getString("user_id"), k -> new ArrayList<>());
    }

    private JSONObject cardOf(JSONObject u, String cardNo) {
        for (JSONObject card : cardsOf(u)) {
            if (card.getString("bank_card_no").equals(cardNo)) {
                return card;
            }
        }
        return null;
    }

    private JSONObject cardView(JSONObject card) {
        JSONObject bank = bankOf(card.getString("bank_card_no"));
        String no = card.getString("bank_card_no");
        JSONObject view = new JSONObject(true);
        view.put("bank_name", bank.getString("bank_name"));
        view.put("icon", bank.getString("icon"));
        view.put("bank_card_no", no);
        view.put("bank_card_no_xx", "**** **** **** " + no.substring(no.length() - 4));
        return view;
    }

    /** The bank issuing the card, by the card number's first six digits (its BIN). */
    private JSONObject bankOf(String cardNo) {
        JSONArray banks = seed.getJSONArray("banks");
        for (int i = 0; i < banks.size(); i++) {
            if (cardNo.startsWith(banks.getJSONObject(i).getString("bin"))) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject signSms(Request req) throws ApiError {
        JSONObject u = req.user();
        String name = req.require("bank_card_username").trim();
        String cardNo = req.require("bank_card_no").trim();
        String phone = req.require("bank_card_userphone").trim();
        String idCard = req.require("id_card_no").trim();
        if (!cardNo.matches("[0-9]{16,19}")) {
            throw new ApiError(2001, "银行卡号格式不正确");
        }
        if (bankOf(cardNo) == null) {
            throw new ApiError(2002, "暂不支持该银行的卡");
        }
        if (cardOf(u, cardNo) != null) {
            throw new ApiError(2003, "该银行卡已绑定");
        }
        if (!idCard.matches("[0-9]{17}[0-9Xx]")) {
            throw new ApiError(2004, "身份证号格式不正确");
        }
        if (!phone.matches("1[0-9]{10}")) {
            throw new ApiError(2005, "手机号格式不正确");
        }
        JSONObject order = new JSONObject();
        order.put("order_no", "BC" + hex(8));
        order.put("verify_code", String.format("%06d", random.nextInt(1000000)));
        order.put("bank_card_username", name);
        order.put("bank_card_no", cardNo);
        order.put("bank_card_userphone", phone);
        order.put("id_card_no", idCard);
        u.put("bankcard_order", order);
        JSONObject data = new JSONObject();
        data.put("order_no", order.getString("order_no"));
        return data;
    }

    /**
     * Binds the card of the order last signed for, when the order number and its SMS code match
     * and the payment password is right.
     */
    private void bind(Request req) throws ApiError {
        JSONObject u = req.user();
        JSONObject order = u.getJSONObject("bankcard_order");
        if (order == null || !order.getString("order_no").equals(req.param("order_no", ""))) {
            throw new ApiError(2006, "请重新获取验证码");
        }
        if (!order.getString("verify_code").equals(req.param("verify_code", "").trim())) {
            throw new ApiError(2007, "验证码错误");
        }
        for (String f : new String[]{"bank_card_username", "bank_card_no", "bank_card_userphone", "id_card_no"}) {
            if (!order.getString(f).equals(req.param(f, "").trim())) {
                throw new ApiError(2008, "银行卡信息与验证时不一致");
            }
        }
        checkPayPass(u, req.param("pay_pass", ""));
        u.remove("bankcard_order");
        order.remove("order_no");
        order.remove("verify_code");
        cardsOf(u).add(order);
    }

    // ---- payment password

    private static void checkPayPass(JSONObject u, String pass) throws ApiError {
        if (ApiServer.isEmpty(u.getString("payment_password"))) {
            throw new ApiError(2104, "请先设置支付密码");
        }
        if (!u.getString("payment_password").equals(pass)) {
            throw new ApiError(WRONG_PAY_PASS, "支付密码错误");
        }
    }

    private static double money(Request req, String name) throws ApiError {
        try {
            return Double.parseDouble(req.require(name));
        } catch (NumberFormatException e) {
            throw new ApiError(1002, "参数" + name + "格式错误");
        }
    }

    private static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static String yuan(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- change: withdrawal, top-up, records

    /**
     * With fee_count_rule 1 the fee is amount x factor (at least 0.1) paid on top of the amount when
     * the balance allows, else taken out of it; with any other rule the factor is a flat fee taken
     * out of the amount. The amount reaching the card must be within the single and daily limits.
     */
    private void withdraw(Request req) throws ApiError {
        JSONObject u = req.user();
        JSONObject setting = seed.getJSONObject("withdraw_setting");
        if (!"1".equals(setting.getString("withdraw_fun"))) {
            throw new ApiError(2101, "提现功能已关闭");
        }
        JSONObject card = cardOf(u, req.param("withdraw_account", ""));
        if (card == null) {
            throw new ApiError(2102, "请选择到账银行卡");
        }
        double amount = round(money(req, "withdraw_money"), 2);
        if (amount <= 0) {
            throw new ApiError(2103, "请输入提现金额");
        }
        checkPayPass(u, req.param("pay_pass", ""));
        double balance = u.getDoubleValue("balance");
        double factor = setting.getDoubleValue("fee_count_factor");
        double fee = 0;
        if (setting.getIntValue("fee_fun") == 1) {
            fee = setting.getIntValue("fee_count_rule") == 1 ? Math.max(round(amount * factor, 2), 0.1) : factor;
        }
        double taken = amount;
        double received = amount - fee;
        if (setting.getIntValue("fee_count_rule") == 1 && amount + fee <= balance) {
            taken = round(amount + fee, 2);
            received = amount;
        }
        received = round(Math.max(received, 0), 2);
        if (taken > balance) {
            throw new ApiError(2105, "余额不足");
        }
        double min = Math.max(setting.getDoubleValue("min_num"), setting.getDoubleValue("day_min_num"));
        if (received < min) {
            throw new ApiError(2106, "最小提现金额" + min);
        }
        if (received > setting.getDoubleValue("max_num")) {
            throw new ApiError(2106, "最大提现金额" + setting.getDoubleValue("max_num"));
        }
        String today = now().substring(0, 10);
        double todayTotal = 0;
        for (JSONObject c : changesOf(u)) {
            if (c.getIntValue("type") == 2 && c.getString("create_time").startsWith(today)) {
                todayTotal += c.getDoubleValue("received");
            }
        }
        if (todayTotal + received > setting.getDoubleValue("day_max_num")) {
            throw new ApiError(2107, "超出今日提现额度");
        }
        u.put("balance", round(balance - taken, 2));
        String cardNo = card.getString("bank_card_no");
        JSONObject c = addChange(u, 2, 2, taken, "提现", "提现到" + bankOf(cardNo).getString("bank_name"));
        c.put("fee", fee);
        c.put("received", received);
        c.put("account", bankOf(cardNo).getString("bank_name") + "(" + cardNo.substring(cardNo.length() - 4) + ")");
    }

    /** A top-up (scene 1) of the change from one of the user's bank cards. */
    private void paySubmit(Request req) throws ApiError {
        JSONObject u = req.user();
        String payType = req.require("pay_type");
        if (!"joinpay".equals(payType)) {
            throw new ApiError(2201, "暂不支持该支付方式");
        }
        if (req.intParam("scene", 0) != 1) {
            throw new ApiError(2202, "不支持的支付场景");
        }
        double amount = round(money(req, "money"), 2);
        if (amount <= 0) {
            throw new ApiError(2203, "请输入充值金额");
        }
        JSONObject card = cardOf(u, req.param("pay_account", ""));
        if (card == null) {
            throw new ApiError(2204, "请选择银行卡");
        }
        checkPayPass(u, req.param("pay_pass", ""));
        u.put("balance", round(u.getDoubleValue("balance") + amount, 2));
        String cardNo = card.getString("bank_card_no");
        JSONObject c = addChange(u, 1, 1, amount, "充值", "银行卡充值");
        c.put("account", bankOf(cardNo).getString("bank_name") + "(" + cardNo.substring(cardNo.length() - 4) + ")");
    }

    private List<JSONObject> changesOf(JSONObject u) {
        return changes.computeIfAbsent(u.getString("user_id"), k -> new ArrayList<>());
    }

    private JSONObject addChange(JSONObject u, int type, int mode, double amount, String title, String brief) {
        JSONObject c = new JSONObject(true);
        c.put("cid", ++nextCid);
        c.put("type", type);
        c.put("change_mode", mode);
        c.put("amount", amount);
        c.put("after_amount", u.getDoubleValue("balance"));
        c.put("title", title);
        c.put("brief", brief);
        c.put("create_time", now());
        c.put("image", "");
        changesOf(u).add(c);
        return c;
    }

    /**
     * The user's change records of the category (an index of the app's trading types, 0 all) and
     * month ("yyyy-MM"), newest first, a page of page_size from below the cid next_id (0 = the top).
     */
    private JSONObject changeList(Request req) throws ApiError {
        JSONObject u = req.user();
        int category = req.intParam("category", 0);
        String month = req.param("month", "");
        int nextId = req.intParam("next_id", 0);
        int pageSize = seed.getIntValue("page_size");
        List<JSONObject> all = new ArrayList<>(changesOf(u));
        all.sort((a, b) -> Integer.compare(b.getIntValue("cid"), a.getIntValue("cid")));
        Map<String, double[]> totals = new HashMap<>();
        for (JSONObject c : all) {
            double[] t = totals.computeIfAbsent(c.getString("create_time").substring(0, 7), k -> new double[2]);
            t[c.getIntValue("change_mode") == 1 ? 0 : 1] += c.getDoubleValue("amount");
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : all) {
            String m = c.getString("create_time").substring(0, 7);
            if ((category != 0 && c.getIntValue("type") != category) || (!month.isEmpty() && !m.equals(month))
                    || (nextId > 0 && c.getIntValue("cid") >= nextId)) {
                continue;
            }
            if (list.size() == pageSize) {
                break;
            }
            JSONObject row = ApiServer.pick(c, "cid", "title", "brief", "change_mode", "create_time", "f_nick_name", "image");
            row.put("amount", yuan(c.getDoubleValue("amount")));
            row.put("after_amount", yuan(c.getDoubleValue("after_amount")));
            row.put("create_date", m.replace("-", "年") + "月");
            row.put("month_total_inner", yuan(totals.get(m)[0]));
            row.put("month_total_out", yuan(totals.get(m)[1]));
            list.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("page_size", pageSize);
        data.put("list", list);
        return data;
    }

    private JSONObject changeDetail(Request req) throws ApiError {
        JSONObject u = req.user();
        int cid = req.intParam("cid", 0);
        for (JSONObject c : changesOf(u)) {
            if (c.getIntValue("cid") == cid) {
                JSONObject data = ApiServer.pick(c, "title", "image");
                data.put("symbol", c.getIntValue("change_mode") == 1 ? "+" : "-");
                data.put("amount", yuan(c.getDoubleValue("amount")));
                JSONArray tabs = new JSONArray();
                tabs.add(tab("类型", types.getString(c.getIntValue("type")), 0));
                tabs.add(tab("时间", c.getString("create_time"), 0));
                if (c.containsKey("account")) {
                    tabs.add(tab(c.getIntValue("type") == 2 ? "到账银行卡" : "支付方式", c.getString("account"), 0));
                }
                if (c.containsKey("fee")) {
                    tabs.add(tab("手续费", yuan(c.getDoubleValue("fee")), 0));
                    tabs.add(tab("实际到账", yuan(c.getDoubleValue("received")), 1));
                }
                tabs.add(tab("零钱余额", yuan(c.getDoubleValue("after_amount")), 0));
                tabs.add(tab("备注", c.getString("brief"), 0));
                data.put("tab_list", tabs);
                return data;
            }
        }
        throw new ApiError(2108, "账单不存在");
    }

    private static JSONObject tab(String title, String value, int hasColor) {
        JSONObject tab = new JSONObject(true);
        tab.put("title", title);
        tab.put("value", value);
        tab.put("has_color", hasColor);
        return tab;
    }

    // ---- tokens: hosting in and out, records

    private void requireOrigin(JSONObject u) throws ApiError {
        if (u.getIntValue("bc_open") != 1 || ApiServer.isEmpty(u.getString("origin_private_key"))) {
            throw new ApiError(2306, "请先开通链上钱包并备份私钥");
        }
    }

    /** Moves tokens from the on-chain wallet into hosting, signed by the key password (pay_way 1) or the private key. */
    private void hostingIn(Request req) throws ApiError {
        JSONObject u = req.user();
        requireOrigin(u);
        if (req.intParam("pay_way", 0) == 1) {
            if (!u.getString("origin_help_word").equals(req.param("help_word", ""))) {
                throw new ApiError(2307, "密钥密码错误");
            }
        } else if (!u.getString("origin_private_key").equals(req.param("private_key", "").trim())) {
            throw new ApiError(2308, "私钥错误");
        }
        double amount = round(money(req, "money"), 5);
        if (amount <= 0 || amount > u.getDoubleValue("origin_wallet")) {
            throw new ApiError(2309, "可转数量不足");
        }
        u.put("origin_wallet", round(u.getDoubleValue("origin_wallet") - amount, 5));
        u.put("sys_wallet", round(u.getDoubleValue("sys_wallet") + amount, 5));
        addToken(originRecords, u, "转入托管钱包", amount, 1);
        addToken(sysRecords, u, "从链上钱包转入", amount, 0);
    }

    /** Moves tokens out of hosting to the on-chain wallet; the fee (amount x withdraw_rate) comes on top. */
    private void hostingOut(Request req) throws ApiError {
        JSONObject u = req.user();
        requireOrigin(u);
        double amount = round(money(req, "money"), 5);
        checkPayPass(u, req.param("pay_pass", ""));
        double taken = round(amount * (1 + blockchain.getDoubleValue("withdraw_rate")), 5);
        if (amount <= 0 || taken > u.getDoubleValue("sys_wallet")) {
            throw new ApiError(2309, "可转数量不足");
        }
        u.put("sys_wallet", round(u.getDoubleValue("sys_wallet") - taken, 5));
        u.put("origin_wallet", round(u.getDoubleValue("origin_wallet") + amount, 5));
        addToken(sysRecords, u, "转出到链上钱包", taken, 1);
        addToken(originRecords, u, "从托管钱包转入", amount, 0);
    }

    private void addToken(Map<String, List<JSONObject>> records, JSONObject u, String title, double amount, int ifpay) {
        JSONObject r = new JSONObject(true);
        r.put("title", title);
        r.put("amount", amount);
        r.put("ifpay", ifpay);
        r.put("createtime", now());
        records.computeIfAbsent(u.getString("user_id"), k -> new ArrayList<>()).add(r);
    }

    /**
     * Token records of the type (0 all, 1 income, 2 spending) and month, newest first, RECORD_ROWS a
     * page; each month on the page also gets a summary row (record_type 2) of its income and payout.
     */
    private JSONObject tokenList(Request req, Map<String, List<JSONObject>> records, double balance) throws ApiError {
        JSONObject u = req.user();
        int type = req.intParam("type", 0);
        String month = req.param("month", "");
        int page = Math.max(req.intParam("page", 1), 1);
        List<JSONObject> all = new ArrayList<>(records.getOrDefault(u.getString("user_id"), new ArrayList<>()));
        // records are kept in the order they were made: reversed, those of the same second stay newest first
        Collections.reverse(all);
        all.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
        Map<String, double[]> totals = new LinkedHashMap<>();
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject r : all) {
            String m = r.getString("createtime").substring(0, 7);
            double[] t = totals.computeIfAbsent(m, k -> new double[2]);
            t[r.getIntValue("ifpay") == 0 ? 0 : 1] += r.getDoubleValue("amount");
            if ((type == 1 && r.getIntValue("ifpay") != 0) || (type == 2 && r.getIntValue("ifpay") == 0)
                    || (!month.isEmpty() && !m.equals(month))) {
                continue;
            }
            matching.add(r);
        }
        JSONArray list = new JSONArray();
        List<String> months = new ArrayList<>();
        String lastMonth = "";
        for (int i = (page - 1) * RECORD_ROWS; i < Math.min(page * RECORD_ROWS, matching.size()); i++) {
            JSONObject row = new JSONObject(true);
            row.putAll(matching.get(i));
            row.put("record_type", 1);
            list.add(row);
            lastMonth = row.getString("createtime").substring(0, 7);
            if (!months.contains(lastMonth)) {
                months.add(lastMonth);
            }
        }
        for (String m : months) {
            JSONObject summary = new JSONObject(true);
            summary.put("record_type", 2);
            summary.put("month", m);
            summary.put("income", round(totals.get(m)[0], 5));
            summary.put("payout", round(totals.get(m)[1], 5));
            list.add(summary);
        }
        JSONObject data = new JSONObject();
        data.put("balance", BigDecimal.valueOf(balance).stripTrailingZeros().toPlainString());
        data.put("last_month", lastMonth);
        data.put("list", list);
        return data;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
