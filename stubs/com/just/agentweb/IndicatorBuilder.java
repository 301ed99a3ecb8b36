// Stand-in for AgentWeb (com.just.agentweb): not served by Maven Central.
// Second step of the builder: the page-load indicator (this stand-in draws none).
package com.just.agentweb;

public class IndicatorBuilder {

    private final AgentBuilder builder;

    IndicatorBuilder(AgentBuilder builder) {
        this.builder = builder;
    }

    public CommonBuilder useDefaultIndicator() {
        builder.defaultIndicator = true;
        return new CommonBuilder(builder);
    }
}
