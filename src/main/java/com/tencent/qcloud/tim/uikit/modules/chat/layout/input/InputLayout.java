package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.easyder.wrapper.widget.GlideEngine;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.PermissionApplyImi;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's input: a text field with a send button, and a more panel (four to a row) of the
 * built-in photo and capture actions (unless disabled) followed by the actions added with addAction.
 * Photos and captures come back as PictureSelector's result (PictureConfig.CHOOSE_REQUEST) to the
 * fragment that holds this view (else its activity), which hands the path to sendImageMsg.
 */
public class InputLayout extends LinearLayout {
    private static final int ACTIONS_PER_ROW = 4;

    private EditText mTextInput;
    private LinearLayout mMorePanel;
    private final List<InputMoreActionUnit> mCustomActions = new ArrayList<>();
    private boolean mSendPhotoDisable;
    private boolean mCaptureDisable;
    private boolean mSendFileDisable;
    private boolean mVideoRecordDisable;
    private PermissionApplyImi mPermissionApplyImi;
    private MessageHandler mMessageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tim_input_layout, this);
        mTextInput = findViewById(R.id.tim_chat_message_input);
        mMorePanel = findViewById(R.id.tim_more_groups);
        findViewById(R.id.tim_send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTextInput.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    sendMsg(text);
                    mTextInput.setText("");
                }
            }
        });
        findViewById(R.id.tim_more_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMorePanel.getVisibility() == VISIBLE) {
                    mMorePanel.setVisibility(GONE);
                } else {
                    showMorePanel();
                }
            }
        });
    }

    /** Back to no added actions, nothing disabled and the panel closed (ChatLayout.initDefault). */
    public void initDefault() {
        mCustomActions.clear();
        mSendPhotoDisable = false;
        mCaptureDisable = false;
        mSendFileDisable = false;
        mVideoRecordDisable = false;
        mMorePanel.setVisibility(GONE);
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    /** The host that checks the permissions before the built-in capture action captures. */
    public void setPermissionApplyImi(PermissionApplyImi permissionApplyImi) {
        mPermissionApplyImi = permissionApplyImi;
    }

    public void disableSendPhotoAction(boolean disable) {
        mSendPhotoDisable = disable;
    }

    public void disableCaptureAction(boolean disable) {
        mCaptureDisable = disable;
    }

    /** The IM service carries no file messages, so there is no built-in file action to show. */
    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
    }

    /** The IM service carries no video messages, so there is no built-in video action to show. */
    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
    }

    public void addAction(InputMoreActionUnit action) {
        mCustomActions.add(action);
        if (mMorePanel.getVisibility() == VISIBLE) {
            showMorePanel();
        }
    }

    /** How many actions addAction has added. */
    public int getInputMoreActionListNumber() {
        return mCustomActions.size();
    }

    /** Sends a text message. */
    public void sendMsg(String text) {
        if (mMessageHandler != null && !TextUtils.isEmpty(text)) {
            mMessageHandler.sendMessage(new MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text)));
        }
    }

    /** Sends the image at path as an image message; an empty path sends nothing. */
    public void sendImageMsg(String path) {
        if (mMessageHandler != null && !TextUtils.isEmpty(path)) {
            mMessageHandler.sendMessage(new MessageInfo(V2TIMManager.getMessageManager().createImageMessage(path)));
        }
    }

    /** Opens the gallery to pick one image. */
    public void startSendPhoto() {
        mMorePanel.setVisibility(GONE);
        PictureSelectionModel model = selector().openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false);
        open(model);
    }

    /** Opens the camera to take a photo. */
    public void startCapture() {
        mMorePanel.setVisibility(GONE);
        open(selector().openCamera(PictureMimeType.ofImage()));
    }

    private void open(PictureSelectionModel model) {
        model.theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** PictureSelector on the fragment holding this view, else on its activity. */
    private PictureSelector selector() {
        try {
            Fragment fragment = FragmentManager.findFragment(this);
            return PictureSelector.create(fragment);
        } catch (IllegalStateException e) {
            Context context = getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return PictureSelector.create((Activity) context);
        }
    }

    private void showMorePanel() {
        List<InputMoreActionUnit> actions = new ArrayList<>();
        if (!mSendPhotoDisable) {
            InputMoreActionUnit photo = new InputMoreActionUnit();
            photo.setIconResId(R.drawable.tim_ic_more_picture);
            photo.setTitleId(R.string.tim_pic);
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSendPhoto();
                }
            });
            actions.add(photo);
        }
        if (!mCaptureDisable) {
            InputMoreActionUnit capture = new InputMoreActionUnit();
            capture.setIconResId(R.drawable.tim_ic_more_camera);
            capture.setTitleId(R.string.tim_photo);
            capture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPermissionApplyImi != null) {
                        mPermissionApplyImi.permissionStatus(true);
                    } else {
                        startCapture();
                    }
                }
            });
            actions.add(capture);
        }
        actions.addAll(mCustomActions);
        mMorePanel.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < actions.size(); i++) {
            if (i % ACTIONS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(ACTIONS_PER_ROW);
                mMorePanel.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            InputMoreActionUnit action = actions.get(i);
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.tim_input_more_action, row, false);
            ImageView icon = cell.findViewById(R.id.tim_action_icon);
            TextView title = cell.findViewById(R.id.tim_action_title);
            if (action.getIconResId() != 0) {
                icon.setImageResource(action.getIconResId());
            }
            if (action.getTitleId() != 0) {
                title.setText(action.getTitleId());
            }
            cell.setOnClickListener(action.getOnClickListener());
            row.addView(cell);
        }
        mMorePanel.setVisibility(VISIBLE);
    }

    /** Where the messages the input makes go (the ChatLayout). */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
