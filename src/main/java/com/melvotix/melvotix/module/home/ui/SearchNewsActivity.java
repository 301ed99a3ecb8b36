/*
 * Runs a two-panel search screen: saved keywords from CashierHelper in one panel, and in the other
 * one SearchNewsResultsFragment per channel, shown in a ViewPager with a MagicIndicator tab strip.
 * Channels come from MMKV when present, otherwise from one request whose reply puts a "推荐" entry
 * with id -1 ahead of the server's list. Either path ends in init, which builds the fragments and
 * tabs. A search from the keyboard or a history tap switches panels and hands the keyword to each
 * built fragment; typed keywords are also recorded in history once.
 */
package com.melvotix.melvotix.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.SearchHistoryVo;
import com.melvotix.melvotix.module.home.adapter.HistoryAdapter;
import com.melvotix.melvotix.module.home.vo.CategoryVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.widget.DBManager;
import com.easyder.wrapper.base.adapter.FragmentDreamAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 搜索头条: the search history, then the results of the keyword in one tab per channel (the
 * channels of MMKV "channel", else of the server with "推荐" first).
 */
public class SearchNewsActivity extends WrapperMvpActivity<MvpBasePresenter> {
    public static Intent getIntent(Context mActivity, String hotSearch) {
        return new Intent(mActivity, SearchNewsActivity.class).putExtra("hotSearch", hotSearch);
    }

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_del_input_search)
    ImageView ivDelInputSearch;
    @BindView(R.id.et_input_search)
    EditText etInputSearch;
    @BindView(R.id.ll_search_results)
    LinearLayout llSearchResults;
    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.ll_historical)
    LinearLayout llHistorical;
    @BindView(R.id.iv_open_history)
    ImageView ivOpenHistory;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_is_are_history)
    LinearLayout llIsAreHistory;
    @BindView(R.id.tv_noe_history)
    TextView tvNoeHistory;
    @BindView(R.id.iv_screening)
    ImageView ivScreening;

    /**
     * The last searched keyword. init passes it to each new fragment, so a search made before the
     * channels arrive still reaches the tabs built later.
     */
    private String keyword;
    /**
     * Tab labels, index-aligned with finallyData and list, and rebuilt by init.
     */
    private String[] titles;
    /**
     * The channels in tab order, filled from MMKV or from the category reply.
     */
    private List<CategoryVo.DataBean> finallyData = new ArrayList<>();
    /**
     * The result fragments, one per channel at the same index; empty until init runs, so
     * searchResults reaches no tab before then.
     */
    private ArrayList<WrapperMvpFragment> list = new ArrayList<>();
    private HistoryAdapter adapter;
    /**
     * false lists the first pageSize keywords and true lists all of them; both history expand
     * controls toggle it.
     */
    private boolean isQueryAll;
    /**
     * Page size for the collapsed history and the threshold for the expand icon: with 12 keywords,
     * 10 are listed and the icon shows; with 10 or fewer it is hidden.
     */
    private int pageSize = 10;

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_v2;
    }

    @Override
    protected void initView(Bundle bundle, TitleView titleView, Intent intent) {
        // Sizes statusBarView to the status bar and keeps the status icons light.
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();
        // Channels are edited from the headlines tab, not here.
        ivScreening.setVisibility(View.GONE);

        adapter = new HistoryAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(adapter);
        // A history tap reuses the stored keyword without recording it again.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            keyword = adapter.getItem(position).historyName;
            etInputSearch.setText(keyword);
            searchResults(keyword);
        });
        // Starts on the history panel, which also loads the history list.
        isShowHistorical(true);
        initSearch();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Uses the channel order that EditChannelDialog saves under the same key, so both screens
        // show one order.
        List<CategoryVo.DataBean> dataBeans = JSON.parseArray(WrapperApplication.getMmkv().decodeString("channel", ""), CategoryVo.DataBean.class);
        if (dataBeans != null && dataBeans.size() != 0) {
            finallyData.addAll(dataBeans);
            init();
        } else {
            // The reply arrives in showContentView, which then builds the tabs.
            presenter.setNeedDialog(false);
            presenter.postData("api/news/get_category_list.html", new HeadRequestParams().get(), null, CategoryVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Only the category reply is handled, matched by substring on the url.
        if (url.contains("api/news/get_category_list.html")) {
            // The "推荐" channel with id -1 is added first so it becomes the first tab; a null data
            // list still leaves that one tab.
            CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
            dataBean.category_id = -1;
            dataBean.cate_name = "推荐";
            finallyData.add(dataBean);
            if (((CategoryVo) dataVo).data != null) {
                finallyData.addAll(((CategoryVo) dataVo).data);
            }
            init();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.et_input_search, R.id.iv_del_input_search, R.id.iv_delete_history, R.id.tv_history, R.id.iv_open_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.et_input_search:
                // Tapping the field restores the focus that searchResults removed, which in turn
                // brings back the history panel through the focus listener.
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.iv_del_input_search:
                etInputSearch.setText("");
                break;
            case R.id.iv_delete_history:
                // Reloading the history panel after the delete shows its empty state.
                CashierHelper.deleteHistoryData();
                isShowHistorical(true);
                break;
            case R.id.iv_open_history:
            case R.id.tv_history:
                // The text and the icon toggle the same flag, and the icon's selected state
                // mirrors it.
                isQueryAll = !isQueryAll;
                ivOpenHistory.setSelected(isQueryAll);
                queryHistory();
                break;
        }
    }

    private void initSearch() {
        // Gaining focus switches back to the history panel and opens the keyboard.
        etInputSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isShowHistorical(true);
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etInputSearch, 0);
            }
        });
        etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text.
                ivDelInputSearch.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Takes the typed text as the new keyword; an empty field only shows a toast, and
            // nothing is searched or stored.
            keyword = etInputSearch.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                showToast(getString(R.string.s_enter_search));
            } else {
                searchResults(keyword);
                // Records the keyword only when no row exists for it, so repeating a search adds
                // no duplicate; historyId takes the current millisecond.
                List<SearchHistoryVo> searchHistoryVoList = CashierHelper.getSearchHistory(keyword);
                if (searchHistoryVoList == null || searchHistoryVoList.size() == 0) {
                    SearchHistoryVo searchHistoryVo = new SearchHistoryVo();
                    searchHistoryVo.historyId = System.currentTimeMillis();
                    searchHistoryVo.historyName = keyword;
                    DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().insert(searchHistoryVo);
                }
            }
            // The keyboard is hidden in both branches, and returning true marks the action as
            // handled.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
            return true;
        });
    }

    /**
     * Shows the result tabs and hands the keyword to every tab.
     */
    private void searchResults(String keyword) {
        isShowHistorical(false);
        for (int i = 0; i < list.size(); i++) {
            // Delivers the keyword through each fragment's onActivityResult, with request code 0,
            // result code 2 and the keyword in the extra "keyword".
            list.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
        }
        // The focus listener reacts only to gaining focus, so clearing it here does not reopen
        // history; the field must be tapped before it can be edited again.
        etInputSearch.setFocusable(false);
        etInputSearch.setFocusableInTouchMode(false);
        etInputSearch.clearFocus();
    }

    private void isShowHistorical(boolean isShow) {
        llHistorical.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llSearchResults.setVisibility(isShow ? View.GONE : View.VISIBLE);
        // Showing the panel always reloads the list, so a keyword just stored appears the next
        // time it opens.
        if (isShow) queryHistory();
    }

    /**
     * The first pageSize keywords, or all of them; the open icon shows when there are more.
     */
    private void queryHistory() {
        List<SearchHistoryVo> lists = isQueryAll ? CashierHelper.getHistoryAllData() : CashierHelper.getQuerySearchHistoryPagingData(0, pageSize);
        adapter.setList(lists);
        if (lists.size() == 0) {
            adapter.setEmptyView(getHelperView(mRecyclerView, R.layout.common_empty_v2, new OnViewHelper() {
                @Override
                public void help(ViewHelper helper) {
                }
            }));
        }
        // Exactly one of the history container and the no-history text is visible.
        llIsAreHistory.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
        tvNoeHistory.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
        // The icon depends on the total count, not on the rows listed, so it stays visible while
        // the list is expanded.
        ivOpenHistory.setVisibility(CashierHelper.getHistoryCount() <= pageSize ? View.GONE : View.VISIBLE);
    }

    private void init() {
        // titles and list are rebuilt from finallyData so that tab i shows channel i's name and
        // fragment.
        titles = new String[finallyData.size()];
        list.clear();
        for (int i = 0; i < finallyData.size(); i++) {
            // Each fragment gets its channel id and the current keyword, which is null until a
            // search has run.
            list.add(SearchNewsResultsFragment.newInstance(finallyData.get(i).category_id, keyword));
            titles[i] = finallyData.get(i).cate_name;
        }
        mViewPager.setAdapter(new FragmentDreamAdapter(getSupportFragmentManager(), list));
        // Keeps every tab's fragment alive, so each keeps its results while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(titles.length);

        CommonNavigator titleNavigator = new CommonNavigator(mActivity);
        // With adjust mode off, the tabs keep their own widths and scroll when they do not fit.
        titleNavigator.setAdjustMode(false);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // Text and indicator sizes are scaled by AutoUtils from design values, so they
                // follow the screen size.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                // The selected tab and the indicator line both use the app's theme color.
                simplePagerTitleView.setSelectedColor(Color.parseColor(AppThemeColor.getColor()));
                // A tab tap moves the pager; ViewPagerHelper.bind below keeps the indicator in
                // step with swipes.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set next, not at the title's
                // width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                linePagerIndicator.setYOffset(AutoUtils.getPercentWidthSize(8));
                linePagerIndicator.setColors(Color.parseColor(AppThemeColor.getColor()));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
