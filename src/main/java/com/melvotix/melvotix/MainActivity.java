/*
 * initView registers the tab clicks, adds all five fragments hidden in one transaction and lets
 * selectTab show the chosen one. After that it sets the IM conversation and group listeners, which
 * turn SDK callbacks into EventBus posts. current and fragments are the state selectTab,
 * onRequestPermissionsResult and the tab colours share, and fragments share its indices with
 * TAB_IDS. Events loop back: a scan result posted from onActivityResult arrives in onImGroupEvent,
 * which opens a profile. A state-1 group event reads the group's members there and may post a
 * state-2 event.
 */
package com.melvotix.melvotix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.easyder.wrapper.base.view.WrapperActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.found.FoundFragment;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.GroupInfoVo;
import com.melvotix.melvotix.module.im.ui.AddFriendActivity;
import com.melvotix.melvotix.module.im.ui.ContactsFragment;
import com.melvotix.melvotix.module.home.HomeFragmentV2;
import com.melvotix.melvotix.module.me.MeFragment;
import com.melvotix.melvotix.module.news.MessageFragmentV3;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEventImi;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main window: five tabs, 0 home, 1 contacts, 2 found, 3 messages, 4 me, all made at start, the
 * unselected ones hidden; it tells a tab when it is shown or hidden (setUserVisibleHint). The
 * messages tab shows the unread count ImEvent 11 reports. It hosts the messages tab's scan and its
 * camera permission request (both started from this activity), and the IM callbacks: new or changed
 * conversations are posted as ImEvent 8, a group's member faces are kept for its avatar, and a group
 * that the user was removed from, that was dismissed or that the user quit elsewhere is posted as
 * ImGroupEvent 4, 5 or 6.
 */
public class MainActivity extends WrapperActivity {
    /**
     * The order sets each tab's index, which is also its index in fragments and its case in
     * createTab.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_contacts, R.id.tv_tab_found, R.id.tv_tab_msg, R.id.tv_tab_me};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 until the first selectTab, so that call has no tab to hide.
     */
    private int current = -1;

