package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

/**
 * Stand-in for the StartApp ad SDK's ad calls, an ad service that is not rebuilt here: only the
 * members the app calls. It keeps what the app tells it where a test can read it, and shows no ad.
 */
public class StartAppAd {

    public static boolean splashDisabled;
    public static boolean splashShown;
    public static boolean autoInterstitial;
    public static AutoInterstitialPreferences autoInterstitialPreferences;
    public static int backPresses;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        // Only sets a flag; the real SDK shows a splash ad here.
        splashShown = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    public static void enableAutoInterstitial() {
        autoInterstitial = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void onBackPressed(Activity activity) {
        // Only counts; the real SDK may show an exit ad here.
        backPresses++;
    }
}
