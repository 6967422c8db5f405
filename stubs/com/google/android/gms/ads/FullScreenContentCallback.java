/* Stand-in for Google Mobile Ads' FullScreenContentCallback (not served by any registry), written
 * from this project's callers. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /** Called on the main looper after a shown ad has closed. */
    public void onAdDismissedFullScreenContent() {
    }
}
