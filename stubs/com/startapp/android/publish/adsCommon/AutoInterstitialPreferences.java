// Stand-in for the StartApp ad SDK, which no registry serves: only the calls FirstTime makes. It shows no ads.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}
