/*
 * Bare holder for an inflated more-menu row, on which TopBarMoreAdapter binds the text and the
 * click.
 */
package com.renmera.storedetail.activity

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class TopBarMoreViewHolder(private val parent: ViewGroup, view: View) :
    RecyclerView.ViewHolder(view)
