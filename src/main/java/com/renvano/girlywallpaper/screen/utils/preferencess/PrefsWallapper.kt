/*
 * Process-wide holder for the name of the current tab; it is volatile, so every thread sees the
 * latest value.
 */
package com.renvano.girlywallpaper.screen.utils.preferencess

object PrefsWallapper {
    @Volatile
    var currentTab: String? = null

    fun get() = this
}
