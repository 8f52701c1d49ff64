/*
 * Base RecyclerView holder that can carry a reference to its adapter, which is kept in a public
 * field and also exposed through a pass-through property.
 */
package com.renmera.gallery.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mRecyclerBaseAdapter : RecyclerView.Adapter<*>? = null

    var recyclerBaseAdapter : RecyclerView.Adapter<*>?
        get() = mRecyclerBaseAdapter
        set(recyclerBaseAdapter) {
            mRecyclerBaseAdapter = recyclerBaseAdapter
        }

}