    public static Intent getIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * position must be 0 to 4; initView reads it and uses it directly as an index.
     */
    public static Intent getIntentV2(Context context, int position) {
        return getIntent(context).putExtra("position", position);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Defaults to the home tab.
        int selected = intent.getIntExtra("position", 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // A final copy per iteration so each click listener keeps its own index.
            final int position = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            fragments[i] = createTab(i);
            // Tagged with the index as text, "0" to "4", and hidden in the same transaction so
            // only selectTab shows a tab.
            transaction.add(R.id.fl_container, fragments[i], String.valueOf(i)).hide(fragments[i]);
            // The selected tab keeps the fragment default hint of true; the others are told they
            // are not visible.
            if (i != selected) {
                fragments[i].setUserVisibleHint(false);
            }
        }
        transaction.commitAllowingStateLoss();
        // With current still -1, only the show and the tab colours apply.
        selectTab(selected);
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                // New conversations are reported the same way as changed ones, as ImEvent 8.
                onConversationChanged(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                ImEvent imEvent = new ImEvent(8);
                imEvent.conversationList = conversationList;
                EventBus.getDefault().post(imEvent);
            }
        });
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                // Posts only when the logged-in user is in the kicked list, once for each matching
                // entry.
                for (V2TIMGroupMemberInfo member : memberList) {
                    if (member.getUserID().equals(V2TIMManager.getInstance().getLoginUser())) {
                        EventBus.getDefault().post(new ImGroupEvent(groupID, null, ImGroupEventImi.YOU_HAVE_BEEN_KICKED_OUT_GROUP));
                    }
                }
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                EventBus.getDefault().post(new ImGroupEvent(groupID, null, ImGroupEventImi.YOUR_GROUP_HAS_BEEN_DISBANDED));
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                EventBus.getDefault().post(new ImGroupEvent(groupID, null, ImGroupEventImi.YOUR_TAKE_INITIATIVE_QUIT));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * The fragment of a tab.
     */
    private Fragment createTab(int position) {
        // Unknown positions give null.
        switch (position) {
            case 0:
                return HomeFragmentV2.newInstance();
            case 1:
                return ContactsFragment.newInstance();
            case 2:
                return FoundFragment.newInstance();
            case 3:
                return MessageFragmentV3.newInstance();
            case 4:
                return MeFragment.newInstance();
            default:
                return null;
        }
    }

    public void selectTab(int position) {
        // Choosing the shown tab again does nothing.
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The visibility hints change only on a real switch; on the first call the chosen tab
        // already has its default hint.
        if (current >= 0) {
            transaction.hide(fragments[current]);
            fragments[current].setUserVisibleHint(false);
            fragments[position].setUserVisibleHint(true);
        }
        transaction.show(fragments[position]).commitAllowingStateLoss();
        current = position;
        // Every tab is recoloured; the selected one takes AppThemeColor's colour, which
        // Color.parseColor must be able to read.
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor(AppThemeColor.getColor()) : Color.parseColor("#666666"));
        }
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        // Only state 11 carries the unread count this handler uses.
        if (imEvent.im_State == 11) {
            TextView unread = findViewById(R.id.tv_msg_unread);
            unread.setVisibility(imEvent.unreadCount > 0 ? View.VISIBLE : View.GONE);
            // 0 hides the badge; 5 shows "5", 98 shows "98", and 99 or more shows "99+".
            unread.setText(imEvent.unreadCount < 99 ? String.valueOf(imEvent.unreadCount) : "99+");
        }
    }

    /**
     * State 1 reads the group's members and keeps their faces, and when they changed asks the list to
     * refresh (state 2). A scanned code (SCAN_QR_SUCCESS) holds a user id and opens that profile.
     */
    @Subscribe
    public void onImGroupEvent(final ImGroupEvent imGroupEvent) {
        // The groupID field holds the scanned text here, passed on as the profile id.
        if (imGroupEvent.imGroup_state == ImGroupEventImi.SCAN_QR_SUCCESS) {
            startActivity(AddFriendActivity.getIntent(this, 2, imGroupEvent.groupID));
        } else if (imGroupEvent.imGroup_state == 1) {
            V2TIMManager.getGroupManager().getGroupMemberList(imGroupEvent.groupID, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                @Override
                public void onSuccess(V2TIMGroupMemberInfoResult result) {
                    // Face urls kept in the order the member list returns them.
                    List<String> imgUrls = new ArrayList<>();
                    for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                        imgUrls.add(member.getFaceUrl());
                    }
                    String[] kept = CashierHelper.getGroupInfoImgUrl(imGroupEvent.groupID);
                    // The comparison is ordered and element by element: kept [a, b] against [a, b]
                    // changes nothing, [b, a] is saved. Nothing kept yet also saves.
                    if (kept == null || !imgUrls.equals(Arrays.asList(kept))) {
                        CashierHelper.setGroupInfo(new GroupInfoVo(imGroupEvent.groupID, imGroupEvent.groupName, imgUrls));
                        // State 2 is not handled in this method, so the refresh request cannot
                        // loop back into this branch.
                        EventBus.getDefault().post(new ImGroupEvent(imGroupEvent.groupID, imGroupEvent.groupName, 2));
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }

    /**
     * A scanned code is posted as ImGroupEvent SCAN_QR_SUCCESS with the code's text as groupID.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives null for request codes that are not the scanner's, and null contents when the scan
        // was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            EventBus.getDefault().post(new ImGroupEvent(result.getContents(), null, ImGroupEventImi.SCAN_QR_SUCCESS));
        }
    }

    /**
     * The tabs ask for permissions through this activity, so the shown tab gets the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the shown tab; before any tab is selected there is none to
        // receive it.
        if (current >= 0) {
            fragments[current].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
