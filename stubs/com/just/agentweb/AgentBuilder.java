// Stand-in for AgentWeb (com.just.agentweb): not served by Maven Central.
// First step of the builder: the parent the WebView goes into.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;

public class AgentBuilder {

    final Activity activity;
    ViewGroup parent;
    ViewGroup.LayoutParams layoutParams;
    boolean defaultIndicator;
    IAgentWebSettings settings;
    android.webkit.WebViewClient webViewClient;
    AgentWeb.SecurityType securityType = AgentWeb.SecurityType.DEFAULT_CHECK;

    AgentBuilder(Activity activity) {
        this.activity = activity;
    }

    public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return new IndicatorBuilder(this);
    }
}
