/*
 * Edits a chat group's name and announcement and shows its members, through the IM SDK's group
 * manager instead of the presenter. initView reads the ChatInfo extra and fills the name field.
 * loadData asks the SDK for the member list and fills a five-column grid and a member count from
 * the callback. The save button compares the edited fields with the stored name, then sends only
 * what changed through setGroupInfo and finishes from the success callback. showContentView stays
 * empty because no presenter request is made.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.im.adapter.ChatGroupDetailsAdapter;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.winds.widget.usage.TitleView;

/**
 * 群聊详细: the group's members, its name and a new announcement. Saving hands a changed name
 * ("groupName") and an announcement ("GroupAnnouncement") back as result 2, which ChatActivity
 * shows in its title and sends into the chat.
 */
public class ChatGroupDetailsActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_group_member_count)
    TextView tvGroupMemberCount;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.et_group_announcement)
    EditText etGroupAnnouncement;

    /**
     * Set in initView and read by loadData and the save handler, so initView must run before
     * either.
     */
    private ChatInfo chatInfo;
    private ChatGroupDetailsAdapter adapter;

    public static Intent getIntent(Context context, ChatInfo chatInfo) {
        return new Intent(context, ChatGroupDetailsActivity.class)
                .putExtra("chatInfo", chatInfo);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_chat_group_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_chat_group_details));
        // A missing extra leaves chatInfo null, and the next line then throws
        // NullPointerException.
        chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
        etGroupName.setText(chatInfo.getChatName());
        adapter = new ChatGroupDetailsAdapter();
        // Five members per grid row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The result arrives asynchronously; on error the SDK's description is shown as a toast
        // and the grid and count stay unset.
        V2TIMManager.getGroupManager().getGroupMemberList(chatInfo.getId(), 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getGroupMemberList err code = " + code + ", desc = " + desc);
                showToast(desc);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                // Each member is copied into a FriendVo carrying only its user ID, nickname and
                // face URL, the fields the adapter is given.
                List<FriendVo> list = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = member.getUserID();
                    friendVo.nickName = member.getNickName();
                    friendVo.faceUrl = member.getFaceUrl();
                    list.add(friendVo);
                }
                adapter.setNewInstance(list);
                // list.size() fills the format argument of the count string; 12 members puts 12
                // into that text.
                tvGroupMemberCount.setText(String.format(getString(R.string.s_group_member_count), list.size()));
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    @OnClick(R.id.tv_group_save)
    public void onViewClicked() {
        // Both inputs are trimmed, so a stored name "Team" typed as " Team " counts as unchanged,
        // and a whitespace-only announcement counts as empty.
        final String groupName = etGroupName.getText().toString().trim();
        final String announcement = etGroupAnnouncement.getText().toString().trim();
        final boolean nameChanged = !groupName.equals(chatInfo.getChatName());
        // With nothing to send, the screen closes without setResult, so the caller receives
        // RESULT_CANCELED.
        if (!nameChanged && TextUtils.isEmpty(announcement)) {
            finish();
            return;
        }
        // A blank name is only checked once something is to be saved: clearing "Team" to "" makes
        // nameChanged true, passes the check above and stops here with a toast.
        if (TextUtils.isEmpty(groupName)) {
            showToast(getString(R.string.s_group_name_empty));
            return;
        }
        // The update carries the group ID plus the changed parts; an unchanged name and an empty
        // announcement are passed as null.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(chatInfo.getId());
        info.setGroupName(nameChanged ? groupName : null);
        info.setNotification(TextUtils.isEmpty(announcement) ? null : announcement);
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // On failure the screen stays open with the SDK's message and returns no result.
                showToast(desc);
            }

            @Override
            public void onSuccess() {
                Intent data = new Intent();
                // The extras mirror what was sent: an unchanged name with announcement "Meet at 9"
                // returns only GroupAnnouncement.
                if (nameChanged) {
                    data.putExtra("groupName", groupName);
                }
                if (!TextUtils.isEmpty(announcement)) {
                    data.putExtra("GroupAnnouncement", announcement);
                }
                // setResult must come before finish for the caller to receive the data.
                setResult(2, data);
                finish();
            }
        });
    }
}
