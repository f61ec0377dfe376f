// Stand-in for the ACCA ad SDK core's ad size settings: fixed values, no config file.
package com.umeng.Infrastructure.Services.Ads;

public class AdsConfig {
    static final int BANNER_HEIGHT = 150;

    /** A new AdSize each call; a banner sits at the bottom, BANNER_HEIGHT pixels high. */
    public static AdSize GetAdSizeConfig(String type) {
        AdSize size = new AdSize();
        if ("Banner".equals(type)) {
            size.pos = "bottom";
            size.height = BANNER_HEIGHT;
        }
        return size;
    }
}
