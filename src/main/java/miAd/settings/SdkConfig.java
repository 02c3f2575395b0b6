/*
 * Constant app keys and ad slot IDs for the ad code, read directly as static fields;
 * SplashHorActivity takes splashId as its splash slot.
 */
package miAd.settings;

public class SdkConfig {
    public static final String UM_AppKey = "YOUR_UMENG_APP_KEY";
    public static final String appId = "YOUR_MI_APP_ID";
    public static final String appKey = "YOUR_MI_APP_KEY";

    public static final String splashId = "YOUR_SPLASH_AD_ID";
    public static final String videoId = "YOUR_VIDEO_AD_ID";
    public static final String interstitialId = "YOUR_INTERSTITIAL_AD_ID";
    /**
     * Holds the same string as interstitialId, so both interstitial kinds request one slot until
     * either value changes.
     */
    public static final String interstitialVideoId = "YOUR_INTERSTITIAL_AD_ID";
    public static final String bannerId = "YOUR_BANNER_AD_ID";
    public static final String iconNativeId = "YOUR_NATIVE_AD_ID"; // 信息流Icon
    public static final String bannerNativeId = "YOUR_NATIVE_AD_ID"; // 信息流Banner
    public static final String interNativeId = "YOUR_NATIVE_AD_ID"; // 信息流插屏
    public static final String templateNativeId = "YOUR_TEMPLATE_AD_ID"; // 模版广告


    /**
     * nativeId, splashNativeId and the three native entries above all share one value.
     */
    public static final String nativeId = "YOUR_NATIVE_AD_ID";
    public static final String splashNativeId = "YOUR_NATIVE_AD_ID";
}
