/*
 * Turns a part of a total into a whole percentage, truncating toward zero.
 */
package com.renmera.exerciseplan.kotlin.dailysport.media

object PercentCalculator {

    fun getPercent(current: Int, total: Int): Int {
        return (current * 100f / total).toInt()
    }

}
