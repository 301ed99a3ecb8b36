package com.melvotix.melvotix.module.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The older form of HomeFragmentV2 (which MainActivity shows): only the views and the click method
 * that HomeFragment_ViewBinding binds.
 */
public class HomeFragment {
    View statusBarView;
    TextView tvTemperature;
    TextView tvSearchTitle;
    MagicIndicator mIndicator;
    SolveViewPager mViewPager;
    LinearLayout llSearchTitle;

    public void onViewClicked(View view) {
    }
}
