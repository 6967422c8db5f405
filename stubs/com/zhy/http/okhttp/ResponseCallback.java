/* Stand-in for the okhttputils helper's callback base (not served by any registry), written
 * from this project's callers. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Turns a response into a T on OkHttp's thread and reports to onError (failure or HTTP error
 * status) or onResponse (success) on the main looper. The id passed on is always 0. Subclasses are anonymous classes
 * inside callers (NetworkRequest calls its own onFailure from one), so okhttp3.Callback is
 * implemented by an inner object, not by this class, to keep its names out of their scope.
 */
public abstract class ResponseCallback<T> {

    /** Where every callback is delivered. */
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Reads a successful response into the value for onResponse; runs on OkHttp's thread. */
    protected abstract T parse(Response response) throws IOException;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Enqueues call and routes its outcome here. */
    void run(Call call) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " from " + r.request().url());
                    }
                    T result = parse(r);
                    MAIN.post(() -> ResponseCallback.this.onResponse(result, 0));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
