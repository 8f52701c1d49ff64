/*
 * Response wrapper holding a brand list with message and code.
 */
package com.renmera.storedetail.bean

data class CityBrandResult(
        val data: List<BrandBean>,
        var msg: String,
        var code: String)
