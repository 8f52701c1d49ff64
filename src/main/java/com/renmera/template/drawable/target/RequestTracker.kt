package com.renmera.template.drawable.target

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that a component keeps across mounts: it holds the request Glide runs for it, so
 * that loading into it again or Glide.with(c).clear(target) replaces or cancels that request. The
 * image is loaded at its original size unless the request overrides it. T may be nullable; the
 * resource handed on never is.
 */
abstract class RequestTracker<T> : CustomTarget<T & Any>() {
    abstract override fun onResourceReady(resource: T & Any, transition: Transition<in T & Any>?)
}
