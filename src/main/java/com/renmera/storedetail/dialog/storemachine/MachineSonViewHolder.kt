/*
 * Holds a sub-type row made of a title and a nested RecyclerView that lays out that sub-type's
 * machines in two columns through MachineSonAdapter. MachineAdapter creates this holder for
 * MachineTypeChild entries and passes its own context into each bind.
 */
package com.renmera.storedetail.dialog.storemachine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.storedetail.R

class MachineSonViewHolder : RecyclerView.ViewHolder {
    val tvTitle: TextView
    val recyclerView: RecyclerView

    constructor(itemView: View) : super(itemView) {
        tvTitle = itemView.findViewById(R.id.tv_title)
        recyclerView = itemView.findViewById(R.id.rl_child_content)
    }

    companion object {

        fun newInstance(context: Context, parent: ViewGroup): MachineSonViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.dialog_store_machine_child, parent, false)
            return MachineSonViewHolder(itemView)
        }
    }

    /**
     * Each bind sets a fresh layout manager and adapter, so a recycled holder never shows the
     * previous child's machines. The title becomes blank when child is null.
     */
    fun onBindViewHolder(context: Context, child: MachineTypeChild?) {
        tvTitle.text = child?.typeName

        // With a null child or list, the earlier adapter is cleared so a reused holder shows
        // no machines.
        child?.machineDetailVOS?.let {
            // Two-column grid of the machines in this sub-type
            recyclerView.layoutManager = GridLayoutManager(context, 2)

            val adapter = MachineSonAdapter.newInstance(context, it)
            recyclerView.adapter = adapter

        } ?: run { recyclerView.adapter = null }
    }

}
