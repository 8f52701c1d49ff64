/*
 * Adds load-more paging to GalleryAdapter. When the adapter is attached to a RecyclerView, it
 * wraps itself in LoadMoreWrapper2, which is installed into that view, reports load requests to
 * listener and shows a no-more footer.
 */
package com.renmera.gallery.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.renmera.gallery.ui.fragment.GalleryFragment
import com.renmera.business.utils.loadmore.CommonLoadMoreAdapter
import com.renmera.business.utils.loadmore.LoadMoreWrapper2

class GalleryLoadMoreAdapter(fragment : GalleryFragment?, var listener : CommonLoadMoreAdapter.LoadMoreCallback) : GalleryAdapter(fragment) {
    var loadMoreWrapper: LoadMoreWrapper2? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        loadMoreWrapper = LoadMoreWrapper2.with(this)
        loadMoreWrapper?.setListener(listener)?.setShowNoMoreEnabled(true)?.into(recyclerView)
    }
}
