/*
 * Lists the user's IM conversations and sends one image to the conversations the user picks; the
 * image's file path comes from the launching intent. initView fetches the conversations from the
 * IM SDK, adds the pin and mute flags stored locally, sorts them and shows them. A search box
 * filters the loaded list by display name. In single-select mode a tap sends at once; in
 * multi-select mode taps toggle rows and the count button sends to every selected row. The sends
 * run side by side and share sendSuccess and list, and the screen closes only when every send in
 * the batch has succeeded.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.ImVo;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.module.im.adapter.SendFriendAdapter;
import com.melvotix.melvotix.module.news.MessageFragmentV3;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 转发好友
 */
public class SendFriendActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_all_selected)
    ImageView ivAllSelected;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_multi_select)
    LinearLayout llMultiSelect;

    /**
     * Image file path taken from the "path" intent extra, sent as it is and also passed on to
     * BookActivity.
     */
    private String path;
    private SendFriendAdapter adapter;
    /**
     * Counts successful sends. It is compared against list.size() to know when every send has
     * succeeded.
     */
    private int sendSuccess;
    /**
     * The current send batch, assigned before any send starts so that each success callback can
     * compare the count against its size.
     */
    private List<MessageDataBean> list;

    private static final int TYPE_RADIO = 0;
    private static final int TYPE_MULTI_SELECT = 1;
    /**
     * Starts in single-select mode; the title-right button switches between the two modes.
     */
    private int type = TYPE_RADIO;


    /**
     * Full conversation list from the SDK. Search filters it into messageDataBeansSearch, which is
     * cleared before each search so that results don't pile up.
     */
    private List<MessageDataBean> messageDataBeans = new ArrayList<>();
    private List<MessageDataBean> messageDataBeansSearch = new ArrayList<>();
    private String keyWord;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_send_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("多选");
        path = getIntent().getStringExtra("path");

        adapter = new SendFriendAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        getImMsgList();
        initSearch();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // In multi-select mode a tap only toggles the row, and the select-all icon takes
                // the state that adapter.setSelected returns. In single-select mode the tap itself
                // sends, using the same batch steps as the count button.
                if (type == TYPE_MULTI_SELECT) {
                    ivAllSelected.setSelected(adapter.setSelected(i));
                } else {
                    list = adapter.getSelectedPosition(i);
                    // Reset before the sends start, so the count covers only this batch.
                    sendSuccess = 0;
                    showLoadingView();
                    for (int j = 0; j < list.size(); j++) {
                        setImageMeg(list.get(j));
                    }
                }
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestUrl, BaseVo response) {

    }

    @OnClick({R.id.et_search, R.id.iv_all_selected, R.id.tv_selected_number, R.id.tv_title_right, R.id.ll_book})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                // The box is made non-focusable after each search, so a tap must restore
                // focusability before focus can return; the focus listener then opens the
                // keyboard.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                break;
            case R.id.iv_all_selected:
                // Passes the opposite of the icon's current state and then flips the icon, so
                // select-all and clear-all alternate.
                adapter.setMultiSelect(!ivAllSelected.isSelected());
                ivAllSelected.setSelected(!ivAllSelected.isSelected());
                break;
            case R.id.ll_book:
                // BookActivity is started with request code 1; onActivityResult closes this screen
                // when it returns result code 1.
                startActivityForResult(BookActivity.getIntent(mActivity, path), 1);
                break;
            case R.id.tv_selected_number:
                showLoadingView();
                // Passes -1 in place of a tapped row position, unlike the single-select path.
                list = adapter.getSelectedPosition(-1);
                sendSuccess = 0;
                for (int i = 0; i < list.size(); i++) {
                    setImageMeg(list.get(i));
                }
                break;
            case R.id.tv_title_right:
                if (type == TYPE_RADIO) {  //单选转多选
                    type = TYPE_MULTI_SELECT;
                    tvTitleRight.setText("取消");
                    adapter.setOpenMultiSelect(true);
                    llMultiSelect.setVisibility(View.VISIBLE);
                } else {  //多选转单选
                    tvTitleRight.setText("多选");
                    type = TYPE_RADIO;
                    adapter.setOpenMultiSelect(false);
                    llMultiSelect.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code.
        if (resultCode == 1) {
            finish();
        }
    }

    private void initSearch() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, 0);
                }
            }
        });
        etSearch.setHint(getString(R.string.f_search));
        etSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyword is kept in a field and also given to the adapter, together with the
                // theme color, for highlighting.
                keyWord = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    showToast("请输入搜索关键字");
                    return true;
                }

                // When nothing has been loaded, no filtering happens and the displayed list stays
                // as it is; the keyboard is still hidden below.
                if (messageDataBeans.size() != 0) {
                    messageDataBeansSearch.clear();
                    for (int i1 = 0; i1 < messageDataBeans.size(); i1++) {
                        MessageDataBean messageDataBean = messageDataBeans.get(i1);
                        // Matching is a case-sensitive substring test on ShowName; for example,
                        // keyword "an" matches "Dan" but not "ANNA".
                        if (messageDataBean.ShowName.contains(keyWord)) {
                            messageDataBeansSearch.add(messageDataBean);
                        }
                    }
                    if (messageDataBeansSearch.size() != 0) {
                        adapter.setKeyWord(keyWord, WrapperApplication.getConfigsVoBean().app_theme_color);
                        setData(messageDataBeansSearch);
                    } else {
                        // When nothing matches, the rows are cleared and the empty page is shown.
                        adapter.setNewInstance(null);
                        adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page,
                                getString(R.string.s_temporarily_data)));
                    }
                }
                // Removing focusability stops the box from taking focus again and reopening the
                // keyboard; the et_search click case restores it.
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                etSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // Returning true consumes every editor action, including the empty-keyword case.
                return true;
            }
        });
    }


    private void getImMsgList() {
        WrapperApplication.getV2TIMManager();
        // Asks for one page of at most 500 conversations, starting at 0. No later page is
        // requested, so only these can be listed or searched.
        V2TIMManager.getConversationManager().getConversationList(0L, 500, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "getConversationList  err code = " + code + ", desc = " + desc);

                // On failure the list is cleared and the empty page is shown.
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page,
                        getString(R.string.s_temporarily_data)));
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                Log.i("zhbim", "getConversationList onSuccess");
                addConversation(v2TIMConversationResult.getConversationList());
            }
        });
    }

    private void addConversation(List<V2TIMConversation> v2TIMConversationList) {
        // The locally stored ImVo records supply the pin and do-not-disturb flags merged in below.
        List<ImVo> imVoList = CashierHelper.getAllImVo();
        for (int i = 0; i < v2TIMConversationList.size(); i++) {

            V2TIMConversation v2TIMConversation = v2TIMConversationList.get(i);

            MessageDataBean messageDataBean = new MessageDataBean();
            messageDataBean.conversationID = v2TIMConversation.getConversationID();
            messageDataBean.ShowName = v2TIMConversation.getShowName();
            messageDataBean.FaceUrl = v2TIMConversation.getFaceUrl();
            messageDataBean.RecvOpt = v2TIMConversation.getRecvOpt();
            messageDataBean.UnreadCount = v2TIMConversation.getUnreadCount();
            // A conversation without a last message gets time 0.
            messageDataBean.time = v2TIMConversation.getLastMessage() != null ? v2TIMConversation.getLastMessage().getTimestamp() : 0;
            messageDataBean.LastMessage = v2TIMConversation.getLastMessage();
            messageDataBean.msgType = 1;
            messageDataBean.groupRecvMsgOpt = v2TIMConversation.getRecvOpt();
            messageDataBean.type = v2TIMConversation.getType();

            // Each group conversation whose last message carries a group ID is announced on the
            // event bus as it is read.
            if (messageDataBean.type == 2) { //群聊
                if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                    ImGroupEvent groupEvent = new ImGroupEvent(messageDataBean.LastMessage.getGroupID(), v2TIMConversation.getShowName(), 1);
                    EventBus.getDefault().post(groupEvent);
                }
            }


            // Scans every stored record for each conversation; if several records match, the last
            // one's values stay. Groups match on group ID and copy both flags, while others match
            // on user ID and copy only placedTop. Without a last message nothing matches and the
            // defaults remain.
            for (int i1 = 0; i1 < imVoList.size(); i1++) {
                if (messageDataBean.type == 2) {
                    if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getGroupID())) {
                        if (messageDataBean.LastMessage.getGroupID().equals(imVoList.get(i1).groupId)) {
                            messageDataBean.placedTop = imVoList.get(i1).placedTop == true ? 1 : 0;
                            messageDataBean.messageNoDisturb = imVoList.get(i1).messageNoDisturb;
                        }
                    }
                } else {
                    if (messageDataBean.LastMessage != null && !TextUtils.isEmpty(messageDataBean.LastMessage.getUserID())) {
                        if (messageDataBean.LastMessage.getUserID().equals(imVoList.get(i1).userId)) {
                            messageDataBean.placedTop = imVoList.get(i1).placedTop == true ? 1 : 0;
                        }
                    }
                }

            }

            // Appended to the shared list that the search reads from.
            messageDataBeans.add(messageDataBean);

        }

        if (messageDataBeans.size() != 0) {
            setData(messageDataBeans);
        } else {
            adapter.setNewInstance(null);
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page,
                    getString(R.string.s_temporarily_data)));
        }
    }

    /**
     * 发送图片
     */
    public void setImageMeg(MessageDataBean messageDataBean) {
        String userId = null;
        String grounpId = null;
        // Exactly one of userId and grounpId is set, picked by conversation type. The other stays
        // null for sendMessage. A conversation with no last message has it in its id
        // ("group_<groupID>" or "c2c_<userID>").
        if (messageDataBean.type == 2) {
            // For example, a conversation ID of "group_g1" gives the group ID "g1".
            grounpId = messageDataBean.LastMessage != null ? messageDataBean.LastMessage.getGroupID() : messageDataBean.conversationID.substring("group_".length());
        } else {
            userId = messageDataBean.LastMessage != null ? messageDataBean.LastMessage.getUserID() : messageDataBean.conversationID.substring("c2c_".length());
        }

        //创建Image类型消息
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        // The arguments after the IDs are priority 0, not limited to online users, and no offline
        // push info.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, grounpId,
                0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {
                        Log.i("zhbim", "progress   " + i);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        showToast("发送失败");
                        // A failure is not counted, so the batch never reaches list.size() and is
                        // not reported as sent; the loading ends and the screen stays open.
                        onStopLoading();
                    }

                    @Override
                    public void onSuccess(V2TIMMessage msg) {
                        sendSuccess++;
                        // For example, with three targets, the toast, finish and ImEvent(17)
                        // happen only on the third success.
                        if (sendSuccess == list.size()) {
                            showToast("发送成功");
                            finish();
                            onStopLoading();
                            EventBus.getDefault().post(new ImEvent(17));
                        }
                    }
                });

    }

    private void setData(List<MessageDataBean> messageDataBeans) {
        //排序
        Collections.sort(messageDataBeans, new MessageFragmentV3.comparePrice());
        // Collections.sort is stable, so this second sort decides the final order, and
        // comparePrice only breaks ties among items that comparePrice_v1 ranks equal.
        Collections.sort(messageDataBeans, new MessageFragmentV3.comparePrice_v1());
        adapter.setNewInstance(messageDataBeans);
        adapter.notifyDataSetChanged();
    }
}
