/* Stand-in for the obfuscated OkHttp helper's GET builder (not served by any registry), written
 * from this project's callers. */
package a.d.b.a;

import okhttp3.Request;

public final class GetBuilder {

    private final Request.Builder request = new Request.Builder();

    GetBuilder() {
    }

    /** Sets the url. */
    public GetBuilder b(String url) {
        request.url(url);
        return this;
    }

    /** Builds the call. */
    public RequestCall d() {
        return new RequestCall(request.get().build());
    }
}
