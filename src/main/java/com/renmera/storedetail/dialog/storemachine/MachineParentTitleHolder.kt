/*
 * Holds a section header row that shows a machine type's name and how many kinds it contains.
 * newInstance inflates the header layout, and onBindViewHolder fills both texts.
 */
package com.renmera.storedetail.dialog.storemachine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.storedetail.R

class MachineParentTitleHolder : RecyclerView.ViewHolder {
    val tvTitle: TextView
    val tvNum: TextView

    constructor(itemView: View) : super(itemView) {
        tvTitle = itemView.findViewById(R.id.tv_title)
        tvNum = itemView.findViewById(R.id.tv_contains_num)
    }

    companion object {

        fun newInstance(context: Context, parent: ViewGroup): MachineParentTitleHolder {
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.dialog_store_machine_title_big, parent, false)
            return MachineParentTitleHolder(itemView)
        }


    }


    fun onBindViewHolder(typeBean: StoreMachineTypeBean?) {
        tvTitle.text = typeBean?.typeName

        // A null bean or a null typeAmount shows 1, and typeAmount 3 gives "/共3种". A null bean
        // also leaves the title blank.
        tvNum.text = String.format("/共%s种", typeBean?.typeAmount ?: 1)

    }
}
