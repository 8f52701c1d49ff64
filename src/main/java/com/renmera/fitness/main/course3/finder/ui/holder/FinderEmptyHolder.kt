/*
 * Holds the finder's empty item view, shown exactly as inflated, because the class has no binding
 * step.
 */
package com.renmera.fitness.main.course3.finder.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.fitness.R

class FinderEmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreateView(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.item_finder_empty_view, parent, false)
        }
    }
}
