/*
 * Robolectric tests that drive the app from its splash screen. startApp checks that the splash
 * hands over to MainActivity and finishes, then builds MainActivity from that intent. The tests
 * cover the stored ad config, the category tabs and the wallpaper grid with its full-width ad row,
 * the more-apps tab, a wallpaper's detail screen, the navigation drawer, and the rate prompt shown
 * on back. The shared helpers idle, startApp and field are also used by AdsTest.
 */
package com.renvano.girlywallpaper

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.evdeno.admoblib.my.save.SharedPreAdsMng
import com.google.android.material.navigation.NavigationView
import com.renvano.girlywallpaper.screen.SplasActivity
import com.renvano.girlywallpaper.screen.home.HomeListViewModel
import com.renvano.girlywallpaper.screen.home.WallPapperUpdate
import com.renvano.girlywallpaper.screen.home.loadWallList
import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper
import com.utils.basewall.DetailWallpaperActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Advances the main looper ms / 50 times in 50 ms steps, with a 20 ms real sleep before each so
 * background work can post back; the default of 1200 gives 24 steps.
 */
fun idle(ms: Long = 1200) = repeat((ms / 50).toInt()) {
    Thread.sleep(20)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

fun startApp(): MainActivity {
    val splash = Robolectric.setupActivity(SplasActivity::class.java)
    // A short idle is enough for the splash to start MainActivity and finish.
    idle(100)
    val next = shadowOf(splash).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    assertTrue(splash.isFinishing)
    // The longer default idle lets the home screen's data load before the tests inspect it.
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
}

@Suppress("UNCHECKED_CAST")
fun <T> field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun splashStoresTheAdConfigAndHomeKeepsIt() {
        val prefs = SharedPreAdsMng.getSharedPre(startApp())
        // The fallback "8" differs from the expected "4", so passing shows the value came from the
        // stored config.
        assertEquals("4", prefs.get("time_show_dialog", "8"))
        // single fails unless the stored list_app holds exactly one entry.
        assertEquals("Anime Wallpapers", prefs.objectJsonFromServer.single().name_app)
    }

    @Test
    fun homeShowsTabsAndGridWithFullRowAd() {
        val main = startApp()
        val tabs = main.findViewById<RecyclerView>(R.id.listCategory)
        val tab = { i: Int -> tabs.getChildAt(i) as TextView }
        assertEquals(listOf("Last_Update", "Top_Viewer", "Lets Love"), (0..2).map { tab(it).text.toString() })
        assertEquals(Color.WHITE, tab(0).currentTextColor)
        assertEquals("Last_Update", PrefsWallapper.get().currentTab)
        val grid = main.findViewById<RecyclerView>(R.id.recyclerViewListAnime)
        val adapter = grid.adapter as WallPapperUpdate
        // The grid has 21 items with the ad row at index 8. The span lookup gives that row 4 spans
        // and its neighbours 1 each, so the ad fills a whole grid row.
        assertEquals(21, adapter.itemCount)
        assertTrue(adapter.responseList[8].isAD)
        val spans = (grid.layoutManager as GridLayoutManager).spanSizeLookup
        assertEquals(listOf(1, 4, 1), (7..9).map { spans.getSpanSize(it) })
    }

    @Test
    fun tabsSwitchTheListOrOpenMoreApps() {
        val main = startApp()
        val tabs = main.findViewById<RecyclerView>(R.id.listCategory)
        tabs.getChildAt(1).performClick()
        idle()
        assertEquals("Top_Viewer", PrefsWallapper.get().currentTab)
        assertEquals(Color.WHITE, (tabs.getChildAt(1) as TextView).currentTextColor)
        // With an unknown tab name, loadWallList must return an empty list.
        PrefsWallapper.get().currentTab = "No_Such_Tab"
        assertTrue(HomeListViewModel().loadWallList().isEmpty())

        // The third tab shows the more-apps list in place of wallpapers, holding the one
        // configured app.
        tabs.getChildAt(2).performClick()
        idle()
        val more = main.findViewById<RecyclerView>(R.id.listMoreApp)
        assertEquals(1, more.adapter!!.itemCount)
        assertEquals("Anime Wallpapers", more.getChildAt(0).findViewById<TextView>(R.id.tvName).text)
    }

    @Test
    fun wallpaperTapOpensDetailWithItsImage() {
        val main = startApp()
        main.findViewById<RecyclerView>(R.id.recyclerViewListAnime).getChildAt(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailWallpaperActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(DetailWallpaperActivity::class.java, intent).setup().get()
        val image = detail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        // Reads Glide's request model from the ImageView to check the URL built from the first
        // wallpaper's id.
        assertEquals("https://i.imgur.com/nyQGA9a.jpg", field(DrawableImageViewTarget(image).request!!, "model"))
    }

    @Test
    fun drawerItemsStartTheirIntentsAndBackClosesTheDrawer() {
        val main = startApp()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        drawer.openDrawer(GravityCompat.START)
        // Back with the drawer open only closes the drawer and keeps the activity running.
        main.onBackPressed()
        idle(100)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START) || main.isFinishing)

        drawer.openDrawer(GravityCompat.START)
        main.onNavigationItemSelected(menu.findItem(R.id.nav_contact_us))
        idle(100)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // The contact item starts a chooser, so the mail intent sits inside EXTRA_INTENT.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals(main.getString(R.string.contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        main.onNavigationItemSelected(menu.findItem(R.id.privacy))
        assertEquals("https://privacy.example/wallpaper-policy/home", shadowOf(main).nextStartedActivity.dataString)
    }

    private fun ratePrompt(main: MainActivity): AlertDialog {
        // With the drawer closed, back shows the rate prompt instead of finishing the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun backShowsRatePromptWithoutNeverAndNotNowFinishes() {
        val main = startApp()
        val prompt = ratePrompt(main)
        // The app builds its prompt without a never button.
        assertFalse(prompt.getButton(DialogInterface.BUTTON_NEUTRAL).isShown)
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(100)
        assertTrue(main.isFinishing)
    }

    /**
     * Sets the rating and taps rate; the two tests below expect the store to open at four stars
     * but not at three.
     */
    private fun rateWith(stars: Float) = startApp().also { main ->
        val prompt = ratePrompt(main)
        prompt.findViewById<RatingBar>(R.id.ratingBar)!!.rating = stars
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
    }

    @Test
    fun rateWithEnoughStarsOpensTheStorePage() {
        val main = rateWith(4f)
        assertEquals("market://details?id=com.renvano.girlywallpaper", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun rateWithFewStarsOpensNothingAndBackThenFinishesAtOnce() {
        val main = rateWith(3f)
        // Three stars opens no store page, but rating still stops the prompt, so the next back
        // finishes the activity at once.
        assertNull(shadowOf(main).nextStartedActivity)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
