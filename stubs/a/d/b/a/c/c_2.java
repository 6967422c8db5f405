/* Stand-in for the obfuscated OkHttp helper's string callback a.d.b.a.c.c_2 (not served by any
 * registry), written from this project's callers. */
package a.d.b.a.c;

import a.d.b.a.ResponseCallback;

import java.io.IOException;

import okhttp3.Response;

/** Hands the response body to e as a string. */
public abstract class c_2 extends ResponseCallback<String> {

    @Override
    protected String parse(Response response) throws IOException {
        return response.body().string();
    }
}
