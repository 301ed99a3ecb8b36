/*
 * Lists one platform's stored notices. getIntent packs a MessageDataBean under "item", initView
 * titles the screen with its platform_name and attaches an empty adapter, and loadData fills that
 * adapter from CashierHelper using the item's platform_num.
 */
package com.melvotix.melvotix.module.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.MessageDataBean;
import com.melvotix.melvotix.module.news.adapter.PlatformMessageAdapter;
import com.easyder.wrapper.base.view.WrapperActivity;

import me.winds.widget.usage.TitleView;

/**
 * The notices of one platform, newest first, as the device keeps them (the message list's row of
 * the platform opens it).
 */
public class PlatformMessageActivity extends WrapperActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView and filled in loadData, so initView has to run first or loadData has no
     * adapter to fill.
     */
    private PlatformMessageAdapter adapter;

    public static Intent getIntent(Context context, MessageDataBean item) {
        return new Intent(context, PlatformMessageActivity.class).putExtra("item", item);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_platform_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        MessageDataBean item = (MessageDataBean) intent.getSerializableExtra("item");
        titleView.setCenterText(item.platform_name);
        adapter = new PlatformMessageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no rows; rows appear only once loadData sets its data.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        MessageDataBean item = (MessageDataBean) intent.getSerializableExtra("item");
        // setNewInstance replaces whatever the adapter held with the list CashierHelper returns
        // for this platform number.
        adapter.setNewInstance(CashierHelper.getPlatformMessageData(item.platform_num));
    }
}
