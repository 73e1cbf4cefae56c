/*
 * Exposes the wallpaper list as LiveData. startLoadingData runs loadWallList on the IO dispatcher
 * and publishes the result, and the nested factory creates instances for ViewModelProvider.
 */
package com.renvano.girlywallpaper.screen.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeListViewModel : ViewModel() {
    val wallList = MutableLiveData<ArrayList<WallObject>>()

    fun startLoadingData() {
        viewModelScope.launch {
            // The assignment after withContext runs back on viewModelScope's main dispatcher,
            // which is why value can be set directly instead of through postValue.
            wallList.value = withContext(Dispatchers.IO) { loadWallList() }
        }
    }

    class HomeListViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = HomeListViewModel() as T
    }
}
