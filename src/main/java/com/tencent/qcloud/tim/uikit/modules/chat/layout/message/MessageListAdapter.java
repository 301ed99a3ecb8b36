/*
 * Holds a MessageLayout's messages and maps each one to a holder. MessageLayout changes the list
 * through clear, addHistory and addMessage. getItemViewType takes the view type from the message,
 * or from the method in a custom message's JSON payload, and onCreateViewHolder turns that type
 * into a holder. onBindViewHolder hands each message holder this adapter and its message, whose
 * data index is the adapter position minus one.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomV2Holder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageEmptyHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageImageHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.CustomVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a MessageLayout, oldest first, after a header row at position 0 (so message i is
 * at adapter position i + 1). A message is held once by its id.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view types share onCreateViewHolder's switch with the message types, so they must
     * differ from every type getMsgType can return.
     */
    private static final int TYPE_HEADER = -99;
    /** A sent red envelope or a transfer; other custom messages are open_* notices. */
    private static final int TYPE_CUSTOM = -98;

    private final MessageLayout messageLayout;
    private final List<MessageInfo> data = new ArrayList<>();

    MessageListAdapter(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    /** The message at the adapter position, null for the header or outside the list. */
    public MessageInfo getItem(int position) {
        // Position 0 is the header; with three messages, position 3 gives data.get(2) and position
        // 4 gives null.
        return position < 1 || position > data.size() ? null : data.get(position - 1);
    }

    public int getMessageCount() {
        return data.size();
    }

    void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Puts older messages (oldest first) before the ones held, leaving out those already held. */
    void addHistory(List<MessageInfo> older) {
        List<MessageInfo> add = new ArrayList<>();
        for (MessageInfo info : older) {
            // Each message is checked only against the messages held before the call, and a null
            // id never matches, so a message with a null id is always added.
            if (indexOf(info.getId()) < 0) {
                add.add(info);
            }
        }
        data.addAll(0, add);
        notifyDataSetChanged();
    }

    /** Appends the message, or redraws it when it is held already. */
    void addMessage(MessageInfo info) {
        int index = indexOf(info.getId());
        if (index >= 0) {
            data.set(index, info);
            // The adapter position is the data index plus one for the header, so the message at
            // index 2 redraws position 3.
            notifyItemChanged(index + 1);
        } else {
            data.add(info);
            // The new message sits at index size - 1, which is adapter position size: a fourth
            // message lands at index 3, position 4.
            notifyItemInserted(data.size());
        }
    }

    private int indexOf(String id) {
        for (int i = 0; id != null && i < data.size(); i++) {
            if (id.equals(data.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // The header counts as a row, so an empty list still has one item and
        // MessageLayout.scrollToEnd scrolls to position 0.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        MessageInfo info = data.get(position - 1);
        if (info.getMsgType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && info.getTimMessage().getCustomElem() != null
                && info.getTimMessage().getCustomElem().getData() != null) {
            String method = new Gson().fromJson(new String(info.getTimMessage().getCustomElem().getData()), CustomVo.class).method;
            // && binds before ||, so any *_transfer_accounts method counts, as does a method that
            // both starts with send_ and ends with _red_envelope. send_token_red_envelope gets
            // TYPE_CUSTOM, while open_red_envelope falls through to the custom message type.
            if (method != null && (method.endsWith("_transfer_accounts") || method.startsWith("send_") && method.endsWith("_red_envelope"))) {
                return TYPE_CUSTOM;
            }
        }
        return info.getMsgType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.tim_message_list_header, parent, false)) {
                };
            case TYPE_CUSTOM:
                return new MessageCustomHolder(inflater.inflate(R.layout.tim_message_item_content, parent, false));
            // Custom messages that are neither envelopes nor transfers take the empty item layout,
            // not the bubble layout that the other types share.
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return new MessageCustomV2Holder(inflater.inflate(R.layout.tim_message_item_empty, parent, false));
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return new MessageImageHolder(inflater.inflate(R.layout.tim_message_item_content, parent, false));
            default:
                return new MessageTextHolder(inflater.inflate(R.layout.tim_message_item_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is a plain RecyclerView.ViewHolder, so it is skipped here and position
        // - 1 is never -1.
        if (holder instanceof MessageEmptyHolder) {
            MessageEmptyHolder messageHolder = (MessageEmptyHolder) holder;
            messageHolder.setAdapter(this);
            messageHolder.layoutViews(data.get(position - 1), position);
        }
    }
}
