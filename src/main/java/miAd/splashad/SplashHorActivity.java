/*
 * Shows a splash ad in its own activity and then hands control to the game's AppActivity. onCreate
 * reads a timeout from the intent, builds the splash on AdManager.activity and loads it. The ad
 * callbacks and onResume share the canJump flag, so the hand-off waits until the activity is in
 * the foreground. goDummyHomePage finishes, starts AppActivity when the static isStart allows it,
 * and tells the script side that the splash is done.
 */
package miAd.splashad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.flkj.game.protocol.SharedInfoService;
import com.fyhd.dog.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import miAd.AdManager;
import miAd.settings.SdkConfig;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SplashHorActivity extends Activity {
  private MMAdSplash mAdSplash;
  private boolean canJump = false;

  /**
   * Static, so it is fixed from SdkConfig.splashId when the class loads.
   */
  private static String AD_TAG_ID = SdkConfig.splashId;
  private int timeout = 1000;
  /**
   * Public and static so other code can turn it off; when false, leaving the splash does not start
   * AppActivity.
   */
  public static Boolean isStart = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    // Falls back to 1000 when the intent has no "timeout" extra; the value goes to
    // splashAdTimeOut.
    timeout = getIntent().getIntExtra("timeout", 1000);

    // Built on AdManager.activity rather than this activity, so that field must be set before
    // launch.
    mAdSplash = new MMAdSplash(AdManager.activity, AD_TAG_ID);
    mAdSplash.onCreate();

    findViewById(R.id.slogan_view_group).setVisibility(View.GONE);

    requestAd();
  }

    @Override
    protected void onPause() {
        super.onPause();
         canJump = false;   //后台停留不需要再跳转
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only arms the flag; a dismiss or skip that came while paused has set
        // it, so this resume leaves.
        if (canJump) {
            goDummyHomePage();
        }
        canJump = true;
    }

    private void requestAd() {
    MMAdConfig mMAdConfig = new MMAdConfig();
    mMAdConfig.supportDeeplink = true;
    mMAdConfig.imageHeight = 1920;
    mMAdConfig.imageWidth =1080;
    mMAdConfig.splashAdTimeOut = timeout;
    mMAdConfig.setSplashActivity(AdManager.activity);
    mMAdConfig.setSplashContainer(findViewById(R.id.splash_container));
    mAdSplash.load(mMAdConfig,  new MMAdSplash.SplashAdInteractionListener() {
      @Override
      public void onAdDismissed() {
        // Leaves only when in the foreground; otherwise arms the flag for onResume to act on.
        if (canJump) {
          goDummyHomePage();
        } else {
          canJump = true;
        }
      }

      @Override
      public void onError(MMAdError error) {
        System.out.println("开屏广告失败"+error);
        // Errors leave at once, ignoring canJump.
        goDummyHomePage();
      }

      @Override
      public void onAdShow() {
        System.out.println("开屏广告显示");
      }

      @Override
      public void onAdClicked() {
        System.out.println("开屏广告点击");
      }

      @Override
      public void onAdSkip() {
          if (canJump) {
              goDummyHomePage();
          } else {
              canJump = true;
          }
      }
    });
  }

  private void goDummyHomePage() {
    finish();
      if(isStart){
          startActivity(new Intent(this, AppActivity.class));
      }
      // The stored flag is set before requesting, so permissions are asked for only once.
      SharedInfoService infoService = SharedInfoService.getInstance(this);
      if (!infoService.getIsAgreePermission()) {
          infoService.setIsAgreePermission(true);
          AdManager.requestPermission();
      }
      ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
          @Override
          public void run() {
              Cocos2dxJavascriptJavaBridge.evalString("onShowSplash()");
          }
      });
  }
}
