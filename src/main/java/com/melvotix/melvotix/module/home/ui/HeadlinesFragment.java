/*
 * Builds the headline screen's channel tabs: a pager with one NewsFragment per channel and a
 * scrolling title indicator above it. The channel list comes from the category request or, when
 * offline, from the JSON cached in MMKV under "channel". setData merges a fresh server list into
 * that cached order, puts a Recommend tab first and writes the result back. Every rebuild runs
 * init before initTitleIndicator, because init (through initFragment) fills titles, which the
 * indicator's adapter reads. The selected channel's id is kept across rebuilds, so resetChannel,
 * reached from the edit dialog or a HomeChannelEvent, can return to the same tab and reload it.
 */
package com.melvotix.melvotix.module.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.HomeChannelEvent;
import com.melvotix.melvotix.module.home.vo.CategoryVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.easyder.wrapper.base.adapter.FragmentDreamAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.google.gson.Gson;
import com.lzy.okgo.utils.HttpUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 头条模块
 *
 */
public class HeadlinesFragment extends WrapperStatusFragment<CommonPresenter> implements EditChannelDialog.EditChannelInterface {

    /**
     * Shared key-value store; the "channel" key holds the JSON array of the current tab list in
     * display order.
     */
    private MMKV mmkv = WrapperApplication.getMmkv();

    private FragmentDreamAdapter tabAdapter;
    private CategoryVo categoryVo;
    /**
     * Tab list that drives both pages and titles: entry i here is page i in the pager and title i
     * in the indicator.
     */
    private List<CategoryVo.DataBean> finallyData = new ArrayList<>();
    /**
     * Tab labels rebuilt by initFragment in the same order as finallyData; null until the first
     * build.
     */
    private String[] titles = null;

    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;

    /**
     * Page fragments of the latest build, indexed like finallyData; resetChannel uses it to reach
     * the page it reselects.
     */
    private ArrayList<WrapperMvpFragment> list=new ArrayList<>();
    //首页展示的类型
    private int viewPageShowCategory_id=-1;

