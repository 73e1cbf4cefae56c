/*
 * Shows a horizontal strip of wallpaper categories above a four-column wallpaper grid. Nothing is
 * wired until the LockScreenAd setup callback runs setUpData, which builds both lists. Picking a
 * category stores its name in PrefsWallapper.currentTab and asks viewModel to reload; each
 * wallList emission then refills the grid. Tapping a wallpaper shows a full-screen ad and opens
 * DetailWallpaperActivity once the ad closes, while the "Lets Love" category swaps in
 * FragmentMoreApp instead.
 */
package com.renvano.girlywallpaper.screen.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvano.girlywallpaper.R
import com.renvano.girlywallpaper.screen.utils.GridSpacingItemDecoration
import com.renvano.girlywallpaper.screen.utils.preferencess.PrefsWallapper
import com.evdeno.admoblib.AdsUtils
import com.evdeno.admoblib.my.ListenerCloseAd
import com.evdeno.admoblib.my.LockScreenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.utils.basewall.DetailWallpaperActivity
import kotlinx.android.synthetic.main.fragment_home_list.*

class HomeListFragment : Fragment(R.layout.fragment_home_list) {

    private val viewModel: HomeListViewModel by viewModels { HomeListViewModel.HomeListViewModelFactory() }
    private val viewModelCategory: CategoryListViewModel by viewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The "category" key holds comma-separated tab names, and each tab name key holds a
        // comma-separated list of image ids.
        val map: HashMap<String, String> = HashMap()
        map["category"] =
            "Last_Update,Top_Viewer,Lets Love"

        map["Last_Update"] =
            "nyQGA9a,w1kUEGX,dt6ZJhJ,SwmjzjL,RYsFSye,rrEA7dl,JrDIJ2u,fbkhYLW,hLp0aDR,QJTpcKh,jqZ7PeU,0qxaca8,wLxZxaB,UEZZdvC,XAVqGY5,sjVOfd8,Krtecrc,bIxNsVD,KMsEBVI,atsdwQM"

        map["Top_Viewer"] =
            "nyQGA9a,w1kUEGX,dt6ZJhJ,SwmjzjL,RYsFSye,rrEA7dl,JrDIJ2u,fbkhYLW,hLp0aDR,QJTpcKh,jqZ7PeU,0qxaca8,wLxZxaB,UEZZdvC,XAVqGY5,sjVOfd8,Krtecrc,bIxNsVD,KMsEBVI,atsdwQM"

        // setUpData runs only from this callback, so the lists and their observers are not set up
        // until LockScreenAd invokes it.
        LockScreenAd.getInstance().setUpContext(activity)
            .setUpFiresbaseRemote(
                map
            ) {
                setUpData()
            }

    }

    private fun setUpData() {
        setupListCategory()
        // The detail screen is started inside closeAd, so opening a wallpaper waits until the
        // full-screen ad is dismissed.
        val adapter = WallPapperUpdate { idImage ->
            AdsUtils.showAdFullScreen(
                activity,
                object : ListenerCloseAd() {
                    override fun closeAd() {
                        super.closeAd()
                        val intent = Intent(activity, DetailWallpaperActivity::class.java)
                        // DetailWallpaperActivity receives the tapped image id under the
                        // "id_image" key.
                        intent.putExtra("id_image", idImage)
                        startActivity(
                            intent
                        )
                    }

                }
            )

        }

        // The column count of 4 here must match the span returned for ad entries below, so that an
        // ad fills exactly one row.
        recyclerViewListAnime.layoutManager = GridLayoutManager(context, 4)
        recyclerViewListAnime.addItemDecoration(GridSpacingItemDecoration(4, 2, true))

        // Ad entries take the whole row, every other item one span.
        (recyclerViewListAnime.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With an ad entry at position 8, positions 0 to 7 fill two rows of four, and
                    // the ad takes the whole third row.
                    val itemType = adapter.responseList[position]
                    return if (itemType.isAD) 4 else 1
                }
            }

        recyclerViewListAnime.adapter = adapter
        // The spinner shows from the start and is cleared only when the first wallList emission
        // arrives.
        swipeRefreshLayout.isRefreshing = true
        swipeRefreshLayout.setOnRefreshListener { viewModel.startLoadingData() }
        // Each emitted list replaces the grid contents and scrolls back to the top.
        viewModel.wallList.observe(viewLifecycleOwner, { t ->
            adapter.submitList(t)
            (recyclerViewListAnime.layoutManager as GridLayoutManager).smoothScrollToPosition(
                recyclerViewListAnime,
                null,
                0
            )
            swipeRefreshLayout.isRefreshing = false

        })

    }

    private fun setupListCategory() {
        val adapter = CategoryWallPapperUpdate { categoryName ->
            activity?.let {
                val bundle = Bundle()
                bundle.putString(
                    FirebaseAnalytics.Param.ITEM_NAME,
                    categoryName
                )
                bundle.putString(
                    FirebaseAnalytics.Param.CONTENT_TYPE,
                    "category_pokemon"
                )
                FirebaseAnalytics.getInstance(it)
                    .logEvent(
                        FirebaseAnalytics.Event.SELECT_CONTENT,
                        bundle
                    )
            }

            // The name is trimmed before the comparison, and "Lets Love" is the third name in the
            // "category" string set above.
            if (categoryName.trim() == "Lets Love") {
                fragmentManager?.apply {
                    beginTransaction().apply {
                        replace(
                            R.id.fr_contain_fragment,
                            FragmentMoreApp.newInstance()
                        ).addToBackStack(HomeListFragment.javaClass.simpleName)
                            .addToBackStack(
                                HomeListFragment.javaClass.simpleName
                            )
                    }.commit()
                }


            } else {
                // The chosen tab is saved before reloading, so the next load works from this
                // category.
                PrefsWallapper.get().currentTab = categoryName
                swipeRefreshLayout.isRefreshing = true
                viewModel.startLoadingData()
            }


        }


        listCategory.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listCategory.addItemDecoration(GridSpacingItemDecoration(15, 15, true))
        listCategory.adapter = adapter

        // When categories arrive, the first one is marked selected and saved as the current tab
        // before the list is submitted.
        viewModelCategory.categoryList.observe(viewLifecycleOwner, { t ->
            PrefsWallapper.get().currentTab =
                t[0].name
            t[0].selected = true
            adapter.submitList(t)
            // The first wallpaper load is started 1000 ms after the category list arrives, not
            // immediately.
            Handler().postDelayed(
                {
                    viewModel.startLoadingData()
                },
                1000
            )
        })

        // The category load starts only after the observer above is attached.
        viewModelCategory.startLoadingListCategory()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Resets the click and time counters in LockScreenAd when this fragment is destroyed.
        LockScreenAd.getInstance().resetClickAndTime()


    }

    companion object {

        /**
         * Stores the given tab in the fragment arguments under the "tab" key.
         */
        fun newInstance(tab: String): Fragment = HomeListFragment().apply {
            arguments = bundleOf("tab" to tab)
        }
    }
}
