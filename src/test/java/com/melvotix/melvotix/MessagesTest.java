/*
 * Robolectric tests of the main window's messages tab. A test signs a user in, builds MainActivity
 * and counts the list's loads through the state-11 ImEvents it receives on EventBus. It then reads
 * each row as "title|preview|badge" and checks those rows, the tab's unread badge and the screens
 * that taps open. The window, tab fragment, list and load count are per-test state set by openMain
 * and signIn and torn down by close(). Some tests swap server handlers to hold back or count
 * requests. Registration must come before the window opens so that the loads made at start are
 * counted.
 */
package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easyder.wrapper.core.network.ResponseInfo;
import com.google.zxing.client.android.Intents;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.basic.event.MessageEvent;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.ImVo;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.module.greendaos.entity.MessageVo;
import com.melvotix.melvotix.module.im.ui.AddFriendActivity;
import com.melvotix.melvotix.module.im.ui.ChatActivity;
import com.melvotix.melvotix.module.im.ui.ChatDetailsActivity;
import com.melvotix.melvotix.module.me.ui.SettingActivity;
import com.melvotix.melvotix.module.news.MessageFragmentV3;
import com.melvotix.melvotix.module.news.ui.PlatformMessageActivity;
import com.melvotix.melvotix.util.RequestParams;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import server.Handler;

/**
 * Helpers such as loginAs, waitFor, next, click, type, text, shown, call, imMessages and the
 * server field are not declared here and come through AppTestCase.
 */
public class MessagesTest extends AppTestCase {
    /**
     * Stays null in tests that never open a window, such as the sort test, so close() skips the
     * teardown for them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MessageFragmentV3 fragment;
    private RecyclerView list;

    /**
     * Starts at zero in each test because JUnit makes a new instance per test; callers mostly
     * compare it with a snapshot taken before an action.
     */
    private int loads;

    /** The list posts the unread total after each load. */
    @Subscribe
    public void onImEvent(ImEvent event) {
        // Other im_State values are ignored, so only finished loads move the count.
        if (event.im_State == 11) {
            loads++;
        }
    }

