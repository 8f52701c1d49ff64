/*
 * RecyclerView holder keeping its item view in a reassignable view property.
 */
package com.renmera.template.viewfactory.widget.banner

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LithoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var view: View = itemView
}
