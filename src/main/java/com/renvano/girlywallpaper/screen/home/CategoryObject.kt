/*
 * Tab entry that holds a name and a mutable flag for its selected state.
 */
package com.renvano.girlywallpaper.screen.home

class CategoryObject(val name: String) {
    var selected = false
}
