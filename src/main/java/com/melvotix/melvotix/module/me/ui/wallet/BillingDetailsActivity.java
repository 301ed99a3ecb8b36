/*
 * Shows one wallet record. getIntent puts the record id into the intent, and initView reads it
 * back and sets up an empty list adapter. loadData then posts the id to the detail endpoint. When
 * that reply arrives, showContentView fills in the image, the amount, the title and the row list.
 * getData sends the stored cid field, so it depends on initView having read the extra first.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.BillingDetailsAdapter;
import com.melvotix.melvotix.module.me.vo.ChangeDetailsVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

/**
 * 账单详情
 */
public class BillingDetailsActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.iv_bd)
    SelectableRoundedImageView ivBd;
    @BindView(R.id.tv_bd_name)
    TextView tvBdName;
    @BindView(R.id.tv_bd_money)
    TextView tvBdMoney;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Record id read from the "cid" extra; it is 0 when the extra is absent, and is sent as is in
     * that case.
     */
    private int cid;

    private BillingDetailsAdapter adapter;

    /**
     * The "cid" key here must match the key read back in initView.
     */
    public static Intent getIntent(Context context, int cid) {
        return new Intent(context, BillingDetailsActivity.class).putExtra("cid", cid);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_billing_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_billing_details));
        // Reads from the activity's own intent rather than the intent parameter; both come from
        // the launch.
        cid = getIntent().getIntExtra("cid", 0);
        adapter = new BillingDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        super.showContentView(action, vo);
        // Replies are told apart by the action string, so any action that contains this path is
        // handled here.
        if (action.contains("api/small_change/get_detail.html")) {
            ChangeDetailsVo changeDetailsVo = (ChangeDetailsVo) vo;
            ImageManager.load(mActivity, ivBd, changeDetailsVo.image);
            // The symbol is put directly before the amount with no space, e.g. symbol "$" and
            // amount "12.50" give "$12.50".
            tvBdMoney.setText(String.format("%1$s%2$s", changeDetailsVo.symbol, changeDetailsVo.amount));
            tvBdName.setText(changeDetailsVo.title);
            // Replaces every row in the adapter with the record's tab list.
            adapter.setNewInstance(changeDetailsVo.tab_list);
        }
    }

    private void getData() {
        // This request runs without a loading dialog.
        presenter.setNeedDialog(false);
        presenter.postData("api/small_change/get_detail.html",
                new HeadRequestParams().get(),
                new RequestParams()
                        .put("cid", cid)
                        .get(),
                ChangeDetailsVo.class);
    }
}
