package com.melvotix.melvotix.module.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.LoginActivity;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.ScanActivity;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.basic.event.MessageEvent;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.ImVo;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.module.greendaos.entity.MessageVo;
import com.melvotix.melvotix.module.im.ui.ChatActivity;
import com.melvotix.melvotix.module.news.adapter.MessageAdapter;
import com.melvotix.melvotix.module.news.ui.PlatformMessageActivity;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.lzy.okgo.utils.HttpUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEventImi;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragmentV3 extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private MessageAdapter adapter;
    private int intScreenWidth;
    private boolean quickClick = true;//防止连续点击
    private ImVo imVo;
    private List<MessageDataBean> messageDataBeans = new ArrayList<>();
    private AlertDialog mPermissionDialog;


    public static MessageFragmentV3 newInstance() {
        return new MessageFragmentV3();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData(true);

        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        WindowManager wm = this.getActivity().getWindowManager();
        intScreenWidth = wm.getDefaultDisplay().getWidth();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new MessageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                if (quickClick == true) {
                    onClickSwipeMenu(position);
                    quickClick = false;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quickClick = true;
                    }
                }, 250);
            }
        });
        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int x = mNestedRefreshLayout.getTouchDownX();
                int offsetX;
                if (intScreenWidth - x < 260) {
                    offsetX = intScreenWidth - 310;
                } else {
                    if (x < 260) {
                        offsetX = 80;
                    } else {
                        offsetX = x - 150;
                    }
                }
                PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.getMenuInflater()
                        .inflate(R.menu.adfds, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu_del) {
                            setDeleted(position);
                        }
                        return false;
                    }
                });
                try {
                    Field mPopupHelper = popupMenu.getClass().getDeclaredField("mPopup");
                    mPopupHelper.setAccessible(true);
                    MenuPopupHelper mHelper = (MenuPopupHelper) mPopupHelper.get(popupMenu);
                    Class<?> standardMenuClass = Class.forName("androidx.appcompat.view.menu.StandardMenuPopup");
                    Field mHasContentWidth = standardMenuClass.getDeclaredField("mHasContentWidth");
                    mHasContentWidth.setAccessible(true);
                    mHasContentWidth.setBoolean(mHelper.getPopup(), true);
                    Field mContentWidth = standardMenuClass.getDeclaredField("mContentWidth");
                    mContentWidth.setAccessible(true);
                    mContentWidth.setInt(mHelper.getPopup(), 260);
                    mHelper.show(offsetX, 0);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                popupMenu.show();
                return true;
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        try {
            ImmersionBar.with(this)
                    .statusBarView(statusBarView)
                    .statusBarDarkFont(false)
                    .init();
        } catch (Exception e) {
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (!WrapperApplication.isLogin()) {
            return;
        }
        getData(true);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/message/get_new_message_record.html")) {
            setData((MessageVo) dataVo);
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        mNestedRefreshLayout.refreshFinish();
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl()) && responseInfo.getUrl().contains("api/message/get_new_message_record.html")) {
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
        }
    }

    @OnClick({R.id.iv_scan_code, R.id.tv_temperature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_code:// 扫码
                startQrActivity();
                break;
            case R.id.tv_temperature:
                CashierHelper.deleteMessageData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            getData(false);
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        if (event.isLogin) {
            onRefresh();
        } else {
            startActivity(LoginActivity.getIntent(_mActivity));
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        Log.i("zhbyou", "messge1");
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRefresh();
                Log.i("zhbyou", "messge2");
            }
        });
    }

    // 资讯列表刷新
    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        if (imEvent.im_State == 8) { // 有新的信息
            List<ImVo> imVoList = CashierHelper.getAllImVo();
            for (int i = imEvent.conversationList.size() - 1; i >= 0; i--) {
                for (int j = 0; j < adapter.getData().size(); j++) {
                    if (imEvent.conversationList.get(i).getConversationID().equals(adapter.getData().get(j).conversationID)) {
                        V2TIMConversation v2TIMConversation = imEvent.conversationList.get(i);
                        MessageDataBean messageDataBean = adapter.getItem(j);
                        messageDataBean.conversationID = v2TIMConversation.getConversationID();
                        messageDataBean.ShowName = v2TIMConversation.getShowName();
                        messageDataBean.FaceUrl = v2TIMConversation.getFaceUrl();
                        messageDataBean.RecvOpt = v2TIMConversation.getRecvOpt();
                        messageDataBean.UnreadCount = v2TIMConversation.getUnreadCount();
                        messageDataBean.time = v2TIMConversation.getLastMessage().getTimestamp();
                        messageDataBean.LastMessage = v2TIMConversation.getLastMessage();
                        messageDataBean.msgType = 1;
                        messageDataBean.type = v2TIMConversation.getType();
                        messageDataBean.groupRecvMsgOpt = v2TIMConversation.getRecvOpt();
                        if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP && messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                        }
                        for (int k = 0; k < imVoList.size(); k++) {
                            if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP) {
                                if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID()) && messageDataBean.LastMessage.getGroupID().equals(imVoList.get(k).groupId)) {
                                    messageDataBean.placedTop = imVoList.get(k).placedTop ? 1 : 0;
                                    messageDataBean.placedTopTime = imVoList.get(k).placedTopTime;
                                    messageDataBean.messageNoDisturb = imVoList.get(k).messageNoDisturb;
                                }
                            }
                        }
                        imEvent.conversationList.remove(i);
                        break;
                    }
                }
            }
            adapterRefresh();
            Log.i("zhbim", "有新的列表2==" + imEvent.conversationList.size());
            if (imEvent.conversationList.size() != 0) {
                addConversation(imEvent.conversationList);
            }
            getAllUnreadNumber();
        } else if (imEvent.im_State == 12 || imEvent.im_State == 13 || imEvent.im_State == 15) {
            onRefresh();
        } else if (imEvent.im_State == 7) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                V2TIMMessage message = adapter.getItem(i).LastMessage;
                if (message != null && !TextUtils.isEmpty(message.getUserID()) && message.getUserID().equals(imEvent.groupId)) {
                    setDeleted(i);
                    break;
                }
            }
        }
    }

    // 群组 IM 相关的回调
    @Subscribe
    public void onImGroupEvent(ImGroupEvent imGroupEvent) {
        if (imGroupEvent.imGroup_state == 2) {
            onRefresh();
        } else if (imGroupEvent.imGroup_state == ImGroupEventImi.YOU_HAVE_BEEN_KICKED_OUT_GROUP || imGroupEvent.imGroup_state == ImGroupEventImi.YOUR_GROUP_HAS_BEEN_DISBANDED) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                MessageDataBean messageDataBean = adapter.getItem(i);
                if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP) {
                    if (messageDataBean.LastMessage.getGroupID().equals(imGroupEvent.groupID)) {
                        ToastUtil.toastLongMessage("您已被踢出群：" + messageDataBean.ShowName);
                        setDeleted(i);// 删除会话
                        break;
                    }
                }

            }
            adapterRefresh();
        } else if (imGroupEvent.imGroup_state == ImGroupEventImi.YOUR_TAKE_INITIATIVE_QUIT) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                V2TIMMessage message = adapter.getItem(i).LastMessage;
                if (message != null && !TextUtils.isEmpty(message.getGroupID()) && message.getGroupID().equals(imGroupEvent.groupID)) {
                    setDeleted(i);
                    break;
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasAllGranted = true;
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                hasAllGranted = false;
                break;
            }
        }
        if (hasAllGranted == true) {
            startQr();
        } else {
            showPermissionDialog(getActivity());
        }
    }


    /**
     * 置顶
     *
     * @param messageDataBean
     */
    public void setTop(MessageDataBean messageDataBean) {
        if (messageDataBean.msgType == 0) {//普通消息
            savePlatformDataBase(messageDataBean);
        } else {//IM消息
            if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP) {//群组
                saveGroupDataBase(messageDataBean);
            } else {
                saveUserDataBase(messageDataBean);
            }
        }
    }

    /**
     * 删除消息
     *
     * @param position
     */
    public void setDeleted(int position) {
        int msgType = adapter.getItem(position).msgType;
        if (msgType == 0) { //普通列表
            CashierHelper.deleteMsg(adapter.getItem(position).id);
            adapter.getData().remove(position);//item所在位置删除
            adapter.notifyDataSetChanged();
        } else { //IM 列表
            deleteConversation(position, adapter.getItem(position).conversationID);
        }
    }

    /**
     * 列表点击事件
     *
     * @param position
     */
    public void onClickSwipeMenu(int position) {
        if (adapter.getData().size() - 1 < position)
            return;
        MessageDataBean messageDataBean = adapter.getItem(position);
        if (messageDataBean.msgType == 0) {//普通消息
            messageDataBean.isNewMeg = 0;
            startActivity(PlatformMessageActivity.getIntent(_mActivity, adapter.getItem(position)));
            adapter.notifyItemChanged(position);
            CashierHelper.updateIdMessageData(adapter.getItem(position).platform_num, 0);
        } else {//IM消息
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(messageDataBean.type);
            chatInfo.setChatName(messageDataBean.ShowName);
            messageDataBean.UnreadCount = 0;
            adapter.notifyItemChanged(position);
            getAllUnreadNumber();
            if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP) {//群组
                chatInfo.setId(messageDataBean.LastMessage.getGroupID());
                if (!TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                    chatInfo.setImgUrlList(CashierHelper.getGroupInfoImgUrl(messageDataBean.LastMessage.getGroupID()));
                }
                startActivity(ChatActivity.getIntent(_mActivity, chatInfo, 0));
            } else {
                chatInfo.setId(messageDataBean.LastMessage.getUserID());
                chatInfo.setImgUrl(messageDataBean.FaceUrl);
                startActivity(ChatActivity.getIntent(_mActivity, chatInfo, 1));
            }
        }
    }


    private void startQrActivity() {
        PackageManager pm = getActivity().getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.CAMERA", "com.melvotix.melvotix"));
        boolean per_reg = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.melvotix.melvotix"));
        if (permission && per_reg) {
            startQr();
        } else {
            String[] Permissions = {
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionChecker.requestPermissions(getActivity(), Permissions, 0x12);
        }
    }

    private void startQr() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(_mActivity);
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.initiateScan();
    }

    private void savePlatformDataBase(MessageDataBean messageDataBean) {
        imVo = CashierHelper.getPlatformImVo(messageDataBean.platform_num);
        if (imVo != null) {
            imVo.placedTop = messageDataBean.placedTop == 1 ? false : true;
            CashierHelper.updatePlatformImVo(imVo);
        }
        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = true;
            imVo.saveBook = false;
            imVo.type = 1000;
            imVo.platform_num = messageDataBean.platform_num;
            CashierHelper.setImVo(imVo);
        }
        messageDataBean.placedTop = messageDataBean.placedTop == 1 ? 0 : 1;
        adapterRefresh();
    }

    private void saveUserDataBase(MessageDataBean messageDataBean) {
        imVo = CashierHelper.getUserImVo(messageDataBean.LastMessage.getUserID());
        if (imVo != null) {
            imVo.placedTop = messageDataBean.placedTop == 1 ? false : true;
            CashierHelper.updateUserImVo(imVo);
        }
        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = true;
            imVo.saveBook = false;
            imVo.type = 1;
            imVo.userId = messageDataBean.LastMessage.getUserID();
            CashierHelper.setImVo(imVo);
        }
        messageDataBean.placedTop = messageDataBean.placedTop == 1 ? 0 : 1;
        adapterRefresh();
    }

    private void saveGroupDataBase(MessageDataBean messageDataBean) {
        imVo = CashierHelper.getGroupImVo(messageDataBean.LastMessage.getGroupID());
        if (imVo != null) {
            imVo.placedTop = messageDataBean.placedTop == 1 ? false : true;
            CashierHelper.updateGroupImVo(imVo);
        }
        if (imVo == null) {
            imVo = new ImVo();
            imVo.placedTop = true;
            imVo.saveBook = false;
            imVo.type = 2;
            imVo.groupId = messageDataBean.LastMessage.getGroupID();
            CashierHelper.setImVo(imVo);
        }
        messageDataBean.placedTop = messageDataBean.placedTop == 1 ? 0 : 1;
        adapterRefresh();
    }

    private void adapterRefresh() {
        Collections.sort(messageDataBeans, new MessageFragmentV3.comparePrice());
        Collections.sort(messageDataBeans, new MessageFragmentV3.comparePrice2());
        adapter.setNewInstance(messageDataBeans);
        adapter.notifyDataSetChanged();
    }

    private void getData(boolean needDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(needDialog);
            presenter.postData("api/message/get_new_message_record.html", new HeadRequestParams().get(), new RequestParams().putUseId().get(), MessageVo.class);
        }
    }

    /**
     * 获取 Im 窗口对话列表
     */
    private void getImMsgList() {
        final List<MessageDataBean> loading = messageDataBeans;
        WrapperApplication.getV2TIMManager();
        V2TIMManager.getConversationManager().getConversationList(0, 500, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getConversationList  err code = " + code + ", desc = " + desc);
                if (messageDataBeans.size() != 0) {
                    Collections.sort(messageDataBeans, new MessageFragmentV3.comparePrice());
                    adapter.setNewInstance(messageDataBeans);
                } else {
                    adapter.setNewInstance(null);
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
                }
            }

            @Override
            public void onSuccess(V2TIMConversationResult result) {
                Log.i("zhbim", "getConversationList onSuccess");
                if (loading != messageDataBeans) { // a later load has begun and adds its own list
                    return;
                }
                addConversation(result.getConversationList());
            }
        });

    }

    private void addConversation(List<V2TIMConversation> v2TIMConversationList) {
        List<ImVo> imVoList = CashierHelper.getAllImVo();
        for (int i = v2TIMConversationList.size() - 1; i >= 0; i--) {
            V2TIMConversation v2TIMConversation = v2TIMConversationList.get(i);
            MessageDataBean messageDataBean = new MessageDataBean();
            messageDataBean.conversationID = v2TIMConversation.getConversationID();
            messageDataBean.ShowName = v2TIMConversation.getShowName();
            messageDataBean.FaceUrl = v2TIMConversation.getFaceUrl();
            messageDataBean.RecvOpt = v2TIMConversation.getRecvOpt();
            messageDataBean.UnreadCount = v2TIMConversation.getUnreadCount();
            messageDataBean.time = v2TIMConversation.getLastMessage() == null ? 0 : v2TIMConversation.getLastMessage().getTimestamp();
            if (messageDataBean.time == 0) {
                deleteConversation(-1, v2TIMConversation.getConversationID());
                v2TIMConversationList.remove(i);
            } else {
                messageDataBean.LastMessage = v2TIMConversation.getLastMessage();
                messageDataBean.LastMessage.getElemType();
                messageDataBean.msgType = 1;
                messageDataBean.groupRecvMsgOpt = v2TIMConversation.getRecvOpt();
                messageDataBean.type = v2TIMConversation.getType();
                if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP && messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                    EventBus.getDefault().post(new ImGroupEvent(messageDataBean.LastMessage.getGroupID(), v2TIMConversation.getShowName(), 1));
                }

                for (int j = 0; j < imVoList.size(); j++) {
                    if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP) {
                        if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID()) && messageDataBean.LastMessage.getGroupID().equals(imVoList.get(j).groupId)) {
                            messageDataBean.placedTop = imVoList.get(j).placedTop ? 1 : 0;
                            messageDataBean.placedTopTime = imVoList.get(j).placedTopTime;
                            messageDataBean.messageNoDisturb = imVoList.get(j).messageNoDisturb;
                        }
                    } else {
                        if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getUserID()) && messageDataBean.LastMessage.getUserID().equals(imVoList.get(j).userId)) {
                            messageDataBean.placedTop = imVoList.get(j).placedTop ? 1 : 0;
                            messageDataBean.placedTopTime = imVoList.get(j).placedTopTime;
                            messageDataBean.messageNoDisturb = imVoList.get(j).messageNoDisturb;
                        }
                    }
                }
                for (int j = messageDataBeans.size() - 1; j >= 0; j--) {
                    if (messageDataBean.conversationID.equals(messageDataBeans.get(j).conversationID)) {
                        messageDataBeans.remove(j); // an event added it while this load was pending
                    }
                }
                messageDataBeans.add(messageDataBean);
            }
        }
        if (messageDataBeans.size() != 0) {
            adapterRefresh();
            getAllUnreadNumber();
        } else {
            adapter.setNewInstance(null);
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
        }
    }

    /**
     * 删除消息记录
     *
     * @param position
     * @param conversationID
     */
    private void deleteConversation(final int position, String conversationID) {
        WrapperApplication.getV2TIMManager();
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("zhbim", "删除会画 成功");
                if (position != -1) {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "删除会画 失败" + code + desc);
                if (position != -1) {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getAllUnreadNumber() {
        int allUnreadNumber = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            MessageDataBean messageDataBean = adapter.getItem(i);
            if (messageDataBean.getMsgType() == 0) {//普通消息
                allUnreadNumber = allUnreadNumber + messageDataBean.isNewMeg;
            } else {
                if (messageDataBean.type == V2TIMConversation.V2TIM_GROUP) {//群消息
                    if (messageDataBean.messageNoDisturb != -1) {//单独设置
                        if (messageDataBean.messageNoDisturb == 0) {
                            allUnreadNumber = allUnreadNumber + messageDataBean.UnreadCount;
                        }
                    } else {//全局设置
                        if (messageDataBean.groupRecvMsgOpt != 2) {
                            allUnreadNumber = allUnreadNumber + messageDataBean.UnreadCount;
                        }
                    }
                } else {
                    allUnreadNumber = allUnreadNumber + messageDataBean.UnreadCount;
                }
            }
        }
        Log.i("zhbim", "未读" + allUnreadNumber);
        EventBus.getDefault().post(new ImEvent(11, allUnreadNumber));
    }

    private void setData(MessageVo dataVo) {
        mNestedRefreshLayout.refreshFinish();
        messageDataBeans = CashierHelper.getAllMessageData();
        if (dataVo != null && dataVo.data != null && dataVo.data.size() != 0) {
            if (messageDataBeans.size() != 0) {//已有缓存
                for (int i = dataVo.data.size() - 1; i >= 0; i--) {
                    MessageDataBean dataBean = dataVo.data.get(i);
                    CashierHelper.setAddMessage(dataBean);//添加消息到缓存
                }
            } else {//无缓存
                CashierHelper.setMessageData(dataVo.data);
            }
        }
        messageDataBeans.clear();
        messageDataBeans = CashierHelper.getAllMessageData();
        getImMsgList();
    }


    private void showPermissionDialog(Context context) {
        if (null == mPermissionDialog) {
            mPermissionDialog = new AlertDialog.Builder(context)
                    .setMessage("您已禁止通讯录权限,需要使用该功能，请手动设置开启权限")
                    .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mPermissionDialog.cancel();
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mPermissionDialog.cancel();
                        }
                    }).create();
        }
        mPermissionDialog.show();
    }

    public static class comparePrice3 implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            long o11 = o1.placedTopTime;
            long o22 = o2.placedTopTime;
            return Float.compare(o22, o11);
        }
    }

    public static class comparePrice2 implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            long o11 = o1.placedTop;
            long o22 = o2.placedTop;
            return Float.compare(o22, o11);
        }
    }

    public static class comparePrice_v1 implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            long o11;
            long o22;
            if (String.valueOf(o1.getTime()).length() >= 10) {
                o11 = Long.valueOf(String.valueOf(o1.getTime()).substring(5, 10));
                o22 = Long.valueOf(String.valueOf(o2.getTime()).substring(5, 10));
            } else {
                o11 = o1.getTime();
                o22 = o2.getTime();
            }
            return Float.compare(o22, o11);
        }
    }

    public static class comparePrice implements Comparator<MessageDataBean> {
        @Override
        public int compare(MessageDataBean o1, MessageDataBean o2) {
            long o11 = o1.getTime();
            long o22 = o2.getTime();
            return Long.compare(o22, o11);
        }
    }
}
