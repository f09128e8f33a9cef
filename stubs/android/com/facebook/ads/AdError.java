// Stand-in for the ad network's SDK (an ad service, not rebuilt here): a load error.
package com.facebook.ads;

public class AdError {
}
