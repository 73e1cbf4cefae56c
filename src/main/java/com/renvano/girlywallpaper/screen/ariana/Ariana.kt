/*
 * Builds a GradientDrawable from an array of colors along the orientation that a GradientAngle
 * carries.
 */
package com.renvano.girlywallpaper.screen.ariana

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object Ariana {
    fun drawable(colors: IntArray, angle: GradientAngle): Drawable = GradientDrawable(angle.orientation, colors)
}
