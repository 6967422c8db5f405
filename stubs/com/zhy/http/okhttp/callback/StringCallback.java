/* Stand-in for the okhttputils helper's string callback StringCallback (not served by any
 * registry), written from this project's callers. */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.ResponseCallback;

import java.io.IOException;

import okhttp3.Response;

/** Hands the response body to onResponse as a string. */
public abstract class StringCallback extends ResponseCallback<String> {

    @Override
    protected String parse(Response response) throws IOException {
        return response.body().string();
    }
}
