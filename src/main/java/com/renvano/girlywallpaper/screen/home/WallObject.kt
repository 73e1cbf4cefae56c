/*
 * A wallpaper id, plus a flag that turns the grid slot into an ad row instead.
 */
package com.renvano.girlywallpaper.screen.home

data class WallObject(val id: String, val isAD: Boolean = false)
