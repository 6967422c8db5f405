/* Stand-in for the okhttputils helper's built call (not served by any registry), written
 * from this project's callers. */
package com.zhy.http.okhttp;

import okhttp3.Request;

/** A built request, run by handing it a callback. */
public final class RequestCall {

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /** Enqueues the request on the shared client; callback hears the outcome on the main looper. */
    public void execute(ResponseCallback<?> callback) {
        callback.run(OkHttpUtils.CLIENT.newCall(request));
    }
}
