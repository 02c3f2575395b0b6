package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import com.fyhd.dog.mi.R;
import com.umeng.analytics.MobclickAgent;

import miAd.AdManager;
import miAd.splashad.SplashHorActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity and the app's launcher: lays the native ad slots over the game and opens the
 * splash ad.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the ad views are added and the splash is started, because AdManager and
        // umEvent read it from then on.
        AdManager.activity = this;
        // Laid over the game at full size, so the ad slots are found by id in the game activity.
        addContentView(getLayoutInflater().inflate(R.layout.native_ads, null),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs on every creation, so a recreated activity opens the splash again.
        startActivity(new Intent(this, SplashHorActivity.class));
    }

    /** Reports an analytics event. */
    public static void umEvent(String eventId, String label) {
        // AppActivity.onCreate must have run first.
        MobclickAgent.onEvent(AdManager.activity, eventId, label);
    }
}
