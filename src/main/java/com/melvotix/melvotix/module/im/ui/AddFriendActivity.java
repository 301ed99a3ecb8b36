/*
 * Shows one IM user's profile and a single action button whose meaning depends on whether that
 * user is already a friend. initView reads userId and hides the button; loadData fetches the
 * profile, fills the views and then calls checkFriend, which scans the friend list and reveals the
 * button as send-message or add-friend. isFriend is shared by these steps: a click opens a chat
 * for a friend, or sends a friend request whose success sets isFriend so that the next click opens
 * the chat. The button appears only after both asynchronous calls succeed for someone other than
 * the logged-in user, so sendMessage can rely on the profile that loadData stored.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import me.winds.widget.usage.TitleView;

/**
 * 用户资料: a user's IM profile, with add-friend for a stranger or send-message for a friend.
 */
public class AddFriendActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_add_friend_img)
    SelectableRoundedImageView ivAddFriendImg;
    @BindView(R.id.tv_add_friend_name)
    TextView tvAddFriendName;
    @BindView(R.id.tv_add_friend_no)
    TextView tvAddFriendNo;
    @BindView(R.id.tv_add_friend_location)
    TextView tvAddFriendLocation;
    @BindView(R.id.tv_add_friend_signature)
    TextView tvAddFriendSignature;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;

    /**
     * Where the profile was opened from; every caller so far passes 2 (a known user id).
     */
    private int type;
    /**
     * The one user id that is looked up, checked against the friend list and chatted with.
     */
    private String userId;
    /**
     * Set when the profile loads; sendMessage takes the chat name from it.
     */
    private TIMUserProfile timUserProfile;
    /**
     * False until checkFriend finds the user in the friend list or a friend request succeeds.
     */
    private boolean isFriend;

    public static Intent getIntent(Context context, int type, String userId) {
        return new Intent(context, AddFriendActivity.class)
                .putExtra("type", type)
                .putExtra("userId", userId);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_user_details));
        // A missing type extra reads as 2.
        type = intent.getIntExtra("type", 2);
        userId = intent.getStringExtra("userId");
        // Stays hidden until checkFriend knows which action applies, so no click can happen before
        // the profile and the friend status are loaded.
        tvAddFriend.setVisibility(View.GONE);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        List<String> userIDList = new ArrayList<>();
        userIDList.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(userIDList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getUsersProfile err code = " + code + ", desc = " + desc);
                showToast(desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                // An empty result shows a toast and stops here, so the button never appears.
                if (result.isEmpty()) {
                    showToast(getString(R.string.s_user_not_exist));
                    return;
                }
                timUserProfile = result.get(0);
                ImageManager.load(mActivity, ivAddFriendImg, timUserProfile.getFaceUrl());
                SelectableRoundedImageViewUtil.setImgTheme(ivAddFriendImg, 4);
                tvAddFriendName.setText(timUserProfile.getNickName());
                Map<String, byte[]> customInfo = timUserProfile.getCustomInfo();
                // Custom profile values are byte arrays decoded with the platform charset; a
                // missing appNo shows as an empty string inside the s_app_no format.
                tvAddFriendNo.setText(String.format(getString(R.string.s_app_no), customInfo.get("appNo") != null ? new String(customInfo.get("appNo")) : ""));
                tvAddFriendLocation.setText(customInfo.get("Location") != null ? new String(customInfo.get("Location")) : "");
                tvAddFriendSignature.setText(timUserProfile.getSelfSignature());
                checkFriend();
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    /**
     * Shows send-message for a friend and add-friend for anyone else but oneself.
     */
    private void checkFriend() {
        // On one's own profile the button stays hidden.
        if (userId.equals(V2TIMManager.getInstance().getLoginUser())) {
            return;
        }
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getFriendList err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                // The flag is reset before the scan and set on any match; for example, friends [a,
                // b] with userId b gives true and the text send-message.
                isFriend = false;
                for (TIMFriend timFriend : timFriends) {
                    if (userId.equals(timFriend.getTimUserProfile().getIdentifier())) {
                        isFriend = true;
                    }
                }
                tvAddFriend.setText(getString(isFriend ? R.string.s_send_message : R.string.s_add_friend));
                tvAddFriend.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.tv_add_friend)
    public void onViewClicked() {
        // A friend goes straight to the chat, and no request is sent.
        if (isFriend) {
            sendMessage();
            return;
        }
        // On success the local state switches to friend without fetching the friend list again; on
        // error the toast shows the SDK's description.
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(userId), new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }

            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                showToast(getString(R.string.s_add_friend_success));
                isFriend = true;
                tvAddFriend.setText(getString(R.string.s_send_message));
            }
        });
    }

    private void sendMessage() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(userId);
        chatInfo.setChatName(timUserProfile.getNickName());
        startActivity(ChatActivity.getIntent(mActivity, chatInfo, ChatActivity.TYPE_CHAT_FRIEND));
        // Finishing removes this profile from the back stack, so leaving the chat does not return
        // here.
        finish();
    }
}
