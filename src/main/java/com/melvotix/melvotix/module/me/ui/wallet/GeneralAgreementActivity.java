/*
 * Shows HTML in a WebView, taken from one of two sources chosen by the intent's type extra.
 * TYPE_RULES, which is also the default when the extra is missing, fetches the invite rule from
 * the server and renders its content when the reply arrives. Any other type renders the agreement
 * string passed in the intent straight away. initView reads both extras and sets up the WebView
 * before loadData picks a path.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.InviteRuleVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 邀请规则及协议内容
 */
public class GeneralAgreementActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.mWebView)
    WebView mWebView;

    private int type;

    /**
     * Values of the "type" extra. Any value other than TYPE_RULES takes the passed-agreement path,
     * not only TYPE_KEY.
     */
    public static final int TYPE_RULES = 0;

    public static final int TYPE_KEY = 1;

    private String agreement;

    /**
     * Launches without extras, so type falls back to 0 and the rules are fetched.
     */
    public static Intent getIntent(Context mActivity) {
        return new Intent(mActivity, GeneralAgreementActivity.class);
    }

    public static Intent getIntent(Context mActivity, int type, String agreement) {
        return new Intent(mActivity, GeneralAgreementActivity.class)
                .putExtra("type", type)
                .putExtra("agreement", agreement);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_invitation_rules;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_rules));
        // Missing extras give type 0, which is TYPE_RULES, and a null agreement.
        type = getIntent().getIntExtra("type", 0);
        agreement = getIntent().getStringExtra("agreement");
        initWebView();
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        if (type == TYPE_RULES) {
            getData();
        } else {
            // No request is made on this path, so the content view is shown directly instead of
            // waiting for a reply.
            processShowContentView();
            setData(agreement);
        }
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        super.showContentView(action, vo);
        if (action.contains("api/invite/get_invite_rule.html")) {
            InviteRuleVo inviteRuleVo = (InviteRuleVo) vo;
            // Only the rules request is handled; its HTML content replaces whatever the WebView
            // showed.
            setData(inviteRuleVo.content);
        }
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Text zoom is derived from the AutoUtils height factor.
        settings.setTextZoom((int) (AutoUtils.getPercentHeight1px() * 180));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
        // 0 is a fully transparent color, so the layout behind the WebView shows through.
        mWebView.setBackgroundColor(0);
    }

    private void getData() {
        presenter.setNeedDialog(false);
        presenter.postData("api/invite/get_invite_rule.html",
                new HeadRequestParams().get(),
                new RequestParams()
                        .get(),
                InviteRuleVo.class);
    }

    private void setData(String content) {
        // Loads the string as UTF-8 HTML with no base URL and no history URL.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
