package com.renvanor.calcultr.activity;

import android.content.IntentFilter;
import android.os.SystemClock;
import android.widget.ImageView;

import com.renvanor.calcultr.helper.ReciverClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Only clicks on the second banner change state. Load, error and impression events cause no
 * change.
 */
public final class EmiBanner2AdListener implements AdListener {
    final EmiConfigListener owner;

    @Override
    public void onError(Ad ad, AdError adError) {
        renvanor.calcultr.ua.c.b(ad, "ad");
        renvanor.calcultr.ua.c.b(adError, "adError");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        renvanor.calcultr.ua.c.b(ad, "ad");
    }

    EmiBanner2AdListener(EmiConfigListener emiConfigListener) {
        this.owner = emiConfigListener;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        renvanor.calcultr.ua.c.b(ad, "ad");
    }

    @Override
    public void onAdClicked(Ad ad) {
        renvanor.calcultr.ua.c.b(ad, "ad");
        // On any click, whatever the action, both flags are set and all three icons become visible
        // (0 is View.VISIBLE).
        ActivityEMI.setBannerClicked(this.owner.emiActivity, true);
        ActivityEMI.setClicked(this.owner.emiActivity, true);
        ImageView icon = ActivityEMI.getIcon1(this.owner.emiActivity);
        if (icon == null) {
            renvanor.calcultr.ua.c.a();
        }
        icon.setVisibility(0);
        icon = ActivityEMI.getIcon2(this.owner.emiActivity);
        if (icon == null) {
            renvanor.calcultr.ua.c.a();
        }
        icon.setVisibility(0);
        icon = ActivityEMI.getIcon3(this.owner.emiActivity);
        if (icon == null) {
            renvanor.calcultr.ua.c.a();
        }
        icon.setVisibility(0);
        // An action other than Install or Click leaves only the flags and icons changed.
        if ("Install".equals(ActivityEMI.getAdAction(this.owner.emiActivity))) {
            // Listen for package installs
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
            // Package broadcasts carry a package: data URI. Without this scheme the filter matches
            // none of them.
            intentFilter.addDataScheme("package");
            // This runs on each Install click. The flag below records that the receiver is
            // registered.
            this.owner.emiActivity.registerReceiver(this.owner.emiActivity.getInstallReceiver(), intentFilter);
            ReciverClass.Companion.setRegistered(true);
        } else if ("Click".equals(ActivityEMI.getAdAction(this.owner.emiActivity))) {
            // uptimeMillis stops during deep sleep, so times measured from it exclude sleep.
            ActivityEMI.setClickTime(this.owner.emiActivity, SystemClock.uptimeMillis());
            // A zero delay still queues the runnable on the handler. It runs later, not inside
            // this callback.
            ActivityEMI.getHandler(this.owner.emiActivity).postDelayed(ActivityEMI.getClickRunnable(this.owner.emiActivity), 0);
        }
    }
}
