/*
 * Hosts the main screen: a toolbar with a navigation drawer above a container that shows a
 * HomeListFragment for the "All" category. onCreate wires the drawer toggle and sets up the
 * LockScreenAd singleton with three AdMob unit IDs from resources. AdsUtils starts only once that
 * ad setup reports it is done, and the home fragment is then put in place. Drawer taps open either
 * an email chooser or a web page. The back key either closes the drawer or asks AppRater about a
 * rating prompt before the activity finishes.
 */
package com.renvano.girlywallpaper

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.renvano.girlywallpaper.screen.home.HomeListFragment
import com.renvano.girlywallpaper.screen.rateapp.AppRater
import com.google.android.material.navigation.NavigationView
import com.evdeno.admoblib.AdsUtils
import com.evdeno.admoblib.my.CallBackLoadAD
import com.evdeno.admoblib.my.LockScreenAd

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state, so the icon is right from the first frame.
        toggle.syncState()
        navView.setNavigationItemSelectedListener(this)

        LockScreenAd.getInstance().setUpContext(this)
            .setUpAdmob(
                resources.getString(R.string.id_admob_main),
                resources.getString(R.string.id_admob_full),
                resources.getString(R.string.id_admob_video),
                object : CallBackLoadAD {
                    override fun loadDone(ad: LockScreenAd?) {
                        // AdsUtils is initialised inside the loadDone callback, so it only starts
                        // after LockScreenAd has finished its AdMob setup.
                        AdsUtils.SHARED_INSTANCE.init(this@MainActivity)
                    }
                }
            )

        replaceHomeFragment()
    }

    private fun replaceHomeFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.fr_contain_fragment,
            HomeListFragment.newInstance("All"),
            HomeListFragment.javaClass.simpleName
        )
        // commitNow applies the replace synchronously, so the fragment is attached before onCreate
        // returns. No back-stack entry is added, which keeps backStackEntryCount at zero for
        // onBackPressed.
        fragmentTransaction.commitNow()
    }

    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START)
        else if (supportFragmentManager.backStackEntryCount == 0) {
            // With no back-stack entries, AppRater is set to prompt from the first launch with no
            // days to wait, and its "not now" button finishes the activity. If appLaunched returns
            // false the activity finishes straight away; if it returns true the activity stays
            // open until a dialog button closes it.
            val appRater = AppRater.StarBuilder(this, packageName)
                .showDefault()
                .minimumNumberOfStars(4)
                .timesToLaunch(0)
                .daysToWait(0)
                .neverButton(null, null)
                .notNowButton(getString(R.string.star_not_now_button_text),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            finish()
                        }
                    })
                .rateButton(getString(R.string.star_rate_button_text))
                .message(getString(R.string.default_message))
            if (!appRater.appLaunched()) finish()
        } else {
            // When the back stack holds any entry, the activity also finishes rather than popping
            // the fragment.
            finish()
        }
    }

    private fun startShareIntent(
        mimeType: String, subject: String?,
        address: Array<String>?, text: String?
    ) {
        // Only the non-null optional arguments are set on the builder, so a null address, subject
        // or text leaves that extra out of the intent. startChooser then lets the user pick the
        // target app.
        val builder = ShareCompat.IntentBuilder.from(this)
        builder.setType(mimeType)
        address?.let { builder.setEmailTo(it) }
        subject?.let { builder.setSubject(it) }
        text?.let { builder.setText(it) }
        builder.startChooser()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_contact_us -> {
                val subject = getString(R.string.subject_feedback_email)
                // The message/rfc822 type aims the chooser at email apps. The subject and the
                // single recipient come from string resources, and no body text is passed.
                startShareIntent(
                    "message/rfc822", subject,
                    arrayOf(getString(R.string.contact_email)), null
                )
            }
            R.id.privacy -> {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data =
                    Uri.parse("https://privacy.example/wallpaper-policy/home")
                // The policy page opens in whichever app handles ACTION_VIEW for that link.
                startActivity(openURL)
            }
        }
        // The drawer closes for every item, including ids that match neither branch, and returning
        // true marks the item as handled.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

}
