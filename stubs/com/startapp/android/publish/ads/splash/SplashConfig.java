package com.startapp.android.publish.ads.splash;

/**
 * Stand-in for the StartApp ad SDK's splash settings (an ad service, not rebuilt here): it keeps
 * the theme that the app sets.
 */
public class SplashConfig {

    /**
     * Only SKY here; the StartApp SDK's Theme enum has several more.
     */
    public enum Theme { SKY }

    public Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
