/*
 * Shows small-video categories as swipeable tabs, with one child fragment per category and a title
 * strip bound to the pager. On load it requests the category list when a network is active.
 * Offline it rebuilds from the list stored in MMKV under "channel", and requests only if nothing
 * is stored. Server results are merged into the stored order, a "推荐" tab with id -1 is put first,
 * and the result is saved back. A HomeChannelEvent or a cleared edit dialog rebuilds the tabs from
 * storage, and viewPageShowCategory_id carries the selected category across rebuilds.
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

public class SmallVideoFragment extends WrapperStatusFragment<CommonPresenter> implements EditChannelDialog.EditChannelInterface {

    /**
     * The bundle is always empty, so the fragment takes no arguments.
     */
    public static WrapperMvpFragment newInstance() {
        SmallVideoFragment fragment = new SmallVideoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    /**
     * The "channel" key holds the tab list as a JSON array of DataBean, written with Gson in
     * setData and read back with fastjson.
     */
    private MMKV mmkv = WrapperApplication.getMmkv();
    private CategoryVo categoryVo;
    /**
     * This is the tab order: entry i matches child fragment list.get(i) and titles[i].
     */
    private List<CategoryVo.DataBean> finallyData = new ArrayList<>();
    private FragmentDreamAdapter tabAdapter;
    /**
     * Id of the visible tab, kept across rebuilds. -1 means unset, but -1 is also the id of the
     * "推荐" tab, which initFragment picks on a first build that starts with that tab.
     */
    private int viewPageShowCategory_id = -1;
    private ArrayList<WrapperMvpFragment> list = new ArrayList<>();
    private String[] titles;

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_small_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        if (isNetworkConnected()) {
            getData();
        } else {
            processShowContentView();
            // Offline tabs come straight from storage without a merge, so categories the server
            // has dropped stay until the next online load.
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
        // Any other response reaching this view is ignored.
        if (url.contains("api/news/get_category_list.html")) {
            categoryVo = (CategoryVo) dataVo;
            setData();
        }
    }

    //频道变更事件
    @Subscribe
    public void onMemberEvent(HomeChannelEvent homeChannelEvent) {
        //在主线程按本地存储的频道重新加载
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetChannel();
            }
        });
    }

    @Override
    public void editChannel(boolean isClear) {
        // A call with false leaves the tabs as they are.
        if (isClear) {
            resetChannel();
        }
    }

    @OnClick({R.id.iv_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_screening:
                showEditChannelDialog();
                break;
        }
    }

    private void getData() {
        presenter.setNeedDialog(false);
        presenter.postData("api/news/get_category_list.html", new HeadRequestParams().get(), null, CategoryVo.class);
    }

    /**
     * Merge example: stored [推荐(-1), B(2), A(1)] and server [A(1), B(2), D(4)]. Stored items
     * missing from the server (推荐) are dropped, leaving [B, A]. Server items already stored are
     * removed, leaving D with index 2. D is inserted at 2, giving [B, A, D], and then 推荐 is
     * prepended. If the server list is null or empty, nothing here runs and the tabs are left
     * unchanged.
     */
    private void setData() {
        finallyData = new ArrayList<>();
        if (null != categoryVo && null != categoryVo.data && categoryVo.data.size() != 0) {
            String Channel = mmkv.decodeString("channel", "");
            if (!TextUtils.isEmpty(Channel)) {
                List<CategoryVo.DataBean> dataBeans = JSON.parseArray(Channel, CategoryVo.DataBean.class);
                if (null != dataBeans && dataBeans.size() != 0) {
                    //在原来本地存储的channel当中，找到不在从服务器请求回来的数据当中的项，将其标注
                    for (int i = 0; i < dataBeans.size(); i++) {
                        dataBeans.get(i).isExist = false;
                        for (int j = 0; j < categoryVo.data.size(); j++) {
                            if (dataBeans.get(i).category_id == categoryVo.data.get(j).category_id) {
                                dataBeans.get(i).isExist = true;
                            }
                        }
                    }
                    //在服务器请求回来的数据当中，记录每项的index，并标注在原来本地存储的channel当中已有的项
                    for (int i = 0; i < categoryVo.data.size(); i++) {
                        categoryVo.data.get(i).isExist = false;
                        categoryVo.data.get(i).index = i;
                        for (int j = 0; j < dataBeans.size(); j++) {
                            if (categoryVo.data.get(i).category_id == dataBeans.get(j).category_id) {
                                categoryVo.data.get(i).isExist = true;
                            }
                        }
                    }
                }
                //将以前的从新排一次序删除掉不存在的项
                for (int i = dataBeans.size() - 1; i >= 0; i--) {
                    if (!dataBeans.get(i).isExist) {
                        dataBeans.remove(i);
                    }
                }
                //将服务器回调回来的数据删除掉本地已有排过序的项
                for (int i = categoryVo.data.size() - 1; i >= 0; i--) {
                    if (categoryVo.data.get(i).isExist) {
                        categoryVo.data.remove(i);
                    }
                }
                finallyData.addAll(dataBeans);
                for (int i = 0; i < categoryVo.data.size(); i++) {
                    CategoryVo.DataBean dataBean = categoryVo.data.get(i);
                    // Items are inserted in ascending order of their server position. An index
                    // past the current end is appended instead; for example, index 5 with 3 items
                    // goes to the end.
                    if (dataBean.index <= finallyData.size()) {
                        finallyData.add(dataBean.index, dataBean);
                    } else {
                        finallyData.add(dataBean);
                    }
                }
            } else {
                finallyData.addAll(categoryVo.data);
            }

            // The "推荐" tab is added after the merge so it always leads. Because it is saved too,
            // the next merge drops the stored copy unless the server list also has id -1.
            CategoryVo.DataBean dataBean = new CategoryVo.DataBean();
            dataBean.category_id = -1;
            dataBean.cate_name = "推荐";
            finallyData.add(0, dataBean);
            Gson gson = new Gson();
            String gsonStr = gson.toJson(finallyData);
            // Saving the merged order is what lets offline loads and resetChannel show the same
            // tabs.
            mmkv.encode("channel", gsonStr);
            Log.i("devlog", gsonStr);
            init();
            initTitleIndicator();
        }
    }

    /**
     * Rebuilds the tabs from the stored channel list, then reselects the category that was showing
     * if it is still there, also before the server's list has come.
     */
    private void resetChannel() {
        List<CategoryVo.DataBean> dataBeans = JSON.parseArray(mmkv.decodeString("channel", ""), CategoryVo.DataBean.class);
        finallyData.clear();
        finallyData.addAll(dataBeans);
        init();
        initTitleIndicator();

        //将选中的项显示
        for (int i = 0; i < finallyData.size(); i++) {
            if (finallyData.get(i).category_id == viewPageShowCategory_id) {
                mViewPager.setCurrentItem(i);
                // The selected child gets requestCode 0 and resultCode 2. What it does with them
                // is up to that fragment.
                list.get(i).onActivityResult(0, 2, null);
                break;
            }
        }
    }

    /***
     * 判断网络状态是否连接
     *
     * @return true连接/false未连接
     */
    public boolean isNetworkConnected() {
        // With no active network this returns false. Otherwise it returns whether that network is
        // available.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    private void showEditChannelDialog() {
        // The dialog reports back through editChannel on this fragment.
        EditChannelDialog fragment = EditChannelDialog.newInstance(this::editChannel);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getChildFragmentManager(), "HomeFragment");
    }

    private void init() {
        // Each call builds fresh child fragments and a fresh adapter from finallyData.
        tabAdapter = new FragmentDreamAdapter(getChildFragmentManager(), initFragment());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(tabAdapter);
        // Up to three pages on each side of the current one are kept alive.
        mViewPager.setOffscreenPageLimit(3);
        // The listeners of the previous build (this one's and the indicator's) go with it.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recording the id lets resetChannel reselect the same category after a rebuild.
                viewPageShowCategory_id = finallyData.get(position).category_id;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private ArrayList<WrapperMvpFragment> initFragment() {
        list.clear();
        // titles is filled here, and the indicator's adapter reads it, so init must run before
        // initTitleIndicator.
        titles = new String[finallyData.size()];
        if (viewPageShowCategory_id == -1) {
            // On a first build the first tab's category becomes the selected one.
            viewPageShowCategory_id = finallyData.get(0).category_id;
        }
        for (int i = 0; i < finallyData.size(); i++) {
            list.add(SmallVideoChildFragment.newInstance(finallyData.get(i).category_id));
            titles[i] = finallyData.get(i).cate_name;
        }
        return list;
    }

    private void initTitleIndicator() {
        CommonNavigator titleNavigator = new CommonNavigator(_mActivity);
        // With adjust mode off, titles keep their own widths and the strip scrolls instead of
        // stretching to fit.
        titleNavigator.setAdjustMode(false);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // The size is in pixels, scaled to the screen by AutoUtils.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(34));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                simplePagerTitleView.setSelectedColor(Color.parseColor(AppThemeColor.getColor()));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, and the binding below keeps the
                        // indicator in step.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set next rather than the title's
                // width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                linePagerIndicator.setYOffset(AutoUtils.getPercentWidthSize(8));
                linePagerIndicator.setColors(Color.parseColor(AppThemeColor.getColor()));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(titleNavigator);
        // This must follow init: binding adds the indicator's page listener, which init's
        // clearOnPageChangeListeners would otherwise remove.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
