package miAd;

import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import miAd.settings.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does and runs the splash through to the game (see README):
 * mvn -B -q test -Dtest=AppRun -Drobolectric.logging=stdout [-Dsplash.ad=TEXT]
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        // Without -Dsplash.ad nothing is queued, so the splash load answers no fill and the splash
        // leaves at once.
        String ad = System.getProperty("splash.ad");
        if (ad != null) {
            MMAdSplash.queue(SdkConfig.splashId, ad);
        }
        Host.startSplash(Host.launchGame());
        // Long enough for a shown splash to be dismissed.
        Host.run(MMAdSplash.SHOW_MILLIS);
    }
}
