// Stand-in for the ad network's SDK (an ad service, not rebuilt here): an ad that serves nothing.
package com.facebook.ads;

public interface Ad {
}
