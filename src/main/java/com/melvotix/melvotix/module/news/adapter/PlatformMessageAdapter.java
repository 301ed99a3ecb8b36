/*
 * Fills one item_platform_message row per MessageDataBean, in the order the list gives them. The
 * constructor names the layout, and convert writes time, title and content into each row.
 */
package com.melvotix.melvotix.module.news.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * One notice of a platform: when, its title and its content.
 */
public class PlatformMessageAdapter extends BaseQuickAdapter<MessageDataBean, BaseRecyclerHolder> {

    public PlatformMessageAdapter() {
        super(R.layout.item_platform_message);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MessageDataBean item) {
        // create_time is read as text in the form yyyy-MM-dd HH:mm:ss, and the parsed time goes
        // through TimeUtil.descriptiveData to make the shown text.
        helper.setText(R.id.tv_platform_message_time, TimeUtil.descriptiveData(TimeUtil.getStringToDate(item.create_time, "yyyy-MM-dd HH:mm:ss")));
        helper.setText(R.id.tv_platform_message_title, item.title);
        helper.setText(R.id.tv_platform_message_content, item.content);
    }
}
