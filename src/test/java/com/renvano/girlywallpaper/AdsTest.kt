/*
 * Robolectric tests for the ad flow, run against the real app started through startApp. They check
 * that the interstitial loads with the app's unit id and that the click and time gates decide when
 * it shows. They also check that every close callback still fires when nothing shows, that the
 * video ad loads, and that the promo dialog appears on a fixed cadence and only once per app. Ad
 * internals are read by reflection with field, and countShows wraps the interstitial's listener to
 * count closes.
 */
package com.renvano.girlywallpaper

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdeno.admoblib.AdsUtils
import com.evdeno.admoblib.my.ListenerCloseAd
import com.evdeno.admoblib.my.LockScreenAd
import com.evdeno.admoblib.my.dialog.MyAdDialogAdApp
import com.evdeno.admoblib.my.save.SharedPreAdsMng
import com.evdeno.admoblib.my.video.LoadAdVideoAdmob
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.utils.basewall.DetailWallpaperActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val ads = AdsUtils.SHARED_INSTANCE
    private var shows = 0
    private var closed = 0
    /**
     * Counts each hand-back to the caller, whether or not an ad was actually shown.
     */
    private val listener = object : ListenerCloseAd() {
        override fun closeAd() {
            closed++
        }
    }

    private fun countShows() {
        // Keeps the listener that the app installed so the wrapper can forward onAdClosed to it;
        // without forwarding, the app's own close handling would never run.
        val interstitial = field<InterstitialAd>(ads, "mInterstitialAd")
        val app = field<AdListener>(interstitial, "adListener")
        interstitial.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                shows++
                app.onAdClosed()
            }
        })
    }

    @Test
    fun startLoadsTheInterstitialAndTheTapPastTheThresholdShowsIt() {
        val main = startApp()
        val interstitial = field<InterstitialAd>(ads, "mInterstitialAd")
        assertTrue(interstitial.isLoaded)
        assertEquals(main.getString(R.string.id_admob_full), field(interstitial, "adUnitId"))
        countShows()
        val cell = main.findViewById<RecyclerView>(R.id.recyclerViewListAnime).getChildAt(0)
        // The assertion is shows == tap / 4, so the first four taps show nothing and the fifth,
        // index 4, shows one ad. Every tap still opens the detail screen.
        repeat(5) { tap ->
            cell.performClick()
            assertEquals(DetailWallpaperActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            assertEquals(tap / 4, shows)
        }
        // Checked again after the show, so a new ad must be loaded once the first one closes.
        assertTrue(interstitial.isLoaded)
    }

    @Test
    fun timeGateHoldsBackASecondAdInsideTheDelta() {
        val main = startApp()
        countShows()
        AdsUtils.forceToShowAdFullScreen(main, listener)
        AdsUtils.forceToShowAdFullScreen(main, listener)
        // The second forced call falls inside the time gate, so only one show is counted, yet both
        // calls hand back to the listener.
        assertEquals(1, shows)
        assertEquals(2, closed)
    }

    @Test
    fun loadFailuresAfterAShowLeaveItsListenerAlone() {
        val main = startApp()
        AdsUtils.forceToShowAdFullScreen(main, listener)
        val adListener = field<AdListener>(field<InterstitialAd>(ads, "mInterstitialAd"), "adListener")
        // Two load failures after the show must not reach the caller's listener again, so closed
        // stays at 1.
        repeat(2) { adListener.onAdFailedToLoad(LoadAdError()) }
        assertEquals(1, closed)
    }

    @Test
    fun showWithNoInterstitialHandsBackAtOnce() {
        val main = startApp()
        val prefs = SharedPreAdsMng.getSharedPre(main)
        prefs.save("is_show_ad", "false")
        // Builds a second instance while ads are off, so it holds no interstitial, then turns ads
        // back on before the show. The finally block puts the shared instance back for the other
        // tests.
        AdsUtils.SHARED_INSTANCE = AdsUtils().apply { init(main) }
        prefs.save("is_show_ad", "true")
        try {
            AdsUtils.forceToShowAdFullScreen(main, listener)
        } finally {
            AdsUtils.SHARED_INSTANCE = ads
        }
        assertEquals(1, closed)
    }

    @Test
    fun resetStartsTheClickCountAfresh() {
        val main = startApp()
        countShows()
        repeat(4) { AdsUtils.showAdFullScreen(main, listener) }
        // Four clicks are recorded, then the reset clears the count, so the fifth call does not
        // reach the threshold and shows nothing while still closing back.
        LockScreenAd.getInstance().resetClickAndTime()
        AdsUtils.showAdFullScreen(main, listener)
        assertEquals(0, shows)
        assertEquals(5, closed)
    }

    @Test
    fun noAdWhenAdsAreOff() {
        val main = startApp()
        val prefs = SharedPreAdsMng.getSharedPre(main)
        prefs.save("is_show_ad", "false")
        // A click threshold of 0 would let the click check pass, so only the is_show_ad switch
        // keeps the ad back here.
        prefs.save("click_to_show_ads_default", "0")
        countShows()
        AdsUtils.showAdFullScreen(main, listener)
        assertEquals(0, shows)
        assertEquals(1, closed)
    }

    @Test
    fun videoAdLoadsWithTheStoredId() {
        val main = startApp()
        LockScreenAd.getInstance().withVideoAdMob()
        val video = field<InterstitialAd>(LoadAdVideoAdmob.getInstance(), "mVideoAd")
        assertTrue(video.isLoaded)
        assertEquals(main.getString(R.string.id_admob_video), field(video, "adUnitId"))
    }

    @Test
    fun everyFourthCallPromotesAnAppOnlyOnce() {
        val main = startApp()
        var dismissed = false
        // The first three calls open no dialog, and the fourth opens the promo dialog for the
        // single configured app.
        repeat(3) { LockScreenAd.getInstance().showDialogMyAd(main) { dismissed = true } }
        assertNull(ShadowDialog.getLatestDialog())
        LockScreenAd.getInstance().showDialogMyAd(main) { dismissed = true }
        val dialog = ShadowDialog.getLatestDialog() as MyAdDialogAdApp
        assertEquals("Anime Wallpapers", dialog.findViewById<TextView>(R.id.tvName).text)
        dialog.findViewById<View>(R.id.btnInstall).performClick()
        assertEquals(
            "market://details?id=com.animeboywallpaper.mangawallpaper.animehd.free",
            shadowOf(main).nextStartedActivity.dataString
        )
        dialog.dismiss()
        idle(100)
        assertTrue(dismissed)
        // The shown app is now recorded as used, so no promo app is left to pick.
        assertNull(LockScreenAd.getInstance().getRandomMyAppAd(main))
    }

    @Test
    fun zeroTurnsThePromoOff() {
        val main = startApp()
        // A stored interval of 0 keeps the dialog from opening on any of four calls.
        SharedPreAdsMng.getSharedPre(main).save("time_show_dialog", "0")
        repeat(4) { LockScreenAd.getInstance().showDialogMyAd(main, null) }
        assertNull(ShadowDialog.getLatestDialog())
    }
}
