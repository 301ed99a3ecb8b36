/*
 * Opens a web page inside the activity. getIntent packs a WebParameterVo and a type, initView
 * titles the screen with parameter.title and has AgentWeb load parameter.loadUrl into
 * layoutContainer, and loadData does nothing.
 */
package com.melvotix.melvotix.module.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.just.agentweb.AgentWeb;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;

import butterknife.BindView;
import me.winds.widget.usage.TitleView;

/**
 * Shows a web page under its title: 1 an article, 2 a platform's page, 3 a rules or agreement page.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    /**
     * initView reads the WebParameterVo back under the same "parameter" key, so the two must
     * match.
     */
    public static Intent getIntent(Context context, WebParameterVo parameter, int type) {
        return new Intent(context, WebViewActivity.class).putExtra("parameter", parameter).putExtra("type", type);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        WebParameterVo parameter = (WebParameterVo) intent.getSerializableExtra("parameter");
        titleView.setCenterText(parameter.title);
        // AgentWeb builds its web view as a child of layoutContainer, filling it both ways, and
        // shows its default loading indicator. The URL is loaded only after ready().
        AgentWeb.with(this)
                .setAgentWebParent(layoutContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(parameter.loadUrl);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }
}
