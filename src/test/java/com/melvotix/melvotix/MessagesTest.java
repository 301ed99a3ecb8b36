package com.melvotix.melvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easyder.wrapper.core.network.ResponseInfo;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.ImVo;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.module.greendaos.entity.MessageVo;
import com.melvotix.melvotix.module.news.ui.PlatformMessageActivity;
import com.melvotix.melvotix.util.RequestParams;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MessagesTest extends AppTestCase {
    private final List<ImGroupEvent> groupEvents = new ArrayList<>();

    @Subscribe
    public void onImGroupEvent(ImGroupEvent event) {
        groupEvents.add(event);
    }

    /** The notices api/message/get_new_message_record.html answers now. */
    private static MessageVo newNotices() {
        return (MessageVo) call("api/message/get_new_message_record.html", new RequestParams().putUseId(), MessageVo.class);
    }

    private static List<String> titles(List<MessageDataBean> rows) {
        List<String> titles = new ArrayList<>();
        for (MessageDataBean row : rows) {
            titles.add(row.platform_name + ":" + row.title + ":" + row.isNewMeg);
        }
        return titles;
    }

    @Test
    public void noticesAreHandedOverOnceAndKeptAsOneRowAPlatformWhichOpensItsNotices() {
        loginAs("13800000001", "abc123");
        MessageVo first = newNotices();
        assertEquals(3, first.data.size());
        assertEquals("明日有小雨", first.data.get(0).title);
        CashierHelper.setMessageData(first.data);
        assertEquals(0, newNotices().data.size());
        // a notice kept already stays read when it comes again
        CashierHelper.updateIdMessageData("P1002", 0);
        CashierHelper.setAddMessage(new MessageDataBean(1L, "P1002", "健康生活", "", "冬季养生指南已更新", "", "2025-12-01 10:00:00", 1764554400L, 0, 0));

        List<MessageDataBean> rows = CashierHelper.getAllMessageData();
        assertEquals("[城市资讯:明日有小雨:2, 健康生活:冬季养生指南已更新:0]", titles(rows).toString());

        Activity platform = Robolectric.buildActivity(PlatformMessageActivity.class,
                PlatformMessageActivity.getIntent(RuntimeEnvironment.getApplication(), rows.get(0))).setup().get();
        RecyclerView list = platform.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = text(list);
        assertTrue(shown, shown.indexOf("明日有小雨") < shown.indexOf("本周末地铁延长运营"));
        assertTrue(shown.contains("出门请带好雨具。"));
        assertFalse(shown.contains("冬季养生指南已更新"));

        CashierHelper.deleteMsg(rows.get(0).id);
        assertEquals("[健康生活:冬季养生指南已更新:0]", titles(CashierHelper.getAllMessageData()).toString());
        CashierHelper.deleteMessageData();
        assertTrue(CashierHelper.getAllMessageData().isEmpty());
    }

    @Test
    public void noticesNeedASignedInUser() {
        ResponseInfo error = (ResponseInfo) call("api/message/get_new_message_record.html", new RequestParams(), MessageVo.class);
        assertEquals(401, error.getState());
    }

    @Test
    public void chatSettingsAreFoundByPlainUserGroupAndPlatformIdsAndAPinnedPlatformRowIsPinned() {
        ImVo user = new ImVo();
        user.type = 1;
        user.userId = "10002";
        CashierHelper.setImVo(user);
        ImVo group = new ImVo();
        group.type = 2;
        group.groupId = "g1001";
        CashierHelper.setImVo(group);
        ImVo platform = new ImVo();
        platform.type = 1000;
        platform.platform_num = "P1001";
        platform.placedTop = true;
        CashierHelper.setImVo(platform);

        ImVo found = CashierHelper.getUserImVo("10002");
        assertEquals(-1, found.messageNoDisturb);
        found.placedTop = true;
        CashierHelper.updateUserImVo(found);
        assertTrue(CashierHelper.getUserImVo("10002").placedTop);
        assertNull(CashierHelper.getUserImVo("c2c_10002"));
        assertEquals("g1001", CashierHelper.getGroupImVo("g1001").groupId);
        assertEquals(3, CashierHelper.getAllImVo().size());

        MessageDataBean a = new MessageDataBean(7L, "P1001", "城市资讯", "", "t1", "c1", "2025-12-06 14:00:00", 1765000800L, 0, 0);
        MessageDataBean b = new MessageDataBean(8L, "P1002", "健康生活", "", "t2", "c2", "2025-12-06 15:00:00", 1765004400L, 0, 0);
        CashierHelper.setAddMessage(a);
        CashierHelper.setAddMessage(b);
        List<MessageDataBean> rows = CashierHelper.getAllMessageData();
        assertEquals("P1002", rows.get(0).platform_num);
        assertEquals(0, rows.get(0).placedTop);
        assertEquals(1, rows.get(1).placedTop);
        assertNull(CashierHelper.getGroupInfoImgUrl("g1001"));
    }

    @Test
    public void theMessagesTabShowsTheUnreadCountOfImEvent11() {
        MainActivity main = HomeTest.main();
        TextView unread = main.findViewById(R.id.tv_msg_unread);
        assertEquals(View.GONE, unread.getVisibility());
        EventBus.getDefault().post(new ImEvent(11, 5));
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("5", unread.getText().toString());
        EventBus.getDefault().post(new ImEvent(11, 99));
        assertEquals("99+", unread.getText().toString());
        EventBus.getDefault().post(new ImEvent(11, 0));
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void aScannedCodeReachingTheMainWindowIsPostedAsScanSuccess() {
        MainActivity main = HomeTest.main();
        EventBus.getDefault().register(this);
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "g1001"));
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        EventBus.getDefault().unregister(this);
        assertEquals(1, groupEvents.size());
        assertEquals("g1001", groupEvents.get(0).groupID);
        assertEquals(8, groupEvents.get(0).imGroup_state);
    }
}
