package com.renmera.storedetail.dialog.storemachine

/**
 * 健身房器械数据结构
 */
data class MachineDialogBean(
    var data: List<StoreMachineTypeBean>?,
    var msg: String?,
    var code: String?
)
