package com.easyder.wrapper.core.network;

/**
 * A failed request: the server's code (or a negative code for a network or parse failure), its
 * message and the requested url.
 */
public class ResponseInfo {
    /**
     * The request did not reach the server or its answer could not be read.
     */
    public static final int NETWORK_ERROR = -1;
    /**
     * The answer was not the expected JSON.
     */
    public static final int PARSE_ERROR = -2;

    private final int state;
    private final String msg;
    private final String url;

    public ResponseInfo(int state, String msg, String url) {
        this.state = state;
        this.msg = msg;
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
