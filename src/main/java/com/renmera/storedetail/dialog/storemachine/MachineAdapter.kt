/*
 * Shows a machine dialog's data as one flat list with three row layouts. newInstance first
 * flattens a MachineDialogBean into the companion's dataList and then builds the adapter.
 * getItemViewType picks a row type from each entry's class, onCreateViewHolder maps that type to a
 * holder, and onBindViewHolder casts the entry to the class its holder expects. Because dataList
 * lives in the companion, every instance reads whatever the latest newInstance call loaded.
 */
package com.renmera.storedetail.dialog.storemachine

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MachineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val mContext: Context

    constructor(context: Context) {
        this.mContext = context
    }


    /**
     * The type comes from the entry's runtime class, so the order of dataList decides the order of
     * layouts. An entry of any other class gets TYPE_OTHER.
     */
    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]

        return if (data is StoreMachineTypeBean) {
            TYPE_TITLE
        } else if (data is MachineTypeChild) {
            TYPE_ITEM_GRID
        } else if (data is MachineDetailVo) {
            TYPE_ITEM
        } else {
            TYPE_OTHER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> {
                MachineParentTitleHolder.newInstance(mContext, parent)
            }

            TYPE_ITEM_GRID -> {

                MachineSonViewHolder.newInstance(mContext, parent)

            }

            TYPE_ITEM -> {
                MachineItemLinearHolder.newInstance(mContext, parent)
            }
            else -> {
                // TYPE_OTHER is also given the title holder.
                MachineParentTitleHolder.newInstance(mContext, parent)
            }
        }
    }


    /**
     * The branch is chosen by the holder's class, not by the view type. The cast only holds if the
     * entry at this position matches the holder created for its type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position]

        if (holder is MachineParentTitleHolder) {
            holder.onBindViewHolder(data as StoreMachineTypeBean)

        } else if (holder is MachineSonViewHolder) {
            holder.onBindViewHolder(mContext, data as MachineTypeChild)

        } else if (holder is MachineItemLinearHolder) {
            holder.onBindViewHolder(data as MachineDetailVo)

        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    companion object {
        const val TYPE_TITLE: Int = 1
        const val TYPE_ITEM: Int = 2
        const val TYPE_ITEM_GRID: Int = 3
        const val TYPE_OTHER: Int = 4

        // Flattened rows (type beans, children, machine details) shared by every adapter instance
        var dataList: MutableList<Any> = arrayListOf()

        fun newInstance(context: Context, machineData: MachineDialogBean): MachineAdapter {

            resetDataList(machineData)

            return MachineAdapter(context)
        }

        private fun resetDataList(machineData: MachineDialogBean) {
            // Cleared first so rows from an earlier load don't remain.
            dataList.clear()

            // Each type bean is followed by its children and then its machine details. For
            // example, one bean with 2 children and 3 details adds 6 rows: a title, 2 grid rows
            // and 3 linear rows. A null data list leaves dataList empty.
            machineData.data?.forEach { typeBean ->
                dataList.add(typeBean)

                typeBean.childList?.let {
                    dataList.addAll(it)
                }

                typeBean.machineDetailVOS?.let {
                    dataList.addAll(it)
                }
            }

        }
    }
}
