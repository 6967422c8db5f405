/* Stand-in for the okhttputils helper's OkHttpUtils (not served by any registry): entry point of
 * small request builders over OkHttp, written from this project's callers. */
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

/** Starts requests; all of them run on one shared OkHttpClient. */
public final class OkHttpUtils {

    static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpUtils() {
    }

    /** Starts a form POST. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Starts a GET. */
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
