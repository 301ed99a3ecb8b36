package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row of the message list without avatar or bubble: the time line and the frame that holds the
 * subclass's variable layout (inflated and looked up in the constructor, so subclass fields the
 * lookup sets must have no initializer).
 */
public abstract class MessageEmptyHolder extends RecyclerView.ViewHolder {
    /** Messages this many seconds after the previous one show their time above them. */
    private static final long TIME_GAP = 5 * 60;

    protected View rootView;
    protected FrameLayout msgContentFrame;
    protected MessageListAdapter adapter;
    private TextView chatTimeText;

    public MessageEmptyHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        chatTimeText = itemView.findViewById(R.id.tim_msg_time);
        msgContentFrame = itemView.findViewById(R.id.tim_msg_content_fl);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public void setAdapter(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    protected MessageLayout getMessageLayout() {
        return adapter.getMessageLayout();
    }

    /**
     * position is the adapter position; shows the time when the message is the first or follows
     * the previous one by TIME_GAP or more.
     */
    public void layoutViews(MessageInfo msg, int position) {
        MessageInfo previous = adapter.getItem(position - 1);
        long time = msg.getTimMessage().getTimestamp();
        if (time > 0 && (previous == null || time - previous.getTimMessage().getTimestamp() >= TIME_GAP)) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(formatTime(time * 1000));
        } else {
            chatTimeText.setVisibility(View.GONE);
        }
    }

    private static String formatTime(long millis) {
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
