/*
 * Gives list view holders, built on BaseViewHolder, a required bind step plus optional attach,
 * detach and recycle hooks that do nothing unless overridden.
 */
package com.renmera.privateCoach.channel.base

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder

abstract class AbsViewHolder(itemView: View?) : BaseViewHolder(itemView) {

   /**
    * The item and the callback's argument and result may all be null, so implementations must
    * handle null.
    */
   abstract fun onBindViewHolder(activity: Activity, item: Any?, callback: (Any?) -> (Any?))
   open fun onDetachedView() {

   }
   open fun onViewRecycled() {
      
   }
   
   open fun onAttachView() {

   }
}
