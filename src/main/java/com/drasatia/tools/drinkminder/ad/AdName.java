package com.drasatia.tools.drinkminder.ad;

/**
 * Ad positions of the app, by the name the remote config gives them.
 */
public enum AdName {
    APP_OPEN("app_open"),
    MAIN_TOP("main_top"),
    SETUP_NATIVE("setup_native");

    private final String adName;

    AdName(String adName) {
        this.adName = adName;
    }

    public String getAdName() {
        return adName;
    }
}
