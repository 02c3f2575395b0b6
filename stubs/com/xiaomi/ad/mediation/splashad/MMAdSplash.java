// Stand-in for the Xiaomi ad mediation SDK's splash ad (no ad network here). An ad is served only
// when one was queued for this unit id with queue(); otherwise the load answers no fill.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class MMAdSplash {
    /** How long a shown splash ad stays before it is dismissed. */
    public static final long SHOW_MILLIS = 3000;
    private static final Map<String, Queue<String>> queued = new HashMap<>();

    private final Context context;
    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    /** Queues a splash ad with the given text for the next load of this unit id. */
    public static void queue(String tagId, String text) {
        queued.computeIfAbsent(tagId, id -> new ArrayDeque<>()).add(text);
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        Queue<String> ads = queued.get(tagId);
        String text = ads == null ? null : ads.poll();
        Handler handler = new Handler(Looper.getMainLooper());
        if (text == null) {
            handler.post(() -> listener.onError(new MMAdError(MMAdError.NO_FILL, "no fill")));
            return;
        }
        handler.post(() -> {
            TextView ad = new TextView(context);
            ad.setText(text);
            ad.setOnClickListener(view -> listener.onAdClicked());
            config.splashContainer.addView(ad);
            listener.onAdShow();
        });
        handler.postDelayed(listener::onAdDismissed, SHOW_MILLIS);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
