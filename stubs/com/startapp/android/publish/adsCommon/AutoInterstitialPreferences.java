package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp ad SDK's interstitial settings (an ad service, not rebuilt here): it
 * keeps the time between ads that the app sets.
 */
public class AutoInterstitialPreferences {

    public int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        // Only stored here; the real SDK uses it to space automatic interstitials.
        secondsBetweenAds = seconds;
        return this;
    }
}
