package com.drasatia.tools.drinkminder.ad;

/**
 * One ad position of the remote config: its name, its AdType name and the ad unit id.
 */
public class AdData {
    private String name;
    private String type;
    private String ad_id;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAd_id() {
        return ad_id;
    }

    @Override
    public String toString() {
        return "AdData{name='" + name + "', type='" + type + "', ad_id='" + ad_id + "'}";
    }
}
