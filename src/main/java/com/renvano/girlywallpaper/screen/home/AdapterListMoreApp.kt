/*
 * RecyclerView adapter that shows promoted apps in item_more_app rows. It binds each row with
 * NativeADController.bindApp, so a tap on a row opens that app's store page.
 */
package com.renvano.girlywallpaper.screen.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdeno.admoblib.my.NativeADController
import com.evdeno.admoblib.my.model.ObjectMyAd
import com.renvano.girlywallpaper.R

class AdapterListMoreApp(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val list = ArrayList<ObjectMyAd>()

    fun addData(apps: List<ObjectMyAd>) {
        // Appends to the rows already shown rather than replacing them, so calling addData twice
        // shows both lists one after the other.
        list.addAll(apps)
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    /**
     * Inflates with the context passed to the constructor rather than with the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NativeADController.bindApp(holder.itemView, list[position])
    }
}
