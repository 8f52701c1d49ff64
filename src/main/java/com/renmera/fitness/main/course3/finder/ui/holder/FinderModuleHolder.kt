/*
 * Inflates a list row and, on each bind, shows its loading view only for adapter position 0 and
 * hides it in every other row.
 */
package com.renmera.fitness.main.course3.finder.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.fitness.R

class FinderModuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    fun onBindView(position: Int) {
        val ivLoading = itemView.findViewById<View>(R.id.module_loading)
        // Position 0 shows the loading view; position 3, for example, gets GONE, so the view takes
        // no space in that row.
        if (position == 0) {
            ivLoading.visibility = View.VISIBLE
        } else {
            ivLoading.visibility = View.GONE
        }
    }

    companion object {
        fun onCreateView(context: Context, parent: ViewGroup): View {
            // Passing the parent with attachToRoot false applies the parent's layout params, but
            // leaves adding the view to RecyclerView.
            val view = LayoutInflater.from(context).inflate(R.layout.item_finder_module_holder_view,parent,false)
            return view
        }
    }
}
