/*
 * Runs a two-tab home screen: a pager holding a headlines page and a small-video page, with a
 * scrolling title indicator kept in step with it. initView builds the pages and tabs, fills the
 * search hint and weather label from cached config and stored values, registers a connectivity
 * receiver and makes this fragment the location source of the embedded map. The map then calls
 * activate, which starts location updates; the first successful fix stores the coordinates,
 * requests weather when a network is up, and stops updates through deactivate. The weather reply
 * in showContentView updates the label and caches city and temperature, so initConfigsVo can show
 * them on the next start before any fix arrives.
 */
package com.melvotix.melvotix.module.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.NetBroadcastReceiver;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.MessageEvent;
import com.melvotix.melvotix.module.home.ui.HeadlinesFragment;
import com.melvotix.melvotix.module.home.ui.SearchNewsActivity;
import com.melvotix.melvotix.module.home.ui.SearchSmallVideoActivity;
import com.melvotix.melvotix.module.home.ui.SmallVideoFragment;
import com.melvotix.melvotix.module.home.vo.WeatherVo;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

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

import org.greenrobot.eventbus.EventBus;

public class HomeFragmentV2 extends WrapperStatusFragment<CommonPresenter> implements NetBroadcastReceiver.NetConnectedListener, TencentLocationListener, LocationSource {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;

    private TabAdapter tabAdapter;
    /**
     * Pages in tab order; index i must match titles[i], since tab clicks and search both work by
     * position.
     */
    private ArrayList<WrapperMvpFragment> list = new ArrayList<>();
    private String[] titles;
    /**
     * Last page reported by the pager, starting at 0 to match its first page; onViewClicked uses
     * it to choose which search screen to open.
     */
    private int thisSelectedPosition;
    /**
     * Search hint shown in the bar and passed to both search screens; initConfigsVo sets it to an
     * empty string when no config is loaded.
     */
    private String hotSearch;
    /**
     * Shared key-value store; this class writes the keys "city_name", "temperature" and "channel".
     */
    private MMKV mmkv = WrapperApplication.getMmkv();

    private FragmentManager fm;
    private SupportMapFragment supportMapFragment;
    protected TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private OnLocationChangedListener locationChangedListener;
    private NetBroadcastReceiver netBroadcastReceiver;


