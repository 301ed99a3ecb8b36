package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * The chat's message list (text, image and custom messages), scrolled to the newest.
 */
public class MessageLayout extends RecyclerView {
    /**
     * The action the pop menu's forward item starts for an image message, with the image's path in
     * the extra "path"; the app's forwarding screen declares it.
     */
    public static final String ACTION_FORWARD_IMAGE = "com.tencent.qcloud.tim.uikit.action.FORWARD_IMAGE";

    private final MessageListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mAvatarRadius;
    private int[] mAvatarSize;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        mAdapter = new MessageListAdapter(this);
        setAdapter(mAdapter);
    }

    /** The corner radius of the avatars in pixels. */
    public void setAvatar(int radius) {
        mAvatarRadius = radius;
        mAdapter.notifyDataSetChanged();
    }

    public int getAvatarRadius() {
        return mAvatarRadius;
    }

    /** The avatars' width and height in pixels. */
    public void setAvatarSize(int[] size) {
        mAvatarSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public int[] getAvatarSize() {
        return mAvatarSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * The menu of the message at index (of the messages, not counting the list's header) over
     * view: copy for a text, forward (ACTION_FORWARD_IMAGE) for an image.
     */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null || index < 0 || index >= mAdapter.getMessageCount()) {
            return;
        }
        final V2TIMMessage message = messageInfo.getTimMessage();
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            menu.getMenu().add(R.string.tim_copy);
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            menu.getMenu().add(R.string.tim_forward);
        } else {
            return;
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Context context = getContext();
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getTextElem().getText()));
                    ToastUtil.toastShortMessage(context.getString(R.string.tim_copied));
                } else {
                    Intent intent = new Intent(ACTION_FORWARD_IMAGE).setPackage(context.getPackageName())
                            .putExtra("path", message.getImageElem().getPath());
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage(context.getString(R.string.tim_forward_unavailable));
                    }
                }
                return true;
            }
        });
        menu.show();
    }

    public void clearMessages() {
        mAdapter.clear();
    }

    /** Older messages, oldest first, go before those shown. */
    public void addHistory(List<MessageInfo> older) {
        mAdapter.addHistory(older);
        scrollToEnd();
    }

    /** Shows a new message at the end, or redraws it when it is shown already. */
    public void addMessage(MessageInfo info) {
        mAdapter.addMessage(info);
        scrollToEnd();
    }

    public void scrollToEnd() {
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    public interface OnItemClickListener {
        /** position is the adapter position (the first message is at 1). */
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }
}
