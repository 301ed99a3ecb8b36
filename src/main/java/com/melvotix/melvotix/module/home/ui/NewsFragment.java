/*
 * Shows the news list for one category id, passed in the arguments, with pull-to-refresh and paged
 * load-more. Data comes from the list request or, when offline, from the local cache that page-1
 * responses are saved into. maxNewsId from the first page is sent with every later request, and
 * page together with isNextPage decides whether load-more asks for more or ends. A connectivity
 * receiver, registered in initView and released in onDestroyView, calls netContent to re-enable
 * loading and to refresh an empty list once the network returns.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.NetBroadcastReceiver;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.melvotix.melvotix.module.home.vo.NewsVo;
import com.melvotix.melvotix.module.me.adapter.NewsAdapter;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

public class NewsFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, NetBroadcastReceiver.NetConnectedListener {

    private NewsAdapter adapter;
    /**
     * Set from the arguments in initView; as a string it is also the cache key.
     */
    private int category_id;
    /**
     * Null until the first page arrives or the cache is read; sent with each request.
     */
    private String maxNewsId;
    private NetBroadcastReceiver netBroadcastReceiver;
    public static NewsFragment newInstance(int category_id) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", category_id);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * True once lazy init has run; netContent auto-refreshes only after that.
     */
    private boolean isInit;
    /**
     * Mirrors has_more_data from the last response; set true for a cached list so load-more can go
     * online.
     */
    private boolean isNextPage;
    /**
     * Page counter starting at 1; reset to 1 by onRefresh and incremented by onLoadMore.
     */
    private int page = 1;
    private boolean isVisibleToUser;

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
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The arguments must hold the id, so instances come from newInstance.
        category_id = getArguments().getInt("category_id");
        adapter = new NewsAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WebParameterVo webParameterVo=new WebParameterVo();
                // platform_num falls back to an empty string when no config bean is present.
                webParameterVo.platform_num=WrapperApplication.getConfigsVoBean()!=null?WrapperApplication.getConfigsVoBean().platform_data.platform_num:"";
                webParameterVo.id=NewsFragment.this.adapter.getItem(position).news_id;
                webParameterVo.title=NewsFragment.this.adapter.getItem(position).title;
                webParameterVo.loadUrl=NewsFragment.this.adapter.getItem(position).detail_url;
                List<String> cover_image = NewsFragment.this.adapter.getItem(position).cover_image;
                if(cover_image!=null && cover_image.size()!=0){
                    // Only the first cover image is passed on; an item without covers gets an
                    // empty image url.
                    webParameterVo.imgUrl=cover_image.get(0);
                }else{
                    webParameterVo.imgUrl="";
                }
                startActivity(WebViewActivity.getIntent(_mActivity, webParameterVo, 1));
            }
        });
        //注册广播
        netBroadcastReceiver=new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroyView, so each view creation pairs with one
        // removal.
        getActivity().registerReceiver(netBroadcastReceiver,filter);
        netBroadcastReceiver.setNetConnectedListener(this::netContent);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(netBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        Log.i("zhb","");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Set before any loading so a later reconnect may refresh this page.
        isInit = true;
        if(isNetworkConnected()){
            getData(false);
        }else {
            processShowContentView();
            // When offline, the cached list for this category is shown, and its first row carries
            // the max_news_id saved with it. With nothing cached, the request is made anyway.
            List<NewsListBean> newsListBeans = CashierHelper.getSearchNewsData(String.valueOf(category_id));
            if(newsListBeans.size()!=0){
                maxNewsId=newsListBeans.get(0).max_news_id;
                adapter.setNewInstance(newsListBeans);
                isNextPage = true;
            }else {
                getData(false);
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Only the news list response is handled.
        if (url.contains("api/news/get_nws_list.html")) {
            setData((NewsVo) dataVo);
        }
    }

    @Override
    public void onRefresh() {
        if(isNetworkConnected()){
            // Load-more is paused during a refresh and turned back on when page 1 arrives in
            // setData. When offline, the refresh indicator is just stopped.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            page = 1;
            getData(false);
        }else {
            mNestedRefreshLayout.refreshFinish();
        }
    }

    @Override
    public void onLoadMore() {
        if(isNetworkConnected()){
            // Example: after page 1 with has_more_data 1, scrolling to the end requests page 2;
            // with 0, loadMoreEnd is shown instead.
            if (isNextPage) {
                page++;
                getData(false);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }else {
            // When offline, load-more is switched off until netContent re-enables it.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 2, sent by HeadlinesFragment after it rebuilds its tabs, requests the current
        // page number again without resetting it.
        if (resultCode == 2) {
         getData(false);
        }

    }


    @Override
    public void netContent(boolean isConnected) {
     if(isConnected){
         adapter.getLoadMoreModule().setEnableLoadMore(true);
         // On reconnect, an empty list is refreshed, but only after lazy init, so a page never
         // shown stays unloaded.
         if(null!=adapter.getData()&& adapter.getData().size()==0&&isInit){
             onRefresh();
         }
     }
    }

    /**
     * 判断网络是否连接
     * @return
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
    private void getData(boolean NeedDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(NeedDialog);
            // The request carries the category, the page and the maxNewsId held from page 1.
            presenter.postData("api/news/get_nws_list.html", new HeadRequestParams().get(), new RequestParams().put("category_id", category_id).put("page", page).put("max_news_id",maxNewsId).get(), NewsVo.class);
        }
    }

    private void setData(NewsVo dataVo) {
        // Any end footer is removed first; it is added again below when there is no more data.
        adapter.removeAllFooterView();
        if (page == 1) {
            maxNewsId = dataVo.max_news_id;
            // Only page 1 is cached, under this category's key together with its max_news_id.
            CashierHelper.saveNews(String.valueOf(category_id),dataVo.list,dataVo.max_news_id);
            mNestedRefreshLayout.refreshFinish();
            if (dataVo.list.size() == 0) {
                // The empty view is set when the first page has no items.
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(dataVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(dataVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // has_more_data equal to 1 means another page exists; any other value ends paging and adds
        // the footer.
        isNextPage = dataVo.has_more_data == 1;
        if (!isNextPage) {
            addFooter();
        }
    }

    private void addFooter() {
        adapter.removeAllFooterView();
        adapter.addFooterView(getFooterView(mRecyclerView, ""));
        // Load-more is turned off behind the footer, so scrolling past it sends no request.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }

}
