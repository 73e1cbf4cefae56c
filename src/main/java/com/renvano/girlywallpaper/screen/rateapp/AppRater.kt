/*
 * A builder-style rate prompt. StarBuilder collects texts, listeners and thresholds, and
 * appLaunched counts launches in the "app_rater" preferences, then decides whether to show an
 * AlertDialog with a RatingBar. The rate and never buttons both set dont_show, after which
 * appLaunched returns false for good. Not now leaves dont_show unset, so the prompt comes back on
 * the next launch that meets the thresholds. A rating at or above minimumNumberOfStars sends the
 * user to the store page for the given package.
 */
package com.renvano.girlywallpaper.screen.rateapp

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.evdeno.admoblib.my.NativeADController
import com.renvano.girlywallpaper.R
import java.util.concurrent.TimeUnit

object AppRater {
    private const val LAUNCHES = "launches"
    private const val FIRST_LAUNCH = "first_launch"
    private const val DONT_SHOW = "dont_show"

    class StarBuilder(private val activity: Activity, private val packageName: String) {
        private var message: String? = null
        private var rateText: String? = null
        private var notNowText: String? = null
        private var notNowListener: DialogInterface.OnClickListener? = null
        private var neverText: String? = null
        private var neverListener: DialogInterface.OnClickListener? = null
        /**
         * All three thresholds default to 0, so if no setter is called the prompt shows on the
         * very first launch.
         */
        private var minimumNumberOfStars = 0
        private var timesToLaunch = 0
        private var daysToWait = 0

        /**
         * Loads the default texts from resources. Setters called afterwards override them, and
         * neverButton(null, listener) afterwards removes the never button.
         */
        fun showDefault() = apply {
            message = activity.getString(R.string.default_message)
            rateText = activity.getString(R.string.star_rate_button_text)
            notNowText = activity.getString(R.string.star_not_now_button_text)
            neverText = activity.getString(R.string.star_never_button_text)
        }

        fun minimumNumberOfStars(stars: Int) = apply { minimumNumberOfStars = stars }

        fun timesToLaunch(times: Int) = apply { timesToLaunch = times }

        fun daysToWait(days: Int) = apply { daysToWait = days }

        fun neverButton(text: String?, listener: DialogInterface.OnClickListener?) = apply {
            neverText = text
            neverListener = listener
        }

        fun notNowButton(text: String?, listener: DialogInterface.OnClickListener?) = apply {
            notNowText = text
            notNowListener = listener
        }

        fun rateButton(text: String?) = apply { rateText = text }

        fun message(text: String?) = apply { message = text }

        /**
         * Counts this launch; shows the prompt and returns true once the launches and days since the
         * first launch reach their thresholds, unless the user has rated or said never.
         */
        fun appLaunched(): Boolean {
            val prefs = activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE)
            // Returns before counting, so once rate or never has been chosen the launch count
            // stops changing.
            if (prefs.getBoolean(DONT_SHOW, false)) return false
            val launches = prefs.getLong(LAUNCHES, 0) + 1
            // The first call stores the current time as the first launch, and later calls keep
            // that time. With daysToWait = 3, a launch 2.9 days later gives days = 2 after
            // truncation, so no prompt is shown.
            val firstLaunch = prefs.getLong(FIRST_LAUNCH, System.currentTimeMillis())
            prefs.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).apply()
            val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstLaunch)
            // Both thresholds must be met, and the launch that shows the prompt has already been
            // counted and saved.
            if (launches < timesToLaunch || days < daysToWait) return false

            val view = activity.layoutInflater.inflate(R.layout.dialog_rate, null)
            // Shared by the rate and never buttons, so either of them stops all further prompts.
            val stop = { prefs.edit().putBoolean(DONT_SHOW, true).apply() }
            val dialog = AlertDialog.Builder(activity).setMessage(message).setView(view)
                .setPositiveButton(rateText) { _, _ ->
                    stop()
                    // With minimumNumberOfStars = 4, a rating of 3.5 closes the prompt without
                    // opening the store, yet the prompt is still stopped for good.
                    if (view.findViewById<RatingBar>(R.id.ratingBar).rating >= minimumNumberOfStars)
                        NativeADController.openStorePage(activity, packageName)
                }
                .setNegativeButton(notNowText, notNowListener)
            // If neverText is null, the neutral button is never added.
            if (neverText != null) dialog.setNeutralButton(neverText) { di, i ->
                stop()
                neverListener?.onClick(di, i)
            }
            dialog.show()
            return true
        }
    }
}
