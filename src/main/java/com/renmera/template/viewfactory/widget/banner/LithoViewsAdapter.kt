/*
 * Base adapter that creates every holder the same way, whatever the view type. It inflates the
 * banner container with the application context and no parent, so it never attaches the view
 * itself. Subclasses supply binding and item counts.
 */
package com.renmera.template.viewfactory.widget.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.lithotemplate.R
import com.renmera.template.utils.SdkConfig

abstract class LithoViewsAdapter : RecyclerView.Adapter<LithoViewHolder>() {
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LithoViewHolder {
        val container = LayoutInflater.from(SdkConfig.getApplicationContext()).inflate(R.layout.template_banner_layout, null, false)
        // Inflating with a null parent applies no layout params from the XML root, so match-parent
        // on both axes is set here explicitly.
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return LithoViewHolder(container)
    }

}
