/*
 * A singleton that holds at most one InterstitialAd. initAd reads the ad switch and the unit id
 * from SharedPreAdsMng before building the ad.
 */
package com.evdeno.admoblib.my.video;

import android.content.Context;

import com.evdeno.admoblib.my.LockScreenAd;
import com.evdeno.admoblib.my.save.SharedPreAdsMng;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one video ad loaded with the stored key_adm_video unit id while ads are on.
 */
public class LoadAdVideoAdmob {
    private static LoadAdVideoAdmob mInstance;
    private InterstitialAd mVideoAd;

    public static LoadAdVideoAdmob getInstance() {
        if (mInstance == null) {
            mInstance = new LoadAdVideoAdmob();
        }
        return mInstance;
    }

    public void initAd(Context context) {
        SharedPreAdsMng sharedPre = SharedPreAdsMng.getSharedPre(context);
        // With ads off, no ad is created and mVideoAd keeps its previous value, which is null
        // before the first successful call.
        if (sharedPre.getIsShowAD()) {
            // Each call with ads on replaces the previous ad object with a new one and issues a
            // fresh load request.
            mVideoAd = new InterstitialAd(context);
            mVideoAd.setAdUnitId(sharedPre.get(LockScreenAd.KEY_ADM_VIDEO, ""));
            mVideoAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
