/*
 * Shows the activity's topBarOptionList as text rows in the top bar's more menu. The list is read
 * live for both the item count and each bind, so any change to it needs an adapter notify. Each
 * row gets a TopBarMoreClickListener tied to its option text.
 */
package com.renmera.storedetail.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmera.storedetail.R

class TopBarMoreAdapter(val activity: StoreDetailMainActivity2) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TopBarMoreViewHolder(
            parent,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.storedetail_item_list_top_bar_more, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = activity.topBarOptionList.get(position)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item
        // A new listener is made on each bind so the click follows the text at this position,
        // since rows are recycled.
        holder.itemView.setOnClickListener(TopBarMoreClickListener(this, item))
    }

    override fun getItemCount(): Int {
        return activity.topBarOptionList.size
    }
}
