/*
 * Builds the found tab's pager and title bar in initView. The title array is filled first, then
 * the two page fragments go into a TabAdapter on the view pager, and last a MagicIndicator
 * navigator is built over the same titles and bound to the pager. Titles and fragments share
 * indices, so tapping a title, swiping and the indicator line all point at the same page.
 */
package com.melvotix.melvotix.module.found;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.module.found.ui.FocusFragment;
import com.melvotix.melvotix.module.found.ui.RecommendedFragment;
import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperFragment;
import com.easyder.wrapper.base.view.WrapperMvpFragment;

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

/**
 * The found tab: recommended platforms and followed platforms as two sub-tabs. Each list loads
 * itself the first time its page is shown.
 */
public class FoundFragment extends WrapperFragment {

    /**
     * Both views are assigned by the generated FoundFragment_ViewBinding and are null before
     * binding or after unbind.
     */
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;

    private TabAdapter tabAdapter;
    /**
     * Replaced by initFragment on each initView, so it holds the fragments the adapter was last
     * given.
     */
    private ArrayList<WrapperMvpFragment> list = new ArrayList<>();
    private String[] titles;

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Index 0 is the recommended list and index 1 the followed list, matching initFragment().
        titles = new String[]{getString(R.string.s_found_recommended), getString(R.string.s_found_focus)};
        tabAdapter = new TabAdapter(getChildFragmentManager(), initFragment());
        mViewPager.setAdapter(tabAdapter);
        // A limit of titles.length (2) keeps both sub-tab fragments attached while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(titles.length);
        // Must follow the titles assignment, since the navigator adapter reads titles for its
        // count and text.
        initTitleIndicator();
    }

    private List<WrapperMvpFragment> initFragment() {
        list = new ArrayList<>();
        list.add(RecommendedFragment.newInstance());
        list.add(FocusFragment.newInstance());
        return list;
    }

    private void initTitleIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // The two titles share the bar width evenly.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours as
                // the pager scrolls, rather than switching at once.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Sizes here go through AutoUtils.getPercentWidthSize and are applied as raw
                // pixels.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.found_tab_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.found_tab_selected));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title's position, so a tap selects the matching page; the
                        // indicator follows through the ViewPagerHelper binding.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed setLineWidth size instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                indicator.setYOffset(AutoUtils.getPercentWidthSize(8));
                // Color.parseColor throws IllegalArgumentException if AppThemeColor.getColor() is
                // not a parseable colour string.
                indicator.setColors(Color.parseColor(AppThemeColor.getColor()));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection callbacks to the indicator, so its
        // line and title colours track swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
