/*
 * Callbacks BrowseTask drives on its countdown view: creation when the target page first resumes,
 * then pause, resume and destroy.
 */
package com.renmera.business.browse

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface CountDownLifecycle {
    fun onCreateView(context: Context?, parent: ViewGroup?): View
    fun onViewCreated(parent: ViewGroup?)
    fun onDestroy()
    fun onPause()
    fun onResume()
}
