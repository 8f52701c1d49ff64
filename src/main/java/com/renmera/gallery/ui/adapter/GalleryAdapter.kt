/*
 * Shows album elements in a RecyclerView and opens BrowseActivity on tap. The adapter holds its
 * own list. setData replaces that list and addData extends it, and each is followed by a full
 * refresh. Binding passes each element, its position and the owning fragment to
 * GalleryViewHolder.bindData. bindData picks the image and play overlay by type and wires the
 * click.
 */
package com.renmera.gallery.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.activity.BrowseActivity
import com.renmera.gallery.ui.fragment.GalleryFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class GalleryAdapter : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    /**
     * Taken once from the fragment in the constructor and used as the inflation context.
     */
    private val mActivity: FragmentActivity?
    private val mFragment: GalleryFragment?

    private var mAlbumElementList: ArrayList<GalleryBean.AlbumElement> = arrayListOf()

    constructor(fragment: GalleryFragment?) : super() {
        this.mFragment = fragment
        this.mActivity = mFragment?.activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_view_gallery, parent, false)
        return GalleryViewHolder(view)
    }

    override fun onBindViewHolder(holderGallery: GalleryViewHolder, position: Int) {
        val albumElement = mAlbumElementList[position]
        holderGallery.bindData(mFragment, albumElement, position)
    }

    override fun getItemCount(): Int {
        return mAlbumElementList.size
    }

    /**
     * A null list is ignored and the current items stay; otherwise the items are replaced by a
     * copy of the given elements.
     */
    fun setData(albumElementList: List<GalleryBean.AlbumElement>?) {
        albumElementList?.let {
            this.mAlbumElementList.clear()
            this.mAlbumElementList.addAll(it)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Appends to the existing items, so earlier items keep their positions; a null list does
     * nothing.
     */
    fun addData(albumElementList: List<GalleryBean.AlbumElement>?) {
        albumElementList?.let {
            this.mAlbumElementList.addAll(it)
            this.notifyDataSetChanged()
        }
    }

    class GalleryViewHolder : RecyclerView.ViewHolder {

        constructor(itemView: View) : super(itemView)

        fun bindData(fragment: GalleryFragment?, albumElement: GalleryBean.AlbumElement, position: Int) {
            val iv = itemView.findViewById<CustomImageView>(R.id.iv_photo)
            val maskPlay = itemView.findViewById<View>(R.id.mask_play)
            val ivPlay = itemView.findViewById<ImageView>(R.id.iv_play )
            // Type 2 shows the play mask and icon and loads videoCoverImg, while type 1 hides them
            // and loads url. Both use NORMAL size with default11 while loading.
            if (albumElement.type == 1) {
                maskPlay.visibility = View.GONE
                ivPlay.visibility = View.GONE
                ImageLoadFactory.getLoad().loadRoundImage(iv, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, albumElement.url),
                        R.mipmap.default11)
            } else if (albumElement.type == 2) {
                maskPlay.visibility = View.VISIBLE
                ivPlay.visibility = View.VISIBLE
                ImageLoadFactory.getLoad().loadRoundImage(iv, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, albumElement.videoCoverImg),
                        R.mipmap.default11)
            }

            val activity = fragment?.activity
            // 图片事件
            itemView.setOnClickListener { v ->
                Tracker.onClick(v)
                // position is the one captured at bind time. It is written into the fragment's
                // request params so BrowseActivity opens at the tapped item. With no activity,
                // navigation is skipped but both tracker calls still run.
                if (activity != null) {
                    val reqParams = fragment?.getReqParams()
                    reqParams?.position = position
                    BrowseActivity.start(activity, reqParams)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
