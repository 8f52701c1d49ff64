/*
 * Shows a nested two-column grid of recommended coaches inside one row of a coach detail list. On
 * each bind, onBindViewHolder gives the inner RecyclerView a new GridLayoutManager and a new
 * RecommendAdapter built from a copy of the item's coach list, and adds the spacing decoration
 * only once. RecommendAdapter fills every cell from one DataItem: it loads images through
 * ImageFactory, sets text, toggles tag visibility and adds a click that routes to the coach detail
 * page with that coachId. GridDividerItemDecoration splits column gaps evenly across cells and
 * paints the gaps with a fill colour. RecommendViewHolder rounds each cell's corners when the cell
 * is created.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.common.business.router.RouterHelper
import com.renmera.business.utils.ActualPriceUtils
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.log.LeoLog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.OtherCoachItem
import com.renmera.privateCoach.bean.OtherCoachListBean
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

/**
 *
 * Description: 教练推荐列表
 *
 */
class CoachDetailRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Inflates the outer row layout with attachToRoot false, so the RecyclerView attaches the view
     * itself and the parent's layout params still apply.
     */
    companion object ItemViewFactory {
        fun onLayout(context: Context, parent: ViewGroup): View {
            val mInflater = LayoutInflater.from(context)
            return mInflater.inflate(R.layout.coach_detail_item_recommend, parent, false)
        }
    }

    /**
     * Looked up once in init and reused for every bind of this holder; it is nullable, so all
     * later calls use safe access.
     */
    var recycler_recommend_list: RecyclerView? = null

    init {
        recycler_recommend_list = itemView.findViewById<RecyclerView>(R.id.recycler_recommend_list)
    }

    /**
     * The layout manager and adapter are replaced on every bind, so the inner list always matches
     * the latest data, and its earlier scroll state is not kept.
     */
    fun onBindViewHolder(activity: Activity, data: OtherCoachItem) {
        val layoutManager = GridLayoutManager(activity, 2).also {
            // Lets the inner grid have its first six cells, three rows of two, prepared ahead when
            // the outer list prefetches this row.
            it.initialPrefetchItemCount = 6
        }
        recycler_recommend_list?.layoutManager = layoutManager
        // Holders are recycled, so without this check every rebind would stack one more decoration
        // and the gaps would grow each time.
        if (recycler_recommend_list?.itemDecorationCount == 0) {
            recycler_recommend_list?.addItemDecoration(GridDividerItemDecoration(
                    DensityUtils.dip2px(8),
                    DensityUtils.dip2px(8),Color.parseColor("#F7F8FC")))
        }
        // Copies the items into a new list so the adapter does not hold the source list; missing
        // data gives an empty list and a grid with no cells.
        var mList = arrayListOf<OtherCoachListBean.DataItem>().also {
           it.addAll(data.data?.data?: mutableListOf())
        }
        recycler_recommend_list?.adapter = RecommendAdapter(activity,mList)
    }

    class RecommendAdapter(var activity: Activity, var list: ArrayList<OtherCoachListBean.DataItem>?) : RecyclerView.Adapter<RecommendViewHolder>(){


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.coach_detail_item_recommend_list_item,parent,false)
            return RecommendViewHolder(view)
        }
        /**
         * A null list counts as zero items.
         */
        override fun getItemCount() = list?.size?:0
        override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
            list?.get(position)?.let {element->
                with(holder.itemView){
                    // Clears the three images first, so a recycled cell does not keep the previous
                    // coach's pictures while new loads are pending or when a branch below loads
                    // nothing.
                    findViewById<ImageView>(R.id.iv_coach_level_icon).setImageResource(0)
                    findViewById<ImageView>(R.id.iv_coach_icon2).setImageResource(0)
                    findViewById<ImageView>(R.id.iv_coach_image).setImageResource(0)

                    ImageFactory
                            .start()
                            .imageview(findViewById<ImageView>(R.id.iv_coach_image))
                            .fromUrl(element.head)
                            .originSize(IImage.OriginSize.LARGE)
                            .load()
                    var coachName = findViewById<TextView>(R.id.tv_coach_name)
                    coachName.text = element.nick

                    // For example, coachGoodsRate "98%" and totalLessonNum 120 give "好评率98% |
                    // 累计上课120节".
                    val txt_msg = "好评率${element.coachGoodsRate} | 累计上课${element.totalLessonNum}节"
                    findViewById<TextView>(R.id.tv_coach_msg).text = txt_msg
                    // With three stores whose first is named "A", the text is "3家门店 丨 A". An empty
                    // or null list sets empty text so the old text does not stay in a recycled
                    // cell.
                    if(element.serviceStoreList != null && element.serviceStoreList.size > 0) {
                        val nearStoreName = "${element.serviceStoreList.size.toString()}家门店"+" 丨 "+ (element.serviceStoreList[0] as OtherCoachListBean.DataItem.ServiceStoreListItem).storeName
                        findViewById<TextView>(R.id.tv_nearly_shop).text = nearStoreName
                    } else {
                        findViewById<TextView>(R.id.tv_nearly_shop).text = ""
                    }

                    // 价格
                    findViewById<TextView>(R.id.tv_price).text = "¥" + ActualPriceUtils.getActualPrice(element.lowestPrice)

                    // Only whether recommendContent is non-empty matters here; the text itself is
                    // not shown, only the tag icon.
                    if(element.recommendContent != null && element.recommendContent.length > 0) {

                        findViewById<ImageView>(R.id.iv_coach_tag).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_coach_tag).visibility = View.GONE
                    }

                    // Only the first label URL is used. INVISIBLE rather than GONE keeps the tag
                    // and border space, so cells with and without a label keep the same layout.
                    if(element.activityLabel.size > 0 && StringUtils.isNotBlank(element.activityLabel[0])) {
                        ImageFactory
                                .start()
                                .imageview(findViewById<ImageView>(R.id.iv_coach_activity_tag))
                                .fromUrl(element.activityLabel[0])
                                .originSize(IImage.OriginSize.ORIGIN)
                                .load()
                        findViewById<ImageView>(R.id.iv_coach_activity_tag).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_coach_detail_border).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_coach_activity_tag).visibility = View.INVISIBLE
                        findViewById<ImageView>(R.id.iv_coach_detail_border).visibility = View.INVISIBLE
                    }

                    // The level icon load is not guarded by a null check, unlike the other
                    // optional images.
                    ImageFactory
                            .start()
                            .imageview(findViewById<ImageView>(R.id.iv_coach_level_icon))
                            .fromUrl(element.coachLevelIcon)
                            .originSize(IImage.OriginSize.ORIGIN)
                            .load()

                    // freeAppointNearThreeHours takes priority over freeAppoint for the same icon.
                    // If both are empty, the bitmap is cleared.
                    if(element.freeAppointNearThreeHours != null && element.freeAppointNearThreeHours.length > 0) {
                        ImageFactory
                                .start()
                                .imageview(findViewById<ImageView>(R.id.iv_coach_icon2))
                                .fromUrl(element.freeAppointNearThreeHours)
                                .originSize(IImage.OriginSize.ORIGIN)
                                .load()
                    } else if(element.freeAppoint != null && element.freeAppoint.length > 0) {
                        ImageFactory
                                .start()
                                .imageview(findViewById<ImageView>(R.id.iv_coach_icon2))
                                .fromUrl(element.freeAppoint)
                                .originSize(IImage.OriginSize.ORIGIN)
                                .load()
                    } else {
                        findViewById<ImageView>(R.id.iv_coach_icon2).setImageBitmap(null)
                    }

                    // The listener is set again on every bind and captures the current element, so
                    // a recycled cell opens the coach it now shows.
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            LeoLog.logElementClick("SuggestCoachItem","CoachDetailPage")
                            val params = Bundle()
                            // coachId is sent as a string in the bundle under "coachId" for the
                            // detail route.
                            params.putString("coachId",element.coachId.toString() + "")
                            RouterHelper.goRouter(activity, "/privateCoach/privateCoachDetail", params)
                        }
                    })
                }
            }
        }
    }

    /**
     * Supplies gaps between grid cells through item offsets and paints those gaps in mPaint's
     * colour beneath the cells.
     */
    class GridDividerItemDecoration : RecyclerView.ItemDecoration {
        private var mDividerWidth   = 0
        private var mDividerHeight = 0
        private var mPaint: Paint? = null

        /**
         * 设置透明的间距
         * @param dividerHeight
         */
        constructor(dividerHeight: Int) {
            // Uses one size for both directions with a transparent paint, so the gaps take up
            // space but show the background behind them.
            mDividerWidth = dividerHeight
            mDividerHeight = dividerHeight
            mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint?.color = Color.TRANSPARENT
            mPaint?.style = Paint.Style.FILL
        }

        /**
         *
         * @param dividerHeight 分割线尺寸
         * @param colorId 分割颜色
         */
        constructor(dividerHeight: Int, colorId: Int) {
            // Uses the same size for both directions, painted in the given colour.
            mDividerWidth = dividerHeight
            mDividerHeight = dividerHeight
            mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint?.color= colorId
            mPaint?.style = Paint.Style.FILL
        }

        /**
         *
         * @param dividerWidth 宽
         * @param dividerHeight 高
         * @param colorId 颜色
         */
        constructor(dividerWidth: Int, dividerHeight: Int, colorId: Int) {
            // Column gap and row gap can differ here; onBindViewHolder uses this form with 8dp for
            // both.
            mDividerWidth = dividerWidth
            mDividerHeight = dividerHeight
            mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint?.color = colorId
            mPaint?.style = Paint.Style.FILL
        }



        /**
         * Splits the column gap so every cell gives up the same total width. With spanCount 2 and
         * a 24px divider, width is 12: position 0 gets left 0 and right 12, and position 1 gets
         * left 12 and right 0, so cells touch the outer edges and have 24px between them. With
         * spanCount 3, width is 16 and the left/right pairs are 0/16, 8/8 and 16/0.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val position =  layoutParams.viewLayoutPosition
            val spanCount: Int = getSpanCount(parent)
            val childCount: Int? = parent.adapter?.itemCount
            // Last-row detection here uses the adapter position and the adapter's total item
            // count.
            val isLastRow: Boolean = isLastRow(parent, position, spanCount, childCount!!)
            //Inset是一条矩形边框的形状 第一个参数是左边的偏移 第二个参数是上边的偏移 第三个参数是右边的偏移 第四个参数是下边的偏移
            val width = (spanCount - 1) * mDividerWidth / spanCount
            val left = (position) % spanCount * (mDividerWidth - width)
            // The last row gets a fixed 8dp bottom instead of the divider height.
            var bottom = if (isLastRow) DensityUtils.dip2px(8) else mDividerHeight
            outRect.set(left, 0, width - left, bottom);
        }

        /**
         * Painting in onDraw happens before the children are drawn, so it shows only in the offset
         * gaps around them.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            draw(canvas, parent)
        }

        /**
         * for循环获取到每一个child的尺寸
         * 然后利用canvas.drawRect画出两个矩形
         * 第一个矩形的left是View左边的坐标 right是View右边的坐标 top是View下边的坐标加下边距
         * bottom是top加mDividerHeight 所以分割线的高度就是mDividerHeight
         * 第二个矩形的left是View右边的坐标加右边距 right是left加mDividerWidth top是View上边的坐标
         * bottom是View下边的坐标加mDividerHeight 所以这条线的宽度就是mDividerWidth
         * 最后一行不画底部的间距
         *
         * @param c
         * @param parent
         */
        private fun draw(c: Canvas, parent: RecyclerView) {
            // Unlike getItemOffsets, this loop uses the index among attached children and the
            // attached child count, so the last row is judged against the views on screen.
            val childCount: Int = parent.childCount
            for (i in 0 until childCount) {
                val child: View = parent.getChildAt(i)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                val isLastRow: Boolean = isLastRow(parent, i, getSpanCount(parent), childCount)
                var left: Int = child.left
                var right: Int = child.right
                // Horizontal strip under the child, mDividerHeight tall. In the last row it has
                // zero height, so nothing shows.
                var top: Int = child.bottom + layoutParams.bottomMargin
                var bottom: Int = top + mDividerHeight
                if (isLastRow) {
                    bottom = top
                }
                if (mPaint != null) {
                    c.drawRect(
                            left.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            mPaint!!
                    )
                }
                // Vertical strip right of the child, mDividerWidth wide. Outside the last row it
                // reaches mDividerHeight below the child, filling the corner where two strips
                // cross.
                left = child.right + layoutParams.rightMargin
                right = left + mDividerWidth
                top = child.top
                if (isLastRow) {
                    bottom = child.bottom
                } else {
                    bottom = child.bottom + mDividerHeight
                }
                if (mPaint != null) {
                    c.drawRect(
                            left.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            mPaint!!
                    )
                }
            }
        }

        /**
         *
         * @param parent
         * @param pos
         * @param spanCount 多少列
         * @param childCount item总数
         * @return
         */
        private fun isLastRow(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
            val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
            if (layoutManager is GridLayoutManager) {
                // Row count is rounded up: 5 items in 2 columns give rowCount 3. Position 4 lands
                // in row 3 and is last; position 3 is in row 2.
                var rowCount = childCount / spanCount
                if (childCount % spanCount != 0) {
                    rowCount++
                }
                val cuttentRow: Int = pos / spanCount + 1
                return if (cuttentRow == rowCount) {
                    true
                } else {
                    false
                }
            } else if (layoutManager is StaggeredGridLayoutManager) {
                val staggeredGridLayoutManager: StaggeredGridLayoutManager = layoutManager
                val orientation: Int = staggeredGridLayoutManager.orientation
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    // For a vertical staggered grid, positions from childCount minus the remainder
                    // count as last; with 5 items and 2 spans only position 4 does.
                    return if (pos >= childCount - childCount % spanCount) true else false
                } else {
                    // For a horizontal staggered grid, each position that ends a group of
                    // spanCount counts; with 3 spans that is positions 2, 5, 8 and so on.
                    if ((pos + 1) % spanCount == 0) {
                        return true
                    }
                }
            }
            // Any other layout manager, or a null one, is never treated as having a last row.
            return false
        }

        /*
         *  获取列数
         */
        private fun getSpanCount(parent: RecyclerView): Int {
            // Both grid managers report their column count; any other layout manager gives -1.
            val spanCount: Int
            val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
            if (layoutManager is GridLayoutManager) {
                spanCount = layoutManager.spanCount
            } else if (layoutManager is StaggeredGridLayoutManager) {
                spanCount = layoutManager.spanCount
            } else {
                spanCount = -1
            }
            return spanCount
        }

    }

    /**
     * Corners are rounded to 9dp once when the holder is created, not on each bind, since the
     * radius never changes per item.
     */
    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var layout_container:RoundConstraintLayout? = null

        init {
            layout_container = itemView.findViewById<RoundConstraintLayout>(R.id.layout_container)
            layout_container?.setRadius(DensityUtils.dip2px(9))
        }
    }

}
