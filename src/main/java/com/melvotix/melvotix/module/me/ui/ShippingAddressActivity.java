/*
 * Shows the address list and also acts as ShippingAddressAdapter.LongInterface. The adapter calls
 * setDefault or setDeleted with an address id, and each posts one request. When that response
 * reaches showContentView, the whole list is fetched again and replaces the adapter's data.
 * Responses are told apart by a substring of the url, and nothing changes locally before the
 * server answers.
 */
package com.melvotix.melvotix.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.ShippingAddressAdapter;
import com.melvotix.melvotix.module.me.vo.AddressListVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

/**
 * 收货地址: the member's addresses; a row's swipe menu makes it the default or deletes it, and the
 * list is then asked again.
 */
public class ShippingAddressActivity extends WrapperMvpActivity<CommonPresenter> implements ShippingAddressAdapter.LongInterface {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ShippingAddressAdapter adapter;

    public static Intent getIntent(Context context) {
        return new Intent(context, ShippingAddressActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_shipping_address;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_shipping_address));
        // this is passed as the adapter's callback for the row actions.
        adapter = new ShippingAddressAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The list is fetched on load; later fetches only follow a set-default or delete response.
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/address/get_address_list.html")) {
            // The empty view is set each time a list arrives, so it can only appear after the
            // first response, and only when the data is empty.
            adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            adapter.setNewInstance(((AddressListVo) dataVo).data);
        } else if (url.contains("api/address/set_default_address.html") || url.contains("api/address/delete_address.html")) {
            getData();
        }
    }

    @Override
    public void setDefault(int addr_id) {
        // Only addr_id is sent besides the header params. The reply is read only to trigger the
        // reload.
        presenter.postData("api/address/set_default_address.html", new HeadRequestParams().get(),
                new RequestParams().put("addr_id", addr_id).get(), BaseVo.class);
    }

    @Override
    public void setDeleted(int addr_id) {
        presenter.postData("api/address/delete_address.html", new HeadRequestParams().get(),
                new RequestParams().put("addr_id", addr_id).get(), BaseVo.class);
    }

    private void getData() {
        // No filter params are sent, and the header params are built fresh on each call.
        presenter.postData("api/address/get_address_list.html", new HeadRequestParams().get(), new RequestParams().get(), AddressListVo.class);
    }
}
