// Stand-in for AgentWeb (com.just.agentweb): not served by Maven Central.
// Calls JavaScript functions of the loaded page.
package com.just.agentweb;

import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /**
     * Calls fn('a','b'). With no params and fn already a call expression, fn runs as it is.
     */
    public void quickCallJs(String fn, String... params) {
        final String script = buildScript(fn, params);
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            webView.post(call);
        }
    }

    static String buildScript(String fn, String... params) {
        if ((params == null || params.length == 0) && fn.trim().endsWith(")")) {
            return fn;
        }
        StringBuilder script = new StringBuilder(fn).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    script.append(',');
                }
                script.append('\'').append(escape(params[i])).append('\'');
            }
        }
        return script.append(')').toString();
    }

    private static String escape(String param) {
        if (param == null) {
            return "";
        }
        return param.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
    }
}
