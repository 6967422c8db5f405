/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served by any registry),
 * written from this project's callers. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
