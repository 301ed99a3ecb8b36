/*
 * Runs a search screen with a history panel backed by a local database and a results panel with
 * one tab per category; only one panel shows at a time. Loading posts a category-list request, and
 * showContentView passes the reply to setData. setData merges the reply with the channel list
 * stored in MMKV under "channel", puts a fixed first tab with id -1 in front, saves the result and
 * rebuilds the pager and the tab strip. A search reaches every tab fragment through
 * onActivityResult with a "keyword" extra. The edit-channel dialog calls back into editChannel,
 * which rebuilds the tabs from the stored list.
 */
package com.melvotix.melvotix.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.event.HomeChannelEvent;
import com.melvotix.melvotix.module.greendaos.CashierHelper;
import com.melvotix.melvotix.module.greendaos.entity.SearchHistoryVo;
import com.melvotix.melvotix.module.home.adapter.HistoryAdapter;
import com.melvotix.melvotix.module.home.vo.CategoryVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.widget.DBManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.adapter.FragmentDreamAdapter;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mmkv.MMKV;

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

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 */
public class SearchSmallVideoActivity extends WrapperMvpActivity<MvpBasePresenter> implements EditChannelDialog.EditChannelInterface {
    /**
     * Builds the launch intent; the "hotSearch" extra is read back in initView under the same key.
     */
    public static Intent getIntent(Context mActivity, String hotSearch) {
        return new Intent(mActivity, SearchSmallVideoActivity.class).putExtra("hotSearch", hotSearch);
    }

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_del_input_search)
    ImageView ivDelInputSearch;
    @BindView(R.id.et_input_search)
    EditText etInputSearch;
    @BindView(R.id.ll_search_results)
    LinearLayout llSearchResults;
    /**
     * Holds one page per entry of finallyData, in the same order.
     */
    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;//分页状态查看
    private String[] titles;//分类
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;//分类标题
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
    /**
     * Last submitted keyword; initFragment hands it to every new tab fragment, so tabs rebuilt
     * after a search start with it.
     */
    private String keyword;//搜索关键字
    private FragmentDreamAdapter tabadapter;//分栏adapter
    /**
     * Tab fragments in page order, kept parallel to finallyData and titles so that index i means
     * the same category in all three.
     */
    private ArrayList<WrapperMvpFragment> list = new ArrayList<>();
    /**
     * Stays 0 until a page is selected; editChannel uses it to return to the same category after a
     * rebuild.
     */
    private int viewPageShowCategory_id;//当前页的分类id

    private MMKV mmkv = WrapperApplication.getMmkv();
    private CategoryVo categoryVo;//分类标签
    private String hotSearch;//热点搜索关键字
    private HistoryAdapter adapter;//历史记录
    private List<SearchHistoryVo> lists = new ArrayList<>();
    /**
     * setData swaps in a new list here, while editChannel clears and refills the current one.
     */
    private List<CategoryVo.DataBean> finallyData = new ArrayList<>();

    /**
     * False shows the first pageSize history entries, true shows all of them.
     */
    private boolean isQueryAll;//是否展示全部历史记录
    /**
     * Both the size of the first history page and the threshold for showing the expand arrow in
     * queryHistory.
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
        hotSearch = getIntent().getStringExtra("hotSearch");
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();

        if (!TextUtils.isEmpty(hotSearch)) {

        }

        //初始化历史展示列表
        adapter = new HistoryAdapter();
        // History entries are laid out in two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setNewInstance(lists);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a history entry fills the box and runs the search; keyword is set as
                // well, so tabs built later use this term.
                String historyName = SearchSmallVideoActivity.this.adapter.getItem(position).historyName;
                keyword = historyName;
                etInputSearch.setText(historyName);
                searchResults(historyName);
            }
        });
        // The history panel is shown first, and that call also loads the history list.
        isShowHistorical(true);

        initSearch();
        // After 250 ms the click goes through the et_input_search case of onViewClicked, which
        // makes the field focusable and requests focus; the focus listener then shows history and
        // opens the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etInputSearch.performClick();
            }
        }, 250);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Only the category-list reply is handled here; replies for any other url are ignored.
        if (url.contains("api/news/get_category_list.html")) {
            categoryVo = (CategoryVo) dataVo;
            setData();
        }
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @OnClick({R.id.iv_screening, R.id.tv_cancel, R.id.et_input_search, R.id.iv_del_input_search, R.id.iv_delete_history, R.id.tv_history, R.id.iv_open_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_screening:
                showEditChannelDialog();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Focus was turned off after the last search, so a tap has to make the field focusable
            // again before requestFocus can bring back the history panel.
            case R.id.et_input_search:
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.iv_del_input_search:
                etInputSearch.setText("");
                break;
            // Clears the stored history, empties the adapter, shows the empty view and the
            // no-history text, and hides the expand arrow.
            case R.id.iv_delete_history:
                ivOpenHistory.setSelected(false);
                ivOpenHistory.setVisibility(View.GONE);
                CashierHelper.deleteHistoryData();
                lists.clear();
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView));
                llIsAreHistory.setVisibility(View.GONE);
                tvNoeHistory.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_open_history:
            case R.id.tv_history:
                // Both views toggle between the first page and the full history; the arrow's
                // selected state mirrors the mode.
                isQueryAll = !isQueryAll;
                ivOpenHistory.setSelected(isQueryAll);
                queryHistory();
                break;
        }
    }

    @Override
    public void editChannel(boolean isClear) {
        // With isClear false nothing is changed.
        if (isClear) {
            // Rebuilds the tabs from the stored "channel" list, also before the server's list has
            // come. finallyData is cleared and refilled instead of replaced.
            List<CategoryVo.DataBean> dataBeans = JSON.parseArray(mmkv.decodeString("channel", ""), CategoryVo.DataBean.class);
            finallyData.clear();
            finallyData.addAll(dataBeans);
            init();
            initTitleIndicator();
            // Selects the page whose category matches the one shown before the rebuild; if no
            // category matches, no page is selected here.
            for (int i = 0; i < finallyData.size(); i++) {
                if (finallyData.get(i).category_id == viewPageShowCategory_id) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
            // HomeChannelEvent tells other EventBus subscribers that the channel list changed.
            EventBus.getDefault().post(new HomeChannelEvent());
        }
    }

    /**
     * 搜索编辑框输入监听
     */
    private void initSearch() {
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters: the history panel is shown again and the soft
                // keyboard opened; losing focus does nothing.
                if (hasFocus) {
                    isShowHistorical(true);
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearch, 0);
                }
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
                String etInputSearchStr = s.toString();
                // The clear button shows only while the box holds text.
                if (!TextUtils.isEmpty(etInputSearchStr)) {
                    ivDelInputSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelInputSearch.setVisibility(View.GONE);
                }

            }
        });
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action from this field submits the
                // search.
                keyword = etInputSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    showToast(getString(R.string.s_enter_search));
                } else {
                    //历史记录中没有该关键字时插入
                    searchResults(keyword);
                    // A new history row is inserted only when no stored row matches the keyword,
                    // so repeat searches add no duplicates; the search itself runs either way.
                    List<SearchHistoryVo> searchHistoryVoList = CashierHelper.getSearchHistory(keyword);
                    if (searchHistoryVoList == null || searchHistoryVoList.size() == 0) {
                        SearchHistoryVo searchHistoryVo = new SearchHistoryVo();
                        // The current time in milliseconds serves as the row id.
                        searchHistoryVo.historyId = System.currentTimeMillis();
                        searchHistoryVo.historyName = keyword;
                        if (DBManager.newInstance().getDaoSession().getSearchHistoryVoDao().insert(searchHistoryVo) > 0) {
                            Log.i("zhbgreen", "数据保存成功");
                        }
                    }
                }
                // Runs for empty input too: the field loses focus and focusability, and the
                // keyboard is hidden, so the next tap must pass through onViewClicked to edit
                // again.
                etInputSearch.setFocusable(false);
                etInputSearch.setFocusableInTouchMode(false);
                etInputSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                // Returning true consumes the action, so the keyboard does not handle it further.
                return true;
            }
        });
    }

    /**
     * 搜索结果
     *
     * @param keyword
     */
    private void searchResults(String keyword) {
        isShowHistorical(false);
        // Each tab fragment gets the keyword through onActivityResult with request 0 and result 2.
        // Before the category list arrives the list is empty and nothing is sent, but keyword is
        // already set, so the fragments built later start with it.
        if (null != list && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
            }
        }
        etInputSearch.setFocusable(false);
        etInputSearch.setFocusableInTouchMode(false);
        etInputSearch.clearFocus();
    }


    /**
     * 是否展示历史记录
     *
     * @param isShow
     */
    private void isShowHistorical(boolean isShow) {
        llHistorical.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llSearchResults.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) queryHistory();
    }

    /**
     * Must run after finallyData is final, because initFragment reads it and also fills titles,
     * which the tab strip reads.
     */
    private void init() {
        tabadapter = new FragmentDreamAdapter(getSupportFragmentManager(), initFragment());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(tabadapter);
        // With a limit equal to the tab count, ViewPager keeps every page alive rather than only
        // the neighbours of the current one.
        mViewPager.setOffscreenPageLimit(titles.length);//设置预先加载界面数
        // The listeners of the previous build (this one's and the indicator's) go with it.
        mViewPager.clearOnPageChangeListeners();
        // This listener is added after the clear, and initTitleIndicator runs after init, so the
        // indicator's binding survives.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes finallyData directly, because the pages were built from it
                // in the same order.
                viewPageShowCategory_id = finallyData.get(position).category_id;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 查询搜索历史
     */
    private void queryHistory() {
        // This local list hides the field of the same name; the adapter is given the query result,
        // not the field.
        List<SearchHistoryVo> lists;
        if (!isQueryAll) {
            lists = CashierHelper.getQuerySearchHistoryPagingData(0, pageSize);//分页查询
        } else {
            lists = CashierHelper.getHistoryAllData();//查询全部
        }
        // On a null result the list and its visibility are left as they were.
        if (lists != null) {
            adapter.setList(lists);
            Log.i("zhbgreen", "数据库数量" + lists.size());
            llIsAreHistory.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
            tvNoeHistory.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
        }
        // The arrow depends on the total row count, not on the rows shown: with 12 rows the first
        // 10 are listed and the arrow shows; with 10 rows it stays hidden.
        ivOpenHistory.setVisibility(CashierHelper.getHistoryCount() <= pageSize ? View.GONE : View.VISIBLE);
    }

    private void getData() {
        // No loading dialog is shown; the reply arrives in showContentView.
        presenter.setNeedDialog(false);
        presenter.postData("api/news/get_category_list.html", new HeadRequestParams().get(), null, CategoryVo.class);
    }

    /**
     * The merge keeps the stored order. For example, stored [A1, B2, C3] and server [B2, D4, A1]:
     * the first pass flags stored A and B, the second flags server B and A. The stored list is
     * pruned to [A1, B2] and the server list to [D4], giving [A1, B2, D4] and then [-1, A1, B2,
     * D4].
     */
    private void setData() {
        finallyData = new ArrayList<>();
        // If the reply holds no categories, finallyData stays empty and the existing tabs and
        // stored channel list are left unchanged.
        if (categoryVo == null || categoryVo.data == null || categoryVo.data.size() == 0)
            return;
        String Channel = mmkv.decodeString("channel", "");
        // With no stored list, the server order is used as is.
        if (!TextUtils.isEmpty(Channel)) {
            List<CategoryVo.DataBean> dataBeans = JSON.parseArray(Channel, CategoryVo.DataBean.class);
            if (dataBeans != null && dataBeans.size() != 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    // The kept flag of an earlier merge does not count: only this server list does.
                    dataBeans.get(i).isExist = false;
                    for (int j = 0; j < categoryVo.data.size(); j++) {
                        if (dataBeans.get(i).category_id == categoryVo.data.get(j).category_id) {
                            dataBeans.get(i).isExist = true;
                        }
                    }
                }
                for (int i = 0; i < categoryVo.data.size(); i++) {
                    for (int j = 0; j < dataBeans.size(); j++) {
                        if (categoryVo.data.get(i).category_id == dataBeans.get(j).category_id) {
                            categoryVo.data.get(i).isExist = true;
                        }
                    }
                }
            }
            // Removes stored categories the server no longer lists; if the server list has no id
            // -1, the fixed first tab saved last time is removed here too.
            for (int i = dataBeans.size() - 1; i >= 0; i--) {
                if (!dataBeans.get(i).isExist) {
                    dataBeans.remove(i);
                }
            }

            // Removes server categories already in the stored list, so only new ones are appended
            // after the stored order.
            for (int i = categoryVo.data.size() - 1; i >= 0; i--) {
                if (categoryVo.data.get(i).isExist) {
                    categoryVo.data.remove(i);
                }
            }
            finallyData.addAll(dataBeans);
            finallyData.addAll(categoryVo.data);
        } else {
            finallyData.addAll(categoryVo.data);
        }

        // A fixed first tab with id -1 is put in front on each merge.
        CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
        dataBean.category_id = -1;
        dataBean.cate_name = "推荐";
        finallyData.add(0, dataBean);
        Gson gson = new Gson();
        String gsonStr = gson.toJson(finallyData);
        // The merged list, first tab included, becomes the stored list that editChannel and the
        // next merge read back.
        mmkv.encode("channel", gsonStr);
        Log.i("zhb", gsonStr);
        init();//加载分页
        initTitleIndicator();//展示标题
    }

    private ArrayList<WrapperMvpFragment> initFragment() {
        // The fragment list and titles are rebuilt together from finallyData, one entry each, so
        // index i lines up across pager, tab strip and category ids.
        list.clear();
        titles = new String[finallyData.size()];
        for (int i = 0; i < finallyData.size(); i++) {
            list.add(SearchSmallVideoResultsFragment.newInstance(finallyData.get(i).category_id, keyword));
            titles[i] = finallyData.get(i).cate_name;
        }
        return list;
    }

    /**
     * Titles are read by index when each tab view is created; tapping a tab selects the page at
     * that index. ViewPagerHelper.bind keeps the indicator in step with paging, which is why this
     * runs after init has cleared the pager listeners.
     */
    private void initTitleIndicator() {
        CommonNavigator titleNavigator = new CommonNavigator(mActivity);
        titleNavigator.setAdjustMode(false);
        final CommonNavigatorAdapter titleAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // Text size and indicator metrics go through AutoUtils, which scales the given
                // values by screen size.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                simplePagerTitleView.setSelectedColor(Color.parseColor(AppThemeColor.getColor()));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                linePagerIndicator.setYOffset(AutoUtils.getPercentWidthSize(8));// 线到底部的距离
                linePagerIndicator.setColors(Color.parseColor(AppThemeColor.getColor()));//选中颜色
                return linePagerIndicator;
            }
        };
        titleNavigator.setAdapter(titleAdapter);
        mIndicator.setNavigator(titleNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }


    /**
     * The dialog is given this activity as its EditChannelInterface, so its result comes back
     * through editChannel.
     */
    private void showEditChannelDialog() {
        EditChannelDialog fragment = EditChannelDialog.newInstance(SearchSmallVideoActivity.this);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "HomeFragment");
    }

    /**
     * Inflates the common empty layout with nothing bound; it is used after the history is
     * deleted.
     */
    protected View getEmptyView(RecyclerView rv) {
        return getHelperView(rv, R.layout.common_empty_v2, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {

            }
        });

    }

}
