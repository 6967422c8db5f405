/* Stand-in for Google Mobile Ads' AdRequest (not served by any registry): a plain request value
 * written from this project's callers. */
package com.google.android.gms.ads;

/** What an ad load asks for; the stand-in serves blank ads, so a request carries nothing. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Accepted for the callers; no network is used, so there is nothing to time out. */
        public Builder setHttpTimeoutMillis(int millis) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