    /** Closes the main window so that its tabs leave EventBus. */
    @After
    public void close() {
        // Several tests never register, so unregistering is done only when registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (controller != null) {
            // Walks the window back down its lifecycle so its fragments unregister from EventBus
            // before the next test; in the camera test this runs on the second window, the first
            // having been destroyed by hand.
            controller.pause().stop().destroy();
        }
    }

    /** Starts the main window; fragment and list are its messages tab's, made at start. */
    private MainActivity openMain() {
        // setup() runs create, start, resume and visible, so the fragments' views exist before the
        // lookups below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The messages tab is found by fragment tag "3"; a different fragment type under that tag
        // would fail the cast.
        fragment = (MessageFragmentV3) controller.get().getSupportFragmentManager().findFragmentByTag("3");
        list = fragment.getView().findViewById(R.id.mRecyclerView);
        return controller.get();
    }

    /**
     * Alice (or the user of phone) signs in and starts the main window, whose hidden messages tab
     * loads, then reloads with the faces of the group's members.
     */
    private void signIn() {
        signIn("13800000001", "abc123");
    }

    private void signIn(String phone, String password) {
        // The login must finish before the window opens, since the tab's start-up loads are made
        // for the signed-in user.
        loginAs(phone, password);
        // Registering before openMain is what lets the two start-up loads reach onImEvent.
        EventBus.getDefault().register(this);
        main = openMain();
        // Expects exactly two loads: the first load and the reload with the members' faces.
        waitFor(() -> loads == 2);
    }

    /** Then she opens the messages tab, which loads again. */
    private void openMessages(int rows) {
        openMessages("13800000001", "abc123", rows);
    }

    private void openMessages(String phone, String password, int rows) {
        signIn(phone, password);
        // The snapshot is taken after sign-in, so only a load caused by the tab click can satisfy
        // the wait.
        int before = loads;
        main.findViewById(R.id.tv_tab_msg).performClick();
        // The row count is checked too, because a load event alone does not prove the adapter
        // already holds the new rows.
        waitFor(() -> loads > before && list.getAdapter().getItemCount() == rows);
        idle();
    }

    /** Lets the rows lay out and the 250 ms tap guard pass. */
    private void idle() {
        // Moves the paused main looper 300 ms ahead, so posted work runs and a 250 ms guard has
        // passed before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // RecyclerView binds view holders only when laid out; without this fixed 1080 by 1920
        // pass, row() would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        // Fails with a NullPointerException for a position with no bound holder, so callers run
        // idle() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row as "title|preview|badge" (the badge "" when hidden). */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView badge = row(i).findViewById(R.id.tv_news_msg_im);
            rows.add(((TextView) row(i).findViewById(R.id.tv_msg_title)).getText() + "|"
                    + ((TextView) row(i).findViewById(R.id.tv_msg_content)).getText() + "|"
                    + (badge.getVisibility() == View.VISIBLE ? badge.getText() : ""));
        }
        return rows;
    }

    private boolean shows(String row) {
        // Lays out again on every call, so shows() can be polled inside waitFor while rows change.
        idle();
        return rows().contains(row);
    }

    private String tabBadge() {
        TextView unread = main.findViewById(R.id.tv_msg_unread);
        // Empty when the badge is hidden, as after a total of 0.
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : "";
    }

    private void refresh(int rows) {
        int before = loads;
        // The tab reloads on a MessageEvent; the wait then mirrors openMessages.
        EventBus.getDefault().post(new MessageEvent());
        waitFor(() -> loads > before && list.getAdapter().getItemCount() == rows);
        idle();
    }

    /**
     * Expected rows for the first seeded user, newest first; the badges 2+1+1+1 add up to the tab
     * total of 5.
     */
    private static final List<String> SEEDED = Arrays.asList("城市资讯|明日有小雨|2", "Melvotix 交流群|大家好|1",
            "Bob|你好，Alice|1", "健康生活|冬季养生指南已更新|1");

    @Test
    public void theBadgeShowsOnTheHomeTabAtStartAndTheMessagesTabReloadsWhenShown() {
        signIn();
        assertEquals("5", tabBadge());
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        // Renaming the group on the server after start shows that clicking the tab reloads rather
        // than reusing the start-up rows.
        server.im().group("g1001").put("name", "周末聚会");
        main.findViewById(R.id.tv_tab_msg).performClick();
        waitFor(() -> shows("周末聚会|大家好|1"));
    }

    @Test
    public void theListShowsNoticesAndChatsNewestFirstWithPreviewsGroupAvatarsAndTheUnreadTotal() {
        openMessages(4);
        assertEquals(SEEDED, rows());
        assertEquals("5", tabBadge());

        // A red-envelope custom message: its preview gets a prefix before the title, the chat
        // moves to the top, and its badge goes from 1 to 2, lifting the total from 5 to 6.
        server.im().postCustomMessage("10002", "10001", null, "{\"method\":\"send_single_small_change_red_envelope\",\"title\":\"恭喜发财\",\"send_user_id\":\"10002\",\"to_user_id\":\"10001\"}");
        refresh(4);
        assertEquals("Bob|[零钱红包]恭喜发财|2", rows().get(0));
        // The first two seeded rows now sit one place lower.
        assertEquals(SEEDED.subList(0, 2), rows().subList(1, 3));
        assertEquals("6", tabBadge());
        // Row 2 is the group row; its image is checked by its intrinsic width of 180.
        assertEquals(180, ((ImageView) row(2).findViewById(R.id.iv_message)).getDrawable().getIntrinsicWidth());

        // A custom message whose body is not that JSON gives an empty preview but still raises the
        // badge, from 2 to 3.
        server.im().postCustomMessage("10002", "10001", null, "hello");
        refresh(4);
        // the stand-in's poll may still bring the state before "hello" once more
        waitFor(() -> shows("Bob||3"));
        assertEquals("Bob||3", rows().get(0));
    }

    @Test
    public void aMessageArrivingBeforeTheFirstAnswerOfTheNoticesShowsAtOnce() {
        loginAs("13800000001", "abc123");
        // the notices are answered only once this is set; the server answers under its lock, which wait lets go
        AtomicBoolean notices = new AtomicBoolean();
        // The first handler is kept so the wrapper can hand the request on once released.
        Handler record = server.handler("api/message/get_new_message_record.html");
        server.on("api/message/get_new_message_record.html", req -> {
            synchronized (server) {
                while (!notices.get()) {
                    try {
                        // Rechecks the flag every 50 ms; an interrupt ends the wait and the
                        // request is answered at once.
                        server.wait(50);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            return record.handle(req);
        });
        // Counts answered conversation polls, so the message is posted only after the list has
        // polled at least once.
        AtomicInteger polls = new AtomicInteger();
        Handler conversations = server.handler("im/conversation/list");
        server.on("im/conversation/list", req -> {
            Object out = conversations.handle(req);
            polls.incrementAndGet();
            return out;
        });
        EventBus.getDefault().register(this);
        main = openMain();
        waitFor(() -> polls.get() > 0);
        server.im().postTextMessage("10002", "10001", null, "在吗");
        // The chat shows as the only row while the notices are still held back.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        notices.set(true);
        // Once the notices are let through, the three notice and group rows join, and the chat's
        // badge stays at 2 (its seeded 1 plus the new message).
        waitFor(() -> list.getAdapter().getItemCount() == 4 && shows("Bob|在吗|2"));
    }

    @Test
    public void aNoticeRowOpensItsPlatformsNoticesAndAChatRowOpensChatActivity() {
        openMessages(4);
        row(0).performClick();
        // Tapping a notice row opens that platform's notice list, newest day first.
        PlatformMessageActivity platform = next(main, PlatformMessageActivity.class);
        String notices = text(platform.findViewById(R.id.mRecyclerView));
        assertTrue(notices, notices.startsWith("2025-12-06\n明日有小雨\n出门请带好雨具。\n2025-12-05\n本周末地铁延长运营"));
        assertEquals("城市资讯|明日有小雨|", rows().get(0));
        // Opening the notices also clears the stored first entry's new flag, as well as the row's
        // badge.
        assertEquals(0, CashierHelper.getAllMessageData().get(0).isNewMeg);

        // Idles so that the 250 ms guard after the last tap has passed.
        idle();
        assertEquals("城市资讯|明日有小雨|", rows().get(0));
        row(2).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        // The chat intent carries the partner's id with type 1, the name, and a separate int extra
        // "type" of 1.
        assertEquals("10002 1 Bob 1", info.getId() + " " + info.getType() + " " + info.getChatName() + " " + chat.getIntExtra("type", -1));
        idle();
        assertEquals("Bob|你好，Alice|", rows().get(2));
        // The total falls from 5 by the notice's 2 and the chat's 1, giving 2.
        assertEquals("2", tabBadge());

        idle();
        row(1).performClick();
        info = (ChatInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("chatInfo");
        // A group row opens its chat with type 2.
        assertEquals("g1001 2", info.getId() + " " + info.getType());
    }

    /** Long-presses the row and taps the popup's delete item. */
    @SuppressWarnings("unchecked")
    private void delete(int position) throws Exception {
        // The long press must be consumed, or the test fails here.
        assertTrue(row(position).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is not part of the activity's view tree, so the app's window roots are read
        // through WindowManagerGlobal's private mViews list.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(global));
        // Reversed so that the window added last, the popup, is searched first.
        Collections.reverse(roots);
        ListView menu = null;
        for (View root : roots) {
            menu = find(root);
            if (menu != null) {
                break;
            }
        }
        // If no window holds a ListView, menu stays null and this line throws.
        assertEquals(fragment.getString(R.string.s_delete_conversation), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView find(View view) {
        // Depth-first search that returns the first ListView found, or null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLongPressDeletesANoticeConversationOrAChat() throws Exception {
        openMessages(4);
        // Deleting the first notice row leaves three rows and drops its platform from the stored
        // notices.
        delete(0);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle();
        assertEquals("[健康生活]", platformNames(CashierHelper.getAllMessageData()));
        // After the first delete the rows are group, chat, notice, so position 1 is the chat.
        delete(1);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A reload must not bring the deleted rows back.
        refresh(2);
        assertEquals(Arrays.asList(SEEDED.get(1), SEEDED.get(3)), rows());
    }

    private static String platformNames(List<MessageDataBean> rows) {
        List<String> names = new ArrayList<>();
        for (MessageDataBean row : rows) {
            names.add(row.platform_name);
        }
        return names.toString();
    }

    /** Takes the camera out of the app's granted permissions. */
    private static void denyCamera() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.melvotix.melvotix");
        // Every CAMERA entry in the requested list is replaced; if none is present, nothing
        // changes.
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (info.requestedPermissions[i].equals(Manifest.permission.CAMERA)) {
                info.requestedPermissions[i] = "denied";
            }
        }
    }

    @Test
    public void aScannedUserCodeOpensTheirProfile() {
        openMessages(4);
        // The scan icon starts ScanActivity, whose result is then delivered by hand.
        fragment.getView().findViewById(R.id.iv_scan_code).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // A cancelled scan opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A scanned user id opens that user's profile, which fills in the name once it has loaded.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "10003"));
        AddFriendActivity profile = next(main, AddFriendActivity.class);
        waitFor(() -> shown(profile, R.id.tv_add_friend_name).equals("Carol"));
    }

    @Test
    public void afterLogoutAndAnotherLoginTheOldNoticesAreGone() {
        openMessages(4);
        click(main, R.id.tv_tab_me);
        click(main.getSupportFragmentManager().findFragmentByTag("4").getView().findViewById(R.id.ll_setting));
        // Logs out from the settings screen, which leads to the login screen.
        click(next(main, SettingActivity.class), R.id.tv_logout);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "bob456");
        // Signs in as the second user through the login form, not through loginAs.
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        click(main, R.id.tv_tab_msg);
        waitFor(() -> shows("城市资讯|本周末地铁延长运营|1"));
        // Only the second user's rows show, with that user's own notices and none kept from the
        // first user.
        assertEquals(Arrays.asList("Melvotix 交流群|大家好|1", "Alice|你好，Alice|", "城市资讯|本周末地铁延长运营|1"), rows());
    }

    @Test
    public void aDeniedCameraShowsTheDialogLeadingToTheAppSettings() {
        openMessages(4);
        // The camera is withdrawn after the window is open, so the scan icon meets a denied
        // permission.
        denyCamera();
        idle();
        fragment.getView().findViewById(R.id.iv_scan_code).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        int request = shadowOf(main).getLastRequestedPermission().requestCode;
        // Delivers a denial by hand, which makes the window show its dialog.
        main.onRequestPermissionsResult(request, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button opens the app's details in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // again in a new main window: its own dialog leads there
        controller.pause().stop().destroy();
        main = openMain();
        main.findViewById(R.id.tv_tab_msg).performClick();
        idle();
        fragment.getView().findViewById(R.id.iv_scan_code).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The new window's dialog must be built on the new activity, not on the destroyed one.
        assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void pinsAndMutesAreReadByPlainIdsAndPinnedRowsLeadInTimeOrder() {
        // A stored record that mutes the group, read by the group id alone.
        ImVo muted = new ImVo();
        muted.type = 2;
        muted.groupId = "g1001";
        muted.messageNoDisturb = 1;
        openMessages(4);
        CashierHelper.setImVo(muted);
        // Pins the chat (item 2) and the last notice (item 3).
        fragment.setTop(((com.melvotix.melvotix.module.news.adapter.MessageAdapter) list.getAdapter()).getItem(2));
        fragment.setTop(((com.melvotix.melvotix.module.news.adapter.MessageAdapter) list.getAdapter()).getItem(3));
        refresh(4);
        // Pinned rows lead in time order; the muted group goes last with its badge hidden.
        assertEquals(Arrays.asList(SEEDED.get(2), SEEDED.get(3), SEEDED.get(0), "Melvotix 交流群|大家好|"), rows());
        assertTrue(row(0).isSelected() && row(1).isSelected() && !row(2).isSelected());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.icon_not_disturb).getVisibility());
        // The muted group's row shows the mute icon and its second badge view.
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.tv_news_msg_im2).getVisibility());
        // The muted group's 1 is left out of the total, so 5 becomes 4.
        assertEquals("4", tabBadge());
        // The pin is stored under the plain user id.
        assertTrue(CashierHelper.getUserImVo("10002").placedTop);

        // Pinning the first row again unpins it, so only the notice still leads.
        fragment.setTop(((com.melvotix.melvotix.module.news.adapter.MessageAdapter) list.getAdapter()).getItem(0));
        refresh(4);
        assertEquals(SEEDED.get(3), rows().get(0));
        assertFalse(row(3).isSelected());

        // pinning Bob again moves a notice into the muted chat's row
        fragment.setTop(((com.melvotix.melvotix.module.news.adapter.MessageAdapter) list.getAdapter()).getItem(3));
        idle();
        assertEquals(Arrays.asList(SEEDED.get(2), SEEDED.get(3), SEEDED.get(0), "Melvotix 交流群|大家好|"), rows());
        assertFalse(row(2).findViewById(R.id.icon_not_disturb).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.icon_not_disturb).getVisibility());
    }

    @Test
    public void chatsSecondsApartSortNewestFirst() {
        MessageDataBean older = new MessageDataBean();
        // Ten seconds apart, so that ordering is checked at the resolution of seconds.
        older.time = 1797000000L;
        MessageDataBean newer = new MessageDataBean();
        newer.time = 1797000010L;
        List<MessageDataBean> rows = new ArrayList<>(Arrays.asList(older, newer));
        Collections.sort(rows, new MessageFragmentV3.comparePrice());
        // The comparator puts the larger time first.
        assertEquals(newer, rows.get(0));
    }

    @Test
    public void aMessagePostedOnTheServerShowsInTheOpenListAndDeletingAFriendOrLeavingAGroupElsewhereRemovesTheirChat() throws Exception {
        openMessages(4);
        server.im().postTextMessage("10003", null, "g1001", "晚上聚餐");
        // A group message lifts the total from 5 to 6 and moves the group row to the top with a
        // badge of 2.
        waitFor(() -> tabBadge().equals("6"));
        idle();
        assertEquals("Melvotix 交流群|晚上聚餐|2", rows().get(0));

        // Bob is deleted from the details of his chat: his conversation goes from the list and the server
        row(rows().indexOf("Bob|你好，Alice|1")).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        waitFor(() -> chat.findViewById(R.id.iv_title_right) != null);
        click(chat, R.id.iv_title_right);
        ChatDetailsActivity details = next(chat, ChatDetailsActivity.class);
        click(details, R.id.tv_delete);
        // Confirms in the dialog opened by the details screen's delete button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Deleting the friend also empties that conversation on the server, not only the row.
        assertTrue(imMessages("10001", "c2c_10002").isEmpty());

        // Alice quits the group from her other client
        server.im().removeMember("10001", "g1001", "10001");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        assertEquals(Arrays.asList(SEEDED.get(0), SEEDED.get(3)), rows());
    }

    @Test
    public void aMemberTheOwnerRemovesLosesTheGroupsChatWithAToastAlsoAfterAPull() {
        // The second user starts with three rows.
        openMessages("13800000002", "bob456", 3);
        server.im().removeMember("10001", "g1001", "10002");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Being removed by the owner shows a toast naming the group.
        assertEquals("您已被踢出群：Melvotix 交流群", ShadowToast.getTextOfLatestToast());
        // A reload must not bring the group back.
        refresh(2);
        assertFalse(rows().toString().contains("Melvotix 交流群"));
    }

    @Test
    public void aDismissedGroupLeavesTheListOfAMemberWhoSeesAnotherRemovedWithoutAToast() {
        // A message from the first user gives the third user a chat row beside the group.
        server.im().postTextMessage("10001", "10003", null, "晚上见");
        openMessages("13800000003", "carol789", 2);
        int toasts = ShadowToast.shownToastCount();
        server.im().removeMember("10001", "g1001", "10002");
        server.im().dismissGroup("10001", "g1001");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Removing another member shows nothing; only the dismissal adds a toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("您已被踢出群：Melvotix 交流群", ShadowToast.getTextOfLatestToast());
        refresh(1);
        assertEquals(Collections.singletonList("Alice|晚上见|1"), rows());
    }

    @Test
    public void noticesAreHandedOverOnceNeedASignedInUserAndStayReadOnceRead() {
        // Without a signed-in user the notices request is refused with state 401.
        ResponseInfo error = (ResponseInfo) call("api/message/get_new_message_record.html", new RequestParams(), MessageVo.class);
        assertEquals(401, error.getState());
        openMessages(4);
        // After sign-in, the same request returns no new notices, since they were already handed
        // over.
        assertEquals(0, ((MessageVo) call("api/message/get_new_message_record.html", new RequestParams().putUseId(), MessageVo.class)).data.size());
        // The stored entry for P1002 is rewritten and a matching bean is added locally; after a
        // reload the row stays read and the total drops from 5 to 4.
        CashierHelper.updateIdMessageData("P1002", 0);
        CashierHelper.setAddMessage(new MessageDataBean(1L, "P1002", "健康生活", "", "冬季养生指南已更新", "", "2025-12-01 10:00:00", 1764554400L, 0, 0));
        refresh(4);
        assertEquals(SEEDED.subList(0, 3), rows().subList(0, 3));
        assertEquals("健康生活|冬季养生指南已更新|", rows().get(3));
        assertEquals("4", tabBadge());
    }

    @Test
    public void theTabBadgeShows99PlusFrom99() {
        // No sign-in or registration is needed: the tab shows whatever total the event carries.
        main = openMain();
        EventBus.getDefault().post(new ImEvent(11, 99));
        // A total of 99 is shown as "99+".
        assertEquals("99+", tabBadge());
        // A total of zero hides the badge.
        EventBus.getDefault().post(new ImEvent(11, 0));
        assertEquals("", tabBadge());
    }
}
