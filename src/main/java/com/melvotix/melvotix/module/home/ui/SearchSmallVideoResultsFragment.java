/*
 * Shows short-video search results for one category and keyword in a two-column grid that pages
 * through the search endpoint. initView reads the arguments and wires refresh, load-more and item
 * clicks. The lazy first display sends the first request, and the presenter's showContentView
 * callback passes the search response to setData. The fields page, isNextPage and keyword are
 * shared by these callbacks. Refresh resets page to 1, load-more goes to the next page only when
 * the last response said more data exists, and setData replaces or appends the list depending on
 * page.
 */
package com.melvotix.melvotix.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.home.adapter.SmallVideoAdapter;
import com.melvotix.melvotix.module.home.vo.NewsVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/**
 * Acts as the pull-to-refresh listener and the adapter's load-more listener; both paths end in
 * getData.
 */
public class SearchSmallVideoResultsFragment extends WrapperStatusFragment<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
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
    private String keyword;
    private boolean isNextPage;
    /**
     * Set from setUserVisibleHint; onActivityResult uses it to decide whether to reload at once.
     */
    private boolean isVisibleToUser;

    /**
     * The category and keyword travel in the argument bundle, so they are available again when
     * initView reads getArguments().
     */
    public static SearchSmallVideoResultsFragment newInstance(int category_id,String keyword) {
        SearchSmallVideoResultsFragment fragment = new SearchSmallVideoResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", category_id);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser=isVisibleToUser;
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
        // A missing category argument becomes -1, which is then sent as category_id.
        category_id = getArguments().getInt("category_id",-1);
        keyword =getArguments().getString("keyword");
        adapter = new SmallVideoAdapter();
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Every item opens the same player activity with no extras.
                startActivity(SmallVideoActivity.getIntent(_mActivity));
            }
        });
      // The keyword and the configured theme color go to the adapter along with the list.
      adapter.setkeyword(keyword,WrapperApplication.getConfigsVoBean().app_theme_color);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first request runs only when the fragment is first shown lazily, not in loadData.
        getData(false);

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Other responses from the shared presenter are ignored; only the search endpoint's result
        // reaches setData.
        if (url.contains("api/news/get_nws_search_list.html")) {
            setData((NewsVo) dataVo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Result code 2 with non-null data carries a new keyword, searched from page 1. Only the
         // tab visible to the user reloads now; hidden tabs keep the keyword for their next request.
         if(resultCode==2&&data!=null){
             keyword=data.getStringExtra("keyword");
             page = 1;
             if(isVisibleToUser){
                 showLoadingStatus();
                 getData(false);
             }
             // The theme color is passed only when the config object is present.
             if(WrapperApplication.getConfigsVoBean()!=null){
                 adapter.setkeyword(keyword,WrapperApplication.getConfigsVoBean().app_theme_color);
             }
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled during the refresh so a scroll cannot request page 2 while page 1
        // is reloading; setData turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore() {
        // After the last page, load-more ends at once without a request, and page does not
        // advance.
        if (isNextPage) {
            page++;
            getData(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void getData(boolean NeedDialog) {
        // No request is sent when the keyword is null or empty.
        if(!TextUtils.isEmpty(keyword)){
            presenter.setNeedDialog(NeedDialog);
            presenter.postData("api/news/get_nws_search_list.html",
                    new HeadRequestParams().get(),
                    new RequestParams().put("category_id", category_id).put("page", page).put("max_news_id", maxNewsId).put("keyword", keyword).get(),
                    NewsVo.class);
        }
    }

    private void setData(NewsVo dataVo) {
        adapter.removeAllFooterView();
        // Page 1 ends the refresh spinner and replaces the list; later pages append. For example,
        // refresh then two load-mores shows pages 1 to 3 in order.
        if (page == 1) {
            mNestedRefreshLayout.refreshFinish();
            // An empty first page shows the placeholder image and text in place of the grid.
            if (dataVo.list.size() == 0) {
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
        isNextPage = dataVo.has_more_data == 1 ? true : false;
        if (!isNextPage) {
            addFooter();
        }
    }

    /**
     * Any earlier footer is removed first, so only one end footer is ever shown, and load-more is
     * turned off.
     */
    private void addFooter() {
        adapter.removeAllFooterView();
        adapter.addFooterView(getFooterView(mRecyclerView, ""));
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }


}
