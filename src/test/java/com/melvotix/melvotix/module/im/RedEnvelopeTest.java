/*
 * Drives the red envelope and transfer flows end to end under Robolectric against the test server
 * that AppTestCase provides. Each test logs in as one seeded account, sets wallet balances on the
 * server, then either steps through the real chat and sending screens or posts straight to the
 * API. It then logs in as the receiver to open, confirm or return the item. The helpers pass
 * through shared state: the cached config in WrapperApplication, the latest dialog, the main
 * looper and each user's message list. Checks compare screen text, toasts and started intents with
 * the balances the server holds afterwards.
 */
package com.melvotix.melvotix.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.melvotix.melvotix.AppTestCase;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.im.ui.ChangeTransferActivity;
import com.melvotix.melvotix.module.im.ui.ChatActivity;
import com.melvotix.melvotix.module.im.ui.GroupRedEnvelopeActivity;
import com.melvotix.melvotix.module.im.ui.GroupRedEnvelopeDetailsActivity;
import com.melvotix.melvotix.module.im.ui.SingleChatRedEnvelopeActivity;
import com.melvotix.melvotix.module.im.ui.SingleChatRedEnvelopeDetailsActivity;
import com.melvotix.melvotix.module.im.ui.TransferDetailsActivity;
import com.melvotix.melvotix.module.im.vo.GroupRedEnvelopeDetailsVo;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeDetailVo;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeVo;
import com.melvotix.melvotix.module.me.ui.wallet.ChangeDetailsActivity;
import com.melvotix.melvotix.module.me.ui.wallet.InputVerificationCodeActivity;
import com.melvotix.melvotix.module.me.ui.wallet.PassCardActivity;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.RequestParams;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import server.ApiError;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

public class RedEnvelopeTest extends AppTestCase {
    /**
     * User ids of the seeded accounts; the phone logins 13800000001, 13800000002 and 13800000003
     * act as these three users in order, as the balance checks after each login show.
     */
    private static final String ALICE = "10001", BOB = "10002", CAROL = "10003";

    /** Logs in and caches the user info and the red envelope config as the me and chat screens do. */
    private void loginAndConfig(String phone, String password) {
        // The config must be fetched after login, because the call runs under the session that
        // loginAs sets up.
        loginAs(phone, password);
        WrapperApplication.setRedEnvelope((RedEnvelopeVo) call("api/red_envelope/get_config.html", new RequestParams(), RedEnvelopeVo.class));
    }

    /**
     * Failed calls come back as a ResponseInfo carrying the error state, so the cast fails with
     * ClassCastException if the call succeeded.
     */
    private static int errorOf(Object answer) {
        return ((ResponseInfo) answer).getState();
    }

    /**
     * Type 1 is used for a one-to-one chat and 2 for a group; members feeds the group size that
     * the group sending screen reads.
     */
    private static ChatInfo chat(int type, String id, String name, int members) {
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName(name);
        info.setGroupFriendNumber(members);
        return info;
    }

    /**
     * Returns null when no dialog has been shown yet, and every caller dereferences the result at
     * once.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the payment password into the open password dialog. */
    private static void pay(String pwd) {
        ((EditText) dialog().findViewById(R.id.etPassword)).setText(pwd);
        // Advances the paused main looper by 300 ms so that work the dialog posts after the text
        // change runs before the test looks at the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private double money(String user, String field) {
        return server.user(user).getDoubleValue(field);
    }

