// Stand-in for the ansen http library (not served by any registry): only the members this app calls.
package com.ansen.http.net;

import com.ansen.http.entity.HttpConfig;

/** Keeps the config it is given; the app makes no request through it. */
public final class HTTPCaller {
    private static final HTTPCaller INSTANCE = new HTTPCaller();
    private HttpConfig httpConfig;

    private HTTPCaller() {
    }

    public static HTTPCaller getInstance() {
        return INSTANCE;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }
}
