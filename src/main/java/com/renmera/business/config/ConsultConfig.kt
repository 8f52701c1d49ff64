/*
 * Holds one mutable, process-wide consult id, exposed to Java as a static field.
 */
package com.renmera.business.config

class ConsultConfig{

    companion object{
        @JvmField
        var CONSULT_ID: Int = 0
    }
}
