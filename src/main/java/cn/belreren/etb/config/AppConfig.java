/*
 * The static fields form one process-wide store that any class reads and writes directly, with no
 * locking. The String fields start null and the int switches start at 0.
 */
package cn.belreren.etb.config;

/**
 * Image and link settings received from the server at run time (home activity images, festival
 * pages, floating advert). Fields stay null until the server fills them; reset() clears the ones
 * HomeActivity fills from the act_img list.
 */
public class AppConfig {
    public static String headerImageUrl;
    public static String menuImageUrl;
    public static String logoUrl;
    public static String mainLogoUrl;
    public static String advUrl;
    public static String navBackgroundUrl;
    public static String secondaryUrl;
    public static String splashUrl;
    public static String festival1Url;
    public static String festival1Link;
    public static String festival1Scene;
    public static String festival2Url;
    public static String festival2Link;
    public static String festival2Scene;
    public static String festival3Url;
    public static String festival3Link;
    public static String festival3Scene;
    public static String festival4Url;
    public static String festival4Link;
    public static String festival4Scene;
    public static int festivalEnabled;
    public static String floatingAds;
    public static int floatingAdSwitch;

    /**
     * Leaves headerImageUrl, menuImageUrl, logoUrl, mainLogoUrl, festivalEnabled, floatingAds and
     * floatingAdSwitch as they are. After a reset, any festival slot that is not filled again
     * reads null rather than an earlier value.
     */
    public static void reset() {
        advUrl = null;
        navBackgroundUrl = null;
        secondaryUrl = null;
        splashUrl = null;
        festival1Url = null;
        festival1Link = null;
        festival1Scene = null;
        festival2Url = null;
        festival2Link = null;
        festival2Scene = null;
        festival3Url = null;
        festival3Link = null;
        festival3Scene = null;
        festival4Url = null;
        festival4Link = null;
        festival4Scene = null;
    }
}
