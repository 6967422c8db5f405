/* Stand-in for Firebase's FirebaseRemoteConfigSettings (not served by any registry), written from
 * this project's callers. */
package com.google.firebase.remoteconfig;

/** Fetch settings; with no server to fetch from, they change nothing. */
public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
