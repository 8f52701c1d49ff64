/*
 * Holds one machine record: counts, code, name, timestamps and a nullable list of MachineSpecsDto
 * entries, so callers must null-check the strings and the list.
 */
package com.renmera.storedetail.dialog.storemachine

data class MachineDetailVo(
    val amount: Int,
    val ctime: Long,
    val id: Int,
    val isContain: Int,
    val isDelete: Boolean,
    val machineCode: String?,
    val machineName: String?,
    val machineStoreIndex: Int,
    val machineStoreTemplate: Int,
    val machineTypeId: Int,
    val mtime: Long,
    val remark: String?,
    val specsDtos: List<MachineSpecsDto>?
) {
    /**
     * Labels the text MachineDetailVOS and prints each nested spec through MachineSpecsDto's own
     * toString, or null when specsDtos is absent.
     */
    override fun toString(): String =
        "MachineDetailVOS(amount=$amount, ctime=$ctime, id=$id, isContain=$isContain, isDelete=$isDelete, " +
            "machineCode=$machineCode, machineName=$machineName, machineStoreIndex=$machineStoreIndex, " +
            "machineStoreTemplate=$machineStoreTemplate, machineTypeId=$machineTypeId, mtime=$mtime, " +
            "remark=$remark, specsDtos=$specsDtos)"
}
