// Stand-in for the ad network's SDK (an ad service, not rebuilt here): test devices are not used.
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing here; the SDK registers the hash for test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
