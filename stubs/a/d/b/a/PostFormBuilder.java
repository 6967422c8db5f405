/* Stand-in for the obfuscated OkHttp helper's form-POST builder (not served by any registry),
 * written from this project's callers. */
package a.d.b.a;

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
    public PostFormBuilder b(String url) {
        request.url(url);
        return this;
    }

    /** Adds every entry as a form field. */
    public PostFormBuilder d(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return this;
    }

    /** Tags the request. */
    public PostFormBuilder a(Object tag) {
        request.tag(tag);
        return this;
    }

    /** Builds the call. */
    public RequestCall c() {
        return new RequestCall(request.post(form.build()).build());
    }
}
