/*
 * Robolectric tests of the contacts, chat, black-list, group and phone-book screens, run as Alice
 * after a @Before login that also loads the server's configs into WrapperApplication. Each test
 * starts screens through their getIntent factories or the main window and drives them with clicks,
 * searches and activity results. It then checks both the shown text and the server's IM state:
 * friends, black lists, groups and messages. Helpers find a list row by the text it contains, the
 * first visible left avatar, and the ChatFragment inside a ChatActivity. PhoneBook is registered
 * as a content provider under the contacts authority in one test, to supply a fixed address book.
 */
package com.melvotix.melvotix.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvotix.melvotix.AppTestCase;
import com.melvotix.melvotix.MainActivity;
import com.melvotix.melvotix.module.news.MessageFragmentV3;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.GroupInfoVo;
import com.melvotix.melvotix.module.im.ui.AddFriendActivity;
import com.melvotix.melvotix.module.im.ui.BlackListActivity;
import com.melvotix.melvotix.module.im.ui.BookActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.melvotix.melvotix.module.im.ui.SendFriendActivity;
import com.melvotix.melvotix.module.im.ui.BookAddFriendActivity;
import com.melvotix.melvotix.module.im.ui.BookFriendActivity;
import com.melvotix.melvotix.module.im.ui.ChatActivity;
import com.melvotix.melvotix.module.im.ui.ChatDetailsActivity;
import com.melvotix.melvotix.module.im.ui.ChatFragment;
import com.melvotix.melvotix.module.im.ui.ChatGroupDetailsActivity;
import com.melvotix.melvotix.module.im.ui.ComplaintsFriendActivity;
import com.melvotix.melvotix.module.im.ui.PickGroupActivity;
import com.melvotix.melvotix.module.im.ui.SelectedContactActivity;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeVo;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.winds.widget.autolayout.AppThemeColor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Alice (10001): friend of Bob (10002), Carol (10003) on her black list, all three in group g1001.
 */
public class ContactsAndChatTest extends AppTestCase {
    /**
     * User ids as the server's IM state keys them. Single-chat conversations are read as "c2c_"
     * plus the peer's id.
     */
    private static final String ALICE = "10001", BOB = "10002", CAROL = "10003";

    /**
     * Runs before every test, so each one starts logged in with configs set. The ConfigsVo is
     * parsed from the server's configs JSON.
     */
    @Before
    public void login() {
        loginAs("13800000001", "abc123");
        WrapperApplication.setConfigsVoBean(JSON.parseObject(server.configs().toJSONString(), ConfigsVo.class));
    }

    /** The row of the list whose text holds the given text. */
    private static View row(Activity a, String shown) {
        return row(a.getWindow().getDecorView(), shown);
    }

