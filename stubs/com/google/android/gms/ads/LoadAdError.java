/* Stand-in for Google Mobile Ads' LoadAdError (not served by any registry): written from this
 * project's callers. Loads in the stand-in always succeed, so none is ever made. */
package com.google.android.gms.ads;

public final class LoadAdError {

    private LoadAdError() {
    }
}
