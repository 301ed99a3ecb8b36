// Stand-in for AgentWeb (com.just.agentweb): not served by Maven Central.
// A plain android.webkit.WebView in the given parent, with the builder's settings and client.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    public enum SecurityType {
        /** Java objects are exposed only when they have @JavascriptInterface methods. */
        STRICT_CHECK,
        DEFAULT_CHECK
    }

    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final IAgentWebSettings settings;
    private final android.webkit.WebViewClient webViewClient;
    private final SecurityType securityType;

    private WebView webView;
    private JsInterfaceHolder jsInterfaceHolder;
    private JsAccessEntrace jsAccessEntrace;

    AgentWeb(AgentBuilder builder) {
        this.activity = builder.activity;
        this.parent = builder.parent;
        this.layoutParams = builder.layoutParams;
        this.settings = builder.settings != null ? builder.settings : new AgentWebSettingsImpl();
        this.webViewClient = builder.webViewClient;
        this.securityType = builder.securityType;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Creates the WebView, applies the settings and client, and adds it to the parent once. */
    void ready() {
        if (webView != null) {
            return;
        }
        webView = new WebView(activity);
        settings.toSetting(webView);
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (parent != null) {
            if (layoutParams != null) {
                parent.addView(webView, layoutParams);
            } else {
                parent.addView(webView);
            }
        }
        jsInterfaceHolder = new JsInterfaceHolder(webView, securityType);
        jsAccessEntrace = new JsAccessEntrace(webView);
    }

    void go(String url) {
        ready();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        ready();
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        ready();
        return jsAccessEntrace;
    }
}
