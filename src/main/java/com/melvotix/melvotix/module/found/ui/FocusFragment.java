/*
 * Shows the platforms the user follows as a paged list, fetched one page at a time from the
 * liked-platform endpoint. Pull-to-refresh and the adapter's load-more footer both call getData.
 * The shared fields page and isNextPage decide whether a response replaces or extends the list.
 * The first request comes from onLazyInitView, and a login event restarts from page 1.
 */
package com.melvotix.melvotix.module.found.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.module.found.adapter.FocusAdapter;
import com.melvotix.melvotix.module.found.vo.FocusVo;
import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class FocusFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private FocusAdapter adapter;
    /**
     * Sent with the next request and read again when its response arrives: 1 replaces the list,
     * higher values append.
     */
    private int page = 1;
    /**
     * Recomputed after each response; when false, onLoadMore ends paging instead of requesting
     * another page.
     */
    private boolean isNextPage = true;

    public static FocusFragment newInstance() {
        return new FocusFragment();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_recommended;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new FocusAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.ll_recommended_company);
        // A tap anywhere on a row opens the platform in WebViewActivity. platform_num fills both
        // platform_num and id, and platform_picture, not the list's picture, becomes imgUrl.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PlatformBaseVo baseVo = FocusFragment.this.adapter.getItem(position);
                WebParameterVo webParameterVo = new WebParameterVo();
                webParameterVo.platform_num = baseVo.platform_num;
                webParameterVo.id = baseVo.platform_num;
                webParameterVo.title = baseVo.platform_name;
                webParameterVo.loadUrl = baseVo.web_url;
                webParameterVo.imgUrl = baseVo.platform_picture;
                startActivity(WebViewActivity.getIntent(_mActivity, webParameterVo, 2));
            }
        });
    }

    /**
     * Left empty because, with isLazyLoad returning true, fetching starts in onLazyInitView.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Every presenter response reaches this method, so only the liked-platform URL is cast to
        // FocusVo.
        if (url.contains("api/message/get_like_platform_list.html")) {
            setData((FocusVo) dataVo);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until setData handles page 1 and turns it back on, so the footer
        // cannot ask for page 2 while the list is being reset.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        isNextPage = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        if (isNextPage) {
            // Page is raised before the request, so setData sees a value above 1 and appends.
            page++;
            getData();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 6 refetches with the current page value; if page is above 1, setData
        // appends that response.
        if (resultCode == 6) {
            getData();
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        if (event.isLogin) {
            onRefresh();
        }
    }

    private void getData() {
        // Posts only the page number plus header params, with the presenter's dialog flag off; the
        // reply is handled in showContentView.
        presenter.setNeedDialog(false);
        presenter.postData("api/message/get_like_platform_list.html", new HeadRequestParams().get(),
                new RequestParams().put("page", page).get(), FocusVo.class);
    }

    /**
     * Example: with page_limi 10, a 10-item response keeps isNextPage true, so the next load-more
     * asks for page+1. A 7-item response sets it false, and the next load-more calls loadMoreEnd.
     * An empty first page also sets the default empty view.
     */
    private void setData(FocusVo focusVo) {
        if (page == 1) {
            mNestedRefreshLayout.refreshFinish();
            if (focusVo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(focusVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(focusVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // a full page means more items may follow
        isNextPage = focusVo.page_limi == focusVo.list.size();
    }
}
