/*
 * Shows the member's favourite articles page by page. getData posts the page number and page size,
 * showContentView fills the adapter from the answer, and the adapter's load-more module asks for
 * the next page as the list nears its end. All three steps share the page field: onLoadMore raises
 * it before requesting, and onError lowers it again when a later page fails. Tapping a row builds
 * a WebParameterVo from that favourite and opens WebViewActivity.
 */
package com.melvotix.melvotix.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.CollectAdapter;
import com.melvotix.melvotix.module.me.vo.FavoriteVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import me.winds.widget.usage.TitleView;

/**
 * 我的收藏: the member's favourite articles, PAGE_SIZE a page; a tap opens the article.
 */
public class CollectActivity extends WrapperMvpActivity<CommonPresenter> implements OnLoadMoreListener {
    /**
     * Also the size that tells a full page from the last one.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CollectAdapter adapter;
    /**
     * Counts from 1. Page 1 replaces the list, and any higher page appends to it.
     */
    private int page = 1;

    public static Intent getIntent(Context context) {
        return new Intent(context, CollectActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_my_collect));
        adapter = new CollectAdapter();
        // The adapter calls onLoadMore when the user scrolls to the end of the list.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                FavoriteVo.DataBean item = adapter.getItem(position);
                WebParameterVo webParameterVo = new WebParameterVo();
                webParameterVo.platform_num = item.platform_num;
                webParameterVo.id = item.news_id;
                webParameterVo.title = item.title;
                webParameterVo.loadUrl = item.detail_url;
                // The first cover image is passed on, or an empty string when the list is null or
                // empty.
                webParameterVo.imgUrl = item.cover_image != null && item.cover_image.size() != 0 ? item.cover_image.get(0) : "";
                startActivity(WebViewActivity.getIntent(mActivity, webParameterVo, 1));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        // Later pages are fetched without the presenter's dialog.
        presenter.setNeedDialog(false);
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        if (url.contains("api/user/get_favorite_list.html")) {
            FavoriteVo favoriteVo = (FavoriteVo) dataVo;
            // The empty view is set here so it appears only when the first page comes back with
            // nothing.
            if (page == 1) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
                adapter.setNewInstance(favoriteVo.data);
            } else {
                adapter.addData(favoriteVo.data);
            }
            // a full page means more may follow
            if (favoriteVo.data.size() == PAGE_SIZE) {
                // For example, a first page of 10 items keeps load-more armed. A second page of 4
                // is appended, and loadMoreEnd stops further calls.
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // the failed page is asked again on the next load-more
        if (page > 1) {
            // A failed first page leaves page at 1 and the load-more state as it is.
            page--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void getData() {
        // The answer comes back through showContentView, which matches it by this url.
        presenter.postData("api/user/get_favorite_list.html", new HeadRequestParams().get(),
                new RequestParams().put("page", page).put("page_size", PAGE_SIZE).get(), FavoriteVo.class);
    }
}
