/*
 * Callback for a bottom-dialog option, receiving a text argument on tap.
 */
package com.renmera.sns.dialog

interface OptionClickListener {

    fun click(text: String)
}
