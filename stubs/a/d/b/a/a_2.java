/* Stand-in for the obfuscated OkHttp helper a.d.b.a.a_2 (not served by any registry): entry point
 * of small request builders over OkHttp, written from this project's callers. */
package a.d.b.a;

import okhttp3.OkHttpClient;

/** Starts requests; all of them run on one shared OkHttpClient. */
public final class a_2 {

    static final OkHttpClient CLIENT = new OkHttpClient();

    private a_2() {
    }

    /** Starts a form POST. */
    public static PostFormBuilder g() {
        return new PostFormBuilder();
    }

    /** Starts a GET. */
    public static GetBuilder b() {
        return new GetBuilder();
    }
}
