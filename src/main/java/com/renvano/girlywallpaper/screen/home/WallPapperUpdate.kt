/*
 * Wallpaper grid adapter with two kinds of row. Ordinary WallObjects load an image by their id
 * into an ImageView and report that id on tap. Entries flagged isAD become promoted-app rows,
 * filled from LockScreenAd through NativeADController.bindApp.
 */
package com.renvano.girlywallpaper.screen.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdeno.admoblib.my.LockScreenAd
import com.evdeno.admoblib.my.NativeADController
import com.renvano.girlywallpaper.R

class WallPapperUpdate(private val onClick: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var responseList = ArrayList<WallObject>()

    fun submitList(list: ArrayList<WallObject>) {
        responseList = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = responseList.size

    /**
     * View type 1 selects the item_more_app layout in onCreateViewHolder, and view type 0 selects
     * item_wall.
     */
    override fun getItemViewType(position: Int) = if (responseList[position].isAD) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_more_app else R.layout.item_wall
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = responseList[position]
        if (item.isAD) {
            // An ad is asked for on every bind, so the row shows whatever getRandomMyAppAd returns
            // at that moment.
            val ad = LockScreenAd.getInstance().getRandomMyAppAd(view.context)
            // When no app is returned, the row is hidden with GONE rather than left blank, and
            // nothing is bound.
            view.visibility = if (ad == null) View.GONE else View.VISIBLE
            ad?.let { NativeADController.bindApp(view, it) }
        } else {
            // The root of item_wall must be an ImageView for this cast, and the item's id forms
            // the image file name in the URL.
            Glide.with(view).load("https://i.imgur.com/${item.id}.jpg").into(view as ImageView)
            view.setOnClickListener { onClick(item.id) }
        }
    }
}