    /**
     * Scans only the rows currently laid out as children, not the adapter data, so the row must be
     * on screen. The failure message includes the whole list's text.
     */
    private static View row(View root, String shown) {
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + shown + " in " + text(list));
    }

    /** The first avatar shown beside a message of the other side. */
    private static View shownAvatar(View view) {
        // Only visible left avatars count. The search is depth-first and the first match wins.
        if (view.getId() == R.id.tim_left_avatar && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownAvatar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /**
     * onEditorAction(0) fires the field's editor-action listener. Idling the main looper runs the
     * work it posted before the test asserts.
     */
    private static void search(Activity a, int id, String keyword) {
        EditText et = a.findViewById(id);
        et.setText(keyword);
        et.onEditorAction(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * These tests pass type 1 for single chats and 2 for groups.
     */
    private static ChatInfo chat(int type, String id, String name) {
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName(name);
        return info;
    }

    /**
     * The wait is needed because the chat fragment is not present right after start.
     */
    private static ChatActivity openChat(ChatInfo info, int type) {
        ChatActivity chat = start(ChatActivity.getIntent(RuntimeEnvironment.getApplication(), info, type), ChatActivity.class);
        waitFor(() -> fragment(chat) != null);
        return chat;
    }

    /**
     * Returns null instead of failing, so callers can either wait for the fragment or assert that
     * it is absent.
     */
    private static ChatFragment fragment(ChatActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return (ChatFragment) f;
            }
        }
        return null;
    }

    @Test
    public void contactsTabListsFriendsUnderItsEntriesAndAFriendOpensTheChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_contacts);
        waitFor(() -> shown(main).contains("Bob"));
        String tab = shown(main);
        // The fixed entries come first, then friends grouped under their initial. Carol is on the
        // black list and is not listed.
        assertTrue(tab, tab.contains("手机通讯录\n群聊\n黑名单\nB\nBob"));
        assertFalse(tab.contains("Carol"));

        // The contacts tab is the fragment tagged "1".
        click(row(main.getSupportFragmentManager().findFragmentByTag("1").getView(), "Bob"));
        ChatActivity chat = next(main, ChatActivity.class);
        waitFor(() -> shown(chat).contains("你好，Alice"));
        // The three entries open group picking, the black list and the phone-book consent screen.
        click(main.findViewById(R.id.ll_contacts_group));
        next(main, PickGroupActivity.class);
        click(main.findViewById(R.id.ll_contacts_black_list));
        next(main, BlackListActivity.class);
        click(main.findViewById(R.id.ll_contacts_book));
        next(main, BookAddFriendActivity.class);
    }

    @Test
    public void singleChatSendsTextOffersItsActionsAndOpensDetailsAndProfiles() throws Exception {
        ChatActivity chat = openChat(chat(1, BOB, "Bob"), ChatActivity.TYPE_CHAT_FRIEND);
        waitFor(() -> shown(chat).contains("你好，Alice"));
        ((EditText) chat.findViewById(R.id.tim_chat_message_input)).setText("Hi Bob");
        click(chat, R.id.tim_send_btn);
        waitFor(() -> shown(chat).contains("Hi Bob") && !shown(chat).contains("发送中"));
        // The greeting is message 0 of Bob's conversation, so the sent text is at index 1.
        assertEquals("Hi Bob", imMessages(BOB, "c2c_" + ALICE).getJSONObject(1).getString("text"));
        // A message posted on the server side appears in the open chat.
        server.im().postTextMessage(BOB, ALICE, null, "Bob again");
        waitFor(() -> shown(chat).contains("Bob again"));

        // Single chats offer four actions, including transfer.
        click(chat, R.id.tim_more_btn);
        assertTrue(shown(chat), shown(chat).contains("照片\n拍摄\n红包\n转账"));

        // Bob's avatar beside his message opens his profile with his id.
        click(shownAvatar(chat.getWindow().getDecorView()));
        assertEquals(BOB, next(chat, AddFriendActivity.class).getIntent().getStringExtra("userId"));
        click(chat, R.id.iv_title_right);
        next(chat, ChatDetailsActivity.class);
    }

    @Test
    public void groupChatCountsMembersAndTakesBackTheNewNameAndAnnouncement() throws Exception {
        ChatInfo info = chat(2, "g1001", "Melvotix 交流群");
        ChatActivity chat = openChat(info, ChatActivity.TYPE_CHAT_GROUP);
        waitFor(() -> shown(chat).contains("大家好"));
        // mChatInfo is read by reflection. Its member count is filled in later, reaching 3 for
        // g1001.
        ChatInfo held = ReflectionHelpers.getField(fragment(chat), "mChatInfo");
        waitFor(() -> held.getGroupFriendNumber() == 3);
        click(chat, R.id.tim_more_btn);
        // Group chats offer the same actions except transfer.
        assertTrue(shown(chat).contains("照片\n拍摄\n红包\n"));
        assertFalse(shown(chat).contains("转账"));

        click(chat, R.id.iv_title_right);
        // The intent is taken before next() so it can be paired with the details screen's result
        // later.
        Intent started = shadowOf(chat).peekNextStartedActivity();
        ChatGroupDetailsActivity details = next(chat, ChatGroupDetailsActivity.class);
        waitFor(() -> shown(details).contains("群成员(3)"));
        assertTrue(shown(details).contains("Alice\nBob\nCarol"));
        ((EditText) details.findViewById(R.id.et_group_name)).setText("周末聚会");
        ((EditText) details.findViewById(R.id.et_group_announcement)).setText("周六十点见");
        // Saving writes the name and the notification to the server's group and finishes the
        // details screen with a result.
        click(details, R.id.tv_group_save);
        waitFor(details::isFinishing);
        assertEquals("周末聚会", server.im().group("g1001").getString("name"));
        assertEquals("周六十点见", server.im().group("g1001").getString("notification"));

        // Delivering the details result gives the chat the new title and the announcement. The
        // chat then sets result 2 for its own caller.
        shadowOf(chat).receiveResult(started, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("周末聚会", ((TextView) chat.findViewById(R.id.tv_title_center)).getText().toString());
        waitFor(() -> shown(chat).contains("@所有人\n\n周六十点见"));
        assertEquals(2, shadowOf(chat).getResultCode());
    }

    @Test
    public void theChatIsBuiltOnTheEnvelopeConfigOnlyWhileLoggedInToIm() {
        // After an IM logout and a cleared envelope config, the chat still fetches the config but
        // builds no fragment. The title still shows the chat name.
        V2TIMManager.getInstance().logout(null);
        WrapperApplication.setRedEnvelope(null);
        ChatActivity chat = start(ChatActivity.getIntent(RuntimeEnvironment.getApplication(), chat(1, BOB, "Bob"), ChatActivity.TYPE_CHAT_FRIEND), ChatActivity.class);
        waitFor(() -> WrapperApplication.getRedEnvelope() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, fragment(chat));
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tv_title_center)).getText().toString());
    }

    @Test
    public void theChatOpensWithoutChatInfoAndKeepsOneChatWhenRecreated() {
        // Without ChatInfo the chat still builds its fragment, with an empty title and the details
        // button gone.
        ChatActivity none = start(ChatActivity.getIntent(RuntimeEnvironment.getApplication(), ChatActivity.TYPE_CHAT_FRIEND), ChatActivity.class);
        waitFor(() -> fragment(none) != null);
        assertEquals("", ((TextView) none.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals(View.GONE, none.findViewById(R.id.iv_title_right).getVisibility());

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(
                RuntimeEnvironment.getApplication(), chat(1, BOB, "Bob"), ChatActivity.TYPE_CHAT_FRIEND)).setup();
        waitFor(() -> fragment(chat.get()) != null);
        // The config object is kept so a different object after recreation shows that it was
        // fetched again.
        RedEnvelopeVo config = WrapperApplication.getRedEnvelope();
        chat.recreate();
        waitFor(() -> WrapperApplication.getRedEnvelope() != config);
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation exactly one ChatFragment is present.
        assertEquals(1, chat.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChatFragment).count());
        waitFor(() -> shown(chat.get()).contains("你好，Alice"));
    }

    @Test
    public void chatDetailsPinsJoinsTheImBlackListComplainsAndStartsAGroup() {
        ChatDetailsActivity details = start(ChatDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), chat(1, BOB, "Bob")), ChatDetailsActivity.class);
        waitFor(() -> "Bob".equals(((TextView) details.findViewById(R.id.tv_chat_d)).getText().toString()));
        // The stored user record must exist before the switches are tapped, since their flags are
        // checked on it.
        waitFor(() -> CashierHelper.getUserImVo(BOB) != null);

        // Pinning sets placedTop on the stored record.
        click(details, R.id.iv_top_chat);
        assertTrue(CashierHelper.getUserImVo(BOB).placedTop);

        // Joining the black list updates both the server and the stored blackList flag.
        click(details, R.id.iv_join_blacklist);
        waitFor(() -> server.im().black(ALICE).contains(BOB));
        assertTrue(CashierHelper.getUserImVo(BOB).blackList);
        BlackListActivity black = start(BlackListActivity.getIntent(RuntimeEnvironment.getApplication()), BlackListActivity.class);
        waitFor(() -> shown(black).contains("Bob"));
        // A second details screen reads the black-list state back. Its switch track takes the
        // theme colour when the switch is on.
        ChatDetailsActivity reopened = start(ChatDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), chat(1, BOB, "Bob")), ChatDetailsActivity.class);
        View track = reopened.findViewById(R.id.cl_join_blacklist);
        waitFor(() -> track.getBackground() != null && ((GradientDrawable) track.getBackground()).getColor().getDefaultColor() == Color.parseColor(AppThemeColor.getColor()));
        // Tapping again removes Bob on the server. The open black-list screen drops him while
        // Carol stays.
        click(reopened, R.id.iv_join_blacklist);
        waitFor(() -> !server.im().black(ALICE).contains(BOB));
        waitFor(() -> !shown(black).contains("Bob"));
        assertTrue(shown(black).contains("Carol"));

        click(details, R.id.ll_look_user_details);
        assertEquals(BOB, next(details, AddFriendActivity.class).getIntent().getStringExtra("userId"));

        click(details, R.id.ll_complaints);
        ComplaintsFriendActivity complaints = next(details, ComplaintsFriendActivity.class);
        // Choosing a reason submits the complaint, and the screen finishes with a toast.
        click(row(complaints, "存在欺诈骗钱行为"));
        waitFor(complaints::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());

        // Carol becomes Alice's friend so she appears in the picker; Bob is added as well.
        server.im().friends(ALICE).add(CAROL);
        server.im().friends(ALICE).add(BOB);
        click(details, R.id.iv_add_group);
        SelectedContactActivity pick = next(details, SelectedContactActivity.class);
        waitFor(() -> shown(pick).contains("Carol"));
        assertEquals("完成(0)", ((TextView) pick.findViewById(R.id.tv_selected_number)).getText().toString());
        // Bob, the chat's peer, leaves the count at 0 when tapped, while Carol raises it to 1.
        click(row(pick, "Bob"));
        assertEquals("完成(0)", ((TextView) pick.findViewById(R.id.tv_selected_number)).getText().toString());
        click(row(pick, "Carol"));
        assertEquals("完成(1)", ((TextView) pick.findViewById(R.id.tv_selected_number)).getText().toString());
        // Finishing creates a group of Alice, Bob and Carol in id order and opens its chat. The
        // chat's name is the three names joined by 、.
        click(pick, R.id.tv_selected_number);
        waitFor(pick::isFinishing);
        ChatActivity group = next(pick, ChatActivity.class);
        ChatInfo created = (ChatInfo) group.getIntent().getSerializableExtra("chatInfo");
        assertEquals("Alice、Bob、Carol", created.getChatName());
        assertEquals("[\"10001\",\"10002\",\"10003\"]", server.im().group(created.getId()).getJSONArray("members").toJSONString());
    }

    @Test
    public void deletingTheFriendClosesDetailsAndChatAndDeletesTheirConversation() throws Exception {
        // the main window is open on its home tab; its messages tab, never shown, deletes the conversation
        MessageFragmentV3 messages = (MessageFragmentV3) Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().findFragmentByTag("3");
        // The conversation list has four rows before the deletion and three after it.
        RecyclerView.Adapter<?> rows = ((RecyclerView) messages.getView().findViewById(R.id.mRecyclerView)).getAdapter();
        waitFor(() -> rows.getItemCount() == 4);
        ChatActivity chat = openChat(chat(1, BOB, "Bob"), ChatActivity.TYPE_CHAT_FRIEND);
        click(chat, R.id.iv_title_right);
        ChatDetailsActivity details = next(chat, ChatDetailsActivity.class);
        waitFor(() -> "Bob".equals(((TextView) details.findViewById(R.id.tv_chat_d)).getText().toString()));
        click(details, R.id.tv_delete);
        // The confirmation dialog names the contact, and its own delete button confirms.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("将联系人“Bob”删除"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        waitFor(details::isFinishing);
        assertFalse(server.im().friends(ALICE).contains(BOB));
        // Deleting the friend also finishes the chat the details screen was opened from.
        assertTrue(chat.isFinishing());
        waitFor(() -> rows.getItemCount() == 3);
        assertTrue(imMessages(ALICE, "c2c_" + BOB).isEmpty());
    }

    @Test
    public void blackListSearchesLocallyAndARowOpensTheProfileWhereAFriendIsAdded() {
        // With Bob added, the black list shows both users grouped under their initials.
        server.im().black(ALICE).add(BOB);
        BlackListActivity black = start(BlackListActivity.getIntent(RuntimeEnvironment.getApplication()), BlackListActivity.class);
        waitFor(() -> shown(black).contains("B\nBob\nC\nCarol"));
        click(black, R.id.ll_search_black_list);
        // The search filters what is already shown without a new request, and clearing the input
        // shows everyone again.
        search(black, R.id.et_input_search_black_list, "Car");
        assertFalse(shown(black).contains("Bob"));
        assertTrue(shown(black).contains("Carol"));
        click(black, R.id.iv_del_input_search);
        assertTrue(shown(black).contains("Bob"));

        click(row(black, "Carol"));
        AddFriendActivity profile = next(black, AddFriendActivity.class);
        waitFor(() -> shown(profile).contains("添加好友"));
        assertTrue(shown(profile).contains("Carol"));
        // The same button first adds the friend, then reads send-message and opens the chat with
        // Carol.
        click(profile, R.id.tv_add_friend);
        waitFor(() -> shown(profile).contains("发消息"));
        assertTrue(server.im().friends(ALICE).contains(CAROL));
        click(profile, R.id.tv_add_friend);
        assertEquals(CAROL, ((ChatInfo) next(profile, ChatActivity.class).getIntent().getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void anImageIsSentToAFriendOrToAGroup() throws Exception {
        // The screen is given an image path. Picking a friend sends the image and finishes with
        // result 1.
        BookActivity book = start(BookActivity.getIntent(RuntimeEnvironment.getApplication(), "/sdcard/a.png"), BookActivity.class);
        waitFor(() -> shown(book).contains("Bob"));
        click(row(book, "Bob").findViewById(R.id.ll_item_book));
        waitFor(book::isFinishing);
        assertEquals(1, shadowOf(book).getResultCode());
        // Index 1 follows the existing greeting.
        JSONObject image = imMessages(ALICE, "c2c_" + BOB).getJSONObject(1);
        assertEquals("/sdcard/a.png", image.getString("image_path"));

        BookActivity again = start(BookActivity.getIntent(RuntimeEnvironment.getApplication(), "/sdcard/b.png"), BookActivity.class);
        // The search entry leads to the group picker. It sends the second image to g1001 and also
        // finishes with result 1.
        click(again, R.id.ll_search_book);
        PickGroupActivity groups = next(again, PickGroupActivity.class);
        waitFor(() -> shown(groups).contains("Melvotix 交流群"));
        click(row(groups, "Melvotix 交流群"));
        waitFor(groups::isFinishing);
        assertEquals(1, shadowOf(groups).getResultCode());
        JSONArray inGroup = imMessages(BOB, "group_g1001");
        // Read from Bob's side, the last group message carries the image path.
        assertEquals("/sdcard/b.png", inGroup.getJSONObject(inGroup.size() - 1).getString("image_path"));
    }

    @Test
    public void eachPickedGroupShowsOnlyItsOwnCombinedAvatar() {
        // more groups than the screen shows: those with stored avatars first, then those without
        for (int i = 0; i < 40; i++) {
            // A0 to A19 get a stored avatar list and B20 to B39 do not; 40 new groups plus g1001
            // make 41 rows.
            String name = (i < 20 ? "A" : "B") + i;
            String id = server.im().createGroup(ALICE, name, Arrays.asList(BOB)).getString("group_id");
            if (i < 20) {
                CashierHelper.setGroupInfo(new GroupInfoVo(id, name, Arrays.asList(server.url("images/ad1.jpg"))));
            }
        }
        PickGroupActivity groups = start(PickGroupActivity.getIntent(RuntimeEnvironment.getApplication(), null), PickGroupActivity.class);
        RecyclerView list = groups.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 41);
        // Scrolling a quarter-screen at a time to the end makes rows reuse view holders. A B row
        // that takes over an A row's holder must not keep its image.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 4);
        }
        assertTrue(text(list), text(list).contains("B39"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith("B")) {
                // Every B row on screen must have no image drawable.
                assertEquals(null, ((ImageView) list.getChildAt(i).findViewById(R.id.iv_group_chat_img)).getDrawable());
            }
        }
    }

    @Test
    public void anImageOfTheChatIsForwardedToARecentChat() throws Exception {
        // The forward-image action, limited to this app's package, resolves to SendFriendActivity.
        // The image path travels in the "path" extra.
        Intent forward = new Intent(MessageLayout.ACTION_FORWARD_IMAGE).setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("path", "/sdcard/c.png");
        assertEquals(SendFriendActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(forward, 0).activityInfo.name);
        SendFriendActivity send = start(forward, SendFriendActivity.class);
        waitFor(() -> shown(send).contains("Bob"));
        // An empty search is refused with a toast.
        search(send, R.id.et_search, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        // Bob has blocked Alice: the send fails and the screen stays
        server.im().black(BOB).add(ALICE);
        click(row(send, "Bob"));
        // Waits for any newer toast, then checks that it reports the failed send.
        waitFor(() -> !"请输入搜索关键字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        // Once Bob unblocks Alice, the same row sends the image and the screen closes.
        server.im().black(BOB).remove(ALICE);
        click(row(send, "Bob"));
        waitFor(send::isFinishing);
        JSONArray chat = imMessages(ALICE, "c2c_" + BOB);
        assertEquals("/sdcard/c.png", chat.getJSONObject(chat.size() - 1).getString("image_path"));
    }

    /** The phone book: Bob's and Carol's numbers under the names Alice gave them. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection. Each row gives a name and then a number, so
            // the projection must name two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Bobby's number has spaces and Aunt Carol's has none. The Dentist's number matches no
            // user.
            cursor.addRow(new Object[]{"Bobby", "138 0000 0002"});
            cursor.addRow(new Object[]{"Aunt Carol", "13800000003"});
            cursor.addRow(new Object[]{"Dentist", "13900000000"});
            return cursor;
        }

        /**
         * getType and the write operations do nothing and return null or 0.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookConsentIsKeptAndTheBookIsMatchedToUsers() {
        // Registering under the contacts authority makes the app's reads of the phone book reach
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        BookAddFriendActivity consent = start(BookAddFriendActivity.getIntent(RuntimeEnvironment.getApplication()), BookAddFriendActivity.class);
        click(consent, R.id.tv_accept);
        // Accepting stores consent in MMKV under is_upload_book and moves on to the matched list.
        assertTrue(WrapperApplication.getMmkv().decodeBool("is_upload_book", false));
        assertTrue(consent.isFinishing());
        BookFriendActivity found = next(consent, BookFriendActivity.class);
        waitFor(() -> shown(found).contains("Carol"));
        // Each match shows the book name, the user's name and an action. Bobby matches Bob despite
        // the spaces, and Bob is already a friend.
        assertTrue(shown(found), shown(found).contains("A\nAunt Carol\nCarol\n添加\nB\nBobby\nBob\n已添加"));
        assertFalse(shown(found).contains("Dentist"));
        // Tapping a matched row opens that user's profile.
        click(row(found, "Aunt Carol"));
        assertEquals(CAROL, next(found, AddFriendActivity.class).getIntent().getStringExtra("userId"));
    }
}
