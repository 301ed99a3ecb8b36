/*
 * Shows the user's IM friends sorted by head letter, under a header row of entries to the black
 * list, the phone-book friends and the group chats, with a letter side bar beside the list. The
 * friend list is fetched from the IM friendship manager each time the fragment becomes visible and
 * again on some ImEvent states, and each fetch replaces all rows in the adapter. Tapping a friend
 * opens a one-to-one chat, and choosing a letter asks the adapter for the first row under it and
 * scrolls there.
 */
package com.melvotix.melvotix.module.im.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperFragment;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.im.adapter.BookAdapter;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.melvotix.melvotix.widget.HintSideBar;
import com.melvotix.melvotix.widget.SideBar;
import com.melvotix.melvotix.widget.Utils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;

/**
 * The contacts tab: the IM friends sorted by initial with the A–Z bar, under entries to the black
 * list, the friends from the phone book and the group chats. A friend opens the chat with them.
 */
public class ContactsFragment extends WrapperFragment implements SideBar.OnChooseLetterChangedListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    /**
     * Kept so onChooseLetter can call scrollToPositionWithOffset; offset 0 puts the row at the top
     * of the list, not just somewhere on screen.
     */
    private LinearLayoutManager linearLayoutManager;
    private BookAdapter adapter;

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The fragment itself handles the side bar's letter callbacks.
        hintSideBar.setOnChooseLetterChangedListener(this);
        adapter = new BookAdapter();
        linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // BookAdapter counts its rows one down: the entries are its header row.
        View header = getLayoutInflater().inflate(R.layout.header_contacts, mRecyclerView, false);
        header.findViewById(R.id.ll_contacts_black_list).setOnClickListener(v -> startActivity(BlackListActivity.getIntent(_mActivity)));
        // The is_upload_book flag in MMKV, false when never written, picks the page:
        // BookFriendActivity once it is set, BookAddFriendActivity otherwise.
        header.findViewById(R.id.ll_contacts_book).setOnClickListener(v -> startActivity(
                WrapperApplication.getMmkv().decodeBool("is_upload_book", false)
                        ? BookFriendActivity.getIntent(_mActivity) : BookAddFriendActivity.getIntent(_mActivity)));
        // A null path opens PickGroupActivity in browse mode, where a tap opens the group chat
        // instead of sending an image.
        header.findViewById(R.id.ll_contacts_group).setOnClickListener(v -> startActivity(PickGroupActivity.getIntent(_mActivity, null)));
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                openChat(adapter.getItem(i));
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refetching on every show keeps the list current after coming back from other pages.
        getFriendList();
    }

    @Subscribe
    public void onImEvent(ImEvent im) {
        // a friend deleted, or a user joined or left the black list
        if (im.im_State == 7 || im.im_State == 9 || im.im_State == 10) {
            getFriendList();
        }
    }

    private void openChat(FriendVo friendVo) {
        ChatInfo chatInfo = new ChatInfo();
        // Type 1 with the friend's identifier as id marks a one-to-one chat, matching
        // TYPE_CHAT_FRIEND below.
        chatInfo.setType(1);
        chatInfo.setId(friendVo.identifier);
        chatInfo.setChatName(friendVo.nickName);
        startActivity(ChatActivity.getIntent(_mActivity, chatInfo, ChatActivity.TYPE_CHAT_FRIEND));
    }

    private void getFriendList() {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                // On error only a log line is written, and the list keeps whatever rows it had
                // before.
                Log.i("zhbim", "getFriendList err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                List<FriendVo> friendVoList = new ArrayList<>();
                for (TIMFriend timFriend : timFriends) {
                    TIMUserProfile timUserProfile = timFriend.getTimUserProfile();
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = timUserProfile.getIdentifier();
                    friendVo.nickName = timUserProfile.getNickName();
                    friendVo.faceUrl = timUserProfile.getFaceUrl();
                    // The head letter from the nickname feeds the side bar's lookup; headLetterStr
                    // is the same character as a String.
                    friendVo.headLetter = Utils.getHeadChar(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                    friendVoList.add(friendVo);
                }
                // Uses FriendVo's natural order, so the rows' order and the side bar's
                // first-position lookup both rest on its compareTo.
                Collections.sort(friendVoList);
                // Replaces every data row; the header added in initView is kept apart from the
                // data and stays.
                adapter.setNewInstance(friendVoList);
            }
        });
    }

    @Override
    public void onChooseLetter(String s) {
        // Only the first character of the chosen letter is used; -1 means no friend has that head
        // letter, and the list is left where it was.
        int position = adapter.getFirstPositionByChar(s.charAt(0));
        if (position == -1) {
            return;
        }
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onNoChooseLetter() {
    }
}
