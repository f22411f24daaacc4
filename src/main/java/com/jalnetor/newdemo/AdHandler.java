/*
 * Callbacks the game uses to control banner visibility and interstitial ads.
 */
package com.jalnetor.newdemo;

public interface AdHandler {
    void showAds(boolean show);
    boolean isInterstitialLoaded();
    void showInterstitial();
}
