/*
 * Loads category names from LockScreenAd's remote config and publishes them through categoryList.
 * The read and split run on the IO dispatcher inside viewModelScope, so clearing the ViewModel
 * cancels the work, and the value is then set back on the main thread.
 */
package com.renvano.girlywallpaper.screen.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdeno.admoblib.my.LockScreenAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryListViewModel: ViewModel() {
    val categoryList = MutableLiveData<ArrayList<CategoryObject>>()
   fun startLoadingListCategory(){
        viewModelScope.launch {
          categoryList.value = withContext(Dispatchers.IO){
                Log.d("wallpaperdev", (LockScreenAd.getInstance() != null).toString())
              val listCate: String = LockScreenAd.getInstance().mFirebaseRemoteConfig.getString("category")
              val arrRemote = ArrayList<CategoryObject>()
               listCate?.let {s->
                   s.split(",").forEach {
                       val item = CategoryObject(it)
                               arrRemote.add(item)
                   }
               }
              arrRemote
            }
        }

    }
}
