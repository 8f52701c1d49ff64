/*
 * Holds one linear machine row that shows a machine's name and a description taken from its specs.
 * newInstance inflates the row layout, and the constructor looks up both text views once for later
 * binds.
 */
package com.renmera.storedetail.dialog.storemachine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.storedetail.R

class MachineItemLinearHolder : RecyclerView.ViewHolder {
    val tvName: TextView
    val tvDesc: TextView


    constructor(itemView: View) : super(itemView) {
        tvName = itemView.findViewById(R.id.tv_name)
        tvDesc = itemView.findViewById(R.id.tv_desc)
    }


    companion object {
        fun newInstance(context: Context, parent: ViewGroup): MachineItemLinearHolder {
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.dialog_store_machine_item_linear, parent, false)
            return MachineItemLinearHolder(itemView)
        }
    }

    /**
     * Only the first spec's range is shown. A null or empty specsDtos leaves tvDesc empty.
     */
    fun onBindViewHolder(machineDetailVOS: MachineDetailVo) {
        tvName.text = machineDetailVOS.machineName

        // Reset before the spec check so that a recycled holder doesn't keep the previous
        // machine's range when this one has no specs.
        tvDesc.text = ""
        machineDetailVOS.specsDtos?.let {
            if (it.isNotEmpty()) {
                tvDesc.text = it[0].range
            }
        }
    }

}
