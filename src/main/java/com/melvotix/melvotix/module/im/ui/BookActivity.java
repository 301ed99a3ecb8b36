/*
 * Lists the user's friends, sorted and indexed by a letter side bar, so that the image at the path
 * given in the intent can be sent to one of them. getFriendList reads friends through
 * TIMFriendshipManager and maps each profile into a FriendVo. Tapping a row calls setImageMeg,
 * which sends the image as a one-to-one message through V2TIMManager. The search entry instead
 * hands the same path to PickGroupActivity. Both routes end with result code 1 and this screen
 * finishing, which reports the send back to the caller.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.im.adapter.BookAdapterV2;
import com.melvotix.melvotix.module.im.vo.FriendVo;
import com.melvotix.melvotix.widget.HintSideBar;
import com.melvotix.melvotix.widget.SideBar;
import com.melvotix.melvotix.widget.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

/**
 * 群名片-通讯录
 */
public class BookActivity extends WrapperMvpActivity<CommonPresenter> implements SideBar.OnChooseLetterChangedListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;
    private LinearLayoutManager linearLayoutManager;
    private BookAdapterV2 adapter;
    /**
     * File path of the image to send, read from the "path" extra; used both to build the message
     * and when handing off to PickGroupActivity.
     */
    private String path;


    public static Intent getIntent(Context context, String path) {
        return new Intent(context, BookActivity.class).putExtra("path", path);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_book;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        path = getIntent().getStringExtra("path");
        hintSideBar.setOnChooseLetterChangedListener(this);
        adapter = new BookAdapterV2();
        linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Only clicks on ll_item_book inside a row are reported, which is why the handler below
        // switches on that id.
        adapter.addChildClickViewIds(R.id.ll_item_book);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.ll_item_book:
                        // identifier is the friend's user id, and it becomes the message receiver.
                        setImageMeg(adapter.getItem(i).identifier);
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getFriendList();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    public void getFriendList() {
        // A new list is made for each call and filled inside the callback, so a reload never mixes
        // old entries with new ones.
        List<FriendVo> friendVoList = new ArrayList<>();
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getFriendList setSelfInfo err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                Log.i("zhbim", "getFriendList onSuccess onSuccess");
                for (TIMFriend timFriend : timFriends) {
                    TIMUserProfile timUserProfile = timFriend.getTimUserProfile();
                    FriendVo friendVo = new FriendVo();
                    friendVo.identifier = timUserProfile.getIdentifier();
                    friendVo.nickName = timUserProfile.getNickName();
                    friendVo.faceUrl = timUserProfile.getFaceUrl();
                    friendVo.gender = timUserProfile.getGender();
                    friendVo.selfSignature = timUserProfile.getSelfSignature();
                    Map<String, byte[]> customInfo = timUserProfile.getCustomInfo();
                    // Custom profile fields arrive as bytes keyed by name and are decoded with the
                    // platform default charset; a missing key gives an empty string rather than
                    // null.
                    friendVo.appNo = customInfo.get("appNo") != null ? new String(customInfo.get("appNo")) : "";
                    friendVo.Location = customInfo.get("Location") != null ? new String(customInfo.get("Location")) : "";
                    // The head letter is computed from the nickname by Utils.getHeadChar and is
                    // also stored as a string.
                    friendVo.headLetter = Utils.getHeadChar(friendVo.nickName);
                    friendVo.headLetterStr = String.valueOf(friendVo.headLetter);
                    friendVoList.add(friendVo);
                }
                // Sorted by FriendVo's compareTo before display; side bar lookups search the
                // adapter in this order.
                Collections.sort(friendVoList);
                adapter.setNewInstance(friendVoList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onChooseLetter(String s) {
        // Uses the first character of the chosen letter; -1 means no friend row matches, and the
        // list is not moved.
        int position = adapter.getFirstPositionByChar(s.charAt(0));
        if (position == -1) {
            return;
        }
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onNoChooseLetter() {

    }

    @OnClick(R.id.ll_search_book)
    public void onViewClicked() {
        // Request code 1; onActivityResult reacts to the result code that PickGroupActivity
        // returns.
        startActivityForResult(PickGroupActivity.getIntent(mActivity, path),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the child means the image was sent there, so this screen reports the
        // same code and closes as well; any other code leaves it open.
        switch (resultCode) {
            case 1:
                setResult(1);
                finish();
                break;
        }
    }

    public void setImageMeg(String identifier){
        // The loading view stays up until one of the send callbacks calls onStopLoading.
        showLoadingView();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        // The receiver is the friend's id and the group id is null, which makes this a one-to-one
        // send with no offline push info attached.
        V2TIMManager.getMessageManager().sendMessage(
                v2TIMMessage,
                identifier,
                null,
                0,
                false,
                null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        showToast("发送成功");
                        onStopLoading();
                        // Success returns result code 1, the same signal the PickGroupActivity
                        // route passes back.
                        setResult(1);
                        finish();
                    }
                    @Override
                    public void onError(int code, String desc) {
                        // On failure the screen stays open so the user can pick another friend.
                        showToast("发送失败");
                        onStopLoading();
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Upload progress is only logged.
                        Log.i("zhbim","progress   " + progress);
                    }
                });
    }
}
