/*
 * Receives each page of album elements that GalleryDataManager appends to a tab.
 */
package com.renmera.gallery.data

import com.renmera.gallery.model.bean.GalleryBean

interface GalleryDataObserver {
    fun onDataChanged(pTabId: Int?, pAlbumElementList: ArrayList<GalleryBean.AlbumElement>)
}
