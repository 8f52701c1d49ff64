/*
 * Child node of a StoreMachineTypeBean that carries its own machine details, while childList is
 * typed Any, so deeper nesting is left untyped.
 */
package com.renmera.storedetail.dialog.storemachine

data class MachineTypeChild(
    val childList: Any,
    val level: Int,
    val machineDetailVOS: List<MachineDetailVo>?,
    val parentId: Int,
    val typeAmount: Int,
    val typeId: Int,
    val typeName: String?
) {
    /**
     * Output is labelled Child.
     */
    override fun toString(): String =
        "Child(childList=$childList, level=$level, machineDetailVOS=$machineDetailVOS, parentId=$parentId, " +
            "typeAmount=$typeAmount, typeId=$typeId, typeName=$typeName)"
}
