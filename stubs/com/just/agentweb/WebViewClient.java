// Stand-in for AgentWeb (com.just.agentweb): not served by Maven Central.
// AgentWeb's client type; behaves as android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
