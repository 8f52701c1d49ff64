/*
 * Binds the album card of the cumulative sport page as a horizontal, nested RecyclerView of
 * thumbnails, one per share page, each showing that page's first picture. bindData stores the page
 * list in sharePicPageList and then installs a new anonymous adapter. That adapter reads the field
 * for its count and its rows, so the list must be set before the adapter. Every thumbnail and the
 * separate arrow button route to the same sports-album screen and log a click. An item decoration
 * for spacing is added only the first time the nested list is bound.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.router.RouterHelper
import com.common.business.utils.onClick
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.PlanQueryAlbumListEntity
import com.renmera.exerciseplan.bean.SharePicPage
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils

class TotalSportDataAlbumViewHolder(var activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Shared by bindData and the inner adapter; replaced on each bind, and a null data list
     * becomes empty, giving zero thumbnails.
     */
    var sharePicPageList: List<SharePicPage> = emptyList()

    init {
        itemView.findViewById<RoundConstraintLayout>(R.id.rcl_content).setRadius(DensityUtils.dip2px(12))

    }


    fun bindData(item: AlbumDataItem) {
        // With a null entity the nested list keeps its previous state; only the arrow listener
        // below is set.
        item.planQueryAlbumListEntity?.let {
            itemView.findViewById<RecyclerView>(R.id.recycle_album).let { recycle_album ->
                recycle_album.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                sharePicPageList = it.data ?: emptyList()
                recycle_album.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                        var view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_total_sport_data2_album_navigation_item, parent, false)
                        return AlbumItemViewHolder(view)
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        val layoutImage = holder.itemView.findViewById<RoundConstraintLayout>(R.id.layout_image)
                        layoutImage.setRadius(DensityUtils.dip2px(8))
                        val iv_image = holder.itemView.findViewById<ImageView>(R.id.iv_image)
                        // A page with no pictures hides the image as INVISIBLE, keeping its space;
                        // otherwise its first picture is loaded at SMALL size.
                        if (sharePicPageList[position].albumList.size > 0) {
                            Glide.with(activity).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, sharePicPageList[position].albumList[0].picUrl))
                                    .into(iv_image)
                            iv_image.visibility = View.VISIBLE
                        } else {
                            iv_image.visibility = View.INVISIBLE
                        }
                        // The position is not used here, so every thumbnail opens the same album
                        // screen.
                        iv_image.setOnClickListener {
                            RouterHelper.goRouter(activity, "/groupCourse/sportsPhotoAlbum")
                            LeoLog.elementClick("SportAlbum").page("CumulativeSport").log()
                        }
                    }

                    override fun getItemCount(): Int {
                        return sharePicPageList.size
                    }
                }

                // Binds repeat on recycled holders; without this check each rebind would add
                // another decoration and the offsets would stack.
                if (recycle_album.itemDecorationCount == 0) {
                    recycle_album.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                                outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State
                        ) {
                            // With 3 items: position 0 gets 7dp left and 7dp right, position 1
                            // gets 0 left and 7dp right, position 2 gets 0 on both sides; a single
                            // item gets 7dp left and 0 right.
                            outRect.let {
                                // the last item gets no right spacing
                                if (parent.getChildAdapterPosition(view) == (state.itemCount - 1)) {
                                    it.right = 0
                                } else {
                                    it.right = DensityUtils.dip2px(7)
                                }
                                if (parent.getChildAdapterPosition(view) == 0) {
                                    it.left = DensityUtils.dip2px(7)
                                } else {
                                    it.left = 0
                                }
                            }
                        }
                    })
                }
                recycle_album.visibility = View.VISIBLE
            }
        }


        // Set on every bind, including when the album entity is null.
        itemView.findViewById<ImageView>(R.id.iv_ablum_more).onClick {
            RouterHelper.goRouter(activity, "/groupCourse/sportsPhotoAlbum")
            LeoLog.elementClick("SportAlbumArrowBtn").page("CumulativeSport").log()
        }

    }

    /**
     * A bare holder; its views are looked up in onBindViewHolder, and the non-null assertion
     * throws if a null view is passed.
     */
    private class AlbumItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    }

    companion object {

        /**
         * The parent is used only for layout parameters; the view is not attached, since
         * RecyclerView attaches it itself.
         */
        fun getViewHolder(activity: Activity, parent: ViewGroup?): TotalSportDataAlbumViewHolder {
            var view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_total_sport_data2_album_navigation, parent, false)
            return TotalSportDataAlbumViewHolder(activity, view)
        }
    }


    /**
     * List item wrapping the album query result; a null entity leaves the nested list unbound.
     */
    class AlbumDataItem(
            var planQueryAlbumListEntity: PlanQueryAlbumListEntity?
    ) : ListItem


}
