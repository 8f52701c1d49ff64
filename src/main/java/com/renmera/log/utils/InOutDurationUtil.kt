/*
 * Measures milliseconds between enter and exist for a key; exist returns 0 when no enter time was
 * stored for it.
 */
package com.renmera.log.utils

object InOutDurationUtil{
    val cacheMap = HashMap<String,Long>()
    fun enter(key:String){
        cacheMap.put(key, System.currentTimeMillis())
    }
    /**
     * The entry is kept, so repeated calls keep measuring from the latest enter.
     */
    fun exist(key: String):Long{
        val inTime = cacheMap.get(key)
        return if (inTime!=null){
            System.currentTimeMillis()-inTime
        }else{
            0L
        }
    }


}
