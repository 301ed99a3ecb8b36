/*
 * Lays out the shared frame of a bubble message each time a holder is bound: the side it sits on,
 * which avatar shows and how it is sized and rounded, the sender's name, the status line and the
 * taps. The avatar size and radius are read from the MessageLayout at each bind.
 * MessageCustomHolder calls this first, then fills msgContentFrame and restyles it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyder.wrapper.core.manager.ImageManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message in a bubble with the sender's avatar: on the right for one's own messages, on the left
 * with the sender's name (in groups) for others'. One's own messages show their sending state and,
 * when TUIKitConfigs' showRead is on, whether the peer of a single chat has read them.
 */
public abstract class MessageContentHolder extends MessageEmptyHolder {
    private LinearLayout msgRow;
    private ImageView leftAvatar, rightAvatar;
    private TextView nickText, statusText;

    public MessageContentHolder(View itemView) {
        super(itemView);
        msgRow = itemView.findViewById(R.id.tim_msg_row);
        leftAvatar = itemView.findViewById(R.id.tim_left_avatar);
        rightAvatar = itemView.findViewById(R.id.tim_right_avatar);
        nickText = itemView.findViewById(R.id.tim_msg_nick);
        statusText = itemView.findViewById(R.id.tim_msg_status);
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
        final MessageLayout layout = getMessageLayout();
        boolean self = msg.isSelf();
        // A chat counts as a group when the message carries a non-empty group id, and only then
        // does the name row show for others' messages.
        boolean group = !TextUtils.isEmpty(msg.getTimMessage().getGroupID());
        msgRow.setGravity(self ? Gravity.END : Gravity.START);
        // Both avatars and the name are set on every bind, because a recycled holder may last have
        // shown a message from the other side.
        leftAvatar.setVisibility(self ? View.GONE : View.VISIBLE);
        rightAvatar.setVisibility(self ? View.VISIBLE : View.GONE);
        ImageView avatar = self ? rightAvatar : leftAvatar;
        styleAvatar(avatar, layout);
        ImageManager.load(avatar.getContext(), avatar, msg.getTimMessage().getFaceUrl(), R.drawable.tim_default_head);
        nickText.setVisibility(!self && group ? View.VISIBLE : View.GONE);
        nickText.setText(msg.getTimMessage().getNickName());
        msgContentFrame.setBackgroundResource(self ? R.drawable.tim_bubble_self : R.drawable.tim_bubble_other);

        String status = null;
        // The status is chosen in order: sending, then failed, then read or unread. Read or unread
        // shows only for one's own messages in a single chat with showRead on. In every other case
        // the status stays null and the line is hidden.
        if (self) {
            if (msg.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                status = rootView.getContext().getString(R.string.tim_sending);
            } else if (msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                status = rootView.getContext().getString(R.string.tim_send_fail);
            } else if (!group && TUIKitConfigs.getConfigs().getGeneralConfig().isShowRead()) {
                status = rootView.getContext().getString(msg.getTimMessage().isPeerRead() ? R.string.tim_read : R.string.tim_unread);
            }
        }
        statusText.setVisibility(status == null ? View.GONE : View.VISIBLE);
        statusText.setText(status);

        // The listeners are replaced on each bind and read getAdapterPosition at tap time, not the
        // bound position, so a tap reports the row's current place after history is put in above
        // it.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout.getOnItemClickListener() != null) {
                    layout.getOnItemClickListener().onUserIconClick(v, getAdapterPosition(), msg);
                }
            }
        });
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (layout.getOnItemClickListener() != null) {
                    layout.getOnItemClickListener().onMessageLongClick(v, getAdapterPosition(), msg);
                }
                // Returning true consumes the long press, whether or not a listener is set.
                return true;
            }
        });
    }

    private static void styleAvatar(ImageView avatar, MessageLayout layout) {
        int[] size = layout.getAvatarSize();
        // The size applies only to an array of exactly two values, width then height; otherwise
        // the avatar keeps the size from its layout.
        if (size != null && size.length == 2) {
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = size[0];
            params.height = size[1];
            avatar.setLayoutParams(params);
        }
        final int radius = layout.getAvatarRadius();
        // A radius of 0 or less turns clipping off, so the avatar stays square.
        avatar.setClipToOutline(radius > 0);
        avatar.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's size at draw time, so it follows any size
                // set just above.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }
}
