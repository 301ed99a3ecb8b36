/*
 * Drives the wallet screens end to end under Robolectric against the API server inherited from
 * AppTestCase. Each test logs in as a seeded user, opens or follows a screen, taps and types
 * through it, and checks both what the screen shows and the server's user record reached through
 * user(). The private helpers find dialogs by a view they hold, force a dialog's RecyclerView to
 * lay out so a row can be tapped, pick entries on the type list and the month wheel, and hold one
 * endpoint behind a latch so a test can act while that reply is pending. A result that a finished
 * screen sets is handed back to its caller by hand with receiveResult, which needs the same intent
 * the caller started.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.model.BaseVo;
import com.itheima.wheelpicker.WheelPicker;
import com.melvotix.melvotix.module.me.adapter.ChangeAdapter;
import com.melvotix.melvotix.module.me.ui.wallet.BillingBankCardActivity;
import com.melvotix.melvotix.module.me.ui.wallet.BillingDetailsActivity;
import com.melvotix.melvotix.module.me.ui.wallet.ChangeDetailsActivity;
import com.melvotix.melvotix.module.me.ui.wallet.GeneralAgreementActivity;
import com.melvotix.melvotix.module.me.ui.wallet.HostingActivity;
import com.melvotix.melvotix.module.me.ui.wallet.HostingIntoActivity;
import com.melvotix.melvotix.module.me.ui.wallet.HostingRollOutActivity;
import com.melvotix.melvotix.module.me.ui.wallet.HostingRollOutSuccessActivity;
import com.melvotix.melvotix.module.me.ui.wallet.OpenSuccessActivity;
import com.melvotix.melvotix.module.me.ui.wallet.OriginalActivity;
import com.melvotix.melvotix.module.me.ui.wallet.PassCardActivity;
import com.melvotix.melvotix.module.me.ui.wallet.PayTypeActivity;
import com.melvotix.melvotix.module.me.ui.wallet.PrivateKeyBackupActivity;
import com.melvotix.melvotix.module.me.ui.wallet.RechargeActivity;
import com.melvotix.melvotix.module.me.ui.wallet.WalletActivity;
import com.melvotix.melvotix.module.me.ui.wallet.WithdrawalActivity;
import com.melvotix.melvotix.module.me.ui.wallet.WithdrawalSuccessActivity;
import com.melvotix.melvotix.module.me.vo.ChangeListVo;
import com.melvotix.melvotix.util.RequestParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import server.Handler;

import server.ApiError;

public class WalletTest extends AppTestCase {
    /**
     * Login of the seeded user whose server record is "10001"; every test here logs it in with
     * "abc123".
     */
    private static final String ALICE = "13800000001";

    /**
     * Returns the server's record for the id, which the tests both read, to see what a request
     * changed, and write to, to set up a case such as a larger balance or bc_open.
     */
    private JSONObject user(String id) {
        return server.user(id);
    }

    /** The wallet as the me tab opens it. */
    private WalletActivity wallet() {
        // Built from the screen's own intent factory and taken through setup, so it is created,
        // started and resumed before the wait below.
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class,
                WalletActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits for both the token label to carry the unit and the change balance to have text, so
        // the asserts after it never read the screen before the wallet data is shown.
        waitFor(() -> shown(w, R.id.tv_account_balance_).contains("MVT") && shown(w, R.id.tv_wallet_money).length() > 0);
        return w;
    }

    /**
     * Matches only the latest toast, and exactly; if that toast already has this text from an
     * earlier step, the wait passes at once.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog that holds the view id (the progress dialog holds none of ours). */
    private static Dialog dialogWith(int id) {
        // Polls until a showing dialog holds the id, then looks it up once more; both lookups
        // return the same dialog unless it closes in between.
        waitFor(() -> findDialog(id) != null);
        return findDialog(id);
    }

    private static Dialog findDialog(int id) {
        // Walks the list newest first, so when two showing dialogs hold the same id, the one shown
        // last wins; isShowing skips any dialog in the list that has since been closed.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for the dialog's list to hold rows and taps the row at position. */
    private static void tapRow(RecyclerView list, int position) {
        // Each poll measures and lays the list out at an exact 720 by 1280, because a row has no
        // view holder until layout binds it; without this, findViewHolderForAdapterPosition keeps
        // returning null even after the data has come.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder is looked up again after the wait and its item view clicked, which is what
        // the adapter's row listener answers to.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Types six digits into the password dialog's hidden field. */
    private static void enterPayPwd(String digits) {
        // The field is the one inside the password dialog; setting all six digits at once stands
        // in for typing them.
        Dialog d = dialogWith(R.id.etPassword);
        ((EditText) d.findViewById(R.id.etPassword)).setText(digits);
        // Advances the main looper by 300 ms so whatever the dialog posts after the sixth digit,
        // such as sending the password, runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Picks year and month positions on the month wheel. */
    private static void pickMonth(FragmentActivity a, int year, int month) {
        // Opens the month wheel, which is a dialog fragment found under the tag
        // "PersonalInformationActivity" as it stands.
        click(a, R.id.ll_screening_time);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
        ((WheelPicker) dialog.getDialog().findViewById(R.id.wheelPicker_years)).setSelectedItemPosition(year);
        ((WheelPicker) dialog.getDialog().findViewById(R.id.wheelPicker_month)).setSelectedItemPosition(month);
        click(dialog.getDialog().findViewById(R.id.tv_w_determine));
    }

    private static void pickType(Activity a, int position) {
        // The type list's dialog is found by its cancel view, then its row at position is tapped
        // through tapRow.
        click(a, R.id.ll_screening_type);
        tapRow(dialogWith(R.id.tv_cancel).findViewById(R.id.mRecyclerView), position);
    }

    /**
     * Every screen passed here has its list under the id mRecyclerView.
     */
    private static RecyclerView.Adapter<?> list(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    private static int rows(Activity a) {
        // Counts the adapter's data, not bound views, so it needs no layout; it only holds for
        // lists whose adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list(a)).getData().size();
    }

    @Test
    public void walletShowsChangeAndTokenBalancesAndOpensEachPart() {
        // The seeded user shows the change balance with grouping and two decimals, and the token
        // figures as whole numbers; the open-wallet prompt is hidden for this user, while user
        // 10002 in the next test sees it.
        loginAs(ALICE, "abc123");
        WalletActivity w = wallet();
        assertEquals("1,000.00", shown(w, R.id.tv_wallet_money));
        assertEquals("150", shown(w, R.id.tv_pass_card_money));
        assertEquals("100", shown(w, R.id.tv_managed_balance_money));
        assertEquals("50", shown(w, R.id.tv_chain_balance_money));
        assertEquals("托管余额(MVT)", shown(w, R.id.tv_managed_balance));
        assertEquals(View.GONE, w.findViewById(R.id.ll_go_open).getVisibility());
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_top_up).getVisibility());
        click(w, R.id.ll_change);
        next(w, ChangeDetailsActivity.class);
        click(w, R.id.ll_pass_card);
        next(w, PassCardActivity.class);
    }

    @Test
    public void openingTheChainWalletLeadsToTheKeyBackupWithItsChecks() {
        // User 10002 starts without a chain wallet, so the wallet shows the open prompt.
        loginAs("13800000002", "bob456");
        WalletActivity w = wallet();
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_go_open).getVisibility());
        click(w, R.id.tv_go_open);
        toast("开通成功");
        // The backup screen is started only after the open request answers, so the test waits for
        // the started intent before calling next.
        waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        PrivateKeyBackupActivity b = next(w, PrivateKeyBackupActivity.class);
        // The key arrives from the server as 64 characters; until then the field is empty.
        waitFor(() -> shown(b, R.id.et_input_private_key).length() == 64);
        String key = shown(b, R.id.et_input_private_key);
        // The shown key must equal the key the server keeps pending for this user, which the save
        // later moves into origin_private_key.
        assertEquals(key, user("10002").getString("pending_private_key"));
        // Tapping the key field puts the key on the clipboard, read back through the system
        // clipboard service.
        click(b, R.id.et_input_private_key);
        ClipboardManager clip = (ClipboardManager) b.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The checks come in a fixed order: first the password's mix of character kinds, then the
        // two entries matching, then the agreement being ticked; each failure stops the save with
        // its own toast.
        type(b, R.id.et_input_pwd, "abcdef");
        click(b, R.id.tv_save);
        toast("密码须包含数字、字母、符号中的至少两种");
        type(b, R.id.et_input_pwd, "abc123");
        type(b, R.id.et_input_r_pwd, "abc124");
        click(b, R.id.tv_save);
        toast("两次输入的密码不一致");
        type(b, R.id.et_input_r_pwd, "abc123");
        click(b, R.id.tv_save);
        toast("请阅读并同意《区块链系统备份私钥协议》");
        click(b, R.id.iv_open_agree);
        click(b, R.id.tv_save);
        waitFor(b::isFinishing);
        assertEquals(key, user("10002").getString("origin_private_key"));
        assertEquals("abc123", user("10002").getString("origin_help_word"));
        OpenSuccessActivity s = next(b, OpenSuccessActivity.class);
        click(s, R.id.tv_return_wallet);
        // Returning to the wallet from the success screen sets result code 1.
        assertEquals(1, shadowOf(s).getResultCode());
    }

    @Test
    public void keyBackupWaitsForTheKeyBeforeItsAgreementAndSave() {
        loginAs("13800000002", "bob456");
        // Marks the chain wallet as already opened, so the backup screen can be started straight
        // away.
        user("10002").put("bc_open", 1);
        // The key request is held, so every step up to the countDown happens while the key has not
        // come.
        CountDownLatch key = hold("api/blockchain/bc_create_origin_wallet");
        PrivateKeyBackupActivity b = start(PrivateKeyBackupActivity.getIntent(RuntimeEnvironment.getApplication()), PrivateKeyBackupActivity.class);
        click(b, R.id.tv_agreement);
        type(b, R.id.et_input_pwd, "abc123");
        type(b, R.id.et_input_r_pwd, "abc123");
        click(b, R.id.iv_open_agree);
        click(b, R.id.tv_save);
        // A save pressed before the key has come must not finish the screen, even with all fields
        // valid.
        assertFalse(b.isFinishing());
        key.countDown();
        waitFor(() -> shown(b, R.id.et_input_private_key).length() == 64);
        // Once the key is shown, the agreement link opens GeneralAgreementActivity and the save
        // goes through.
        click(b, R.id.tv_agreement);
        assertEquals(GeneralAgreementActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        click(b, R.id.tv_save);
        waitFor(b::isFinishing);
        assertEquals("abc123", user("10002").getString("origin_help_word"));
    }

    /** Holds the server's answers to the url until the latch is counted down. */
    private CountDownLatch hold(String url) {
        // Takes the current handler before replacing it, so the replacement waits on the latch and
        // then answers exactly as the server would have.
        CountDownLatch latch = new CountDownLatch(1);
        Handler answer = server.handler(url);
        server.on(url, req -> {
            try {
                // Blocks the server's request thread, not the test thread; a test that holds a url
                // must count the latch down, or that request never gets an answer.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupted wait fails the test rather than letting the request through.
                throw new AssertionError(e);
            }
            return answer.handle(req);
        });
        return latch;
    }

    @Test
    public void topUpPaysFromTheChosenCardWithThePaymentPasswordAndTheBalanceGrows() {
        loginAs(ALICE, "abc123");
        WalletActivity w = wallet();
        click(w, R.id.tv_top_up);
        RechargeActivity r = next(w, RechargeActivity.class);
        // An empty amount is refused with a toast before any payment screen opens.
        click(r, R.id.tv_next);
        toast("请输入充值金额");
        type(r, R.id.et_recharge_money, "200");
        click(r, R.id.tv_next);
        PayTypeActivity p = next(r, PayTypeActivity.class);
        assertEquals("200.00", shown(p, R.id.tv_pay_money));
        waitFor(() -> "银行卡支付".equals(shown(p, R.id.tv_save)));
        // Three payment ways are listed, and the button shows bank card pay once they have come.
        assertEquals(3, rows(p));

        click(p, R.id.tv_save);
        // The card picker is found by its new-card row; tapping row 0 chooses the user's first
        // card, whose name and last four digits then show in the password dialog.
        tapRow(dialogWith(R.id.ll_new_card_pay).findViewById(R.id.mRecyclerView), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("工商银行(1234)", ((TextView) dialogWith(R.id.ll_sel_account).findViewById(R.id.tv_account)).getText().toString());
        enterPayPwd("111111");
        // A wrong payment password leaves the seeded balance of 1000 untouched.
        toast("支付密码错误");
        assertEquals(1000, user("10001").getDoubleValue("balance"), 0);

        click(p, R.id.tv_save);
        enterPayPwd("123456");
        waitFor(p::isFinishing);
        assertEquals(1, shadowOf(p).getResultCode());
        // The right password adds the 200: 1000 + 200 gives 1200.
        assertEquals(1200, user("10001").getDoubleValue("balance"), 0);

        // The recharge screen gets the payment's result by hand, with the intent it would have
        // started for 200, and passes result code 1 on.
        shadowOf(r).receiveResult(PayTypeActivity.getIntent(r, 200), 1, null);
        assertEquals(1, shadowOf(r).getResultCode());
        shadowOf(w).receiveResult(RechargeActivity.getIntent(w), 1, null);
        // Once the wallet gets that result, it reloads, showing 1,200.00, and opens the prompt
        // dialog for a finished top-up.
        waitFor(() -> "1,200.00".equals(shown(w, R.id.tv_wallet_money)));
        assertEquals("充值成功", ((TextView) dialogWith(R.id.tv_prompt_title).findViewById(R.id.tv_prompt_title)).getText().toString());
    }

    @Test
    public void aCancelledTopUpLeavesNoTopUpNoticeForAWithdrawal() {
        loginAs(ALICE, "abc123");
        WalletActivity w = wallet();
        click(w, R.id.tv_top_up);
        // The top-up is answered as cancelled before the withdrawal answers with 1; after the
        // looper idles, no prompt dialog may be showing, so the cancelled top-up must not lead to
        // the top-up notice.
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        click(w, R.id.tv_withdrawal);
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findDialog(R.id.tv_prompt_title));
    }

    @Test
    public void topUpWithoutACardOffersToBindOne() {
        // User 10003 has no bank card, so the card picker offers only adding one, and tapping it
        // opens BillingBankCardActivity.
        loginAs("13800000003", "carol789");
        PayTypeActivity p = start(PayTypeActivity.getIntent(RuntimeEnvironment.getApplication(), 50), PayTypeActivity.class);
        waitFor(() -> "银行卡支付".equals(shown(p, R.id.tv_save)));
        click(p, R.id.tv_save);
        Dialog picker = dialogWith(R.id.ll_new_card_pay);
        assertEquals("添加银行卡", ((TextView) picker.findViewById(R.id.tv_new_card_pay)).getText().toString());
        click(picker.findViewById(R.id.ll_new_card_pay));
        next(p, BillingBankCardActivity.class);
    }

    @Test
    public void changeDetailsPageByNextIdFilterByTypeAndMonthAndOpenTheBill() {
        loginAs(ALICE, "abc123");
        ChangeDetailsActivity c = start(ChangeDetailsActivity.getIntent(RuntimeEnvironment.getApplication()), ChangeDetailsActivity.class);
        ChangeAdapter adapter = (ChangeAdapter) list(c);
        // a page of five, then the list's load-more asks for the rest below the fifth one's cid
        waitFor(() -> adapter.getData().size() == 7);
        // Rows come newest first by cid, 7 down to 1, across both pages.
        assertEquals(7, adapter.getItem(0).cid);
        assertEquals(3, adapter.getItem(4).cid);
        assertEquals(1, adapter.getItem(6).cid);
        // The first row of a month carries that month's header and its totals of money in and out.
        assertEquals("2021年03月", adapter.getItem(0).create_date);
        assertEquals("450.00", adapter.getItem(0).month_total_inner);
        assertEquals("18.00", adapter.getItem(0).month_total_out);

        // Row 1 of the type list filters to top-ups, leaving two rows; the month filter then
        // narrows them to one.
        pickType(c, 1);
        assertEquals("充值", shown(c, R.id.tv_screening_type));
        waitFor(() -> adapter.getData().size() == 2);
        pickMonth(c, 2, 1);
        assertEquals("2021-02", shown(c, R.id.tv_screening_time));
        waitFor(() -> adapter.getData().size() == 1);
        ChangeListVo.ListBean row = adapter.getItem(0);
        assertEquals("银行卡充值", row.brief);

        tapRow(c.findViewById(R.id.mRecyclerView), 0);
        BillingDetailsActivity b = next(c, BillingDetailsActivity.class);
        // The bill shows the amount signed and with two decimals, and its detail list holds the
        // change balance after it.
        waitFor(() -> "+500.00".equals(shown(b, R.id.tv_bd_money)));
        assertEquals("充值", shown(b, R.id.tv_bd_name));
        assertTrue(text(b.findViewById(R.id.mRecyclerView)).contains("零钱余额\n500.00"));
    }

    @Test
    public void withdrawalChecksTheLimitsAndFeeTakesAmountAndFeeAndAsksAgainOnAWrongPassword() {
        loginAs(ALICE, "abc123");
        // The balance is raised to 10000 so both limits, a minimum of 10.0 and a maximum of
        // 5000.0, can be hit; it is set back to 1000 before a new screen is opened.
        user("10001").put("balance", 10000);
        WithdrawalActivity a = start(WithdrawalActivity.getIntent(RuntimeEnvironment.getApplication()), WithdrawalActivity.class);
        waitFor(() -> shown(a, R.id.tv_remaining_balance).equals("可用余额 10,000.00 元"));
        type(a, R.id.et_withdrawal_money, "5");
        click(a, R.id.tv_withdrawal);
        toast("最小提现金额10.0");
        type(a, R.id.et_withdrawal_money, "6000");
        click(a, R.id.tv_withdrawal);
        toast("最大提现金额5000.0");
        user("10001").put("balance", 1000);
        a.finish();

        WithdrawalActivity w = start(WithdrawalActivity.getIntent(RuntimeEnvironment.getApplication()), WithdrawalActivity.class);
        waitFor(() -> shown(w, R.id.tv_remaining_balance).equals("可用余额 1,000.00 元"));
        // Input is cut to two decimals as it is typed: 100.456 becomes 100.45.
        type(w, R.id.et_withdrawal_money, "100.456");
        assertEquals("100.45", shown(w, R.id.et_withdrawal_money));
        type(w, R.id.et_withdrawal_money, "100");
        // The fee is 1% of the amount, taken on top: 100 gives a fee of 1.00, with 100.00
        // arriving.
        assertEquals("手续费1.00元, 实际到账100.00元", shown(w, R.id.tv_poundage));
        click(w, R.id.tv_withdrawal);
        // Picking the first card in the account dialog fills the account row and then opens the
        // payment password dialog with the amount and rate.
        tapRow(dialogWith(R.id.tv_selected_account).findViewById(R.id.mRecyclerView), 0);
        assertEquals("工商银行(1234)", shown(w, R.id.tv_account));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("100.00", ((TextView) dialogWith(R.id.tv_pay_money).findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals("1%", ((TextView) dialogWith(R.id.tv_rate_money).findViewById(R.id.tv_rate_money)).getText().toString());
        enterPayPwd("000000");
        // A wrong password brings up a dialog with a retry view, and the balance stays at 1000.
        Dialog error = dialogWith(R.id.tv_retry);
        assertEquals(1000, user("10001").getDoubleValue("balance"), 0);
        click(error.findViewById(R.id.tv_retry));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        enterPayPwd("123456");
        waitFor(w::isFinishing);
        assertEquals(1, shadowOf(w).getResultCode());
        next(w, WithdrawalSuccessActivity.class);
        // Amount and fee are both taken: 1000 − 100 − 1 gives 899.
        assertEquals(899, user("10001").getDoubleValue("balance"), 0);
    }

    @Test
    public void withdrawalWaitsForTheSettingsAndTakesAnAmountCutToZeroAsNone() {
        loginAs(ALICE, "abc123");
        // The withdrawal settings request is held, so the withdraw and rules taps below happen
        // before the limits and balance have come.
        CountDownLatch settings = hold("api/user_money/get_money_withdraw_setting");
        WithdrawalActivity w = start(WithdrawalActivity.getIntent(RuntimeEnvironment.getApplication()), WithdrawalActivity.class);
        type(w, R.id.et_withdrawal_money, "100");
        click(w, R.id.tv_withdrawal);
        click(w, R.id.tv_withdrawal_rules);
        settings.countDown();
        // Once released, the screen fills in the balance and the fee works as in the test before.
        waitFor(() -> shown(w, R.id.tv_remaining_balance).equals("可用余额 1,000.00 元"));
        type(w, R.id.et_withdrawal_money, "100");
        assertEquals("手续费1.00元, 实际到账100.00元", shown(w, R.id.tv_poundage));
        // the leading digit of 10 deleted
        type(w, R.id.et_withdrawal_money, "10");
        type(w, R.id.et_withdrawal_money, "0");
        click(w, R.id.tv_withdrawal);
        // An amount cut down to zero is refused as if none had been typed.
        toast("请输入提现金额");
    }

    @Test
    public void bindingACardChecksTheFieldsCountsDownAndNeedsTheSmsCode() {
        loginAs("13800000003", "carol789");
        WithdrawalActivity w = start(WithdrawalActivity.getIntent(RuntimeEnvironment.getApplication()), WithdrawalActivity.class);
        click(w, R.id.ll_selected_account);
        Dialog picker = dialogWith(R.id.tv_selected_account);
        assertEquals("添加银行卡", ((TextView) picker.findViewById(R.id.tv_selected_account)).getText().toString());
        click(picker.findViewById(R.id.tv_selected_account));
        BillingBankCardActivity b = next(w, BillingBankCardActivity.class);

        // Fields are checked in order, starting with the cardholder's name; a short card number
        // fails its format check, and verifying before getting a code is refused.
        click(b, R.id.tv_get_code);
        toast("请输入持卡人姓名");
        type(b, R.id.et_input_cardholder, "Carol");
        type(b, R.id.et_input_bank_card_number, "62220212");
        type(b, R.id.et_car_id, "11010119900101123X");
        type(b, R.id.et_input_phone_number, "13800000003");
        click(b, R.id.tv_get_code);
        toast("银行卡号格式不正确");
        click(b, R.id.tv_agree_verify);
        toast("请获取验证码");
        type(b, R.id.et_input_bank_card_number, "6222021234567890");
        click(b, R.id.tv_get_code);
        // A valid request starts a countdown shown from 59 seconds with the button disabled; 60
        // seconds of looper time bring back its normal text.
        waitFor(() -> "59秒后重新获取".equals(shown(b, R.id.tv_get_code)));
        assertFalse(b.findViewById(R.id.tv_get_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", shown(b, R.id.tv_get_code));

        click(b, R.id.tv_agree_verify);
        toast("请输入短信验证码");
        String code = user("10003").getJSONObject("bankcard_order").getString("verify_code");
        // The wrong code is chosen to differ from the real one: if the server's code is 000000,
        // 000001 is typed instead.
        type(b, R.id.et_input_verification_code, code.equals("000000") ? "000001" : "000000");
        click(b, R.id.tv_agree_verify);
        enterPayPwd("654321");
        toast("验证码错误");
        type(b, R.id.et_input_verification_code, code);
        click(b, R.id.tv_agree_verify);
        // The card user's payment password is 654321; a wrong one keeps the pending bankcard_order
        // on the server so the same code can be tried again.
        enterPayPwd("000000");
        toast("支付密码错误");
        assertTrue(user("10003").containsKey("bankcard_order"));
        click(b, R.id.tv_agree_verify);
        enterPayPwd("654321");
        waitFor(b::isFinishing);
        toast("绑定成功");
        assertEquals(1, shadowOf(b).getResultCode());
        // A bind that succeeds removes the pending order from the user's record.
        assertNull(user("10003").get("bankcard_order"));

        // The withdrawal screen gets the bind result by hand, reloads its cards and shows the new
        // one by its last four digits.
        shadowOf(w).receiveResult(BillingBankCardActivity.getIntent(w), 1, null);
        Dialog cards = dialogWith(R.id.tv_selected_account);
        waitFor(() -> text(cards.findViewById(R.id.mRecyclerView)).contains("工商银行(7890)"));
    }

    @Test
    public void passCardShowsIssueInfoTotalAndOpensTheWhitePaper() {
        loginAs(ALICE, "abc123");
        // The token name passed in sets both the balance shown and the labels that carry it.
        PassCardActivity p = start(PassCardActivity.getIntent(RuntimeEnvironment.getApplication(), "MVT"), PassCardActivity.class);
        waitFor(() -> "150".equals(shown(p, R.id.tv_account_balance)) && shown(p, R.id.tv_yun_coin).length() > 0);
        assertEquals("100000000", shown(p, R.id.tv_yun_coin));
        assertEquals("2500.5", shown(p, R.id.tv_destruction_amount));
        assertEquals("MVT发行总量", shown(p, R.id.tv_yun_coin_text));
        assertEquals("数据更新于 2021-03-01 00:00:00", shown(p, R.id.tv_data_update));
        // The distribution list comes in its own request, hence the second wait.
        waitFor(() -> rows(p) == 2);
        assertTrue(text(p.findViewById(R.id.mRecyclerView)).contains("社区奖励\n30000000"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_baipi).getVisibility());
        // Tapping the copy icon opens the white paper as a view intent on the test server's static
        // path.
        click(p, R.id.iv_copy);
        Intent view = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/static/whitepaper.html", view.getDataString());
    }

    @Test
    public void hostingListsByTypeAndMonthAndMovesTokensInAndOut() {
        loginAs(ALICE, "abc123");
        HostingActivity h = start(HostingActivity.getIntent(RuntimeEnvironment.getApplication(), "MVT"), HostingActivity.class);
        // The hosted amount and three records come in separate requests, so both are waited for.
        waitFor(() -> "100".equals(shown(h, R.id.tv_hosting_amount)) && rows(h) == 3);
        // Type 2 shows only moves out to the chain wallet, signed negative; type 0 clears that
        // filter before the month is picked.
        pickType(h, 2);
        waitFor(() -> rows(h) == 1);
        assertTrue(text(h.findViewById(R.id.mRecyclerView)).contains("转出到链上钱包\n03月06日 15:00\n-5"));
        pickType(h, 0);
        pickMonth(h, 2, 1);
        waitFor(() -> rows(h) == 1);

        click(h, R.id.tv_into);
        HostingIntoActivity in = next(h, HostingIntoActivity.class);
        // The most that can move in is the chain balance of 50, so 60 is refused.
        assertEquals("最多可转 50 MVT", shown(in, R.id.tv_most_convertible));
        click(in, R.id.tv_save);
        toast("请输入转入的MVT数量");
        type(in, R.id.et_input_number, "60");
        click(in, R.id.tv_save);
        toast("MVT余额不足");
        type(in, R.id.et_input_number, "20");
        click(in, R.id.tv_save);
        toast("请选择验证方式");
        type(in, R.id.et_input_key_pwd, "bad");
        // Typing a key password selects the key-password way of checking, which the save needs.
        assertTrue(in.findViewById(R.id.iv_selected_key_password).isSelected());
        click(in, R.id.tv_save);
        toast("密钥密码错误");
        type(in, R.id.et_input_key_pwd, "key123");
        click(in, R.id.tv_save);
        waitFor(in::isFinishing);
        assertEquals(1, shadowOf(in).getResultCode());
        // Moving 20 in takes it from the chain wallet, 50 − 20 gives 30, and the hosted amount
        // becomes 100 + 20 = 120 once the result is handed back.
        assertEquals(30, user("10001").getDoubleValue("origin_wallet"), 0);
        shadowOf(h).receiveResult(HostingIntoActivity.getIntent(h, 50, "MVT"), 1, null);
        waitFor(() -> "120".equals(shown(h, R.id.tv_hosting_amount)));

        click(h, R.id.tv_roll_out);
        HostingRollOutActivity out = next(h, HostingRollOutActivity.class);
        waitFor(() -> "服务费率 1.0%".equals(shown(out, R.id.tv_service_rate)));
        // 50 typed, then its 5 deleted: a zero is sent, not the 50
        type(out, R.id.et_input_number, "50");
        type(out, R.id.et_input_number, "0");
        click(out, R.id.tv_confirm_transfer);
        enterPayPwd("123456");
        // The zero sent is refused with a toast, and the hosted balance stays at 120.
        toast("可转数量不足");
        assertEquals(120, user("10001").getDoubleValue("sys_wallet"), 1e-9);
        type(out, R.id.et_input_number, "10");
        // The 1.0% rate is added to the amount moved: 10 + 0.1 gives 10.1.
        assertEquals("10.1 MVT", shown(out, R.id.tv_actual_transfer));
        click(out, R.id.tv_confirm_transfer);
        enterPayPwd("123456");
        waitFor(out::isFinishing);
        assertEquals(1, shadowOf(out).getResultCode());
        next(out, HostingRollOutSuccessActivity.class);
        // The hosted side loses amount and fee, 120 − 10.1 = 109.9, while the chain wallet gains
        // only the 10: 30 + 10 = 40.
        assertEquals(109.9, user("10001").getDoubleValue("sys_wallet"), 1e-9);
        assertEquals(40, user("10001").getDoubleValue("origin_wallet"), 0);
    }

    @Test
    public void hostingTransfersOpenNothingWhileTheWalletHasNotCome() {
        loginAs(ALICE, "abc123");
        // The wallet request fails with a server error, whose message is shown as a toast.
        server.on("api/blockchain/bc_getuser_wallet", req -> {
            throw new ApiError(500, "服务繁忙");
        });
        HostingActivity h = start(HostingActivity.getIntent(RuntimeEnvironment.getApplication(), "MVT"), HostingActivity.class);
        toast("服务繁忙");
        click(h, R.id.tv_into);
        click(h, R.id.tv_roll_out);
        // With no wallet data, neither the move in nor the move out starts a screen.
        assertNull(shadowOf(h).getNextStartedActivity());
    }

    @Test
    public void originalWalletListsRecordsByTypeAndMonth() {
        loginAs(ALICE, "abc123");
        WalletActivity w = wallet();
        click(w, R.id.ll_original);
        OriginalActivity o = next(w, OriginalActivity.class);
        // The chain wallet amount comes with the start intent, so it is shown without waiting.
        assertEquals("50", shown(o, R.id.tv_original_amount));
        waitFor(() -> rows(o) == 3);
        pickType(o, 1);
        waitFor(() -> rows(o) == 2);
        pickMonth(o, 2, 1);
        assertEquals("2021-02", shown(o, R.id.tv_screening_time));
        waitFor(() -> rows(o) == 1);
        assertTrue(text(o.findViewById(R.id.mRecyclerView)).contains("链上收入"));
    }

    @Test
    public void originalWalletFiltersStartWithoutTheOldCursorOnAMonthWheelThatHoldsThisMonth() {
        loginAs(ALICE, "abc123");
        // nine moves into hosting this month fill a first page, and this month's alone
        for (int i = 0; i < 9; i++) {
            // Each call adds one move into hosting, and a record for it, dated this month.
            call("api/blockchain/bc_sys_wallet_recharge", new RequestParams().put("money", 1).put("pay_way", 1).put("help_word", "key123"), BaseVo.class);
        }
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        Handler records = server.handler("api/blockchain/bc_getuser_origin_wallet_list");
        server.on("api/blockchain/bc_getuser_origin_wallet_list", req -> {
            // Records each list request as page, colon, last_month, with last_month empty when not
            // sent, then answers as before.
            sent.add(req.param("page") + ":" + req.param("last_month", ""));
            return records.handle(req);
        });
        WalletActivity w = wallet();
        click(w, R.id.ll_original);
        // Built through a controller from the wallet's own intent so the screen can be recreated
        // below.
        ActivityController<OriginalActivity> c = Robolectric.buildActivity(OriginalActivity.class, shadowOf(w).getNextStartedActivity()).setup();
        OriginalActivity o = c.get();
        // Ten rows show on opening, the nine added this month among them.
        waitFor(() -> rows(o) == 10);
        // the wheel opens on this month
        click(o, R.id.ll_screening_time);
        DialogFragment wheel = (DialogFragment) o.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
        // Confirming the wheel without moving it picks this month, which leaves the nine rows of
        // this month.
        click(wheel.getDialog().findViewById(R.id.tv_w_determine));
        String thisMonth = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        assertEquals(thisMonth, shown(o, R.id.tv_screening_time));
        waitFor(() -> rows(o) == 9);
        pickType(o, 2);
        // Three requests come in: the first load, the month filter and the type filter; each asks
        // for page 1 with no last_month, so a filter always starts over.
        waitFor(() -> sent.size() == 3);
        assertEquals(Arrays.asList("1:", "1:", "1:"), sent);

        // the wheel left open while the screen is made again still answers
        click(o, R.id.ll_screening_time);
        // Recreating the screen while the wheel is open restores the wheel under the same tag, and
        // confirming it must still set the month on the new screen.
        c.recreate();
        OriginalActivity again = c.get();
        wheel = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("PersonalInformationActivity");
        click(wheel.getDialog().findViewById(R.id.tv_w_determine));
        assertEquals(thisMonth, shown(again, R.id.tv_screening_time));
    }
}
