/*
 * Loads one native feed ad through the mediation SDK for one of several placement kinds, binds it
 * to views in the host activity, and hands its image and text to the Cocos JavaScript layer. init
 * picks the ad unit and the view ids by adType, then starts requestAd. A loaded ad flows through
 * onAdLoaded, renderAd and updateContent. A load error or display error either re-runs init once
 * with isRetry set or, if already retrying, calls a JS fail function on the GL thread. adType and
 * isRetry are instance fields shared by every callback and read when each callback runs, and most
 * steps log an analytics event tagged with the placement kind.
 */
package miAd.feedad;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fyhd.dog.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import miAd.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Not an Android Activity: it extends nothing and reaches the screen only through
 * AdManager.activity.
 */
public class FeedAdActivity {

    /**
     * Holds the loaded ad. renderAd reads it back from here, so it must be set before renderAd
     * runs; init replaces it with a new instance on every call.
     */
    private MutableLiveData<MMFeedAd> mAd;
    /**
     * Receives the SDK error, or an error with code -100 when a load returns no ads.
     */
    private MutableLiveData<MMAdError> mAdError;


    /**
     * Rebuilt by each init, including the retry path, so a retry loads from a newly created loader
     * bound to the retry ad unit.
     */
    private MMAdFeed mmAdFeed;
    private FrameLayout mAdViewContainer;
    private ImageView mAdContent;   //广告主图
    private ImageView mCTAView;

    /**
     * 广告位类型
     */
    private Integer adType = 1;

    /**
     * 拉取广告标识
     */
    private Boolean isRetry = false;


