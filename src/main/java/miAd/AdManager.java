package miAd;

import android.Manifest;
import android.app.Activity;
import android.util.SparseArray;

import miAd.feedad.FeedAdActivity;

/**
 * The game's entry to the ads. The game's JavaScript calls the static methods through Cocos's
 * reflection bridge, on the GL thread.
 */
public class AdManager {
    /** The running game activity, set by AppActivity. */
    public static Activity activity;
    /** The game's position label of the current native ad, read in the native ad events. */
    public static String NativePos = "";

    /** One FeedAdActivity per slot type, so hiding reaches the views that type showed. */
    private static final SparseArray<FeedAdActivity> feedAds = new SparseArray<>();

    /**
     * Request code 1: the answer goes to the game activity's onRequestPermissionsResult.
     * AppActivity must have set activity first.
     */
    public static void requestPermission() {
        activity.requestPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /** Loads a native ad of the slot type for the game's position pos. */
    public static void loadNativeAd(final int adType, String pos) {
        // Set on the calling thread, before the UI work runs: a second load that comes before the
        // first is shown overwrites the label for both.
        NativePos = pos;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedAd(adType).init(adType, false);
            }
        });
    }

    public static void hideNativeAd(final int adType) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedAd(adType).hideNativeAdVance();
            }
        });
    }

    /**
     * Only called from runnables on the UI thread, so the unsynchronized SparseArray is only
     * touched from that thread.
     */
    private static FeedAdActivity feedAd(int adType) {
        FeedAdActivity feedAd = feedAds.get(adType);
        if (feedAd == null) {
            feedAd = new FeedAdActivity();
            feedAds.put(adType, feedAd);
        }
        return feedAd;
    }
}
