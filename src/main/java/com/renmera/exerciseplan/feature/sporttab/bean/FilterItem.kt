/*
 * Holds one filter option: a mutable selected flag, an integer type and a display name.
 */
package com.renmera.exerciseplan.feature.sporttab.bean

class FilterItem(var selected: Boolean,val type: Int,val name:String)