    /**
     * Must run before hideNativeAdVance, since it creates the loader and looks up the views. Types
     * 1 to 5 each map to their own set of view ids. Any other value uses the template view ids and
     * always the retry ad unit, whatever isRetry is. Example: init(3,false) binds the view_iad ids
     * and loads from the feed unit; if that load fails, init(3,true) reloads from the retry unit.
     */
    public  void init(Integer adType,Boolean isRetry) {
        this.isRetry = isRetry;
        this.adType = adType;
        // Fresh LiveData on each call: observers attached to an earlier instance from getAd or
        // getAdError get no values from this attempt.
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        if(adType == 1){
            String pos = "";
            if(this.isRetry){
                pos = "YOUR_RETRY_AD_UNIT_ID";
            }else{
                pos = "YOUR_FEED_AD_UNIT_ID";
            }
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), pos);
            mmAdFeed.onCreate();
            mAdViewContainer = AdManager.activity.findViewById(R.id.view_ad_container);
            //广告主图
            mAdContent = AdManager.activity.findViewById(R.id.view_ad_view);
            //点击交互区域
            mCTAView = AdManager.activity.findViewById(R.id.view_ad_cta);
        }else if(adType == 2){
            String pos = "";
            if(this.isRetry){
                pos = "YOUR_RETRY_AD_UNIT_ID";
            }else{
                pos = "YOUR_FEED_AD_UNIT_ID";
            }
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), pos);
            mmAdFeed.onCreate();
            mAdViewContainer = AdManager.activity.findViewById(R.id.view_bad_container);
            //广告主图
            mAdContent = AdManager.activity.findViewById(R.id.view_bad_view);
            //点击交互区域
            mCTAView = AdManager.activity.findViewById(R.id.view_bad_cta);
        }else if(adType == 3){
            String pos = "";
            if(this.isRetry){
                pos = "YOUR_RETRY_AD_UNIT_ID";
            }else{
                pos = "YOUR_FEED_AD_UNIT_ID";
            }
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), pos);
            mmAdFeed.onCreate();
            mAdViewContainer = AdManager.activity.findViewById(R.id.view_iad_container);
            //广告主图
            mAdContent = AdManager.activity.findViewById(R.id.view_iad_view);
            //点击交互区域
            mCTAView = AdManager.activity.findViewById(R.id.view_iad_cta);
        } else if(adType == 4){
            String pos = "";
            if(this.isRetry){
                pos = "YOUR_RETRY_AD_UNIT_ID";
            }else{
                pos = "YOUR_FEED_AD_UNIT_ID";
            }
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), pos);
            mmAdFeed.onCreate();
            mAdViewContainer = AdManager.activity.findViewById(R.id.view_cad_container);
            //广告主图
            mAdContent = AdManager.activity.findViewById(R.id.view_cad_view);
            //点击交互区域
            mCTAView = AdManager.activity.findViewById(R.id.view_cad_cta);
        }else if(adType == 5){
            String pos = "";
            if(this.isRetry){
                pos = "YOUR_RETRY_AD_UNIT_ID";
            }else{
                pos = "YOUR_FEED_AD_UNIT_ID";
            }
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), pos);
            mmAdFeed.onCreate();
            mAdViewContainer = AdManager.activity.findViewById(R.id.view_sad_container);
            //广告主图
            mAdContent = AdManager.activity.findViewById(R.id.view_sad_view);
            //点击交互区域
            mCTAView = AdManager.activity.findViewById(R.id.view_sad_cta);
        }else{
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), "YOUR_RETRY_AD_UNIT_ID");
            mmAdFeed.onCreate();
            mAdViewContainer = AdManager.activity.findViewById(R.id.view_tad_container);
            //广告主图
            mAdContent = AdManager.activity.findViewById(R.id.view_tad_view);
            //点击交互区域
            mCTAView = AdManager.activity.findViewById(R.id.view_tad_cta);
        }
        // Loading starts at once, so callers need not call requestAd after init.
        requestAd();
    }

    public void requestAd() {

        // Asks for a single 240 by 240 image ad; only the first list entry is used.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight =240;
        adConfig.adCount = 1;//一次加载1条广告
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // An empty or null list is recorded as error -100 only. Unlike onFeedAdLoadError,
                // it neither retries nor calls a JS fail function.
                if (list == null || list.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));
                    return;
                }

                //Load ad successfully, register interaction logic
                mAd.setValue(list.get(0));
                // mAd is set on the line above first because renderAd takes the ad from getAd()
                // rather than from its argument.
                onAdLoaded(list.get(0));

            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                // Set before the retry is posted, so this attempt's LiveData gets the error even
                // though init later replaces it.
                mAdError.setValue(mmAdError);

                ((AppActivity)AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the GL thread, so both the JS call and the re-init happen there.
                        // A first failure calls init with isRetry true. A failure while retrying
                        // calls the type's JS fail function, so each chain re-runs init at most
                        // once before JS is told.
                        if(adType == 1){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 2){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadBannerNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 3){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadInterNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 4){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadIconNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 5){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadSplashNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else{
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadTemplateNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }
                    }
                });

                // Type 1 and unknown types share the generic prefix. Example: type 2 with error
                // code 5 logs Banner原生拉取失败_ followed by AdManager.NativePos, then _5_ and the SDK
                // message.
                String params = "拉取失败_";
                if(adType == 2){
                    params = "Banner原生拉取失败_";
                }else if(adType == 3){
                    params = "插屏原生拉取失败_";
                }else if(adType == 4){
                    params = "icon原生拉取失败_";
                }else if(adType == 5){
                    params = "开屏原生拉取失败_";
                }
                AppActivity.umEvent("native_event",params +AdManager.NativePos +"_"+mmAdError.errorCode+"_"+mmAdError.errorMessage);
            }
        });
                    }


    /**
     * Renders before logging, so the success event is sent only after renderAd returns without
     * throwing.
     */
    private void onAdLoaded(MMFeedAd ad) {
        renderAd(ad);

        String params = "拉取成功";
        if(adType == 2){
            params = "Banner原生拉取成功";
        }else if(adType == 3){
            params = "插屏原生拉取成功";
        }else if(adType == 4){
            params = "icon原生拉取成功";
        }else if(adType == 5){
            params = "开屏原生拉取成功";
        }
        AppActivity.umEvent("native_event",params);
     }

    /**
     * Shows the container and main image, then registers them with the ad so the SDK handles
     * clicks. The main image is the clickable view, and the CTA view is passed as a creative view.
     */
    private void renderAd(MMFeedAd feedAd) {
        mAdViewContainer.setVisibility(View.VISIBLE);
        mAdContent.setVisibility(View.VISIBLE);

        //设置可点击view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mAdContent);

        //设置不可点击，但是可响应点击事件的view
        List<View> creativeviewList = new ArrayList<>();
        creativeviewList.add(mCTAView);

        FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(0, 0);
        // Registers the ad held in mAd, which onFeedAdLoaded set to the same object as feedAd.
        getAd().getValue().registerView(Cocos2dxActivity.getContext(), mAdViewContainer, mAdContent, clickViewList, creativeviewList,adLogoParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                // Unknown types log nothing on click.
                if(adType == 1){
                    AppActivity.umEvent("native_event","点击原生_"+AdManager.NativePos);
                }else if( adType == 2){
                    AppActivity.umEvent("native_event","点击banner原生_"+AdManager.NativePos);
                }else if(adType == 3){
                    AppActivity.umEvent("native_event","点击插屏原生_"+AdManager.NativePos);
                }else if(adType == 4){
                    AppActivity.umEvent("native_event","点击icon原生_"+AdManager.NativePos);
                }else if(adType == 5){
                    AppActivity.umEvent("native_event","点击开屏原生_"+AdManager.NativePos);
                }
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {

                // Display failures log only the error message, not the code. Unknown types log
                // nothing here but still go through the retry logic below.
                if(adType == 1){
                    AppActivity.umEvent("native_event","显示失败_"+AdManager.NativePos+"_"+mmAdError.errorMessage);
                }else if( adType == 2){
                    AppActivity.umEvent("native_event","显示banner原生失败_"+AdManager.NativePos+"_"+mmAdError.errorMessage);
                }else if(adType == 3){
                    AppActivity.umEvent("native_event","显示插屏原生失败_"+AdManager.NativePos+"_"+mmAdError.errorMessage);
                }else if(adType == 4){
                    AppActivity.umEvent("native_event","显示icon原生失败_"+AdManager.NativePos+"_"+mmAdError.errorMessage);
                }else if(adType == 5){
                    AppActivity.umEvent("native_event","显示开屏原生失败_"+AdManager.NativePos+"_"+mmAdError.errorMessage);
                }

                ((AppActivity)AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same rule as for a load error. After a successful load, a display error
                        // on the first attempt triggers a full re-init from the retry unit.
                        if(adType == 1){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 2){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadBannerNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 3){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadInterNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 4){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadIconNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else if(adType == 5){
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadSplashNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }else{
                            if(isRetry){
                                Cocos2dxJavascriptJavaBridge.evalString("loadTemplateNativeFail()");
                            }else{
                                init(adType,true);
                            }
                        }
                    }
                });
            }

            // Nothing is done on impression; success is logged only at load time.
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
            }
        }, null);
        // Text and the image URL go to JS only after the views are registered.
        updateContent(feedAd);
    }
    /**
     * Kept as fields rather than locals because the GL-thread runnable reads them when it runs,
     * not when it is posted.
     */
    String imgUrl = "";
    String iconUrl = "";
    String titleText = "";
    String descText = "";
    String brandText = "";
    /**
     * A null title, description or brand becomes an empty string; otherwise jsEscape would turn it
     * into the text null.
     */
    private void updateContent(MMFeedAd feedAd) {
        titleText = feedAd.getTitle()!=null?feedAd.getTitle():"";
         descText = feedAd.getDescription()!=null?feedAd.getDescription():"";
         brandText = feedAd.getBrand()!=null?feedAd.getBrand():"";
        // With no images, nothing is sent to JS and no fail callback fires. iconUrl is read only
        // in this branch. A missing icon becomes "".
        if(feedAd.getImageList().size()>0) {
             imgUrl = feedAd.getImageList().get(0).getUrl();
             iconUrl = feedAd.getIcon()!=null?feedAd.getIcon().getUrl():"";

            ((AppActivity)AdManager.activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Every value is escaped because it is spliced into a single-quoted JS call
                    // string.
                    String img = jsEscape(imgUrl);
                    String brand = jsEscape(brandText);
                    String title = jsEscape(titleText);
                    String desc = jsEscape(descText);
                    // Types 1 to 4 pass four arguments, and type 5 adds the escaped icon URL as a
                    // fifth. Other types send nothing.
                    if(adType == 1){
                        Cocos2dxJavascriptJavaBridge.evalString("showNative('"+img+"','"+brand+"','"+title+"','"+desc+"')");
                    }else if( adType == 2){
                        Cocos2dxJavascriptJavaBridge.evalString("showBannerNative('"+img+"','"+brand+"','"+title+"','"+desc+"')");
                    }else if( adType == 3){
                        Cocos2dxJavascriptJavaBridge.evalString("showInterNative('"+img+"','"+brand+"','"+title+"','"+desc+"')");
                    }else if( adType == 4){
                        Cocos2dxJavascriptJavaBridge.evalString("showIconNative('"+img+"','"+brand+"','"+title+"','"+desc+"')");
                    }else if(adType == 5){
                        Cocos2dxJavascriptJavaBridge.evalString("showSplashNative('"+img+"','"+brand+"','"+title+"','"+desc+"'"+",'"+jsEscape(iconUrl)+"')");
                    }
                }
            });
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String jsEscape(String value) {
        // Backslashes are doubled first. If quotes were escaped first, the backslash added before
        // each quote would then be doubled and the quote would end the literal. Example: a'b
        // becomes a\'b. A null input becomes the text null through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Hides only the container and the main image, and the CTA view keeps its visibility. Needs
     * init first, since the view fields are null until then.
     */
    public void hideNativeAdVance(){
        mAdViewContainer.setVisibility(View.GONE);
        mAdContent.setVisibility(View.GONE);
    }

    /**
     * Returns the LiveData created by the latest init; an earlier returned instance is not updated
     * after a re-init.
     */
    public MutableLiveData<MMFeedAd> getAd() {
        return mAd;
    }

    /**
     * Like getAd, this is replaced by each init, including the retry init run after a failure.
     */
    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

}
