package miAd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miAd.splashad.SplashHorActivity;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Plays the Android host under Robolectric: launches the app and runs its main looper. */
public final class Host {

    /** Launches the launcher activity that the manifest names, as the home screen does. */
    public static AppActivity launchGame() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Null if the manifest names no launcher, and the next line then throws a
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume. The cast fails unless the
        // launcher is AppActivity.
        return (AppActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Starts the splash activity that the game asked for. */
    public static ActivityController<SplashHorActivity> startSplash(AppActivity game) {
        // Takes the intent off the game's queue, so a second call gets the next one or null.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(SplashHorActivity.class, intent).setup();
    }

    public static void run(long millis) {
        // Advances the fake clock by millis and runs what falls due. With 0, only posts due now
        // run, and delayed posts wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under the tag: what the game was told, or the analytics events. */
    public static List<String> log(String tag) {
        // The log grows across loads, so tests clear ShadowLog between the steps they check.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
