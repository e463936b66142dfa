// Stand-in for the StartApp ad SDK, which no registry serves: only the calls FirstTime makes. It shows no ads.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void enableAutoInterstitial() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }
}
