/*
 * Item of MachineDialogBean.data: childList nests MachineTypeChild nodes, and both levels carry
 * machineDetailVOS lists of MachineDetailVo records.
 */
package com.renmera.storedetail.dialog.storemachine

data class StoreMachineTypeBean(
    val childList: List<MachineTypeChild>?,
    val level: Int,
    val machineDetailVOS: List<MachineDetailVo>?,
    val parentId: Int,
    val typeAmount: Int,
    val typeId: Int,
    val typeName: String?
) {
    /**
     * Prints nested children and details through their own toString, under the label
     * StoreMachineBean.
     */
    override fun toString(): String =
        "StoreMachineBean(childList=$childList, level=$level, machineDetailVOS=$machineDetailVOS, " +
            "parentId=$parentId, typeAmount=$typeAmount, typeId=$typeId, typeName=$typeName)"
}
