package miAd.feedad;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fyhd.dog.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

import miAd.AdManager;
import miAd.Host;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeedAdActivityTest {
    private static final String FEED_UNIT = "YOUR_FEED_AD_UNIT_ID";
    private static final String RETRY_UNIT = "YOUR_RETRY_AD_UNIT_ID";
    private static final String NO_FILL = "失败_home_" + MMAdError.NO_FILL + "_no fill";

    private AppActivity game;

    @Before
    public void launchGame() throws Exception {
        // A fresh game per test sets AdManager.activity, which every load posts onto, and lays out
        // the slot views that the asserts look up.
        game = Host.launchGame();
    }

    @Test
    public void gameShowsNativeAdWithEscapedTexts() {
        MMAdFeed.queue(FEED_UNIT, new MMFeedAd("It's a \\ test\nline", "desc", "brand", "icon.png", "img.png"));
        load(1);

        assertVisibility(View.VISIBLE, R.id.view_ad_container, R.id.view_ad_view);
        assertEquals(List.of("showNative('img.png','brand','It\\'s a \\\\ test\\nline','desc')"), js());
        assertEquals(List.of("native_event 拉取成功"), events());
    }

    @Test
    public void everySlotTypeShowsThenRetriesOnceAndFailsUnderItsOwnNames() {
        // Columns: slot type, container id, image view id, show function (null for type 6, which
        // sends no show script), fail script, event label stem.
        Object[][] types = {
                {1, R.id.view_ad_container, R.id.view_ad_view, "showNative", "loadNativeFail()", "拉取"},
                {2, R.id.view_bad_container, R.id.view_bad_view, "showBannerNative", "loadBannerNativeFail()", "Banner原生拉取"},
                {3, R.id.view_iad_container, R.id.view_iad_view, "showInterNative", "loadInterNativeFail()", "插屏原生拉取"},
                {4, R.id.view_cad_container, R.id.view_cad_view, "showIconNative", "loadIconNativeFail()", "icon原生拉取"},
                {5, R.id.view_sad_container, R.id.view_sad_view, "showSplashNative", "loadSplashNativeFail()", "开屏原生拉取"},
                {6, R.id.view_tad_container, R.id.view_tad_view, null, "loadTemplateNativeFail()", "拉取"}};
        for (Object[] type : types) {
            int adType = (Integer) type[0];
            ShadowLog.clear();
            // Type 6 is served from RETRY_UNIT on its first load, as its single success event
            // shows; the other types are served from FEED_UNIT.
            MMAdFeed.queue(adType == 6 ? RETRY_UNIT : FEED_UNIT, new MMFeedAd("t", "d", "b", "icon.png", "img.png"));
            load(adType);
            assertVisibility(View.VISIBLE, (Integer) type[1], (Integer) type[2]);
            // Only type 5 adds the icon URL as a fifth argument, e.g.
            // showSplashNative('img.png','b','t','d','icon.png').
            String show = type[3] + "('img.png','b','t','d'" + (adType == 5 ? ",'icon.png')" : ")");
            assertEquals(type[3] == null ? List.of() : List.of(show), js());
            assertEquals(List.of("native_event " + type[5] + "成功"), events());

            // With nothing left queued, the second load gives two no-fill events, one for the
            // first attempt and one for the retry, and only then the single fail script.
            ShadowLog.clear();
            load(adType);
            assertEquals(List.of(type[4]), js());
            String failed = "native_event " + type[5] + NO_FILL;
            assertEquals(List.of(failed, failed), events());
        }
    }

    @Test
    public void adWithImagesButNoIconShowsWithAnEmptyIcon() {
        // A null icon gives an empty fifth argument, not a missing one.
        MMAdFeed.queue(FEED_UNIT, new MMFeedAd("t", "d", "b", null, "img.png"));
        load(5);

        assertEquals(List.of("showSplashNative('img.png','b','t','d','')"), js());
    }

    @Test
    public void failedLoadRetriesWithTheRetryUnit() {
        // Only the retry unit has an ad, so the first attempt answers no fill and the retry shows
        // the ad.
        MMAdFeed.queue(RETRY_UNIT, new MMFeedAd("t", "d", "b", "icon.png", "img.png"));
        load(1);

        assertEquals(List.of("native_event 拉取" + NO_FILL, "native_event 拉取成功"), events());
        assertEquals(List.of("showNative('img.png','b','t','d')"), js());
    }

    @Test
    public void adThatCannotBeShownRetriesOnceThenFails() {
        // Ads without image URLs load but are refused at registration, so each of the two attempts
        // logs a success and then a show failure before the one fail script.
        MMAdFeed.queue(FEED_UNIT, new MMFeedAd("t", "d", "b", "icon.png"));
        MMAdFeed.queue(RETRY_UNIT, new MMFeedAd("t", "d", "b", "icon.png"));
        load(1);

        String failed = "native_event 显示失败_home_no image";
        assertEquals(List.of("native_event 拉取成功", failed, "native_event 拉取成功", failed), events());
        assertEquals(List.of("loadNativeFail()"), js());
    }

    @Test
    public void clickOnShownImageAndHideReachTheirType() {
        MMAdFeed.queue(FEED_UNIT, new MMFeedAd("t", "d", "b", "icon.png", "img.png"));
        // Two ads, one for each of the two loads below.
        MMAdFeed.queue(FEED_UNIT, new MMFeedAd("t", "d", "b", "icon.png", "img.png"));
        load(1);
        load(2);
        ShadowLog.clear();

        // A click on type 2's image reports that type's click label with the position appended.
        game.findViewById(R.id.view_bad_view).performClick();
        assertEquals(List.of("native_event 点击banner原生_home"), events());

        // Hiding type 1 leaves type 2 shown, as each slot type has its own FeedAdActivity in
        // AdManager.
        AdManager.hideNativeAd(1);
        assertVisibility(View.GONE, R.id.view_ad_container, R.id.view_ad_view);
        assertVisibility(View.VISIBLE, R.id.view_bad_container, R.id.view_bad_view);
    }

    private static void load(int adType) {
        AdManager.loadNativeAd(adType, "home");
        Host.run(0);
    }

    private void assertVisibility(int visibility, int container, int image) {
        assertEquals(visibility, game.findViewById(container).getVisibility());
        assertEquals(visibility, game.findViewById(image).getVisibility());
    }

    private static List<String> js() {
        return Host.log(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private static List<String> events() {
        return Host.log(MobclickAgent.TAG);
    }
}
