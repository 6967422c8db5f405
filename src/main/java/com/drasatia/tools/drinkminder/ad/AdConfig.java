package com.drasatia.tools.drinkminder.ad;

import java.util.List;

/**
 * The ad positions parsed from the remote config value drinkminder_ad_config.
 */
public class AdConfig {
    private List<AdData> data;

    public List<AdData> getData() {
        return data;
    }
}
