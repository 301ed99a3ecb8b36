/*
 * Lets the user pick friends and creates an IM group with them. loadData fills friendVoList from
 * the friend list and marks the user of the chat the page was opened from as picked and locked,
 * and the main adapter always gets a copy or a filtered subset of that master list. The picked
 * flags live on the shared FriendVo objects, so the main list, the horizontal strip of picked
 * friends and the count button read the same state, and showSelected rebuilds the strip and the
 * button after each change. The count button creates the group, opens its chat and closes the
 * page.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.im.adapter.HintSideBarAdapter;
import com.melvotix.melvotix.module.im.adapter.SelectedContactAdapter;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.melvotix.melvotix.widget.Utils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * 选中的联系人: picks friends for a new group chat. The user of the single chat it was opened from
 * (type 0) is in it already and cannot be unpicked; the picked ones show as avatars above the
 * list, where a tap unpicks one; done creates the group of oneself, that user and the picked.
 */
public class SelectedContactActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_sc_search)
    ImageView ivScSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_input_sc_search)
    EditText etInputScSearch;
    @BindView(R.id.iv_all_selected)
    ImageView ivAllSelected;
    @BindView(R.id.tv_all_se)
    TextView tvAllSe;
    @BindView(R.id.tv_selected_number)
    BaseTextView tvSelectedNumber;

    /**
     * Profile of the user already in the chat this page was opened from; when it is null no row is
     * locked and no extra member is added.
     */
    private TIMUserProfile timUserProfile;
    private int type;
    private HintSideBarAdapter adapter;
    private SelectedContactAdapter selectedAdapter;
    /**
     * Master list of all friends. The adapters get copies or filtered lists, but the FriendVo
     * objects themselves are shared, so a pick made in search results also shows in the full list.
     */
    private final List<FriendVo> friendVoList = new ArrayList<>();

    public static Intent getIntent(Context context, TIMUserProfile timUserProfile, int type) {
        return new Intent(context, SelectedContactActivity.class)
                .putExtra("timUserProfile", timUserProfile)
                .putExtra("type", type);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_selected_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_selected_contact));
        // TIMUserProfile travels as a Serializable extra; when the extra is missing this reads
        // null.
        timUserProfile = (TIMUserProfile) intent.getSerializableExtra("timUserProfile");
        type = intent.getIntExtra("type", 0);
        adapter = new HintSideBarAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Locked rows ignore taps, so the user of the originating chat cannot be unpicked.
                if (!adapter.getItem(i).isNoCanSelected) {
                    adapter.setSelected(i);
                    // Rebuilt after each toggle so the strip and the count follow the flags.
                    showSelected();
                }
            }
        });
        RecyclerView rvSelected = findViewById(R.id.rv_selected_contact);
        selectedAdapter = new SelectedContactAdapter();
        rvSelected.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvSelected.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Clears the flag on the shared FriendVo and then refreshes the main list so that
                // row shows as unpicked; i here indexes the strip, not the main list.
                selectedAdapter.getItem(i).isSelected = false;
                selectedAdapter.delete(i);
                adapter.notifyDataSetChanged();
                showSelected();
            }
        });
        etInputScSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the filter, not only the search key; returning true marks
                // the action as handled.
                search(etInputScSearch.getText().toString());
                return true;
            }
        });
        // Runs before any friend has loaded, so the button starts disabled with a count of 0.
        showSelected();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getFriendList err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                // Cleared first so a second load does not add every friend twice.
                friendVoList.clear();
                for (TIMFriend timFriend : timFriends) {
                    TIMUserProfile profile = timFriend.getTimUserProfile();
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = profile.getIdentifier();
                    friendVo.nickName = profile.getNickName();
                    friendVo.faceUrl = profile.getFaceUrl();
                    friendVo.headLetter = Utils.getHeadChar(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                    // the user of the single chat is in the group anyway
                    if (timUserProfile != null && friendVo.identifier.equals(timUserProfile.getIdentifier())) {
                        friendVo.isSelected = true;
                        friendVo.isNoCanSelected = true;
                    }
                    friendVoList.add(friendVo);
                }
                // Sorted before copying, and search walks this list in order, so the full list and
                // search results share one order.
                Collections.sort(friendVoList);
                adapter.setType(HintSideBarAdapter.TYPE_DEF);
                // A copy, so whatever the adapter does to its list leaves friendVoList whole for
                // search and getSelected.
                adapter.setNewInstance(new ArrayList<>(friendVoList));
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    @OnClick({R.id.iv_all_selected, R.id.tv_selected_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_all_selected:
                // Flips the icon first and passes its new state to the adapter, so one tap selects
                // all and the next one deselects all.
                ivAllSelected.setSelected(!ivAllSelected.isSelected());
                adapter.selectedAll(ivAllSelected.isSelected());
                showSelected();
                break;
            case R.id.tv_selected_number:
                // Only reachable while the button is enabled, that is, with at least one friend
                // picked besides the locked user.
                createGroup();
                break;
        }
    }

    /**
     * Shows the friends whose nickname holds the keyword, all of them for an empty one.
     */
    private void search(String keyWord) {
        // Empty or null input restores the full list in default mode.
        if (TextUtils.isEmpty(keyWord)) {
            adapter.setType(HintSideBarAdapter.TYPE_DEF);
            adapter.setNewInstance(new ArrayList<>(friendVoList));
            return;
        }
        List<FriendVo> list = new ArrayList<>();
        for (FriendVo friendVo : friendVoList) {
            // A case-sensitive substring match on the nickname, and friends without a nickname
            // never match; for the keyword "an", "Dan" matches but "Ann" does not.
            if (friendVo.nickName != null && friendVo.nickName.contains(keyWord)) {
                list.add(friendVo);
            }
        }
        adapter.setType(HintSideBarAdapter.TYPE_SEARCH);
        adapter.setNewInstance(list);
    }

    private List<FriendVo> getSelected() {
        List<FriendVo> selected = new ArrayList<>();
        for (FriendVo friendVo : friendVoList) {
            // Locked friends are left out, so the user of the originating chat is neither in the
            // strip nor counted; createGroup adds that user separately from timUserProfile.
            if (!friendVo.isNoCanSelected && friendVo.isSelected) {
                selected.add(friendVo);
            }
        }
        return selected;
    }

    private void showSelected() {
        List<FriendVo> selected = getSelected();
        selectedAdapter.setNewInstance(selected);
        tvSelectedNumber.setText(String.format(getString(R.string.s_selected_number), selected.size()));
        // Because the count leaves out the locked user, the button stays disabled until at least
        // one other friend is picked.
        tvSelectedNumber.setEnabled(!selected.isEmpty());
    }

    private void createGroup() {
        List<FriendVo> selected = getSelected();
        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();
        // The name starts with the current member's nickname, or empty when no member is loaded;
        // each later name gets a "、" separator only once the name is non-empty.
        StringBuilder name = new StringBuilder(WrapperApplication.getMemberVo() == null ? "" : WrapperApplication.getMemberVo().nick_name);
        // The originating user goes first in both the member list and the name; the current user
        // is not added to memberList.
        if (timUserProfile != null) {
            V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
            member.setUserID(timUserProfile.getIdentifier());
            memberList.add(member);
            // Example: own nickname A, chat user B and picks C and D give the name A、B、C、D; with
            // no member loaded it is B、C、D.
            name.append(name.length() == 0 ? "" : "、").append(timUserProfile.getNickName());
        }
        for (FriendVo friendVo : selected) {
            V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
            member.setUserID(friendVo.identifier);
            memberList.add(member);
            name.append(name.length() == 0 ? "" : "、").append(friendVo.nickName);
        }
        V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
        groupInfo.setGroupName(name.toString());
        // The loading view covers the SDK call; both callbacks stop it.
        showLoadingView();
        V2TIMManager.getGroupManager().createGroup(groupInfo, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String desc) {
                onStopLoading();
                // On failure the SDK's description is shown as it is and the picks stay, so the
                // button can be pressed again.
                showToast(desc);
            }

            @Override
            public void onSuccess(String groupId) {
                onStopLoading();
                showToast(getString(R.string.s_create_group_success));
                // groupInfo is the object passed to createGroup, so this is the name just built;
                // the chat is started before this page finishes.
                openGroupChat(groupId, groupInfo.getGroupName());
                finish();
            }
        });
    }

    private void openGroupChat(String groupId, String groupName) {
        ChatInfo chatInfo = new ChatInfo();
        // Type 2 with the new group id opens it as a group chat, matching TYPE_CHAT_GROUP.
        chatInfo.setType(2);
        chatInfo.setId(groupId);
        chatInfo.setChatName(groupName);
        startActivity(ChatActivity.getIntent(mActivity, chatInfo, ChatActivity.TYPE_CHAT_GROUP));
    }
}
