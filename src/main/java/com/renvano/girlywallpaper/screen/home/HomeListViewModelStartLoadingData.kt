package com.renvano.girlywallpaper.screen.home

import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Builds the wallpaper list of the current tab from remote config, with an ad entry before the ninth item
fun HomeListViewModel.loadWallList(): ArrayList<WallObject> {

    val listLoading = arrayListOf<WallObject>()
    val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    val tab =
        PrefsWallapper.get().currentTab?.trim()
            ?: ""
    var wallIds = mFirebaseRemoteConfig.getString(tab)

    // An empty value gives an empty list, so a tab with no config entry shows nothing.
    if (wallIds != "") {
        wallIds = wallIds.replace("\n", "")
        for ((t, item) in wallIds.split(",").withIndex()) {
            // Index 8 gets an ad entry first, so 20 ids give 21 entries with the ad at position 8,
            // and fewer than 9 ids give no ad.
            if (t == 8) listLoading.add(WallObject(item.trim(), true))
            listLoading.add(WallObject(item.trim()))
        }

    }

    return listLoading
}
