/*
 * Shows a list of other apps in a RecyclerView, filled once from NativeADController when the view
 * is created. The adapter is created empty and attached first. It then receives the random list
 * only when that list is non-null and has at least one item; otherwise the list stays blank.
 */
package com.renvano.girlywallpaper.screen.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvano.girlywallpaper.R
import com.evdeno.admoblib.my.NativeADController

class FragmentMoreApp : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * newInstance takes no arguments, so the fragment carries no argument bundle.
         */
        fun newInstance(): FragmentMoreApp {
            return FragmentMoreApp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listMoreApp: RecyclerView = view.findViewById(R.id.listMoreApp)
        listMoreApp.layoutManager = LinearLayoutManager(activity)
        val listAdapter = AdapterListMoreApp(activity)
        listMoreApp.adapter = listAdapter
        val listApp = NativeADController.getInstance().getRandomListMoreAd(activity)
        if (listApp != null && listApp.size>0) {
            listAdapter.addData(listApp)
        }
    }

    override fun onRefresh() {
    }

}
