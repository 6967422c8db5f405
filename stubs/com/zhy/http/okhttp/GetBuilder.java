/* Stand-in for the okhttputils helper's GET builder (not served by any registry), written
 * from this project's callers. */
package com.zhy.http.okhttp;

import okhttp3.Request;

public final class GetBuilder {

    private final Request.Builder request = new Request.Builder();

    GetBuilder() {
    }

    /** Sets the url. */
    public GetBuilder url(String url) {
        request.url(url);
        return this;
    }

    /** Builds the call. */
    public RequestCall build() {
        return new RequestCall(request.get().build());
    }
}
