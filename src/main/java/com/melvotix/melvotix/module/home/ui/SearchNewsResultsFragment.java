/*
 * Runs a keyword news search for one channel through the presenter and shows the results as a
 * paged list. getData posts category_id, page, max_news_id and keyword to
 * api/news/get_nws_search_list.html; the reply comes back through showContentView to setData,
 * which replaces the list on page 1 and appends to it on later pages. page, maxNewsId and
 * isNextPage are the state shared by these steps: page 1 records the max_news_id that later
 * requests send back, and has_more_data decides whether the next load-more fetches page + 1 or
 * ends the list. The first fetch waits for onLazyInitView, and onActivityResult starts a new one
 * when it delivers a new keyword.
 */
package com.melvotix.melvotix.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.greendaos.entity.NewsListBean;
import com.melvotix.melvotix.module.home.vo.NewsVo;
import com.melvotix.melvotix.module.me.adapter.NewsAdapter;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * The news of one channel that hold the keyword; pull-to-refresh returns to page 1, load-more
 * appends the next page, a row opens the article.
 */
public class SearchNewsResultsFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mNestedRefreshLayout)
    NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private NewsAdapter adapter;
    /**
     * The 1-based page sent with the next request; refresh and a new keyword reset it to 1, and
     * load-more raises it before fetching.
     */
    private int page = 1;
    /**
     * Taken from the page-1 reply and sent with each following request, so later pages are
     * requested against the same max_news_id.
     */
    private String maxNewsId;
    private int category_id;
    private String keyword;
    /**
     * True only when the last reply had has_more_data == 1; onLoadMore reads it to choose between
     * fetching and ending.
     */
    private boolean isNextPage;
    /**
     * The last value passed to setUserVisibleHint; it stays false until that is called.
     */
    private boolean isVisibleToUser;

    /**
     * category_id and keyword travel in the arguments Bundle, which initView reads back; a missing
     * category_id reads as -1.
     */
    public static SearchNewsResultsFragment newInstance(int category_id, String keyword) {
        SearchNewsResultsFragment fragment = new SearchNewsResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", category_id);
        bundle.putString("keyword", keyword);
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
        return R.layout.fragment_small_video_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        category_id = getArguments().getInt("category_id", -1);
        keyword = getArguments().getString("keyword");
        adapter = new NewsAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(adapter);
        // A row opens the article in WebViewActivity; platform_num is "" when no config is loaded.
        // imgUrl uses the first cover, so cover_image [a, b] gives a, while a null or empty list
        // gives "".
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            NewsListBean item = adapter.getItem(position);
            WebParameterVo webParameterVo = new WebParameterVo();
            webParameterVo.platform_num = WrapperApplication.getConfigsVoBean() != null ? WrapperApplication.getConfigsVoBean().platform_data.platform_num : "";
            webParameterVo.id = item.news_id;
            webParameterVo.title = item.title;
            webParameterVo.loadUrl = item.detail_url;
            webParameterVo.imgUrl = item.cover_image != null && item.cover_image.size() != 0 ? item.cover_image.get(0) : "";
            startActivity(WebViewActivity.getIntent(_mActivity, webParameterVo, 1));
        });
        // The adapter gets the keyword and the theme color before any rows arrive.
        adapter.setkeyword(keyword, AppThemeColor.getColor());
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Replies for other urls pass through this method too; only the search reply reaches
        // setData.
        if (url.contains("api/news/get_nws_search_list.html")) {
            setData((NewsVo) dataVo);
        }
    }

    /**
     * Result code 2 carries a new keyword; the tab on screen searches it now, the others when
     * they are first shown (also when their view is made only later).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && data != null) {
            keyword = data.getStringExtra("keyword");
            // Because initView reads the keyword from the arguments, storing it here means a view
            // built later searches the new keyword.
            getArguments().putString("keyword", keyword);
            page = 1;
            // adapter is null until initView has run; in that case only the keyword and page are
            // updated, and the lazy first load fetches them.
            if (adapter != null) {
                adapter.setkeyword(keyword, AppThemeColor.getColor());
            }
            if (isVisibleToUser && adapter != null) {
                showLoadingStatus();
                getData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while page 1 reloads, so a load-more cannot raise page in the
        // middle of the refresh; setData turns it back on when page 1 arrives.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // With has_more_data 1 on page 2, the next load-more requests page 3; otherwise the
        // load-more view is told that the list has ended.
        if (isNextPage) {
            page++;
            getData();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void getData() {
        // A null or empty keyword sends no request at all.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.setNeedDialog(false);
            presenter.postData("api/news/get_nws_search_list.html",
                    new HeadRequestParams().get(),
                    new RequestParams().put("category_id", category_id).put("page", page).put("max_news_id", maxNewsId).put("keyword", keyword).get(),
                    NewsVo.class);
        }
    }

    private void setData(NewsVo dataVo) {
        // Any footer is removed first, so the end-of-list footer added by an earlier reply never
        // appears twice.
        adapter.removeAllFooterView();
        if (page == 1) {
            maxNewsId = dataVo.max_news_id;
            mNestedRefreshLayout.refreshFinish();
            // An empty first page shows the empty-state view, with the default picture and the
            // no-data text.
            if (dataVo.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(dataVo.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(dataVo.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // Any value other than 1 counts as the end: for example, has_more_data 0 adds the blank
        // footer and turns off load-more until the next refresh.
        isNextPage = dataVo.has_more_data == 1;
        if (!isNextPage) {
            adapter.addFooterView(getFooterView(mRecyclerView, ""));
            adapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }
}
