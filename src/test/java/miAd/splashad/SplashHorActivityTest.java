package miAd.splashad;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flkj.game.protocol.SharedInfoService;
import com.fyhd.dog.mi.R;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.ArrayList;
import java.util.List;

import miAd.Host;
import miAd.settings.SdkConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashHorActivityTest {

    @Test
    public void launchShowsSplashAdThenHandsOverToGame() throws Exception {
        MMAdSplash.queue(SdkConfig.splashId, "Splash ad");
        AppActivity game = Host.launchGame();
        SplashHorActivity splash = Host.startSplash(game).get();
        Host.run(0);

        // The slogan is hidden once the ad is in the container.
        assertEquals(View.GONE, splash.findViewById(R.id.slogan_view_group).getVisibility());
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals("Splash ad", ((TextView) container.getChildAt(0)).getText().toString());
        assertFalse(splash.isFinishing());

        Host.run(MMAdSplash.SHOW_MILLIS);
        assertLeftToGame(splash, game);
        assertTrue(SharedInfoService.getInstance(game).getIsAgreePermission());
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void secondRunWithNoFillLeavesAtOnceAndAsksNoPermission() throws Exception {
        AppActivity game = Host.launchGame();
        // Setting the flag before the splash starts makes this a later run; with no ad queued the
        // load answers no fill.
        SharedInfoService.getInstance(game).setIsAgreePermission(true);
        SplashHorActivity splash = Host.startSplash(game).get();
        Host.run(0);

        assertLeftToGame(splash, game);
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void dismissedWhilePausedLeavesOnlyOnResume() throws Exception {
        MMAdSplash.queue(SdkConfig.splashId, "Splash ad");
        AppActivity game = Host.launchGame();
        ActivityController<SplashHorActivity> splash = Host.startSplash(game);
        Host.run(0);
        // Pausing before the dismissal falls due checks that a dismissal while paused does not
        // leave yet.
        splash.pause();
        Host.run(MMAdSplash.SHOW_MILLIS);
        assertFalse(splash.get().isFinishing());

        // Resuming alone is enough to leave.
        splash.resume();
        assertLeftToGame(splash.get(), game);
    }

    private static void assertLeftToGame(SplashHorActivity splash, AppActivity game) {
        Host.run(0);
        assertTrue(splash.isFinishing());
        List<String> started = new ArrayList<>();
        // Reads every started intent, not just the first, and only requires the game's among them.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(intent.getComponent()));
        }
        assertTrue(started.contains(new ComponentName(game, AppActivity.class).toString()));
        // Exactly one script, so a second handover would fail here.
        assertEquals(List.of("onShowSplash()"), Host.log(Cocos2dxJavascriptJavaBridge.TAG));
    }
}
