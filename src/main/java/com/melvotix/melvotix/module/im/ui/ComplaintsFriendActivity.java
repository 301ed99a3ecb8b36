/*
 * Lists complaint reasons built from two string arrays and posts the tapped reason to the
 * complaint endpoint through the presenter. initView builds the list and wires the tap, and
 * loadData fetches nothing. The presenter's reply comes back through showContentView, which picks
 * it out by URL, shows a success toast and closes the page.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.ComplaintsAdapter;
import com.melvotix.melvotix.module.me.vo.ComplaintsVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.winds.widget.usage.TitleView;

/**
 * 投诉: the reasons to complain, each with its explanation; a tap sends that reason.
 */
public class ComplaintsFriendActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ComplaintsAdapter adapter;

    /**
     * The intent carries no extras, so the request holds only the chosen reason and the header
     * parameters.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ComplaintsFriendActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_complaints_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_complaints));
        adapter = new ComplaintsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The two arrays are paired by index: details needs at least as many entries as names, or
        // the loop throws ArrayIndexOutOfBoundsException, and any extra details are ignored.
        String[] names = getResources().getStringArray(R.array.complaints_name);
        String[] details = getResources().getStringArray(R.array.complaints_details);
        List<ComplaintsVo> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new ComplaintsVo(names[i], details[i]));
        }
        // The list is fixed once the arrays are read; nothing reloads it.
        adapter.setNewInstance(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Sends the tapped item's name as "reason", with the header parameters as the
                // request headers; the reply arrives in showContentView.
                presenter.postData("api/im/complaint.html", new HeadRequestParams().get(),
                        new RequestParams().put("reason", adapter.getItem(i).name).get(), BaseVo.class);
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Replies are told apart by URL, so only the complaint reply closes the page; any other
        // URL is ignored.
        if (url.contains("api/im/complaint.html")) {
            showToast(getString(R.string.s_complaints_success));
            finish();
        }
    }
}
