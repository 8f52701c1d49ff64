/*
 * Feeds a RecyclerView with album elements, using a video holder for elements of type 2 and a
 * photo holder for any other type. Holders are inflated from the fragment's activity, and on each
 * bind they get a reference back to this adapter plus the element at their position. setData
 * replaces the list while addData appends to it, and both refresh the whole list with
 * notifyDataSetChanged.
 */
package com.renmera.gallery.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import chuangyuan.ycj.videolibrary.video.ManualPlayer
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.fragment.BrowseGSYFragment
import com.renmera.gallery.ui.holder.PhotoViewHolder
import com.renmera.gallery.ui.holder.VideoViewHolder
import com.renmera.sdk.common.utils.LogUtils

class BrowseGSYAdapter(private var fragment: BrowseGSYFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mAlbumElementList: ArrayList<GalleryBean.AlbumElement> = ArrayList()
    /**
     * Read once at construction, so it stays null if the fragment had no activity then.
     */
    private val mActivity: FragmentActivity? = fragment.activity
    private lateinit var exoMuteIcon: ImageView
    private var mManualPlayer: ManualPlayer? = null

    override fun getItemCount(): Int {
        return mAlbumElementList.size
    }

    /**
     * The element's own type is the view type, so creation and binding branch on the same value.
     */
    override fun getItemViewType(position: Int): Int {
        return mAlbumElementList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // fragment 中传进去的 context 为 activity
        return if (viewType == 2) {
            VideoViewHolder(fragment, LayoutInflater.from(mActivity).inflate(R.layout.item_view_video_gsy, parent, false))
        } else {
            PhotoViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.item_view_photo, parent, false))
        }
    }

    /**
     * For example, type 2 binds a VideoViewHolder and type 0 a PhotoViewHolder; the casts hold
     * because the view type comes from the same element.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 2) {
            (holder as VideoViewHolder).run {
                // The holder gets this adapter before onBind so it can reach the adapter while
                // binding.
                recyclerBaseAdapter = this@BrowseGSYAdapter
                onBind(position, mAlbumElementList[position])
            }
        } else {
            (holder as PhotoViewHolder).run {
                recyclerBaseAdapter = this@BrowseGSYAdapter
                onBind(position, mAlbumElementList[position])
            }
        }
    }

    fun addData(albumElementList: ArrayList<GalleryBean.AlbumElement>) {
        LogUtils.e("zhangsan","addData")
        // Appends without clearing, so entries already present are kept and repeated ones appear
        // twice.
        mAlbumElementList.addAll(albumElementList)
        notifyDataSetChanged()
    }

    fun setData(albumElementList: ArrayList<GalleryBean.AlbumElement>) {
        LogUtils.e("zhangsan","setData")
        mAlbumElementList.clear()
        mAlbumElementList.addAll(albumElementList)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list; changing it directly does not notify the RecyclerView.
     */
    fun getData(): ArrayList<GalleryBean.AlbumElement> {
        return mAlbumElementList
    }

    fun setNormalVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_no_mute)
        mManualPlayer?.getPlayer()?.setVolume(1.0f)
    }

    fun setMuteVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_mute)
        mManualPlayer?.getPlayer()?.setVolume(0.0f)
    }
}
