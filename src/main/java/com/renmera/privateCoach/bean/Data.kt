/*
 * Immutable record whose fields are all nullable, so any absent value simply stays null.
 */
package com.renmera.privateCoach.bean

data class Data(val days: Int?,
                val price: Int?,
                val buyMemberUrl: String?){
}