    public static HomeFragmentV2 newInstance() {
        return new HomeFragmentV2();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_home_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Must be set before init and initTitleIndicator, which read its length for the offscreen
        // limit and the tab count.
        titles = new String[]{"头条", "小视频"};

        init();
        initTitleIndicator();

        // Alpha runs from 0 to 255, so 60 leaves the search bar background about 24% opaque.
        llSearchTitle.getBackground().setAlpha(60);

        initConfigsVo();

        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity, so onDestroyView must unregister it; otherwise each
        // recreated view would leave another receiver behind.
        _mActivity.registerReceiver(netBroadcastReceiver, filter);
        netBroadcastReceiver.setNetConnectedListener(this::netContent);

        fm = getChildFragmentManager();
        // The cast assumes the layout's map_frag child is a SupportMapFragment; getMap must
        // succeed before initLocation, which configures tencentMap.
        supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_frag);
        tencentMap = supportMapFragment.getMap();
        initLocation();
    }

    private void init() {
        tabAdapter = new TabAdapter(getChildFragmentManager(), initFragment());
        mViewPager.setAdapter(tabAdapter);
        // The limit equals the page count (2), so both pages stay alive and keep their state when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                thisSelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private List<WrapperMvpFragment> initFragment() {

        // The field is replaced so that it and the adapter share one list.
        list = new ArrayList<>();
        list.add(HeadlinesFragment.newInstance());
        list.add(SmallVideoFragment.newInstance());

        return list;
    }

    private void initTitleIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // With adjust mode off, each title keeps its own width instead of sharing the bar's width
        // equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // AutoUtils has already scaled the size to pixels.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(30));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorBack));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the highlight and line follow through
                        // the binding made at the end of initTitleIndicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, not at the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                indicator.setYOffset(AutoUtils.getPercentWidthSize(8));
                // The theme color arrives as a string; parseColor throws IllegalArgumentException
                // if it is not a valid color.
                indicator.setColors(Color.parseColor(AppThemeColor.getColor()));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator, so swipes move the title
        // highlight as well.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * True only when an active network exists and reports itself available; with no active network
     * the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    @Override
    public void netContent(boolean netcontent) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.iv_search, R.id.tv_temperature, R.id.ll_search_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                // Position 0 is the headlines page and opens news search; any other position opens
                // video search; both receive the current hot-search hint.
                if (thisSelectedPosition == 0)
                    startActivity(SearchNewsActivity.getIntent(_mActivity, hotSearch));
                else startActivity(SearchSmallVideoActivity.getIntent(_mActivity, hotSearch));
                break;
            case R.id.ll_search_title:
                break;
            case R.id.tv_temperature:
                // Tapping the temperature posts an empty event on the default bus and stores an
                // empty "channel" value.
                EventBus.getDefault().post(new MessageEvent());
                mmkv.encode("channel", "");
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Any exception from status-bar styling is swallowed, so a failure leaves the bar unstyled
        // instead of breaking the visibility callback.
        try {
            ImmersionBar.with(this)
                    .statusBarView(statusBarView)
                    .statusBarDarkFont(false)
                    .init();
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads the hint and cached weather; other codes change nothing here.
        if (resultCode == 1) initConfigsVo();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);

        // Responses are matched by URL substring; the cast holds because getWeather asks for
        // WeatherVo from this URL.
        if (url.contains("api/common/get_weather_info.html")) {
            WeatherVo weatherVo = (WeatherVo) dataVo;
            // City goes on the first line and temperature on the second.
            tvTemperature.setText(String.format("%1$s\n%2$s",weatherVo.city_name,weatherVo.temperature));

            // Cached so that initConfigsVo can show the last known weather before the next fix.
            mmkv.encode("city_name",weatherVo.city_name);
            mmkv.encode("temperature",weatherVo.temperature);
        }
    }

    private void getWeather() {
        // Called only from onLocationChanged after a successful fix, so the coordinates sent are
        // that fix's values and not the initial 0.0.
        presenter.postData("api/common/get_weather_info.html",
                new HeadRequestParams().get(),
                new RequestParams()
                        .put("lat", Latitude)
                        .put("lng", Longitude)
                        .get(),
                WeatherVo.class);
    }

    private void initConfigsVo() {
        ConfigsVo vo = WrapperApplication.getConfigsVoBean();
        // A missing config yields an empty hint, not null.
        hotSearch = vo == null ? "" : vo.hot_search;
        tvSearchTitle.setText(hotSearch);

        String city_name = WrapperApplication.getMmkv().decodeString("city_name");
        String temperature = WrapperApplication.getMmkv().decodeString("temperature");
        // A missing cached value becomes an empty line, so the label never shows "null".
        tvTemperature.setText(String.format("%1$s\n%2$s",!TextUtils.isEmpty(city_name) ? city_name : "",!TextUtils.isEmpty(temperature) ? temperature : ""));
    }

    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(_mActivity);
        // Fixes come in GCJ-02 coordinates, and these are the coordinates the weather request
        // sends.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // 创建定位请求
        locationRequest = TencentLocationRequest.create();
        // Asks for an update every 3000 ms while active, though onLocationChanged stops updates
        // after the first good fix.
        locationRequest.setInterval(3000);
        // 设置定位数据源
        tencentMap.setLocationSource(this);
        // 开启我的位置
        tencentMap.setMyLocationEnabled(true);
    }

    /**
     * Both stay 0.0 until a fix succeeds.
     */
    private double Latitude;
    private double Longitude;

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A non-zero error code comes without a valid fix; updates go on until one arrives.
        if (error != 0) {
            return;
        }
        Latitude = tencentLocation.getLatitude();
        Longitude = tencentLocation.getLongitude();
        Log.i("zhbmap", Latitude + "//" + Longitude + tencentLocation.getCity() + tencentLocation.getAddress());

        // Without a network, this fix sends no weather request, yet updates still stop below.
        if (isNetworkConnected()) getWeather();

        // 在第一次定位获取后停止定位更新
        deactivate();
    }



    @Override
    public void onDestroyView() {
        // Balances the registerReceiver call in initView and runs before the superclass tears the
        // view down.
        _mActivity.unregisterReceiver(netBroadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called through the LocationSource set on the map in initLocation.
        locationChangedListener = onLocationChangedListener;
        // 开始定位
        int err = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        // Codes 1 to 3 are logged with a description; any other value, including 0, passes without
        // a message.
        switch (err) {
            case 1:
                Log.i("zhbmap", "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                Log.i("zhbmap", "manifest 中配置的 key 不正确");
                break;
            case 3:
                Log.i("zhbmap", "自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void deactivate() {
        // 停止定位更新
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            // With the manager gone, no more fixes reach onLocationChanged for this view.
            locationManager = null;
        }
        locationRequest = null;
        locationChangedListener = null;
    }
}
