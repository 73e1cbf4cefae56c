/*
 * Category tab adapter whose rows are TextViews, colored according to each CategoryObject's
 * selected flag. A tap selects exactly the tapped tab, redraws the row colors and reports the
 * tab's name to onClick.
 */
package com.renvano.girlywallpaper.screen.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvano.girlywallpaper.R

class CategoryWallPapperUpdate(private val onClick: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list = ArrayList<CategoryObject>()

    fun submitList(categories: ArrayList<CategoryObject>) {
        // Keeps the caller's list itself rather than a copy, so the selection changes made on a
        // tap also show up in the caller's objects.
        list = categories
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = list[position]
        // The root of the item_category layout must be a TextView, or this cast throws.
        val tab = holder.itemView as TextView
        tab.text = category.name
        tab.setBackgroundColor(if (category.selected) Color.parseColor("#E91E63") else Color.parseColor("#F8BBD0"))
        tab.setTextColor(if (category.selected) Color.WHITE else Color.BLACK)
        tab.setOnClickListener {
            // Compares by identity, so only the tapped object is selected, even when two tabs
            // share the same name.
            list.forEach { it.selected = it === category }
            // Redraws every row so that the previously selected tab loses its highlight colors.
            notifyDataSetChanged()
            onClick(category.name)
        }
    }
}
