// Stand-in for the Xiaomi ad mediation SDK's feed ad (no ad network here): the queued ad's texts
// and image URLs, and the click handling of the views it is registered on.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String title;
    private final String description;
    private final String brand;
    private final Image icon;
    private final List<Image> images = new ArrayList<>();

    public MMFeedAd(String title, String description, String brand, String iconUrl, String... imageUrls) {
        this.title = title;
        this.description = description;
        this.brand = brand;
        this.icon = iconUrl == null ? null : new Image(iconUrl);
        for (String url : imageUrls) {
            images.add(new Image(url));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand() {
        return brand;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImageList() {
        return images;
    }

    /** An ad without an image cannot be shown: that is reported to onAdError. videoListener is unused. */
    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams logoParams,
            FeedAdInteractionListener listener, Object videoListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (images.isEmpty()) {
            handler.post(() -> listener.onAdError(this, new MMAdError(MMAdError.NO_IMAGE, "no image")));
            return;
        }
        // Only the click and creative views get click listeners; the context, container, content
        // view and logo layout params go unused, so unlike the SDK, which places its ad logo in
        // the container by those params, this stub adds nothing to any view.
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(clicked -> listener.onAdClicked(this));
        }
        handler.post(() -> listener.onAdShown(this));
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
