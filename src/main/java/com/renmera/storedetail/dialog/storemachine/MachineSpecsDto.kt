/*
 * Describes one spec of a machine detail; every field is nullable, and the min and max counts are
 * held as strings.
 */
package com.renmera.storedetail.dialog.storemachine

data class MachineSpecsDto(
    val isContain: Int?,
    val machineDetailId: Int?,
    val maxCount: String?,
    val minCount: String?,
    val range: String?,
    val specs: String?,
    val specsUnit: String?
) {
    /**
     * Output is labelled SpecsDto.
     */
    override fun toString(): String =
        "SpecsDto(isContain=$isContain, machineDetailId=$machineDetailId, maxCount=$maxCount, " +
            "minCount=$minCount, range=$range, specs=$specs, specsUnit=$specsUnit)"
}
