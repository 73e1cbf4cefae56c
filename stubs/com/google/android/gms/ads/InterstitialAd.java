// Stand-in for the ads SDK, which no registry serves: a load marks the ad ready, and show() consumes
// it and reports it closed, as if the user closed it at once. No network is used.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
