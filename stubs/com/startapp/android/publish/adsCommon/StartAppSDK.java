package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, an ad service that is not rebuilt here: only the members the
 * app calls. It keeps what the app tells it where a test can read it, and shows no ad.
 */
public class StartAppSDK {

    /** The app id given to init, null before. */
    public static String appId;
    /** The last consent answer, null while none was given. */
    public static Boolean consent;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        // Keeps only enabled, and drops the consent type and timestamp that the real SDK takes.
        consent = enabled;
    }
}
