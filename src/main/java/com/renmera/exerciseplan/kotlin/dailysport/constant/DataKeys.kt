/*
 * Holds the string keys for a response payload and an action id.
 */
package com.renmera.exerciseplan.kotlin.dailysport.constant

object DataKeys {

    val RESPONSE_DATA = "responseData"

    val ACTION_ID = "actionId"
}
