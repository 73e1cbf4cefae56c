package com.evdeno.admoblib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.evdeno.admoblib.my.ListenerCloseAd;
import com.evdeno.admoblib.my.save.SharedPreAdsMng;

/**
 * Holds one interstitial, shared through SHARED_INSTANCE. The static show methods decide whether
 * to try an ad; otherwise they hand control straight back through closeAd.
 */
public class AdsUtils {

    private InterstitialAd mInterstitialAd;
    private ListenerCloseAd mListenerCloseAd;
    private Boolean isReloaded = false;

    /**
     * Builds the interstitial only when ads are enabled. Otherwise mInterstitialAd stays null and
     * canShowInterstitialAd returns false. The unit id is the stored key_adm_full_screen value.
     */
    public void init(Context activity) {
        if (SharedPreAdsMng.getSharedPre(activity).getIsShowAD()) {
            mInterstitialAd = new InterstitialAd(activity);
            String adUnitId = SharedPreAdsMng.getSharedPre(activity).get("key_adm_full_screen", "");
            mInterstitialAd.setAdUnitId(adUnitId);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // mListenerCloseAd is set before show(), so it belongs to the caller of the
                    // last show, and is cleared once handed back. Reloading right away keeps an ad
                    // ready for the next show.
                    mListenerCloseAd.closeAd();
                    mListenerCloseAd = null;
                    loadInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // isReloaded tracks failures since the last show. The first is tolerated; a
                    // second hands control back to the listener of a show still open, if any.
                    if (!isReloaded) {
                        isReloaded = true;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // nothing is done after the delay
                            }
                        }, 2000);
                    } else if (mListenerCloseAd != null) {
                        mListenerCloseAd.closeAd();
                    }
                }
            });

            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        // Skips the request when init built no interstitial, or while one is pending or an ad is
        // ready, so repeated calls never stack loads.
        if (mInterstitialAd != null && !mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitialAd(ListenerCloseAd listener) {
        if (canShowInterstitialAd()) {
            // Re-arms the one tolerated load failure for this show.
            isReloaded = false;
            mListenerCloseAd = listener;
            mInterstitialAd.show();
        } else {
            // No ad is ready, so request one for next time and let the caller continue now.
            loadInterstitialAd();
            listener.closeAd();
        }
    }
    private boolean canShowInterstitialAd() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }
    private static final AdsUtils HOLDER = new AdsUtils();
    public static AdsUtils SHARED_INSTANCE = HOLDER;

    public static void showAdFullScreen(Activity activity, ListenerCloseAd listener) {
        SharedPreAdsMng mng = SharedPreAdsMng.getSharedPre(activity);
        if (mng.getIsShowAD() && mng.shouldShowAdmob()) {
            mng.resetShowAds();
            SHARED_INSTANCE.showInterstitialAd(listener);
        } else {
            mng.increaseClicked();
            listener.closeAd();
        }
    }
    /**
     * Same as showAdFullScreen but gated by shouldDeltaTimeShowAdmob. Here closeAd runs before the
     * click is counted.
     */
    public static void forceToShowAdFullScreen(Activity activity, ListenerCloseAd listener) {
        SharedPreAdsMng mng = SharedPreAdsMng.getSharedPre(activity);
        if (mng.getIsShowAD() && mng.shouldDeltaTimeShowAdmob()) {
            mng.resetShowAds();
            SHARED_INSTANCE.showInterstitialAd(listener);
        } else {
            listener.closeAd();
            mng.increaseClicked();
        }
    }
}
