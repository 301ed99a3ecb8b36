/*
 * Settings screen for a single chat, where every IM and database call uses the user id from the
 * ChatInfo in the intent. It shows the user's face and nickname fetched from the IM server, and
 * has three slide switches. The disturb-messages switch only redraws. The pinned-chat switch is
 * kept in a local ImVo record and announced with ImEvent 12, and the blacklist switch is kept in
 * that record and in the IM black list. Knobs slide by the width difference between a row and its
 * knob, so widths are measured after layout and switches are drawn 200 ms later. Deleting the
 * friend posts ImEvent 7, returns result 3 and finishes.
 */
package com.melvotix.melvotix.module.im.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.ImVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单聊详细
 */
public class ChatDetailsActivity extends WrapperMvpActivity<MvpBasePresenter> {

    @BindView(R.id.cl_disturb_messages)
    AutoConstraintLayout clDisturbMessages;
    @BindView(R.id.cl_top_chat)
    AutoConstraintLayout clTopChat;
    @BindView(R.id.cl_join_blacklist)
    AutoConstraintLayout clJoinBlacklist;
    @BindView(R.id.iv_disturb_messages)
    ImageView ivDisturbMessages;
    @BindView(R.id.iv_top_chat)
    ImageView ivTopChat;
    @BindView(R.id.iv_join_blacklist)
    ImageView ivJoinBlacklist;
    @BindView(R.id.ll_disturb_messages)
    LinearLayout llDisturbMessages;
    @BindView(R.id.tv_chat_d)
    TextView tvChatD;
    @BindView(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @BindView(R.id.iv_add_group)
    ImageView ivAddGroup;
    @BindView(R.id.tv_delete)
    TextView tvdelete;


    /**
     * Current switch states; each tap flips one flag and then animates its knob to match.
     */
    private boolean isOpenDisturbMessages;
    private boolean isOpenTopChat;
    private boolean isOpenJoinBlacklist;
    /**
     * Row and knob widths read by isSwitch() after layout; both stay 0 until those posted
     * runnables run.
     */
    private int selectLayoutWidth;
    private int selectBgWidth;
    /**
     * Knob travel in pixels, recomputed by each isOpen* method: row width minus knob width minus a
     * 7-unit margin scaled to screen width. Example: row 600, knob 100, margin 10 gives 490.
     */
    private int axialMotion;
    private ChatInfo chatInfo;
    /**
     * Set only when getUsersProfile returns at least one profile; otherwise null.
     */
    private TIMUserProfile timUserProfile;
    private WrapperDialog showDeleteDialog;
    /**
     * Local record for this user; null until saveDataBase runs, and the top-chat and blacklist
     * taps do nothing while it is null.
     */
    private ImVo imVo;

    public static Intent getIntent(Context context, ChatInfo chatInfo) {
        return new Intent(context, ChatDetailsActivity.class)
                .putExtra("chatInfo", chatInfo);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_chat_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_chat_details));
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        // Queues the width reads to run after the first layout pass.
        isSwitch();
        llDisturbMessages.setVisibility(View.GONE);
        //等待控件宽度测量完成后再初始化开关状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay lets the queued width reads finish first; the knob travel is
                // computed from whatever the widths are at that moment.
                initCl();
                // Runs after initCl. initCl first draws the knobs closed, then this animates the
                // top-chat knob open if the stored record says it is pinned, and the blacklist knob
                // if the IM black list holds the user.
                saveDataBase();
            }
        }, 200);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Profile fetch is asynchronous; nickname and face appear when its callback returns.
        getUsersProfile();
    }

    /**
     * Left empty because this screen sends no presenter requests.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @OnClick({R.id.ll_look_user_details, R.id.tv_delete, R.id.ll_clear_records, R.id.ll_complaints,
            R.id.iv_add_group, R.id.cl_disturb_messages, R.id.iv_disturb_messages,
            R.id.cl_top_chat, R.id.iv_top_chat,
            R.id.cl_join_blacklist, R.id.iv_join_blacklist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_disturb_messages:
            case R.id.iv_disturb_messages:
                // Only flips and redraws the knob; nothing stores this state.
                isOpenDisturbMessages = !isOpenDisturbMessages;
                isOpenDisturbMessages();
                break;

            case R.id.cl_top_chat:
            case R.id.iv_top_chat:
                // Until saveDataBase has loaded the record (200 ms after opening) a tap does nothing.
                if (imVo == null) break;
                isOpenTopChat = !isOpenTopChat;
                // The record is written before ImEvent 12 is posted, so the database already holds
                // the new placedTop when the event goes out.
                imVo.placedTop = isOpenTopChat;
                //置顶消息保存到数据库
                CashierHelper.updateUserImVo(imVo);
                isOpenTopChat();
                EventBus.getDefault().post(new ImEvent(12));
                break;
            case R.id.cl_join_blacklist:
            case R.id.iv_join_blacklist:
                if (imVo == null) break;
                // The local record changes at once; the IM black list follows asynchronously, and
                // on failure only a toast appears while switch and record stay as toggled.
                isOpenJoinBlacklist = !isOpenJoinBlacklist;
                //黑名单保存到数据库
                isOpenJoinBlacklist();
                imVo.blackList = isOpenJoinBlacklist;
                CashierHelper.updateUserImVo(imVo);
                joinBlackList(isOpenJoinBlacklist);
                break;
            //查看个人信息
            case R.id.ll_look_user_details:
                // Opens the profile screen with mode 2 for this user id.
                startActivity(AddFriendActivity.getIntent(mActivity, 2, chatInfo.getId()));
                break;
            //清空记录
            case R.id.ll_clear_records:
                showClearRecords();
                break;
            //投诉对方
            case R.id.ll_complaints:
                startActivity(ComplaintsFriendActivity.getIntent(mActivity));
                break;
            //邀请好友加入群聊
            case R.id.iv_add_group:
                // Passes timUserProfile, which is null until getUsersProfile succeeds.
                startActivity(SelectedContactActivity.getIntent(mActivity, timUserProfile, 0));
                break;
            case R.id.tv_delete:
                showDelete();

                break;
        }
    }


    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        // 7 is also the event deleteFriend posts, so a successful delete closes this screen
        // through here as well.
        if (imEvent.im_State == 7) {
            //关闭当前界面
            finish();

        }
    }

    private void isSwitch() {
        // post() runs after layout, so getWidth() returns the measured width rather than 0.
        clTopChat.post(new Runnable() {
            @Override
            public void run() {
                selectLayoutWidth = clTopChat.getWidth();
            }
        });
        // The top-chat row and knob give the sizes used for all three switches.
        ivTopChat.post(new Runnable() {
            @Override
            public void run() {
                selectBgWidth = ivTopChat.getWidth();
            }
        });
    }

    private void initCl() {
        // The top-chat and blacklist flags are still false here, so those knobs are drawn closed.
        isOpenDisturbMessages();
        isOpenTopChat();
        isOpenJoinBlacklist();
    }

    /**
     * Loads this user's ImVo record, or creates and saves a new one. A new record has type 1
     * (single chat) and is not pinned or saved to contacts. The blacklist switch follows the IM
     * black list.
     */
    private void saveDataBase() {
        imVo = CashierHelper.getUserImVo(chatInfo.getId());
        if (imVo != null) {
            isOpenTopChat = imVo.placedTop;
            // Only the open state needs animating, since initCl already drew the knob closed.
            if (isOpenTopChat) //是否置顶
                isOpenTopChat();
        }
        // Runs asynchronously; the record below is created before this list arrives.
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                // Scans the whole list; a match sets the flag and animates the blacklist knob
                // open.
                for (V2TIMFriendInfo info : blackList) {
                    if (info.getUserID().equals(chatInfo.getId())) { //是否在黑名单
                        isOpenJoinBlacklist = true;
                        isOpenJoinBlacklist();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "黑名单拉取失败" + code + desc);
            }
        });

        // Only a first visit creates the record, so a pinned state saved on a later visit is kept.
        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = false;//是否置顶
            imVo.saveBook = false;  //通讯录
            imVo.type = 1;   //1 代表单聊
            imVo.userId = chatInfo.getId();
            CashierHelper.setImVo(imVo);
        }
    }

    private void isOpenDisturbMessages() {
        axialMotion = selectLayoutWidth - selectBgWidth - AutoUtils.getPercentWidthSize(7);
        // Closing animates from axialMotion to 0 and opening from 0 to axialMotion, so 0 is the
        // closed position; each slide takes 200 ms.
        ObjectAnimator.ofFloat(ivDisturbMessages, "translationX", isOpenDisturbMessages ? 0 : axialMotion, isOpenDisturbMessages ? axialMotion : 0).setDuration(200).start();
        // The row gets the same state as its knob.
        clDisturbMessages.setOpen(isOpenDisturbMessages);
    }


    private void isOpenTopChat() {
        axialMotion = selectLayoutWidth - selectBgWidth - AutoUtils.getPercentWidthSize(7);
        // Same knob travel rule as the disturb switch, applied to the top-chat knob.
        ObjectAnimator.ofFloat(ivTopChat, "translationX", isOpenTopChat ? 0 : axialMotion, isOpenTopChat ? axialMotion : 0).setDuration(200).start();
        clTopChat.setOpen(isOpenTopChat);
    }

    private void isOpenJoinBlacklist() {
        axialMotion = selectLayoutWidth - selectBgWidth - AutoUtils.getPercentWidthSize(7);
        // Same knob travel rule, applied to the blacklist knob.
        ObjectAnimator.ofFloat(ivJoinBlacklist, "translationX", isOpenJoinBlacklist ? 0 : axialMotion, isOpenJoinBlacklist ? axialMotion : 0).setDuration(200).start();
        clJoinBlacklist.setOpen(isOpenJoinBlacklist);
    }

    private void showClearRecords() {
        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {

                return R.layout.dialog_clear_records;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // Outside taps don't close it; only tv_cancel dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_del_friend, String.format(ChatDetailsActivity.this.getString(R.string.s_del_friend), "你猜猜看"));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_clear_records:
                                ChatDetailsActivity.this.showToast("清空清空");

                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;

                        }
                    }
                }, R.id.tv_clear_records, R.id.tv_cancel);
            }
        }.show();
    }

    private void getUsersProfile() {
        // The SDK call takes a list, so the single id goes into one.
        List<String> userIDList = new ArrayList<>();
        userIDList.add(chatInfo.getId());
        //获取用户资料，强制从服务器拉取
        TIMFriendshipManager.getInstance().getUsersProfile(userIDList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhgim", "AddFriendActivity 搜索好友失败 错误");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                Log.i("zhgim", "AddFriendActivity 搜索好友成功" + result.size());
                // An empty result leaves the header blank and timUserProfile null.
                if (result.size() != 0) {
                    timUserProfile = result.get(0);
                    ImageManager.load(mActivity, ivHead, timUserProfile.getFaceUrl());
                    SelectableRoundedImageViewUtil.setImgTheme(ivHead, 4);
                    tvChatD.setText(timUserProfile.getNickName());
                }
            }
        });
    }

    private void showDelete() {
        // Created on the first tap and reused for later ones.
        if (showDeleteDialog == null) {
            showDeleteDialog = new WrapperDialog(mActivity) {

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_delete_friend;
                }

                @Override
                protected void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    setDialogParams(dialog, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHelper helper) {
                    // Uses the nickname already shown in tvChatD, which is empty if the profile
                    // has not loaded.
                    helper.setText(R.id.tv_del_friend, String.format(ChatDetailsActivity.this.getString(R.string.s_del_friend), tvChatD.getText().toString()));
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_delete:
                                    deleteFriend();
                                    break;
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;

                            }
                        }
                    }, R.id.tv_delete, R.id.tv_cancel);
                }
            };
        }
        showDeleteDialog.show();
    }

    /**
     * The IM black list, which BlackListActivity lists, follows the toggle. Once the IM service
     * has it, posts 9 when the user is added to the blacklist and 10 when removed.
     */
    private void joinBlackList(final boolean join) {
        V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback = new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                // Posted only after the server answers, not when the switch flips; join is final
                // so the callback sees this call's value.
                EventBus.getDefault().post(new ImEvent(join ? 9 : 10));
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        };
        if (join) {
            V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList(chatInfo.getId()), callback);
        } else {
            V2TIMManager.getFriendshipManager().deleteFromBlackList(Collections.singletonList(chatInfo.getId()), callback);
        }
    }

    //删除好友
    private void deleteFriend() {
        List<String> identifiers = new ArrayList<>();
        identifiers.add(chatInfo.getId());
        TIMFriendshipManager.getInstance().deleteFriends(identifiers, 1, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int i, String s) {
                Log.i("zhbim", "UserInfoActivity deleteFriends err code = " + i + ", desc = " + s);
                // On failure the dialog closes and the screen stays open.
                showDeleteDialog.dismiss();

            }

            @Override
            public void onSuccess(List<TIMFriendResult> timUserProfiles) {
                Log.i("zhbim", "UserInfoActivity deleteFriends onSuccess");
                // Local cleanup runs only after the server has removed the friend.
                CashierHelper.deleteVerificationFriend(chatInfo.getId());  //删除验证好友
                // Both this screen and ChatActivity close on ImEvent 7.
                EventBus.getDefault().post(new ImEvent(7, chatInfo.getId()));
                showDeleteDialog.dismiss();
                // Result 3 makes ChatActivity report 1 to its caller and finish.
                setResult(3);
                finish();
            }
        });
    }
}
