// Stand-in for the Xiaomi ad mediation SDK's feed ad loader (no ad network here). Ads are served
// only when queued for this unit id with queue(); otherwise the load answers no fill.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MMAdFeed {
    private static final Map<String, Queue<MMFeedAd>> queued = new HashMap<>();

    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    /** Queues an ad for a later load of this unit id. */
    public static void queue(String tagId, MMFeedAd ad) {
        queued.computeIfAbsent(tagId, id -> new ArrayDeque<>()).add(ad);
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        Queue<MMFeedAd> ads = queued.getOrDefault(tagId, new ArrayDeque<>());
        List<MMFeedAd> loaded = new ArrayList<>();
        while (loaded.size() < config.adCount && !ads.isEmpty()) {
            loaded.add(ads.poll());
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (loaded.isEmpty()) {
            handler.post(() -> listener.onFeedAdLoadError(new MMAdError(MMAdError.NO_FILL, "no fill")));
        } else {
            handler.post(() -> listener.onFeedAdLoaded(loaded));
        }
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
