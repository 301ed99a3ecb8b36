/*
 * Shows one category's short-video feed in a two-column grid, with pull-to-refresh, paging and an
 * offline fallback. The first page goes to CashierHelper by category id, and when the lazy first
 * display finds no network it reads that stored list back instead of calling the server. A
 * connectivity broadcast receiver is registered in initView and unregistered in onDestroyView.
 * When the network returns and the grid is still empty, it runs a refresh. page, maxNewsId and
 * isNextPage are shared by the request, refresh, load-more and setData paths.
 */
package com.melvotix.melvotix.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.NetBroadcastReceiver;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.melvotix.melvotix.module.home.adapter.SmallVideoAdapter;
import com.melvotix.melvotix.module.home.vo.NewsVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Also listens for connectivity changes through NetBroadcastReceiver's callback.
 */
public class SmallVideoChildFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, NetBroadcastReceiver.NetConnectedListener {
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SmallVideoAdapter adapter;
    /**
     * 显示页码
     */
    private int page = 1;
    private String maxNewsId;  //查询起始点
    private int category_id;
    private boolean isNextPage;
    private boolean isVisibleToUser;
    /**
     * netContent checks it so that a reconnect before the first lazy display sends no request.
     */
    private boolean isInit;  //懒加载初始化后置为true
    private NetBroadcastReceiver netBroadcastReceiver;

    public static SmallVideoChildFragment newInstance(int category_id) {
        SmallVideoChildFragment fragment = new SmallVideoChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", category_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_small_video_child;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A missing category argument becomes 0.
        category_id = getArguments().getInt("category_id");
        adapter = new SmallVideoAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                startActivity(SmallVideoActivity.getIntent(_mActivity));
            }
        });
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter filters = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered once per view creation and paired with unregisterReceiver in onDestroyView;
        // each view creation registers a new receiver.
        getActivity().registerReceiver(netBroadcastReceiver, filters);
        netBroadcastReceiver.setNetConnectedListener(this::netContent);

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so no connectivity callback reaches this fragment
        // once its views are gone.
        getActivity().unregisterReceiver(netBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        Log.i("zhb","");

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        isInit = true;
        // Online it always fetches; offline it shows content and tries the stored list first.
        if (isNetworkConnected()) {
            getData(false);
        } else {
            processShowContentView();
            // Stored entries are read back by the same category key that setData passes to
            // saveNews.
            List<NewsListBean> newsListBeanList = CashierHelper.getSearchNewsData(String.valueOf(category_id));
            if (newsListBeanList.size() != 0) {
                // The first stored entry gives maxNewsId, so later page requests continue from the
                // stored first page.
                maxNewsId = newsListBeanList.get(0).max_news_id;
                adapter.setNewInstance(newsListBeanList);
                // isNextPage is set to true without a server answer; the next load-more raises
                // page from 1 to 2 and asks the server, if the network is back.
                isNextPage = true;
            } else {
                // With nothing stored, it still sends a request even though the network check
                // failed.
                getData(false);
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        if (url.contains("api/news/get_nws_list.html")) {
            setData((NewsVo) dataVo);
        }
    }

    @Override
    public void onRefresh() {
        if (isNetworkConnected()) {
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            page = 1;
            getData(false);
        } else {
            // Offline, the spinner is stopped and the list is left as it is.
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onLoadMore() {
        if (isNetworkConnected()) {
            if (isNextPage) {
                page++;
                getData(false);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // Offline, load-more is switched off; netContent turns it back on when the network
            // returns.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 2 reloads the current page with the current maxNewsId; the intent data
        // is not read.
        if (resultCode == 2) {
            getData(false);
        }
    }

    @Override
    public void netContent(boolean isConnected) {
        if (isConnected) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            // A refresh runs only if the lazy first display has already happened and the grid is
            // empty, for example after an offline start with nothing stored.
            if (adapter.getData() != null && adapter.getData().size() == 0 && isInit) {
                onRefresh();
            }
        }
    }

    /**
     * 判断网络是否连接
     */
    public boolean isNetworkConnected() {
        // A device with no active network, or one that reports it unavailable, counts as offline.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    private void getData(boolean NeedDialog) {
        // Without a presenter, no request is sent and refresh or load-more gets no answer.
        if (presenter != null) {
            presenter.setNeedDialog(NeedDialog);
            presenter.postData("api/news/get_nws_list.html",
                    new HeadRequestParams().get(),
                    new RequestParams().put("category_id", category_id).put("page", page).put("max_news_id", maxNewsId).get(),
                    NewsVo.class);
        }
    }

    private void setData(NewsVo dataVo) {
        adapter.removeAllFooterView();
        if (page == 1) {
            // Only page 1 is passed to CashierHelper, together with its max_news_id, keyed by
            // category id.
            CashierHelper.saveNews(String.valueOf(category_id), dataVo.list, dataVo.max_news_id);
            // Page 1 resets maxNewsId to the server's value, so later pages use the same starting
            // point as the first.
            maxNewsId = dataVo.max_news_id;
            mNestedRefreshLayout.refreshFinish();
            if (dataVo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(dataVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(dataVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // has_more_data equal to 1 keeps paging; any other value adds the end footer and turns off
        // load-more.
        isNextPage = dataVo.has_more_data == 1 ? true : false;
        if (!isNextPage) {
            addFooter();
        }
    }

    private void addFooter() {
        adapter.removeAllFooterView();
        adapter.addFooterView(getFooterView(mRecyclerView, ""));
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }


}
