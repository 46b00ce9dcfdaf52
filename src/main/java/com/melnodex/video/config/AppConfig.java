/*
 * Mutable static settings that nothing here loads, so each keeps its shown default until code
 * assigns it.
 */
package com.melnodex.video.config;

/** The app's settings, with their defaults. */
public class AppConfig {
    public static boolean AD_ENABLE = true;
    public static boolean PRAISE_ENABLE = true;
    public static int INSTALL_TYPE = 0;
    public static BannerConf V_BANNER_CONF = new BannerConf();

    public static class BannerConf {
        public boolean enabled = true;
    }
}
