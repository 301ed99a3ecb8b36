/*
 * Hosts one IM conversation. It reads the chat type and ChatInfo from its intent, then fetches the
 * red envelope configuration from the server. When that reply arrives and the IM SDK reports a
 * logged-in user, it adds a ChatFragment into R.id.empty_view. The title bar opens group or
 * single-chat details, and results from those screens rename the title, send a group announcement
 * as a chat message through the fragment, or close this screen. Activity and permission results
 * are passed on to the hosted fragment by hand.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.melvotix.melvotix.widget.AndroidBug5497Workaround;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.UIUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Values of the "type" extra; any value other than TYPE_CHAT_GROUP opens single-chat details
     * from the title bar.
     */
    public final static int TYPE_CHAT_GROUP = 0;
    public final static int TYPE_CHAT_FRIEND = 1;

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    private int type;
    private ChatInfo chatInfo;
    private ChatFragment mChatFragment;


    /**
     * Without ChatInfo the title is left empty and the details icon is hidden, see initView().
     */
    public static Intent getIntent(Context context, int type) {
        return new Intent(context, ChatActivity.class).putExtra("type", type);
    }

    public static Intent getIntent(Context context, ChatInfo chatInfo, int type) {
        return new Intent(context, ChatActivity.class)
                .putExtra("chatInfo", chatInfo)
                .putExtra("type", type);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // Scales the design size 28 to this screen's height.
        tvTitleCenter.setTextSize(AutoUtils.getPercentHeightSize(28));
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();
        AndroidBug5497Workaround.assistActivity(this);
        // Runs while mChatFragment is still null, so here it only fills type, chatInfo and the
        // title bar.
        initView();
        // The chat that the fragment manager restores with the activity (rotation, process restore)
        mChatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.empty_view);

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Loads with no progress dialog; the reply arrives in showContentView.
        presenter.setNeedDialog(false);
        presenter.postData("api/red_envelope/get_config.html", new HeadRequestParams().get(), new RequestParams().get(), RedEnvelopeVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Replies to presenter requests all arrive in this one callback, so the URL picks the
        // handler.
        if (url.contains("api/red_envelope/get_config.html")) {
            RedEnvelopeVo redEnvelopeVo = (RedEnvelopeVo) dataVo;
            WrapperApplication.setRedEnvelope(redEnvelopeVo);

            //已登录 IM 时才添加聊天界面 (a restored one is kept, not added again)
            if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED && mChatFragment == null) {
                // Built from the chatInfo that initView() set; a null chatInfo is passed on as is.
                mChatFragment = ChatFragment.newInstance(chatInfo);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.empty_view, mChatFragment);
                // The add runs from a network callback that may come after the activity saved its
                // state, where a plain commit() would throw.
                transaction.commitAllowingStateLoss();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() in initView() returns the new chat's extras
        // instead of the first ones.
        setIntent(intent);
        // Refreshes title, type and icon, and hands the new ChatInfo to the existing fragment
        // rather than adding a second one.
        initView();
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // Request codes 2 and 3 are never checked in onActivityResult; it branches on
                // resultCode alone.
                if (type == TYPE_CHAT_GROUP) {
                    startActivityForResult(ChatGroupDetailsActivity.getIntent(this, chatInfo), 2);
                } else {
                    startActivityForResult(ChatDetailsActivity.getIntent(this, chatInfo), 3);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mChatFragment != null) {
            // Forwarded so the fragment also sees results of activities started from this
            // activity.
            mChatFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Result 2 carries group changes: a new groupName, a new GroupAnnouncement, or both.
        if (resultCode == 2) {
            //更新ui
            if (data != null) {
                String groupName = data.getStringExtra("groupName");
                String GroupAnnouncement = data.getStringExtra("GroupAnnouncement");


                if (!TextUtils.isEmpty(groupName)) {
                    // Passes the same data to this activity's caller, so it also receives the new
                    // groupName.
                    setResult(2, data);
                    tvTitleCenter.setText(groupName);
                }

                if (!TextUtils.isEmpty(GroupAnnouncement)) {
                    Log.i("zhbim", GroupAnnouncement);
                    // Example: an announcement "Meeting at 3" is sent as "@所有人", a blank line,
                    // then "Meeting at 3".
                    GroupAnnouncement = "@所有人" + "\n\n" + GroupAnnouncement;
                    if (mChatFragment != null) {
                        mChatFragment.sendMsg(GroupAnnouncement);
                    }
                }
            }
        } else if (resultCode == 3) {
            // Result 3 is what ChatDetailsActivity sets after deleting the friend; this chat
            // closes too and reports 1 to its own caller.
            setResult(1);
            finish();
        } else if (resultCode == 1) {
            // Result 1 is passed up, but the chat stays open.
            setResult(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mChatFragment != null) {
            mChatFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        // ImEvent 7 is what ChatDetailsActivity posts after deleting a friend; any such event
        // closes this chat, whatever user id it carries.
        if (imEvent.im_State == 7) {
            finish();

        }

    }

    @Override
    public void onDestroy() {
        // Then unregisters from the default EventBus so onImEvent is no longer called on a
        // destroyed activity.
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }


    private void initView() {
        // A missing extra gives 0, which is TYPE_CHAT_GROUP.
        type = getIntent().getIntExtra("type", 0);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        tvTitleCenter.setText(chatInfo != null ? chatInfo.getChatName() : null);
        ivTitleRight.setImageDrawable(UIUtils.getDrawable(R.mipmap.solid));
        // No chat info, no details to open
        ivTitleRight.setVisibility(chatInfo != null ? View.VISIBLE : View.GONE);
        //设置是否显示已读
        TUIKitConfigs.getConfigs().getGeneralConfig().setShowRead(true);
        // True only once the fragment exists, as from onNewIntent; the call from the first
        // initView runs before it is found or created.
        if (mChatFragment != null) {
            mChatFragment.setnewChatInfo(chatInfo);
        }

    }


}
