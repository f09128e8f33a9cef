package com.renvanor.calcultr.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import kotlin.NotImplementedError;

/**
 * Only onError returns normally. The loaded, clicked and impression callbacks throw when called.
 */
public final class EmiAdListenerStub2 implements AdListener {
    EmiAdListenerStub2() {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void onAdClicked(Ad ad) {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    /**
     * Load failures are ignored: nothing is retried, logged or shown.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        renvanor.calcultr.ua.c.b(ad, "ad");
        renvanor.calcultr.ua.c.b(adError, "adError");
    }
}
