/*
 * Hosts a full-screen web page loaded from a local asset and bridges it to native navigation.
 * initView styles the status bar, then initWebView builds the AgentWeb view and registers a
 * JavaScript object. Each time a page finishes loading, sendLinksToPage serializes the configured
 * links and calls a JavaScript function with them. In the other direction, the page calls test
 * with a JSON event, which is parsed into webVo and mapped to a position. startMainActivity then
 * opens the main screen at that tab and, depending on configuration and the event, one or more web
 * view screens.
 */
package com.melvotix.melvotix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.melvotix.melvotix.module.webview.vo.WebVo;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperActivity;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;

import me.winds.widget.usage.TitleView;

/**
 * Draws no title bar and loads no presenter data; all content comes from the embedded page.
 */
public class AdvertisingActivity extends WrapperMvpActivity<MvpBasePresenter> {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.layout_container)
    LinearLayout layout_container;
    /**
     * Created once in initWebView and used by both the page-load callback and the JavaScript
     * bridge.
     */
    private AgentWeb mAgentWeb;
    /**
     * Written by the JavaScript bridge on each call and read by startMainActivity for position 6,
     * so test must parse it before that branch runs.
     */
    private WebVo webVo;

    public static Intent getIntent(Context context) {
        return new Intent(context, AdvertisingActivity.class);
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Runs before initWebView so the layout is already full screen when the web view is
        // inserted into layout_container.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        initWebView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String code, BaseVo baseVo) {

    }


    /**
     * The order matters: the page must load and the JavaScript object must be registered before
     * the page can call back into the app.
     */
    private void initWebView() {

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(layout_container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setAgentWebWebSettings(new AgentWebSettingsImpl() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        // Keeps AgentWeb's default settings and only layers these changes on top.
                        IAgentWebSettings settings = super.toSetting(webView);
                        WebSettings webSettings = settings.getWebSettings();
                        webSettings.setDatabaseEnabled(true);//设置H5缓存
                        webSettings.setGeolocationEnabled(true);//允许地理位置
                        webSettings.setAllowFileAccess(true);//允许文件访问文件系统
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setJavaScriptEnabled(true);//设置支持JavaScript脚本
                        webSettings.setBuiltInZoomControls(true);//设置是否启用Zoom机制
                        // Every load goes to the network or asset source, so the page is rebuilt
                        // fresh on each visit.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不用缓存，只从网络获取数据
                        webSettings.setDomStorageEnabled(true);

                        webSettings.setGeolocationEnabled(true);
                        return settings;
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    // Fires on every finished load, including navigations inside the page, so the
                    // links are resent each time.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // 页面加载完成后把数据传给H5
                        sendLinksToPage();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/dh/index.htm");
        // Exposes HomeAndroidInterface to page scripts under the name easyder_app, so the page
        // calls easyder_app.test(json).
        mAgentWeb.getJsInterfaceHolder().addJavaObject("easyder_app", new HomeAndroidInterface(AdvertisingActivity.this, mAgentWeb));
    }

    /**
     * Reads the current configuration and passes its links list, as JSON, to the page under the
     * event name jieshou.
     */
    public void sendLinksToPage() {
        ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
        Gson gson = new Gson();
        String jsonSting = gson.toJson(configsVo.links);
        shareResultsWebCallback("receive_app_data", "jieshou", jsonSting);
    }

    private void shareResultsWebCallback(String callBackFuncationName, String eventName, String shareResutJsonStr) {
        // For example, the arguments receive_app_data, jieshou and [] produce
        // AppSdk.receive_app_data('jieshou','[]').
        String commandStr = String.format("AppSdk.%1$s('%2$s','%3$s')", callBackFuncationName, eventName, shareResutJsonStr);
        Log.i("zhbsss", commandStr);
        mAgentWeb.getJsAccessEntrace().quickCallJs(commandStr);

    }

    /**
     * Holds its own references to the activity and the web view, but writes the outer webVo field.
     */
    private class HomeAndroidInterface {
        private static final String OPEN_HOME = "open_home";
        private static final String OPEN_MAIL = "open_mail";
        private static final String OPEN_FAXIAN = "open_faxian";
        private static final String OPEN_MSG = "open_msg";
        private static final String OPEN_MY = "open_my";
        private static final String OPEN_H5 = "open_h5";
        private WrapperActivity mActivity;
        private AgentWeb mAgentWeb;

        public HomeAndroidInterface(WrapperActivity mActivity, AgentWeb mAgentWeb) {
            this.mActivity = mActivity;
            this.mAgentWeb = mAgentWeb;
        }

        /**
         * Expects JSON that maps onto WebVo; the event field decides which screen opens.
         */
        @JavascriptInterface
        public void test(String json) {
            Gson gson = new Gson();
            webVo = gson.fromJson(json, WebVo.class);

            // The JSON must include an event, because switching on a null string throws
            // NullPointerException. Positions 0 to 4 are main-screen tabs, and 6 is used for the
            // page-supplied web view.
            switch (webVo.event) {
                case OPEN_HOME:
                    startMainActivity(0);
                    break;
                case OPEN_MAIL:
                    startMainActivity(1);
                    break;
                case OPEN_FAXIAN:
                    startMainActivity(2);
                    break;
                case OPEN_MSG:
                    startMainActivity(3);
                    break;
                case OPEN_MY:
                    startMainActivity(4);
                    break;
                case OPEN_H5:
                    startMainActivity(6);
                    break;
                // Unknown events open nothing, but the raw JSON is still logged below.
                default:
                    break;
            }
            Log.i("zhbweb", "json" + json);
        }

    }


    /**
     * Position 0 opens tab 0 and may also open the default platform. Any other position except 6
     * only opens that tab. Position 6 uses the page's own URL.
     */
    private void startMainActivity(int position) {
        if (position != 6) {
            startActivity(MainActivity.getIntentV2(mActivity, position));
            // When open_default_platform is 1, the default platform's web view is started right
            // after the main screen, so it shows on top.
            if (position == 0) {
                ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
                if (configsVo.open_default_platform == 1) {
                    ConfigsVo.PlatformDataBean baseVo = WrapperApplication.getConfigsVoBean().default_platform_info;
                    WebParameterVo webParameterVo = new WebParameterVo();
                    webParameterVo.platform_num = baseVo.platform_num;
                    // The id is filled from platform_num, the same value as the line above.
                    webParameterVo.id = baseVo.platform_num;
                    webParameterVo.title = baseVo.platform_name;
                    webParameterVo.loadUrl = baseVo.platform_web_url;
                    webParameterVo.imgUrl = baseVo.platform_picture;
                    startActivity(WebViewActivity.getIntent(mActivity, webParameterVo, 2));
                }
            }
        } else if (position == 6) {
            // For open_h5, up to three screens start in order: the optional default platform view,
            // main tab 0, and then the page-supplied view last, so that view ends up on top.
            ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
            if (configsVo.open_default_platform == 1) {
                ConfigsVo.PlatformDataBean baseVo = WrapperApplication.getConfigsVoBean().default_platform_info;
                WebParameterVo webParameterVo = new WebParameterVo();
                webParameterVo.platform_num = baseVo.platform_num;
                webParameterVo.id = baseVo.platform_num;
                webParameterVo.title = baseVo.platform_name;
                webParameterVo.loadUrl = baseVo.platform_web_url;
                webParameterVo.imgUrl = baseVo.platform_picture;
                startActivity(WebViewActivity.getIntent(mActivity, webParameterVo, 2));
            }
            startActivity(MainActivity.getIntentV2(mActivity, 0));
            // Built from webVo.value, so the page's JSON must carry a value object with url,
            // platform_num, platform_name and platform_picture.
            WebParameterVo webParameterVo = new WebParameterVo();
            webParameterVo.platform_num = webVo.value.platform_num;
            webParameterVo.id = webVo.value.platform_num;
            webParameterVo.title = webVo.value.platform_name;
            webParameterVo.loadUrl = webVo.value.url;
            webParameterVo.imgUrl = webVo.value.platform_picture;
            startActivity(WebViewActivity.getIntent(mActivity, webParameterVo, 2));
        }
    }
}
