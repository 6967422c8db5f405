/* Stand-in for Google Mobile Ads' InitializationStatus (not served by any registry): a blank
 * status written from this project's callers. */
package com.google.android.gms.ads.initialization;

/** Passed to OnInitializationCompleteListener; the callers read nothing from it. */
public final class InitializationStatus {
}