    public static WrapperMvpFragment newInstance() {
        HeadlinesFragment fragment = new HeadlinesFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_head_lines;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // When online, the server list is always requested. When offline, the cached tab list is
        // shown directly, and the request is still made if the cache is empty.
        if(isNetworkConnected()){
            getData();
        }else{
            processShowContentView();
            String Channel = mmkv.decodeString("channel", "");
            if (!TextUtils.isEmpty(Channel)) {
                finallyData = JSON.parseArray(Channel, CategoryVo.DataBean.class);
                init();
                initTitleIndicator();
            } else {
                getData();
            }
        }
    }


    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Only the category list response is handled; responses for other URLs are ignored here.
        if (url.contains("api/news/get_category_list.html")) {
            categoryVo = (CategoryVo) dataVo;
            setData();
        }
    }

    @Subscribe
    public void onMemberEvent(HomeChannelEvent homeChannelEvent) {
        // EventBus delivers on the posting thread by default, so the rebuild, which touches views,
        // is posted to the UI thread.
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetChannel();
            }
        });

    }

    @Override
    public void editChannel(boolean isClear) {
        // Only a clear signal from the dialog triggers a rebuild; false leaves the current tabs as
        // they are.
        if(isClear){
            resetChannel();
        }
    }


    @OnClick({R.id.iv_screening})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_screening) {
            showEditChannelDialog();
        }
    }

    private void getData() {
        // Sent without a loading dialog; the result arrives through showContentView.
        presenter.setNeedDialog(false);
        presenter.postData("api/news/get_category_list.html", new HeadRequestParams().get(), null, CategoryVo.class);
    }


    /**
     * 设置频道数据 展示
     */
    private void setData() {
        // finallyData is replaced first, so an empty or missing server list leaves it empty and
        // returns before any rebuild or cache write.
        finallyData = new ArrayList<>();
        if (categoryVo == null || categoryVo.data == null || categoryVo.data.size() == 0) {
            return;
        }
        // Merge example: cache [Recommend(-1), A(1), B(2), C(3)], server [B(2), D(4), A(1)].
        // Marking keeps A and B and drops C and the cached Recommend, because id -1 is not in the
        // server list. Server entries get index 0, 1 and 2, and only D (index 1) is new.
        // finallyData becomes [A, B], D is inserted at 1 to give [A, D, B], and Recommend is then
        // put first: [Recommend, A, D, B].
        String Channel = mmkv.decodeString("channel", "");
        if (!TextUtils.isEmpty(Channel)) {
            List<CategoryVo.DataBean> dataBeans = JSON.parseArray(Channel, CategoryVo.DataBean.class);
            if (dataBeans != null && dataBeans.size() != 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    // First pass flags each cached channel that the server still returns;
                    // unflagged ones are removed below. The nested loops cost cached × server
                    // comparisons.
                    dataBeans.get(i).isExist = false;
                    //查询category没有的数据条目
                    for (int j = 0; j < categoryVo.data.size(); j++) {
                        if (dataBeans.get(i).category_id == categoryVo.data.get(j).category_id) {
                            dataBeans.get(i).isExist = true;
                        }
                    }
                }
                //遍历category 是否有新增的频道
                for (int i = 0; i < categoryVo.data.size(); i++) {
                    categoryVo.data.get(i).isExist = false;
                    // index records the channel's position in the server list and is used below as
                    // its insert position.
                    categoryVo.data.get(i).index = i;
                    //遍历缓存查看新列表是否存在
                    for (int j = 0; j < dataBeans.size(); j++) {
                        if (categoryVo.data.get(i).category_id == dataBeans.get(j).category_id) {
                            categoryVo.data.get(i).isExist = true;
                        }
                    }

                }
            }

            // Removal runs backwards so deleting an entry does not shift the entries still to be
            // checked.
            for (int i = dataBeans.size() - 1; i >= 0; i--) {
                if (!dataBeans.get(i).isExist) {
                    dataBeans.remove(i);
                }
            }

            //移除新列表中缓存已有的频道 只保留新增频道
            for (int i = categoryVo.data.size() - 1; i >= 0; i--) {
                if (categoryVo.data.get(i).isExist) {
                    categoryVo.data.remove(i);
                }
            }

            // Surviving cached channels keep their stored order; only new channels are placed by
            // server position.
            finallyData.addAll(dataBeans);

            //列表中新增的频道 按照返回的position index放入固定位置
            for (int i = 0; i < categoryVo.data.size(); i++) {
                CategoryVo.DataBean dataBean = categoryVo.data.get(i);
                //服务端顺序放入正确的位置
                if(dataBean.index <= finallyData.size()){
                    finallyData.add(dataBean.index, dataBean);
                }else {
                    //如果服务器传来的数据过大 就直接添加到最后
                    finallyData.add(dataBean);
                }
            }
        } else {
            // With no cache, the server order is used as is.
            finallyData.addAll(categoryVo.data);
        }

        //插入推荐
        CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
        dataBean.category_id = -1;
        dataBean.cate_name = "推荐";
        // Recommend always goes first with id -1, and the list including it is what gets cached,
        // so the next merge meets it as a cached entry.
        finallyData.add(0, dataBean);
        Gson gson = new Gson();
        String gsonStr = gson.toJson(finallyData);
        // The merged list is saved before the views are rebuilt, so offline loads and resetChannel
        // read the same order.
        mmkv.encode("channel", gsonStr);
        Log.i("zhb", gsonStr);
        init();
        initTitleIndicator();
    }

    /**
     * 重新排版频道
     */
    private void resetChannel() {
        String Channel = mmkv.decodeString("channel", "");
        // The stored JSON, including its Recommend entry, is taken as the whole tab list; this
        // relies on the "channel" key having been written.
        List<CategoryVo.DataBean> dataBeans = JSON.parseArray(Channel, CategoryVo.DataBean.class);
        finallyData.clear();
        finallyData.addAll(dataBeans);
        init();
        initTitleIndicator();

        // After the rebuild, the tab whose id matches the previously selected channel is
        // reselected. Its new NewsFragment gets resultCode 2, which NewsFragment handles by
        // requesting its list again. If no id matches, nothing is reselected or reloaded.
        for (int i = 0; i < finallyData.size(); i++) {
            if(finallyData.get(i).category_id==viewPageShowCategory_id){
                mViewPager.setCurrentItem(i);
                list.get(i).onActivityResult(0,2,null);
                break;
            }
        }
    }
    /**
     * 判断网络是否连接
     * @return
     */
    public boolean isNetworkConnected() {
        // A null active network counts as offline; otherwise the availability of that network
        // decides.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
    /**
     * 管理
     */
    private void showEditChannelDialog() {
        // The dialog's callback is this fragment's own editChannel.
        EditChannelDialog editChannelDialog = EditChannelDialog.newInstance(this::editChannel);
        editChannelDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        editChannelDialog.show(getChildFragmentManager(), "HomeFragment");
    }

    private void init() {

        // Each rebuild creates new page fragments and a new adapter; the old views are removed
        // from the pager before the adapter is swapped.
        tabAdapter = new FragmentDreamAdapter(getChildFragmentManager(), initFragment());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(tabAdapter);
        //默认左右为 1个
        mViewPager.setOffscreenPageLimit(3);
        // The listeners of the previous build (this one's and the indicator's) go with it.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selection is tracked by category id rather than by position, so it still
                // matches after resetChannel reorders the tabs.
                viewPageShowCategory_id=finallyData.get(position).category_id;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private ArrayList<WrapperMvpFragment> initFragment() {
        list.clear();
        titles = new String[finallyData.size()];
        if(viewPageShowCategory_id==-1){
            // On the first build the first tab's id counts as selected; after setData that tab is
            // Recommend, whose id is -1.
            viewPageShowCategory_id=finallyData.get(0).category_id;
        }
        for (int i = 0; i < finallyData.size(); i++) {
            // Each channel gets a NewsFragment built from its category id, and its title at the
            // same index.
            list.add(NewsFragment.newInstance(finallyData.get(i).category_id));
            titles[i] = finallyData.get(i).cate_name;
        }
        return list;
    }

    private void initTitleIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // With adjust mode off, titles keep their own width and scroll instead of sharing the bar
        // equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads titles, so initFragment must have run before this adapter is used.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // Text size, line width and offset are scaled through AutoUtils from design values
                // rather than given as fixed pixels.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(34));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                simplePagerTitleView.setSelectedColor(Color.parseColor(AppThemeColor.getColor()));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the bound indicator follows the
                        // page change.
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
                linePagerIndicator.setYOffset(AutoUtils.getPercentWidthSize(8));
                linePagerIndicator.setColors(Color.parseColor(AppThemeColor.getColor()));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding adds a page listener to the pager so the indicator tracks scrolling.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