    /** The newest custom message the user sees in a conversation, decoded. */
    private JSONObject lastCustom(String user, String conversation) throws Exception {
        // Takes the last entry of the user's message list; an empty list makes the index -1 and
        // the lookup throws.
        JSONArray all = imMessages(user, conversation);
        String data = all.getJSONObject(all.size() - 1).getString("data");
        // The message's data field holds Base64 of UTF-8 JSON, so it is decoded and then parsed.
        return JSON.parseObject(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
    }

    /** Sends a red envelope straight to the server, as the sending screens post it. */
    private String send(String family, int targetType, String target, String amount, int qty, int rule) throws Exception {
        // Family "0" selects the small change endpoint; any other value selects the blockchain
        // one.
        String url = family.equals("0") ? "api/red_envelope/create_small_change_red_envelop.html"
                : "api/blockchain_red_envelope/create_block_chain_red_envelop.html";
        // Title and payment password are fixed; 123456 is the password the seeded sender accepts
        // in every test here.
        Object answer = call(url, new RequestParams().put("target_type", targetType).put("target_id", target).put("title", "hi")
                .put("amount", amount).put("envelope_qty", qty).put("amount_rule", rule).put("payment_pwd", "123456"), BaseVo.class);
        // A ResponseInfo answer means the server refused, so the assertion message carries that
        // answer.
        assertTrue(String.valueOf(answer), !(answer instanceof ResponseInfo));
        // The sid is read from the sender's own conversation: c2c_ plus the friend id for target
        // type 1, group_ plus the group id otherwise.
        return lastCustom(ALICE, targetType == 1 ? "c2c_" + target : "group_" + target).getString("sid");
    }

    /** Opens the chat as the contacts tab does, once its more panel is there. */
    private static ActivityController<ChatActivity> openChat(int type, String id, String name) {
        // Member count 0 is passed in; the group chat loads the real count later, which is what
        // the group test waits for.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(RuntimeEnvironment.getApplication(),
                chat(type, id, name, 0), type == 1 ? ChatActivity.TYPE_CHAT_FRIEND : ChatActivity.TYPE_CHAT_GROUP)).setup();
        // The more button appears only after the chat input has been built, and fromPanel needs
        // it.
        waitFor(() -> chat.get().findViewById(R.id.tim_more_btn) != null);
        return chat;
    }

    /** In the chat's more panel, taps the action (红包 or 转账), then the option of its dialog. */
    private static ChatActivity fromPanel(ChatActivity chat, String action, int option) {
        click(chat, R.id.tim_more_btn);
        // The title TextView is matched by its text, and its parent is clicked because the parent
        // is the action item that handles the tap.
        click((View) find(chat.getWindow().getDecorView(), R.id.tim_action_title, action).getParent());
        // option is the id of the button inside the dialog that the action opens, for example the
        // small change choice.
        click(dialog().findViewById(option));
        return chat;
    }

    /** The last message bubble of the chat that shows the text, null while none does. */
    private static View bubble(ChatActivity chat, String shown) {
        return find(chat.getWindow().getDecorView(), R.id.tim_msg_content_fl, shown);
    }

    /**
     * Walks the tree depth first. A matching child replaces an earlier match, so the last match in
     * layout order wins and a descendant wins over its ancestor. This is how bubble gets the
     * newest message; the result is null when nothing matches.
     */
    private static View find(View view, int id, String shown) {
        View found = view.getId() == id && text(view).contains(shown) ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = find(((ViewGroup) view).getChildAt(i), id, shown);
            found = inner != null ? inner : found;
        }
        return found;
    }

    @Test
    public void aRedEnvelopeIsSentFromTheChatAndTheFriendOpensItFromItsBubble() {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("balance", 50);
        server.user(BOB).put("balance", 0);
        ActivityController<ChatActivity> chat = openChat(1, BOB, "Bob");
        SingleChatRedEnvelopeActivity a = next(fromPanel(chat.get(), "红包", R.id.tv_red_bao), SingleChatRedEnvelopeActivity.class);
        // The sending screen loads the balance asynchronously into a private double, read here by
        // reflection until the server's 50 arrives.
        waitFor(() -> (double) ReflectionHelpers.getField(a, "balance") == 50);
        // The input keeps two decimals, so 12.345 becomes 12.34, and the total label mirrors it.
        type(a, R.id.et_input_amount, "12.345");
        assertEquals("12.34", shown(a, R.id.et_input_amount));
        assertEquals("12.34", shown(a, R.id.tv_all_amount));
        type(a, R.id.et_input_des, "新年快乐");
        // Small change envelopes open the password dialog showing the family title and the amount.
        click(a, R.id.tv_input_red_baoc);
        assertEquals("零钱红包", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("12.34", ((TextView) dialog().findViewById(R.id.tv_pay_money)).getText().toString());
        pay("123456");
        waitFor(a::isFinishing);
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
        // 50 − 12.34 = 37.66 is left, with no fee for small change.
        assertEquals(37.66, money(ALICE, "balance"), 1e-9);
        waitFor(() -> bubble(chat.get(), "新年快乐") != null);
        assertEquals("新年快乐\n红包\n", text(bubble(chat.get(), "新年快乐")));
        // Alice's chat is torn down before switching users, so later lookups see only Bob's chat.
        chat.pause().stop().destroy();

        // Bob sees it in his chat with Alice and opens it from its bubble
        loginAndConfig("13800000002", "bob456");
        ActivityController<ChatActivity> bobs = openChat(1, ALICE, "Alice");
        waitFor(() -> bubble(bobs.get(), "新年快乐") != null);
        click(bubble(bobs.get(), "新年快乐"));
        waitFor(() -> dialog().findViewById(R.id.tv_open_red) != null);
        assertEquals("新年快乐", ((TextView) dialog().findViewById(R.id.tv_red_des)).getText().toString());
        click(dialog().findViewById(R.id.tv_open_red));
        // peek leaves the queued intent in place, so only the wait is satisfied here; the balance
        // is then checked after the open has gone through.
        waitFor(() -> shadowOf(bobs.get()).peekNextStartedActivity() != null);
        assertEquals(12.34, money(BOB, "balance"), 1e-9);
        SingleChatRedEnvelopeDetailsActivity d = next(bobs.get(), SingleChatRedEnvelopeDetailsActivity.class);
        assertEquals("12.34", shown(d, R.id.tv_regd_amount));
        assertEquals("红包金额12.34元，已被领取", shown(d, R.id.tv_receive_number));
        assertEquals("已存入零钱，可直接转账", shown(d, R.id.tv_view_collection_details));
        click(d, R.id.ll_collection_details);
        // getNextStartedActivity takes the intent off the queue, unlike the peek used above.
        assertEquals(ChangeDetailsActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> text(bobs.get().getWindow().getDecorView()).contains("你领取了Alice发的"));
    }

    @Test
    public void tokenEnvelopeWithAWrongPasswordOffersARetryAndPaysTheFee() {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("sys_wallet", 10);
        // The last intent argument 1 selects the token family, whose unit label reads MVT and
        // whose balance comes from sys_wallet.
        SingleChatRedEnvelopeActivity a = start(SingleChatRedEnvelopeActivity.getIntent(RuntimeEnvironment.getApplication(),
                chat(1, BOB, "Bob", 0), 1), SingleChatRedEnvelopeActivity.class);
        assertEquals("MVT", shown(a, R.id.tv_unit));
        waitFor(() -> (double) ReflectionHelpers.getField(a, "balance") == 10);
        // Token amounts keep four decimals, so 4.00005 becomes 4.0000, while the dialog shows the
        // plain 4.
        type(a, R.id.et_input_amount, "4.00005");
        assertEquals("4.0000", shown(a, R.id.et_input_amount));
        click(a, R.id.tv_input_red_baoc);
        assertEquals("4", ((TextView) dialog().findViewById(R.id.tv_pay_money)).getText().toString());
        // The fee is 0.02 for 4, which is half a percent, the same rate as the 0.005 on 1 in the
        // lucky group test.
        assertEquals("0.02", ((TextView) dialog().findViewById(R.id.tv_poundage_money)).getText().toString());
        pay("111111");
        waitFor(() -> dialog().findViewById(R.id.tv_retry) != null);
        // The wrong password charged nothing and left a retry button in the dialog.
        assertEquals(10, money(ALICE, "sys_wallet"), 1e-9);
        dialog().findViewById(R.id.tv_retry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pay("123456");
        waitFor(a::isFinishing);
        // 10 − 4 − 0.02 fee = 5.98.
        assertEquals(5.98, money(ALICE, "sys_wallet"), 1e-9);
    }

    @Test
    public void tokenEnvelopesAskForThePasswordWithoutTheEnvelopeConfig() {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("sys_wallet", 10);
        // Clearing the cached config shows the token dialog still opens without it, on both the
        // single and the group screen.
        WrapperApplication.setRedEnvelope(null);
        SingleChatRedEnvelopeActivity a = start(SingleChatRedEnvelopeActivity.getIntent(RuntimeEnvironment.getApplication(),
                chat(1, BOB, "Bob", 0), 1), SingleChatRedEnvelopeActivity.class);
        waitFor(() -> (double) ReflectionHelpers.getField(a, "balance") == 10);
        type(a, R.id.et_input_amount, "4");
        click(a, R.id.tv_input_red_baoc);
        assertEquals("4", ((TextView) dialog().findViewById(R.id.tv_pay_money)).getText().toString());

        GroupRedEnvelopeActivity g = start(GroupRedEnvelopeActivity.getIntent(RuntimeEnvironment.getApplication(),
                chat(2, "g1001", "群", 3), 1), GroupRedEnvelopeActivity.class);
        waitFor(() -> (double) ReflectionHelpers.getField(g, "balance") == 10);
        type(g, R.id.et_input_red_amount, "3");
        type(g, R.id.et_input_red_number, "2");
        click(g, R.id.tv_input_red_baoc);
        assertEquals("3", ((TextView) dialog().findViewById(R.id.tv_pay_money)).getText().toString());
    }

    @Test
    public void sendingChecksTheAmountTheBalanceAndThePaymentPassword() {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("balance", 50);
        SingleChatRedEnvelopeActivity a = start(SingleChatRedEnvelopeActivity.getIntent(RuntimeEnvironment.getApplication(),
                chat(1, BOB, "Bob", 0), 0), SingleChatRedEnvelopeActivity.class);
        waitFor(() -> (double) ReflectionHelpers.getField(a, "balance") == 50);
        // Each pair is an input and the toast it must give: empty, below the 0.01 minimum, and
        // above the 200 per envelope limit.
        String[][] cases = {{"", "请输入红包金额"}, {"0.001", "红包金额必须大于0.01"}, {"250", "单个红包金额不可超过200元"}};
        for (String[] c : cases) {
            type(a, R.id.et_input_amount, c[0]);
            click(a, R.id.tv_input_red_baoc);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // 60 passes the amount checks but exceeds the balance of 50, which opens the low-balance
        // dialog rather than a toast.
        type(a, R.id.et_input_amount, "60");
        click(a, R.id.tv_input_red_baoc);
        assertEquals("零钱余额不足", ((TextView) dialog().findViewById(R.id.tv_lb_title)).getText().toString());

        // the group screen: the count, then the ordinary total (amount × count) against the balance
        GroupRedEnvelopeActivity g = start(GroupRedEnvelopeActivity.getIntent(RuntimeEnvironment.getApplication(),
                chat(2, "g1001", "群", 3), 0), GroupRedEnvelopeActivity.class);
        waitFor(() -> (double) ReflectionHelpers.getField(g, "balance") == 50);
        type(g, R.id.et_input_red_amount, "20");
        click(g, R.id.tv_input_red_baoc);
        assertEquals("请输入红包数量", ShadowToast.getTextOfLatestToast());
        type(g, R.id.et_input_red_number, "3");
        // The count is entered first so the total is computed from it; amount 0 gives 0.00 and is
        // refused by the minimum check.
        type(g, R.id.et_input_red_amount, "0");
        assertEquals("0.00", shown(g, R.id.tv_pay_money));
        click(g, R.id.tv_input_red_baoc);
        assertEquals("红包金额必须大于0.01", ShadowToast.getTextOfLatestToast());
        type(g, R.id.et_input_red_amount, "20");
        click(g, R.id.tv_ordinary_hongbao);
        // In ordinary mode the total is amount × count: 20 × 3 = 60, above the balance of 50, so a
        // toast is shown.
        assertEquals("60.00", shown(g, R.id.tv_pay_money));
        click(g, R.id.tv_input_red_baoc);
        assertEquals("零钱余额不足,请及时充值", ShadowToast.getTextOfLatestToast());

        // no payment password yet: the dialog leads to setting one
        UserInfoVo info = WrapperApplication.getUserInfo();
        // Changing the cached user info is enough for the screen's check, which opens the
        // password-missing dialog on the still-alive single screen a.
        info.was_set_payment_pwd = 0;
        WrapperApplication.setUserInfoVo(info);
        type(a, R.id.et_input_amount, "5");
        click(a, R.id.tv_input_red_baoc);
        assertEquals("请设置支付密码", ((TextView) dialog().findViewById(R.id.tv_payment_password_error)).getText().toString());
        dialog().findViewById(R.id.tv_retry).performClick();
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(InputVerificationCodeActivity.class.getName(), set.getComponent().getClassName());
        // Type 0 is the extra the set-password flow is started with from here.
        assertEquals(0, set.getIntExtra("type", -1));

        // the server keeps its own limits
        assertEquals(30001, errorOf(call("api/red_envelope/create_small_change_red_envelop.html", new RequestParams().put("target_type", 1)
                .put("target_id", BOB).put("amount", "250").put("envelope_qty", 1).put("amount_rule", 1).put("payment_pwd", "123456"), BaseVo.class)));
        assertEquals(50, money(ALICE, "balance"), 1e-9);
    }

    @Test
    public void aGroupRedEnvelopeIsSentFromTheGroupChatAndAMemberOpensItFromItsBubble() {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("balance", 10);
        server.user(CAROL).put("balance", 0);
        ActivityController<ChatActivity> chat = openChat(2, "g1001", "群");
        // The group size loads asynchronously into the chat fragment's ChatInfo; waiting for 3
        // ensures the sending screen gets it through the intent.
        waitFor(() -> ((ChatInfo) ReflectionHelpers.getField(chat.get().getSupportFragmentManager().findFragmentById(R.id.empty_view), "mChatInfo")).getGroupFriendNumber() == 3);
        GroupRedEnvelopeActivity g = next(fromPanel(chat.get(), "红包", R.id.tv_red_bao), GroupRedEnvelopeActivity.class);
        assertEquals("本群共3人", shown(g, R.id.tv_group_all));
        waitFor(() -> (double) ReflectionHelpers.getField(g, "balance") == 10);
        type(g, R.id.et_input_red_amount, "0.5");
        type(g, R.id.et_input_red_number, "2");
        // In the default lucky mode the typed amount is the total, so 0.5 shows as 0.50 whatever
        // the count.
        assertEquals("0.50", shown(g, R.id.tv_pay_money));
        // an ordinary one: each of the count gets the amount typed
        click(g, R.id.tv_ordinary_hongbao);
        assertEquals("单个金额", shown(g, R.id.tv_red_title));
        // Ordinary mode multiplies: 0.5 × 2 = 1.00, and Alice goes from 10 to 9.
        assertEquals("1.00", shown(g, R.id.tv_pay_money));
        click(g, R.id.tv_input_red_baoc);
        pay("123456");
        waitFor(g::isFinishing);
        assertEquals(9, money(ALICE, "balance"), 1e-9);
        chat.pause().stop().destroy();

        // Carol, a member, sees it in the group and opens it from its bubble
        loginAndConfig("13800000003", "carol789");
        ActivityController<ChatActivity> carols = openChat(2, "g1001", "群");
        // No wish was typed, so the bubble shows the default wish string resource.
        String wish = RuntimeEnvironment.getApplication().getString(R.string.s_prosperous);
        waitFor(() -> bubble(carols.get(), wish) != null);
        assertEquals(wish + "\n红包\n", text(bubble(carols.get(), wish)));
        click(bubble(carols.get(), wish));
        waitFor(() -> dialog().findViewById(R.id.tv_open_red) != null);
        click(dialog().findViewById(R.id.tv_open_red));
        waitFor(() -> shadowOf(carols.get()).peekNextStartedActivity() != null);
        // Carol gets one of the two 0.5 shares, giving the 1/2 and 0.50/1.00 figures on the
        // details page.
        assertEquals(0.5, money(CAROL, "balance"), 1e-9);
        GroupRedEnvelopeDetailsActivity d = next(carols.get(), GroupRedEnvelopeDetailsActivity.class);
        waitFor(() -> shown(d, R.id.tv_receive_number).equals("已领取1/2个，共0.50/1.00元"));
    }

    @Test
    public void aSingleRedEnvelopeIsOpenedOnceByItsReceiverAndAnOldOneHasExpired() throws Exception {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("balance", 10);
        // One small change envelope of 5.2 to Bob, amount rule 1.
        String sid = send("0", 1, BOB, "5.2", 1, 1);
        RedEnvelopeDetailVo mine = (RedEnvelopeDetailVo) call("api/red_envelope/get_single_red_envelope_detail.html",
                new RequestParams().put("sid", sid), RedEnvelopeDetailVo.class);
        assertEquals("detail_page", mine.next_page);
        assertEquals("红包金额5.20元，等待对方领取", mine.amount_tip);
        // The sender sees the detail page with a waiting tip and cannot open the envelope herself:
        // state 30008.
        assertEquals(30008, errorOf(call("api/red_envelope/open_single_red_envelope.html", new RequestParams().put("sid", sid), BaseVo.class)));

        loginAndConfig("13800000002", "bob456");
        RequestParams bySid = new RequestParams().put("sid", sid);
        RedEnvelopeDetailVo before = (RedEnvelopeDetailVo) call("api/red_envelope/get_single_red_envelope_detail.html", bySid, RedEnvelopeDetailVo.class);
        assertEquals("open_red_envelope", before.next_page);
        // Before opening, the receiver is sent to the open page and has no self_open_info yet.
        assertNull(before.self_open_info);
        call("api/red_envelope/open_single_red_envelope.html", new RequestParams().put("sid", sid), BaseVo.class);
        assertEquals(5.2, money(BOB, "balance"), 1e-9);
        RedEnvelopeDetailVo after = (RedEnvelopeDetailVo) call("api/red_envelope/get_single_red_envelope_detail.html",
                new RequestParams().put("sid", sid), RedEnvelopeDetailVo.class);
        assertEquals("detail_page", after.next_page);
        assertEquals("5.20", after.self_open_info.amount);
        assertEquals("Bob", after.open_list.get(0).nick_name);
        // A second open fails with 30003 and Bob's balance stays at 5.2.
        assertEquals(30003, errorOf(call("api/red_envelope/open_single_red_envelope.html", new RequestParams().put("sid", sid), BaseVo.class)));
        assertEquals(5.2, money(BOB, "balance"), 1e-9);

        // Bob's envelope r0 of the seed is older than a day: it shows as expired and went back to him
        loginAndConfig("13800000001", "abc123");
        RedEnvelopeDetailVo old = (RedEnvelopeDetailVo) call("api/red_envelope/get_single_red_envelope_detail.html",
                new RequestParams().put("sid", "r0"), RedEnvelopeDetailVo.class);
        assertEquals("expired", old.next_page);
        assertEquals(30002, errorOf(call("api/red_envelope/open_single_red_envelope.html", new RequestParams().put("sid", "r0"), BaseVo.class)));
        // Bob's balance is the 5.2 from this test plus 6.66 from the seeded envelope r0.
        assertEquals(5.2 + 6.66, money(BOB, "balance"), 1e-9);
    }

    @Test
    public void aTokenEnvelopesDetailsShowTheSameAmountWhenRecreated() throws Exception {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("sys_wallet", 10);
        // A token envelope of 2.5 to Bob, opened by him before the details are fetched.
        String sid = send("1", 1, BOB, "2.5", 1, 1);
        loginAndConfig("13800000002", "bob456");
        call("api/blockchain_red_envelope/open_single_red_envelope.html", new RequestParams().put("sid", sid), BaseVo.class);
        RedEnvelopeDetailVo detail = (RedEnvelopeDetailVo) call("api/blockchain_red_envelope/get_single_red_envelope_detail.html",
                new RequestParams().put("sid", sid), RedEnvelopeDetailVo.class);
        SingleChatRedEnvelopeDetailsActivity d = start(SingleChatRedEnvelopeDetailsActivity.getIntent(RuntimeEnvironment.getApplication(),
                detail, 1), SingleChatRedEnvelopeDetailsActivity.class);
        // Token amounts show without padded decimals, so 2.5 and not 2.50.
        assertEquals("2.5", shown(d, R.id.tv_regd_amount));
        // recreated in the same process, as after a rotation, on the same intent
        assertEquals("2.5", shown(start(d.getIntent(), SingleChatRedEnvelopeDetailsActivity.class), R.id.tv_regd_amount));
    }

    @Test
    public void aLuckyGroupEnvelopeIsSplitAndEachMemberGetsOneShare() throws Exception {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("sys_wallet", 10);
        // Three shares of 1 MVT in group g1001 with rule 1, so the split is uneven.
        String sid = send("1", 2, "g1001", "1", 3, 1);
        RequestParams bySid = new RequestParams().put("sid", sid);
        GroupRedEnvelopeDetailsVo click = (GroupRedEnvelopeDetailsVo) call("api/blockchain_red_envelope/get_group_red_envelope_click.html",
                bySid, GroupRedEnvelopeDetailsVo.class);
        // Before anyone opens it, the click info asks for the fixed page with the open button and
        // the view-details link.
        assertEquals("fixed_info", click.next_page);
        assertEquals(1, click.show_open_btn);
        assertEquals(1, click.look_linqu_detail);
        call("api/blockchain_red_envelope/open_group_red_envelope.html", new RequestParams().put("sid", sid), BaseVo.class);
        // The sender can take a share of a group envelope, but only one; the second open gives
        // 30003 and the page turns to detail_info.
        assertEquals(30003, errorOf(call("api/blockchain_red_envelope/open_group_red_envelope.html", new RequestParams().put("sid", sid), BaseVo.class)));
        assertEquals("detail_info", ((GroupRedEnvelopeDetailsVo) call("api/blockchain_red_envelope/get_group_red_envelope_click.html",
                new RequestParams().put("sid", sid), GroupRedEnvelopeDetailsVo.class)).next_page);
        // Alice's share is her wallet minus what she had after paying: 10 − 1 − 0.005 fee = 8.995.
        double alice = money(ALICE, "sys_wallet") - (10 - 1 - 0.005);
        for (String[] who : new String[][]{{"13800000002", "bob456"}, {"13800000003", "carol789"}}) {
            loginAndConfig(who[0], who[1]);
            call("api/blockchain_red_envelope/open_group_red_envelope.html", new RequestParams().put("sid", sid), BaseVo.class);
        }
        double bob = money(BOB, "sys_wallet"), carol = money(CAROL, "sys_wallet");
        // Each of the three shares is at least 0.0001, and together they add up to exactly the 1
        // sent, within 1e-9.
        assertTrue(alice >= 0.0001 && bob >= 0.0001 && carol >= 0.0001);
        assertEquals(1, alice + bob + carol, 1e-9);
        // The last open posts a custom message with this method into the group, visible in Alice's
        // list.
        assertEquals("open_group_block_chain_red_envelope", lastCustom(ALICE, "group_g1001").getString("method"));
        GroupRedEnvelopeDetailsActivity d = start(GroupRedEnvelopeDetailsActivity.getIntent(RuntimeEnvironment.getApplication(),
                sid, 1), GroupRedEnvelopeDetailsActivity.class);
        // The details are loaded by sid and fill in asynchronously; all three shares are taken.
        waitFor(() -> shown(d, R.id.tv_receive_number).equals("3个红包共1MVT，已被抢光"));
        // Carol logged in last, so the page shows her share, formatted with the same helper the
        // screen uses.
        assertEquals(com.melvotix.melvotix.util.DoubleUtil.noScientificCountV2(carol), shown(d, R.id.tv_regd_amount));
        assertEquals("MVT", shown(d, R.id.tv_bi));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_ping).getVisibility());
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        click(d, R.id.ll_collection_details);
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent card = shadowOf(d).getNextStartedActivity();
        assertEquals(PassCardActivity.class.getName(), card.getComponent().getClassName());
        // For the token family the collection link opens the pass card screen with the MVT unit.
        assertEquals("MVT", card.getStringExtra("wallet_unit"));
    }

    @Test
    public void aTransferIsSentFromTheChatAndTheFriendConfirmsItFromItsBubble() {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("balance", 30);
        server.user(BOB).put("balance", 0);
        ActivityController<ChatActivity> chat = openChat(1, BOB, "Bob");
        ChangeTransferActivity a = next(fromPanel(chat.get(), "转账", R.id.tv_change_transfer), ChangeTransferActivity.class);
        assertEquals("Bob", shown(a, R.id.tv_ct_text));
        // The transfer screen loads its balance object asynchronously; its checks need it before
        // the button is tapped.
        waitFor(() -> ReflectionHelpers.getField(a, "changeMoneyVo") != null);
        click(a, R.id.tv_transfer);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_input_transfer_amount, "40");
        click(a, R.id.tv_transfer);
        // 40 is above Alice's 30, so the low-balance dialog opens.
        assertEquals("零钱余额不足", ((TextView) dialog().findViewById(R.id.tv_lb_title)).getText().toString());

        click(a, R.id.add_transfer_instructions);
        ((EditText) dialog().findViewById(R.id.et_input_receiver_visible)).setText("房租");
        dialog().findViewById(R.id.tv_determine).performClick();
        assertEquals("房租", shown(a, R.id.tv_instructions));
        // Once a note is set, the add-note link changes to a modify label.
        assertEquals("修改", shown(a, R.id.add_transfer_instructions));
        type(a, R.id.et_input_transfer_amount, "20");
        click(a, R.id.tv_transfer);
        // A wrong password gives the retry button; the right one then goes through and leaves 30 −
        // 20 = 10.
        pay("000000");
        waitFor(() -> dialog().findViewById(R.id.tv_retry) != null);
        dialog().findViewById(R.id.tv_retry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pay("123456");
        waitFor(a::isFinishing);
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, money(ALICE, "balance"), 1e-9);
        waitFor(() -> bubble(chat.get(), "房租") != null);
        click(bubble(chat.get(), "房租"));
        // The sender tapping her own bubble opens the details with isOneself true.
        assertTrue(shadowOf(chat.get()).getNextStartedActivity().getBooleanExtra("isOneself", false));
        chat.pause().stop().destroy();

        // Bob sees it in his chat with Alice and confirms it from its bubble
        loginAndConfig("13800000002", "bob456");
        ActivityController<ChatActivity> bobs = openChat(1, ALICE, "Alice");
        waitFor(() -> bubble(bobs.get(), "房租") != null);
        assertEquals("房租\n转账\n", text(bubble(bobs.get(), "房租")));
        click(bubble(bobs.get(), "房租"));
        TransferDetailsActivity t = next(bobs.get(), TransferDetailsActivity.class);
        assertFalse(t.getIntent().getBooleanExtra("isOneself", true));
        waitFor(() -> shown(t, R.id.tv_td_title).equals("待你确认收款"));
        assertEquals("20.00", shown(t, R.id.tv_td_pay_money));
        // The waiting icon is checked through the resource id the drawable was created from.
        assertEquals(R.mipmap.icon_waiting_msg, shadowOf(((android.widget.ImageView) t.findViewById(R.id.iv_td)).getDrawable()).getCreatedFromResId());
        click(t, R.id.tv_td_ok);
        waitFor(() -> shown(t, R.id.tv_td_title).equals("你已收款"));
        assertEquals("收款成功", ShadowToast.getTextOfLatestToast());
        // After confirming, the confirm button hides, the collection link shows and the time line
        // starts with its label.
        assertEquals(View.GONE, t.findViewById(R.id.tv_td_ok).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.ll_collection_details).getVisibility());
        assertTrue(shown(t, R.id.tv_return_time).startsWith("收款时间："));
        assertEquals(20, money(BOB, "balance"), 1e-9);
        waitFor(() -> bubble(bobs.get(), "已收款") != null);
        // The receiver's confirmation adds a received message, whose bubble carries the note and
        // the received mark.
        assertEquals("房租\n已收款\n转账\n", text(bubble(bobs.get(), "已收款")));
    }

    @Test
    public void aTransferWithoutTheLoadedBalanceShowsTheLackOfBalance() {
        loginAndConfig("13800000001", "abc123");
        // Both wallet endpoints are made to fail, so neither transfer type gets a balance loaded.
        for (String url : new String[]{"api/user_money/get_user_money_wallet_setting", "api/blockchain/bc_getuser_wallet"}) {
            server.on(url, req -> {
                throw new ApiError(500, "系统繁忙");
            });
        }
        for (int type : new int[]{ChangeTransferActivity.TYPE_CHANGE, ChangeTransferActivity.TYPE_THROUGH}) {
            // The toast is reset so each round waits for its own error toast and not the previous
            // one.
            ShadowToast.reset();
            ChangeTransferActivity a = start(ChangeTransferActivity.getIntent(RuntimeEnvironment.getApplication(),
                    chat(1, BOB, "Bob", 0), type), ChangeTransferActivity.class);
            waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
            type(a, R.id.et_input_transfer_amount, "5");
            click(a, R.id.tv_transfer);
            // Even with no balance loaded, tapping transfer shows the low-balance dialog; type 0
            // expects the small change wording, and any other type the token string resource.
            assertEquals(type == 0 ? "零钱余额不足" : a.getString(R.string.s_tz_lack_balance),
                    ((TextView) dialog().findViewById(R.id.tv_lb_title)).getText().toString());
        }
    }

    @Test
    public void theReceiverReturnsATransferOnce() throws Exception {
        loginAndConfig("13800000001", "abc123");
        server.user(ALICE).put("balance", 30);
        // A transfer of 10 posted straight to the server; its tid is read from Bob's conversation
        // with Alice.
        call("api/transfer_accounts/create_small_change.html", new RequestParams().put("to_user_id", BOB).put("amount", 10)
                .put("payment_pwd", "123456"), BaseVo.class);
        String tid = lastCustom(BOB, "c2c_" + ALICE).getString("tid");
        TransferDetailsActivity mine = start(TransferDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), 0, tid, true, "Bob"), TransferDetailsActivity.class);
        waitFor(() -> shown(mine, R.id.tv_td_title).equals("待Bob确认收款"));
        // The sender's view of a pending transfer shows neither the confirm nor the return button.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_td_ok).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_tuihuan).getVisibility());

        loginAndConfig("13800000002", "bob456");
        TransferDetailsActivity r = start(TransferDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), 0, tid, false, "Alice"), TransferDetailsActivity.class);
        // Waiting for the confirm button means the receiver's details have loaded, so the return
        // button is also ready.
        waitFor(() -> r.findViewById(R.id.tv_td_ok).getVisibility() == View.VISIBLE);
        click(r, R.id.tv_tuihuan);
        assertEquals("是否退还Alice的转账", ((TextView) dialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog().findViewById(R.id.tv_commit).performClick();
        waitFor(() -> shown(r, R.id.tv_td_title).equals("已退还"));
        assertEquals(R.mipmap.icon_refund, shadowOf(((android.widget.ImageView) r.findViewById(R.id.iv_td)).getDrawable()).getCreatedFromResId());
        // Returning gives Alice back the 10, bringing her to 30, and a later confirm fails with
        // 30003.
        assertEquals(30, money(ALICE, "balance"), 1e-9);
        assertEquals(30003, errorOf(call("api/transfer_accounts/confirm_small_change.html", new RequestParams().put("tid", tid), BaseVo.class)));
        // The return posts a custom message into Alice's conversation with Bob, whose method marks
        // it as a return.
        assertEquals("return_small_change_transfer_accounts", lastCustom(ALICE, "c2c_" + BOB).getString("method"));
    }
}
