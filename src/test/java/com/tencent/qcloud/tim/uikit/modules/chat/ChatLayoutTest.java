/*
 * Runs a ChatLayout in a Robolectric activity against the IM test server that AppTestCase provides
 * through server, waitFor and text. Setup logs Alice in, waits until the SDK reports her logged
 * in, then builds the layout and opens her chat with Bob. One test checks the shown history and
 * sends typed text, then reads Bob's message list over HTTP to confirm it was stored once. The
 * other posts messages from the server side and checks which ones the open chat shows, before and
 * after exitChat.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvotix.melvotix.AppTestCase;
import com.melvotix.melvotix.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.winds.widget.autolayout.AppThemeUserId;

public class ChatLayoutTest extends AppTestCase {
    private ChatLayout chat;

    /** Alice (10001) logged in to the IM stand-in, with her chat with Bob (10002) open. */
    @Before
    public void openChatWithBob() {
        V2TIMManager.getInstance().login("10001", "sig-10001-7c2e91a4", null);
        // The layout is built only after login has finished, so the chat's first load runs as
        // Alice.
        waitFor(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        chat = new ChatLayout(activity);
        activity.setContentView(chat);
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId("10002");
        info.setChatName("Bob");
        chat.initDefault();
        chat.setChatInfo(info);
    }

    @Test
    public void showsTheConversationAndSendsTypedText() throws Exception {
        waitFor(() -> text(chat).contains("你好，Alice"));
        // The chat name must be the first line of the layout's text, so it has to reach the
        // header.
        assertTrue(text(chat).startsWith("Bob\n"));

        ((EditText) chat.findViewById(R.id.tim_chat_message_input)).setText("Hi Bob");
        chat.findViewById(R.id.tim_send_btn).performClick();
        // Waiting until the "sending" marker (发送中) is gone means the send has finished, not just
        // that the bubble was drawn.
        waitFor(() -> text(chat).contains("Hi Bob\n") && !text(chat).contains("发送中"));
        assertEquals("", ((EditText) chat.findViewById(R.id.tim_chat_message_input)).getText().toString());
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end); // a poll for new messages does not add it again
        // Splitting on the sent text gives one more piece than it has occurrences: one "Hi Bob"
        // followed by its newline gives 2 pieces, and a duplicate added by a later poll would give
        // 3.
        assertEquals(2, text(chat).split("Hi Bob").length);

        // Bob's side of the IM service holds both messages
        JSONArray bobs = bobsMessagesWithAlice();
        assertEquals(2, bobs.size());
        // The test expects the list oldest first, with Bob's greeting at index 0 and the sent text
        // at index 1.
        assertEquals("Hi Bob", bobs.getJSONObject(1).getString("text"));
        assertEquals("10001", bobs.getJSONObject(1).getString("sender"));
    }

    @Test
    public void showsNewMessagesOfThisChatUntilExit() {
        waitFor(() -> text(chat).contains("你好，Alice"));
        AppThemeUserId.setUserId("10001"); // as LoginActivity does on login
        server.im().postTextMessage("10003", "10001", null, "from Carol");
        server.im().postTextMessage("10002", "10001", null, "Bob again");
        server.im().postCustomMessage("10002", "10001", null, "{\"method\":\"open_single_small_change_red_envelope\","
                + "\"send_user_id\":\"10001\",\"to_user_id\":\"10002\",\"to_user_nick_name\":\"Bob\",\"sid\":\"s1\"}");
        // The custom message is posted last, and the checks below expect the earlier posts to be
        // on screen once it shows.
        waitFor(() -> text(chat).contains("你领取了Bob发的\n红包"));
        assertTrue(text(chat).contains("Bob again"));
        // Carol's message is to Alice but belongs to another conversation, so this chat must not
        // show it.
        assertFalse(text(chat).contains("from Carol"));

        chat.exitChat();
        server.im().postTextMessage("10002", "10001", null, "after exit");
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(text(chat).contains("after exit"));
    }

    /**
     * Asks the server for the conversation as Bob would see it: headers carry user 10002 and the
     * im_sig the server issued for him, and the body names the c2c_10001 conversation. The reply
     * is decoded as UTF-8 and its data array is returned.
     */
    private JSONArray bobsMessagesWithAlice() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/im/message/list").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("imuserid", "10002");
        conn.setRequestProperty("imusersig", server.user("10002").getString("im_sig"));
        try (OutputStream os = conn.getOutputStream()) {
            os.write("{\"conversation_id\":\"c2c_10001\"}".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] b = new byte[4096];
            // Reads until read returns -1 at end of stream; with a 4096-byte buffer, 0 cannot be
            // returned before then.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("data");
    }
}
