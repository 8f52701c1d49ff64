/*
 * Holds a brand-list response: the brands plus message and code strings.
 */
package com.renmera.fitness.main.selectstore

data class CityBrandResult(val data: List<BrandBean>,var msg:String, var code :String)
