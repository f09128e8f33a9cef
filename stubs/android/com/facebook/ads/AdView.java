// Stand-in for the ad network's SDK (an ad service, not rebuilt here): a banner that serves no ad.
// It is a plain view of the banner's height; a click on it is reported to its listener as
// onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    public final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.height * context.getResources().getDisplayMetrics().density)));
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here, so the listener never gets onAdLoaded or onError; the SDK fetches an ad
     * and reports the result.
     */
    public void loadAd() {
    }
}
