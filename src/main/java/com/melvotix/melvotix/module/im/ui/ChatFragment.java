package com.melvotix.melvotix.module.im.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.ImEvent;
import com.melvotix.melvotix.module.im.vo.GroupRedEnvelopeDetailsVo;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeDetailVo;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.widget.GlideEngine;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ImCustomEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.base.PermissionApplyImi;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatFragment extends WrapperMvpFragment<CommonPresenter> implements PermissionApplyImi {
    private ChatInfo mChatInfo;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private SelectableRoundedImageView open_red_e, red_envelope;
    private TextView tv_red_user;
    private TextView tv_red_des;
    private RedEnvelopeVo redEnvelopeVo;
    private static AlertDialog mPermissionDialog;
    public String sid;
    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;
    private InputLayout inputLayout;
    private int permissionType;

    /**
     * The ChatInfo is stored under "chatInfo"; initView(Bundle) reads it back from that key.
     */
    public static ChatFragment newInstance(ChatInfo chatInfo) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the arguments and rebuilds the chat with no saved state, so the new ChatInfo is
     * read back under the same "chatInfo" key.
     */
    public void setnewChatInfo(ChatInfo chatInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        setArguments(bundle);
        initView(null);
    }

    @Override
    public int getViewLayout() {
        return R.layout.chat_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The red envelope settings must be non-null whenever chatInfo is present, because
        // initView() reads their flags without a null check.
        redEnvelopeVo = WrapperApplication.getRedEnvelope();
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        // Without a ChatInfo the layout is never built and inputLayout stays null; sendMsg checks
        // for that.
        if (mChatInfo == null) {
            return;
        }
        // Type 2 is treated as a group, and its id is used as the group id. The member list is
        // only fetched while the stored count is still 0.
        if (mChatInfo.getType() == 2) {
            if (mChatInfo.getGroupFriendNumber() == 0) {
                getGroupFriendList();
            }
        }
        initView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Responses are routed by URL substring. Endpoints under red_envelope pass type 0 and
        // those under blockchain_red_envelope pass type 1 to the dialogs and detail pages.
        if (url.contains("api/red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo redEnvelopeDetailVo = (RedEnvelopeDetailVo) dataVo;
            // A switch on a String throws on a null next_page. Any value not listed, and "expired"
            // for group envelopes, does nothing.
            switch (redEnvelopeDetailVo.next_page) {
                case "detail_page":
                    startActivity(SingleChatRedEnvelopeDetailsActivity.getIntent(_mActivity, redEnvelopeDetailVo, 0));
                    break;
                case "open_red_envelope":
                case "expired":
                    showOpenRedEnvelopeDialog(redEnvelopeDetailVo, 0);
                    break;
            }
        } else if (url.contains("api/red_envelope/open_single_red_envelope.html")) {
            // After opening, the detail for the same sid is requested again, so the server's new
            // next_page decides the next screen.
            clickRedEnvelope();
        } else if (url.contains("api/red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupRedEnvelopeDetailsVo = (GroupRedEnvelopeDetailsVo) dataVo;
            switch (groupRedEnvelopeDetailsVo.next_page) {
                case "fixed_info":
                    showGroupOpenRedEnvelopeDialog(groupRedEnvelopeDetailsVo, 0);

                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.getIntent(_mActivity, sid, 0));
                    break;
                case "expired":
                    break;
            }

        } else if (url.contains("api/red_envelope/open_group_red_envelope.html")) {
            clickGroupRedEnvelope();
        }else if (url.contains("api/blockchain_red_envelope/get_single_red_envelope_detail.html")) {
            RedEnvelopeDetailVo redEnvelopeDetailVo = (RedEnvelopeDetailVo) dataVo;
            switch (redEnvelopeDetailVo.next_page) {
                case "detail_page":
                    startActivity(SingleChatRedEnvelopeDetailsActivity.getIntent(_mActivity, redEnvelopeDetailVo,1));
                    break;
                case "open_red_envelope":
                case "expired":
                    showOpenRedEnvelopeDialog(redEnvelopeDetailVo, 1);
                    break;
            }
        } else if (url.contains("api/blockchain_red_envelope/open_single_red_envelope.html")) {
            clickTZRedEnvelope();
        } else if (url.contains("api/blockchain_red_envelope/get_group_red_envelope_click.html")) {
            GroupRedEnvelopeDetailsVo groupRedEnvelopeDetailsVo = (GroupRedEnvelopeDetailsVo) dataVo;
            switch (groupRedEnvelopeDetailsVo.next_page) {
                case "fixed_info":
                    showGroupOpenRedEnvelopeDialog(groupRedEnvelopeDetailsVo, 1);
                    break;
                case "detail_info":
                    startActivity(GroupRedEnvelopeDetailsActivity.getIntent(_mActivity, sid, 1));
                    break;
                case "expired":
                    break;
            }
        } else if (url.contains("api/blockchain_red_envelope/open_group_red_envelope.html")) {
            clickTZGroupRedEnvelope();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array leaves allGranted true, so the pending action for
        // permissionType 1 or 2 still runs.
        boolean allGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            // The request code is the same 100 for every request, so permissionType is what tells
            // the actions apart. Type 3 (audio) has no case here, so granting it only returns
            // without starting anything.
            switch (permissionType) {
                case 1:
                    inputLayout.startSendPhoto();
                    break;
                case 2:
                    inputLayout.startCapture();
                    break;
            }
        } else {
            showPermissionDialog(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                obtainMediaResult(selectList);
            }
        }
    }

    @Subscribe
    public void onImGroupEvent(ImGroupEvent imGroupEvent) {
        switch (imGroupEvent.imGroup_state) {
            case 7:
                // State 7 opens photo sending directly, with no permission check.
                inputLayout.startSendPhoto();
                break;
        }
    }

    @Subscribe
    public void onImCustomEvent(ImCustomEvent imCustomEvent) {
        // Every branch that requests data stores sid first, because the request methods read the
        // field rather than taking a parameter. "transfer_details" passes the event's sid directly
        // and leaves the field unchanged.
        if ("send_single_small_change_red_envelope".equals(imCustomEvent.custom_state)) {
            sid = imCustomEvent.sid;
            clickRedEnvelope();
        } else if ("send_group_small_change_red_envelope".equals(imCustomEvent.custom_state)) {
            sid = imCustomEvent.sid;
            clickGroupRedEnvelope();
        } else if ("red_envelop".equals(imCustomEvent.custom_state)) {
            sid = imCustomEvent.sid;
            // Type 1 is a single chat and asks the server which page to show. Other types go
            // straight to the group details page with type 0.
            if (mChatInfo.getType() == 1) {
                clickRedEnvelope();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.getIntent(_mActivity, sid, 0));
            }
        } else if ("transfer_details".equals(imCustomEvent.custom_state)) {

            startActivity(TransferDetailsActivity.getIntent(_mActivity, imCustomEvent.type, imCustomEvent.sid, imCustomEvent.isOneself, mChatInfo.getChatName()));

        } else if ("send_single_block_chain_red_envelope".equals(imCustomEvent.custom_state)) {
            sid = imCustomEvent.sid;
            clickTZRedEnvelope();
        } else if ("send_group_block_chain_red_envelope".equals(imCustomEvent.custom_state)) {
            sid = imCustomEvent.sid;
            clickTZGroupRedEnvelope();
        }else if ("tx_red_envelop".equals(imCustomEvent.custom_state)) {
            sid = imCustomEvent.sid;
            if (mChatInfo.getType() == 1) {
                clickTZRedEnvelope();
            } else {
                startActivity(GroupRedEnvelopeDetailsActivity.getIntent(_mActivity, sid, 1));
            }
        }
    }

    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        switch (imEvent.im_State) {
            // State 17 rebuilds the chat layout from the current mChatInfo.
            case 17:
                initView();
                break;
        }
    }

    @Override
    public void permissionStatus(boolean statues) {
        // Set before the check so that a denial shows the recording text in showPermissionDialog.
        permissionType = 3;
        boolean ok = false;
        PackageManager pm = getActivity().getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.RECORD_AUDIO", "com.melvotix.melvotix"));
        if (permission) {
            ok = true;
            inputLayout.startCapture();
        }
        if (!ok) {
            PermissionChecker mPermissionChecker = new PermissionChecker();
            String[] Permissions = {
                    "android.permission.RECORD_AUDIO"
            };
            mPermissionChecker.requestPermissions(getActivity(), Permissions, 100);

        }
    }


    private void initView() {
        mChatLayout = chatLayout;
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setVisibility(View.GONE);
        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        messageLayout.setAvatar(AutoUtils.getPercentWidthSize(2));
        int[] avatarWH = new int[]{AutoUtils.getPercentHeightSize(20), AutoUtils.getPercentHeightSize(20)};
        messageLayout.setAvatarSize(avatarWH);
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (null == messageInfo) {
                    return;
                }
                startActivity(AddFriendActivity.getIntent(WrapperApplication.getInstance(), 2, messageInfo.getFromUser()));

            }
        });

        inputLayout = mChatLayout.getInputLayout();
        inputLayout.setPermissionApplyImi(this);
        // The built-in photo, capture, file and video actions are switched off; the custom photo
        // and camera actions below replace them and check permissions first.
        inputLayout.disableSendPhotoAction(true);
        inputLayout.disableCaptureAction(true);
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);

        // 增加自定义照片和拍照
        InputMoreActionUnit action = new InputMoreActionUnit();
        action.setIconResId(R.mipmap.thumb);
        action.setTitleId(R.string.s_photo);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the check so that onRequestPermissionsResult resumes photo
                // sending once the permission is granted.
                permissionType = 1;
                boolean ok = false;
                PackageManager pm = getActivity().getPackageManager();
                boolean permission = (PackageManager.PERMISSION_GRANTED ==
                        pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.melvotix.melvotix"));
                if (permission) {
                    ok = true;
                    inputLayout.startSendPhoto();
                }
                if (!ok) {
                    PermissionChecker mPermissionChecker = new PermissionChecker();
                    String[] Permissions = {
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    };
                    mPermissionChecker.requestPermissions(getActivity(), Permissions, 100);

                }

            }
        });
        InputMoreActionUnit action2 = new InputMoreActionUnit();
        action2.setIconResId(R.mipmap.paizhao_copy);
        action2.setTitleId(R.string.s_shooting);
        action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the check so that onRequestPermissionsResult resumes capture
                // once the permission is granted.
                permissionType = 2;
                boolean ok = false;
                PackageManager pm = getActivity().getPackageManager();
                boolean permission = (PackageManager.PERMISSION_GRANTED ==
                        pm.checkPermission("android.permission.CAMERA", "com.melvotix.melvotix"));
                if (permission) {
                    ok = true;
                    inputLayout.startCapture();
                }
                if (!ok) {
                    PermissionChecker mPermissionChecker = new PermissionChecker();
                    String[] Permissions = {
                            "android.permission.CAMERA"
                    };
                    mPermissionChecker.requestPermissions(getActivity(), Permissions, 100);

                }


            }
        });
        InputMoreActionUnit action3 = new InputMoreActionUnit();
        action3.setIconResId(R.mipmap.redpackets);
        action3.setTitleId(R.string.s_red_envelope);
        action3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRedEnvelopeDialog();
            }
        });
        InputMoreActionUnit action4 = new InputMoreActionUnit();
        action4.setIconResId(R.mipmap.transfer);
        action4.setTitleId(R.string.s_transfer);
        action4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThroughRedEnvelopeDialog();
            }
        });
        InputMoreActionUnit action7 = new InputMoreActionUnit();
        action7.setIconResId(R.mipmap.transfer);
        action7.setTitleId(R.string.s_transfer);
        action7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 空白占位项，用于补齐面板
        InputMoreActionUnit action5 = new InputMoreActionUnit();
        action5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        inputLayout.addAction(action);
        inputLayout.addAction(action2);
        // Red envelopes are offered when at least one wallet, lq or tz, has both its qianbao and
        // hongbao flags set to 1. This is the same test that showRedEnvelopeDialog uses for its
        // option visibility, so the dialog always has at least one option.
        if ((redEnvelopeVo.lq_open_qianbao.value == 1 && redEnvelopeVo.lq_open_hongbao.value == 1) ||
                (redEnvelopeVo.tz_open_qianbao.value == 1 && redEnvelopeVo.tz_open_hongbao.value == 1)) {
            inputLayout.addAction(action3);
        }

        // Transfers are offered only in single chats (type 1), under the same wallet flags.
        if (mChatInfo.getType() == 1 && ((redEnvelopeVo.lq_open_qianbao.value == 1 && redEnvelopeVo.lq_open_hongbao.value == 1) ||
                (redEnvelopeVo.tz_open_qianbao.value == 1 && redEnvelopeVo.tz_open_hongbao.value == 1))) {
            inputLayout.addAction(action4);
        }
        // Pads the custom actions to four. Two actions (photo and camera) get two blank entries,
        // three get one, and four need none; a group chat with red envelopes enabled shows photo,
        // camera and red envelope plus one blank.
        int cunromActionSizeNumber = inputLayout.getInputMoreActionListNumber();
        if (cunromActionSizeNumber == 2) {
            inputLayout.addAction(action5);
            inputLayout.addAction(action5);
        } else if (cunromActionSizeNumber == 3) {
            inputLayout.addAction(action5);
        }
    }

    /**
     * Ignores calls made before the input layout exists, and null or empty text.
     */
    public void sendMsg(String msg) {
        if (inputLayout != null && !TextUtils.isEmpty(msg)) {
            inputLayout.sendMsg(msg);
        }
    }


    /**
     * The dialog is kept in a static field, and both buttons cancel through that field, so they
     * act on the most recently built dialog. A permissionType other than 1 to 3 leaves the message
     * empty.
     */
    private void showPermissionDialog(final Context context) {

        String msg = "";
        switch (permissionType) {
            case 1:
                msg = "您已禁止存储权限,需要使用该功能，请手动设置开启权限";
                break;
            case 2:
                msg = "您已禁止拍摄权限,需要使用该功能，请手动设置开启权限";
                break;
            case 3:
                msg = "您已禁止录音权限,需要使用该功能，请手动设置开启权限";
                break;
        }
        if (mPermissionDialog != null) {
            mPermissionDialog = null;
        }
        mPermissionDialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPermissionDialog.cancel();
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        // Opens this app's details page in system settings so the user can grant
                        // the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPermissionDialog.cancel();
                    }
                }).create();
        // Showing a dialog over a finishing or destroyed activity can throw, so it is skipped
        // then.
        if (!isDestroy(getActivity())) {
            mPermissionDialog.show();
        }
    }

    /**
     * All request methods send the current sid field, and their responses come back through
     * showContentView, matched by URL.
     */
    private void clickRedEnvelope() {
        presenter.postData("api/red_envelope/get_single_red_envelope_detail.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), RedEnvelopeDetailVo.class);
    }

    private void getOpenRedEnvelope() {
        presenter.postData("api/red_envelope/open_single_red_envelope.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), BaseVo.class);
    }

    private void clickGroupRedEnvelope() {
        presenter.postData("api/red_envelope/get_group_red_envelope_click.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), GroupRedEnvelopeDetailsVo.class);
    }

    private void getOpenGroupRedEnvelope() {
        presenter.postData("api/red_envelope/open_group_red_envelope.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), BaseVo.class);
    }
    private void clickTZRedEnvelope() {
        presenter.postData("api/blockchain_red_envelope/get_single_red_envelope_detail.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), RedEnvelopeDetailVo.class);
    }

    private void getTZOpenRedEnvelope() {
        presenter.postData("api/blockchain_red_envelope/open_single_red_envelope.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), BaseVo.class);
    }

    private void clickTZGroupRedEnvelope() {
        presenter.postData("api/blockchain_red_envelope/get_group_red_envelope_click.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), GroupRedEnvelopeDetailsVo.class);
    }

    private void getTzOpenGroupRedEnvelope() {
        presenter.postData("api/blockchain_red_envelope/open_group_red_envelope.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), BaseVo.class);
    }

    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed() exists only from API 17; below that, only isFinishing() is checked.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the last selected item's path is passed on; an empty list passes null.
     */
    private void obtainMediaResult(List<LocalMedia> data) {
        String url = null;
        for (int i = 0; i < data.size(); i++) {
            url = data.get(i).getRealPath();
        }
        inputLayout.sendImageMsg(url);
    }

    /**
     * Each option's visibility follows its wallet's flags. Option 0 is the lq envelope and 1 the
     * tz envelope, and the target screen depends on whether the chat is single or group. Touching
     * outside does not close this dialog.
     */
    private void showRedEnvelopeDialog() {
        new WrapperDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_red_envelope;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setVisible(R.id.tv_red_bao, (redEnvelopeVo.lq_open_qianbao.value == 1 && redEnvelopeVo.lq_open_hongbao.value == 1));
                helper.setVisible(R.id.tv_through_red_envelopes, (redEnvelopeVo.tz_open_qianbao.value == 1 && redEnvelopeVo.tz_open_hongbao.value == 1));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_red_bao:
                                if (mChatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.getIntent(getActivity(), mChatInfo, 0));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.getIntent(getActivity(), mChatInfo, 0));
                                }
                                dismiss();
                                break;
                            case R.id.tv_through_red_envelopes:
                                if (mChatInfo.getType() == 1) {
                                    startActivity(SingleChatRedEnvelopeActivity.getIntent(getActivity(), mChatInfo, 1));
                                } else {
                                    startActivity(GroupRedEnvelopeActivity.getIntent(getActivity(), mChatInfo, 1));
                                }
                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_red_bao, R.id.tv_through_red_envelopes, R.id.tv_cancel);
            }

        }.show();
    }

    /**
     * Transfer options follow the same wallet flags as the red envelope dialog; the dialog is
     * opened only from the single chat action.
     */
    private void showThroughRedEnvelopeDialog() {
        new WrapperDialog(getActivity()) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_through_red_envelope;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setVisible(R.id.tv_change_transfer, redEnvelopeVo.lq_open_qianbao.value == 1 && redEnvelopeVo.lq_open_hongbao.value == 1);
                helper.setVisible(R.id.tv_through_transfer, redEnvelopeVo.tz_open_qianbao.value == 1 && redEnvelopeVo.tz_open_hongbao.value == 1);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_change_transfer:
                                startActivity(ChangeTransferActivity.getIntent(getActivity(), mChatInfo, 0));
                                dismiss();
                                break;
                            case R.id.tv_through_transfer:
                                startActivity(ChangeTransferActivity.getIntent(getActivity(), mChatInfo, 1));

                                dismiss();
                                break;
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_change_transfer, R.id.tv_through_transfer, R.id.tv_cancel);

            }

        }.show();
    }

    /**
     * 打开红包
     *
     * @param redEnvelopeDetailVo
     */
    private void showOpenRedEnvelopeDialog(RedEnvelopeDetailVo redEnvelopeDetailVo, int type) {
        new WrapperDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_red_envelope;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(610), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // The dialog views are kept in fields, so each new open dialog replaces the
                // previous references.
                open_red_e = helper.getView(R.id.open_red_e);
                red_envelope = helper.getView(R.id.red_envelope);
                tv_red_user = helper.getView(R.id.tv_red_user);
                tv_red_des = helper.getView(R.id.tv_red_des);
                ImageManager.load(_mActivity, red_envelope, redEnvelopeDetailVo.top_user_header_image);
                tv_red_user.setText(redEnvelopeDetailVo.top_user_nick_name);
                tv_red_des.setText(redEnvelopeDetailVo.top_title);
                // Type 0 keeps the layout's own image unless expired. Type 1 switches to the green
                // set, and expired hides the open button in both.
                if (type == 0) {
                    if (redEnvelopeDetailVo.next_page.equals("expired")) {
                        open_red_e.setImageResource(R.mipmap.guoqi);
                        helper.setVisible(R.id.tv_open_red, false);
                    }
                } else {
                    open_red_e.setImageResource(R.mipmap.open_q);
                    if (redEnvelopeDetailVo.next_page.equals("expired")) {
                        open_red_e.setImageResource(R.mipmap.green1);
                        helper.setVisible(R.id.tv_open_red, false);
                    }
                }
                helper.setImageResource(R.id.iv_close, type == 0 ? R.mipmap.clos_yellow : R.mipmap.clos_green);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_open_red:
                                if (type == 0) {
                                    getOpenRedEnvelope();
                                } else {
                                    getTZOpenRedEnvelope();
                                }
                                dismiss();
                                break;
                            case R.id.ll_collection_details:
                                startActivity(SingleChatRedEnvelopeDetailsActivity.getIntent(getActivity(), redEnvelopeDetailVo, type));
                                break;
                            case R.id.iv_close:
                                // onPause is called directly to stop audio playback before
                                // closing.
                                onPause();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_open_red, R.id.ll_collection_details, R.id.iv_close);
            }
        }.show();
    }

    /**
     * 打开群红包
     *
     * @param groupRedEnvelopeDetailsVo
     */
    private void showGroupOpenRedEnvelopeDialog(GroupRedEnvelopeDetailsVo groupRedEnvelopeDetailsVo, int type) {
        new WrapperDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_group_red_envelope;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(610), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                open_red_e = helper.getView(R.id.open_red_e);
                red_envelope = helper.getView(R.id.red_envelope);
                tv_red_user = helper.getView(R.id.tv_red_user);
                tv_red_des = helper.getView(R.id.tv_red_des);
                ImageManager.load(_mActivity, red_envelope, groupRedEnvelopeDetailsVo.top_user_header_image);
                tv_red_user.setText(groupRedEnvelopeDetailsVo.top_user_nick_name);
                double amount = 0;
                // A title that does not parse as a number, including a null one, leaves amount at 0
                // and is shown as description text. For example "5.20" shows as an amount with its
                // unit, while a greeting text or "0.00" falls to the text branch.
                try {
                    amount = Double.parseDouble(groupRedEnvelopeDetailsVo.top_title);
                }catch (Exception e){

                }
                if (amount!=0) {
                     //标题为金额时显示金额和单位
                        helper.setVisible(R.id.ll_openg_red, true);
                        helper.setText(R.id.tv_re_amount, groupRedEnvelopeDetailsVo.top_title);
                        tv_red_des.setVisibility(View.GONE);
                        helper.setText(R.id.iv_danwei, groupRedEnvelopeDetailsVo.top_title_small);
                    } else {
                        helper.setVisible(R.id.ll_openg_red, false);
                        tv_red_des.setVisibility(View.VISIBLE);
                        tv_red_des.setText(groupRedEnvelopeDetailsVo.top_title);
                    }


                helper.setImageResource(R.id.iv_close, type == 0 ? R.mipmap.clos_yellow : R.mipmap.clos_green);
                // Without an open button the expired image is shown and the open action is hidden.
                if (groupRedEnvelopeDetailsVo.show_open_btn == 1) {
                    //判断有无红包
                    open_red_e.setImageResource(type == 0 ? R.mipmap.open_red : R.mipmap.open_q);
                } else {
                    open_red_e.setImageResource(type == 0 ? R.mipmap.guoqi : R.mipmap.green1);
                    helper.setVisible(R.id.tv_open_red, false);
                }
                // When both flags are set, the collection details label wins over the luck label.
                if (groupRedEnvelopeDetailsVo.look_linqu_detail == 1 || groupRedEnvelopeDetailsVo.look_shouqi_detail == 1) {
                    //是否展示领取详情
                    helper.setVisible(R.id.ll_collection_details, true);
                    if (groupRedEnvelopeDetailsVo.look_linqu_detail == 1) {
                        helper.setText(R.id.tv_view_collection_details, getString(R.string.s_view_collection_details));
                    } else {
                        helper.setText(R.id.tv_view_collection_details, getString(R.string.s_check_your_luck));
                    }
                } else {
                    helper.setVisible(R.id.ll_collection_details, false);
                }

                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_open_red:
                                if (type == 0) {
                                    getOpenGroupRedEnvelope();
                                } else {
                                    getTzOpenGroupRedEnvelope();
                                }
                                dismiss();
                                break;
                            case R.id.ll_collection_details:
                                // Details open only in group chats (type 2); the dialog closes
                                // either way.
                                if (mChatInfo.getType() == 2) {
                                    startActivity(GroupRedEnvelopeDetailsActivity.getIntent(getActivity(), sid, type));
                                }
                                dismiss();
                                break;
                            case R.id.iv_close:
                                onPause();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_open_red, R.id.ll_collection_details, R.id.iv_close);
            }
        }.show();

    }

    /**
     * V2版本的v红包打开
     */
    private void showOpenRedEnvelopeV2Dialog() {
        new WrapperDialog(getActivity()) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_red_envelope_v2;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(610), AutoUtils.getPercentHeightSize(1090), Gravity
                        .CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_collection_details:
                                startActivity(RedEnvelopeGetDetailsActivityV2.getIntent(getActivity()));
                                break;
                            case R.id.iv_close:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_open_red, R.id.ll_collection_details, R.id.iv_close);
            }
        }.show();
    }


    /**
     * The result returns to onActivityResult with PictureConfig.CHOOSE_REQUEST. Images under the
     * 100 threshold are not compressed, and cropping is square, with a round dim layer only for
     * head images.
     */
    public void showPictureSelector(int maxSelectable, boolean isSingleMode, boolean isShowCamera, boolean isShowCrRect, boolean isHeadImg) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this.getActivity())
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectable)
                .isCompress(true)
                .minimumCompressSize(100)
                .imageSpanCount(4)
                .minSelectNum(1)
                .selectionMode(isSingleMode ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(isShowCamera);
        if (isShowCrRect) {
            pictureSelectionModel
                    .isEnableCrop(isShowCrRect)
                    .hideBottomControls(false)
                    .circleDimmedLayer(isHeadImg)//最好配合圆形模式
                    .withAspectRatio(1, 1);
        }
        pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Stores the member count on mChatInfo asynchronously, after initView has already run. The
     * count is the size of this one result list; V2TIM returns members in pages, and this call
     * starts from sequence 0.
     */
    private void getGroupFriendList() {
// 获取群成员列表
        WrapperApplication.getV2TIMManager();
        V2TIMManager.getGroupManager().getGroupMemberList(mChatInfo.getId(),
                0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onError(int i, String s) {
                        // A failure leaves the group member number at 0, so the next initView with
                        // this ChatInfo fetches again.
                        Log.i("zhbim", "获取群成员失败" + i + s);
                    }

                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        List<V2TIMGroupMemberFullInfo> groupList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        mChatInfo.setGroupFriendNumber(groupList.size());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops voice message playback when the chat leaves the foreground; the envelope dialogs'
        // close buttons rely on this too.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exitChat is skipped when the layout was never built because no ChatInfo was given.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        EventBus.getDefault().unregister(this);
    }

}
