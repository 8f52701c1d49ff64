/*
 * Inflates the audit-failure layout into this LinearLayout when it is built, so the view has no
 * behaviour of its own beyond showing that layout.
 */
package com.renmera.sns.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renmera.circle.R

class AuditFailureView @kotlin.jvm.JvmOverloads

constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.circle_audit_failure, this)
    }
}
