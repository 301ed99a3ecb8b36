// Stand-in for AgentWeb (com.just.agentweb): not served by Maven Central.
// Last step of the builder: settings, client and security type.
package com.just.agentweb;

public class CommonBuilder {

    private final AgentBuilder builder;

    CommonBuilder(AgentBuilder builder) {
        this.builder = builder;
    }

    public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
        builder.settings = settings;
        return this;
    }

    public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
        builder.webViewClient = webViewClient;
        return this;
    }

    public CommonBuilder setSecurityType(AgentWeb.SecurityType securityType) {
        builder.securityType = securityType;
        return this;
    }

    public PreAgentWeb createAgentWeb() {
        return new PreAgentWeb(new AgentWeb(builder));
    }
}
