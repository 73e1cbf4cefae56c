/*
 * Maps a named direction to the GradientDrawable orientation that Ariana.drawable passes on.
 */
package com.renvano.girlywallpaper.screen.ariana

import android.graphics.drawable.GradientDrawable

enum class GradientAngle(val orientation: GradientDrawable.Orientation) {
    RIGHT_TOP_TO_LEFT_BOTTOM(GradientDrawable.Orientation.TR_BL)
}
