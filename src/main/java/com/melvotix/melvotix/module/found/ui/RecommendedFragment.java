/*
 * Shows recommended platforms as a paged list from the platform-list endpoint. Pull-to-refresh
 * resets page to 1 and load-more raises it, and both call getData. showContentView passes matching
 * responses to setData, which replaces the list on page 1, appends otherwise, and updates
 * isNextPage from the response size. Loading starts in onLazyInitView. Each row has two tap
 * targets: one opens the platform's web page and one opens its details screen.
 */
package com.melvotix.melvotix.module.found.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.module.found.adapter.RecommendedAdapter;
import com.melvotix.melvotix.module.found.vo.RecommendedVo;
import com.melvotix.melvotix.module.news.ui.PlatformDetailsActivity;
import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class RecommendedFragment extends WrapperStatusFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RecommendedAdapter adapter;
    private int page = 1;
    private boolean isNextPage = true;

    public static RecommendedFragment newInstance() {
        RecommendedFragment fragment = new RecommendedFragment();
        return fragment;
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
        adapter = new RecommendedAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);
        // Only these two child views are registered and no item click listener is set, so the
        // handler branches on the tapped view's id.
        adapter.addChildClickViewIds(R.id.ll_recommended, R.id.ll_recommended_company);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_recommended:
                        // The row area opens WebViewActivity. platform_num is copied into both
                        // platform_num and id, and platform_picture is passed as imgUrl.
                        PlatformBaseVo baseVo = RecommendedFragment.this.adapter.getItem(position);
                        WebParameterVo webParameterVo = new WebParameterVo();
                        webParameterVo.platform_num = baseVo.platform_num;
                        webParameterVo.id = baseVo.platform_num;
                        webParameterVo.title = baseVo.platform_name;
                        webParameterVo.loadUrl = baseVo.web_url;
                        webParameterVo.imgUrl = baseVo.platform_picture;
                        startActivity(WebViewActivity.getIntent(_mActivity, webParameterVo, 2));
                        break;
                    case R.id.ll_recommended_company:
                        // The company area passes the whole PlatformBaseVo to
                        // PlatformDetailsActivity rather than selected fields.
                        startActivity(PlatformDetailsActivity.getIntent(_mActivity, RecommendedFragment.this.adapter.getItem(position)));
                        break;
                }
            }
        });
    }

    /**
     * Empty: with lazy loading on, the first request goes out from onLazyInitView.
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
        // Responses for other URLs also arrive here; only the platform-list URL is cast to
        // RecommendedVo.
        if (url.contains("api/message/get_platform_list.html")) {
            setData((RecommendedVo) dataVo);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays disabled until setData receives page 1 and turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        if (isNextPage) {
            // Raising page first makes setData append, since it checks page when the response
            // arrives.
            page++;
            getData();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        // Only a successful login reloads from page 1; other events are ignored.
        if (event.isLogin) {
            onRefresh();
        }
    }

    /**
     * Posts only the page number plus header params, with the presenter's dialog flag off; the
     * reply arrives in showContentView.
     */
    private void getData() {
        presenter.setNeedDialog(false);
        presenter.postData("api/message/get_platform_list.html", new HeadRequestParams().get(),
                new RequestParams().put("page", page).get(), RecommendedVo.class);
    }

    /**
     * Example: with page_limi 20, a 20-item page keeps isNextPage true, while a 12-item page makes
     * it false, so the next load-more ends paging with loadMoreEnd. An empty page-1 list gets the
     * default empty view before it is set.
     */
    private void setData(RecommendedVo recommendedVo) {
        if (page == 1) {
            mNestedRefreshLayout.refreshFinish();
            if (recommendedVo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(recommendedVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(recommendedVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // a full page means more items may follow
        isNextPage = recommendedVo.page_limi == recommendedVo.list.size();
    }


}
