/*
 * Parses a string of joined #-prefixed colors, such as "#112233#445566", into color ints.
 */
package com.renvano.girlywallpaper.screen.utils

import android.graphics.Color

object ColorUtil {
    fun parseList(colors: String): IntArray =
        colors.split("#").filter { it.isNotBlank() }.map { Color.parseColor("#${it.trim()}") }.toIntArray()
}
