/*
 * Feeds a nested grid with the machines of one sub-type, giving one cell per MachineDetailVo with
 * its name and amount. newInstance replaces a null list with an empty one, so getItemCount returns
 * zero instead of failing.
 */
package com.renmera.storedetail.dialog.storemachine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.storedetail.R

class MachineSonAdapter(val mContext: Context, val dataList: List<MachineDetailVo>) : RecyclerView.Adapter<MachineSonAdapter.SonGridVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SonGridVH {
        return SonGridVH(LayoutInflater.from(mContext).inflate(R.layout.dialog_store_machine_item_grid, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: SonGridVH, position: Int) {
        // A null name prints as an empty string, so amount 2 gives " x2". Name "A" with amount 2
        // gives "A x2".
        holder.tvName.text = String.format("%s x%s",
                dataList[position].machineName
                        ?: "",
                dataList[position].amount)

    }

    class SonGridVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
    }

    companion object {
        fun newInstance(mContext: Context, dataList: List<MachineDetailVo>?): MachineSonAdapter {
            return MachineSonAdapter(mContext, dataList ?: arrayListOf<MachineDetailVo>())
        }
    }

}
