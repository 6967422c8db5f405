/* Stand-in for the okhttputils helper's form-POST builder (not served by any registry),
 * written from this project's callers. */
package com.zhy.http.okhttp;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** Builds a POST of url-encoded form fields. */
public final class PostFormBuilder {

    private final FormBody.Builder form = new FormBody.Builder();
    private final Request.Builder request = new Request.Builder();

    PostFormBuilder() {
    }

    /** Sets the url. */
    public PostFormBuilder url(String url) {
        request.url(url);
        return this;
    }

    /** Adds every entry as a form field. */
    public PostFormBuilder params(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return this;
    }

    /** Tags the request. */
    public PostFormBuilder tag(Object tag) {
        request.tag(tag);
        return this;
    }

    /** Builds the call. */
    public RequestCall build() {
        return new RequestCall(request.post(form.build()).build());
    }
}
