// Stand-in for AgentWeb (com.just.agentweb): not served by Maven Central.
// Applies settings to the WebView and hands back its WebSettings.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
