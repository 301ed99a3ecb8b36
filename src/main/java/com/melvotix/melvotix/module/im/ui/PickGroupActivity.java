/*
 * Lists the groups the user has joined, fetched from the IM group manager in loadData, and acts on
 * a tap in one of two modes set by the path extra. Without a path a tap opens that group's chat.
 * With one, a tap builds an image message from the path and sends it to the tapped group under a
 * loading view; on success it sets result 1 and closes, and on failure it shows a toast and stays
 * open so another group can be tried.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.greendaos.entity.GroupInfoVo;
import com.melvotix.melvotix.module.im.adapter.GroupChatAdapter;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.winds.widget.usage.TitleView;

/**
 * 群聊: the group chats the user is in. With an image path a tap sends the image to that group and
 * answers result 1; without one a tap opens the group chat.
 */
public class PickGroupActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private GroupChatAdapter adapter;
    /**
     * Image path from the intent, read once in initView; null or empty means browse mode.
     */
    private String path;

    public static Intent getIntent(Context context, String path) {
        // A null path still adds the "path" key, but getStringExtra then returns null, which
        // TextUtils.isEmpty treats as browse mode.
        return new Intent(context, PickGroupActivity.class).putExtra("path", path);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pick_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_group_chat));
        path = intent.getStringExtra("path");
        adapter = new GroupChatAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (TextUtils.isEmpty(path)) {
                    openGroupChat(adapter.getItem(i));
                } else {
                    setImageMeg(adapter.getItem(i).groupId);
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getJoinedGroupList err code = " + code + ", desc = " + desc);
                // A failed fetch shows the same empty view as a successful empty list.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfo> groupInfos) {
                List<GroupInfoVo> list = new ArrayList<>();
                for (V2TIMGroupInfo info : groupInfos) {
                    // Only the group id and name are taken from the SDK; the third constructor
                    // value is null here.
                    list.add(new GroupInfoVo(info.getGroupID(), info.getGroupName(), null));
                }
                // Set before the empty check, so an empty result first clears any old rows and
                // then shows the empty view.
                adapter.setNewInstance(list);
                if (list.isEmpty()) {
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
                }
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    private void openGroupChat(GroupInfoVo groupInfoVo) {
        ChatInfo chatInfo = new ChatInfo();
        // Type 2 with the group id marks a group chat, matching TYPE_CHAT_GROUP.
        chatInfo.setType(2);
        chatInfo.setId(groupInfoVo.groupId);
        chatInfo.setChatName(groupInfoVo.groupName);
        startActivity(ChatActivity.getIntent(mActivity, chatInfo, ChatActivity.TYPE_CHAT_GROUP));
    }

    private void setImageMeg(String groupId) {
        showLoadingView();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        // The receiver is null and the group id is set, so the message goes to the group, with
        // priority 0, not online-only, and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        showToast(getString(R.string.s_send_success));
                        onStopLoading();
                        // Result code 1 tells the caller the image was sent; backing out without
                        // sending leaves the default canceled result.
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        showToast(getString(R.string.s_send_fail));
                        // The page stays open on failure, so the user can pick another group or
                        // try again.
                        onStopLoading();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }
}
