/*
 * A heart-shaped like toggle: it inflates a layout holding one ImageView and reads size,
 * drawables, enabled and initial state from XML attributes. It registers itself as its own click
 * listener. Each click flips isChecked, swaps the icon and then notifies the LikeListener.
 * setLiked changes the state and icon without notifying. Both drawables are rescaled to a square
 * of iconSize pixels whenever iconSize is non-zero, which works only for BitmapDrawable inputs.
 */
package com.renmera.commonui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.renmera.commonui.R

/**
 * 爱心点赞控件
 */
class LKLikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    private var likeListener: LikeListener? = null
    /**
     * Declared before the init block, so it is already false when init calls the drawable setters.
     * Those setters therefore put only the unlike drawable on the icon.
     */
    private var isChecked: Boolean = false

    private var icon: ImageView? = null

    private var likeDrawable: Drawable? = null
    private var unLikeDrawable: Drawable? = null
    private var iconSize: Int = 0

    init {
        // Delegates to the private init function. Inflation must finish before any setter runs,
        // because the setters dereference icon with !!.
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context).inflate(R.layout.commonui_lk_like, this, true)
        icon = findViewById<View>(R.id.icon) as ImageView

        val array = context.obtainStyledAttributes(attrs, R.styleable.LKLikeView, defStyle, 0)

        // The value is in pixels, not dp, and the fallback of 40 is raw pixels too. An explicit 0
        // survives, and that turns resizing off in both setters.
        iconSize = array.getDimensionPixelSize(R.styleable.LKLikeView_icon_size, -1)
        if (iconSize == -1) {
            iconSize = 40
        }

        // Routed through setLikeDrawable so the XML drawable gets the same resize as one set later
        // from code. A non-bitmap drawable here makes inflation throw.
        likeDrawable = getDrawableFromResource(array, R.styleable.LKLikeView_like_drawable)
        if (likeDrawable != null) {
            setLikeDrawable(likeDrawable!!)
        }

        unLikeDrawable = getDrawableFromResource(array, R.styleable.LKLikeView_unlike_drawable)
        if (unLikeDrawable != null) {
            setUnlikeDrawable(unLikeDrawable!!)
        }

        // onClick checks isEnabled, so a disabled view ignores clicks. setLiked still works on it.
        setEnabled(array.getBoolean(R.styleable.LKLikeView_is_enabled, true))

        val liked = array.getBoolean(R.styleable.LKLikeView_liked, false)
        // Runs after both drawables are set, so the icon shows the drawable for the XML state. If
        // that drawable is absent, the icon shows nothing.
        setLiked(liked)

        // If another click listener replaces this one, clicks stop toggling the state.
        setOnClickListener(this)

        array.recycle()
    }

    private fun getDrawableFromResource(array: TypedArray, styleableIndexId: Int): Drawable? {
        // -1 marks an attribute that is missing or not a resource reference. In that case the
        // function returns null and the caller leaves the drawable unset.
        val resourceId = array.getResourceId(styleableIndexId, -1)
        if (-1 != resourceId) {
            return ContextCompat.getDrawable(context, resourceId)
        } else {
            return null
        }
    }

    interface LikeListener {
        fun liked(likeView: LKLikeView)
        fun unLiked(likeView: LKLikeView)
    }

    fun setLikeDrawable(likeDrawable: Drawable?) {
        this.likeDrawable = likeDrawable
        if (this.iconSize != 0) {
            // Called even when the argument is null. getBitmap then throws, so clearing the
            // drawable with null only works when iconSize is 0.
            this.likeDrawable = resizeDrawable(context, likeDrawable, iconSize, iconSize)
        }
        // checked状态下，设置此drawable将立刻应用于icon
        if (isChecked) {
            icon!!.setImageDrawable(this.likeDrawable)
        }
    }

    fun setUnlikeDrawable(unLikeDrawable: Drawable?) {
        this.unLikeDrawable = unLikeDrawable
        if (this.iconSize != 0) {
            this.unLikeDrawable = resizeDrawable(context, unLikeDrawable, iconSize, iconSize)
        }
        // unChecked状态下，设置此drawable将立刻应用于icon
        if (!isChecked) {
            icon!!.setImageDrawable(this.unLikeDrawable)
        }
    }

    fun setOnLikeListener(listener: LikeListener?) {
        this.likeListener = listener
    }

    /**
     * @return boolean  like status
     */
    fun isLiked(): Boolean {
        return isChecked
    }

    /**
     * 设置爱心按钮的状态
     * @param status
     */
    fun setLiked(status: Boolean) {
        // Does not call likeListener. Only user clicks through onClick report a change.
        if (status) {
            isChecked = true
            icon!!.setImageDrawable(likeDrawable)
        } else {
            isChecked = false
            icon!!.setImageDrawable(unLikeDrawable)
        }
    }

    override fun onClick(v: View) {
        if (isEnabled) {
            // The state flips and the icon changes before the listener runs, so isLiked() inside
            // liked() or unLiked() already returns the new value.
            isChecked = !isChecked
            icon!!.setImageDrawable(if (isChecked) likeDrawable else unLikeDrawable)
            likeListener?.let {
                if (isChecked) {
                    it.liked(this@LKLikeView)
                } else {
                    it.unLiked(this@LKLikeView)
                }
            }
        }
    }


    /**
     * 对drawable进行重新设置大小
     *
     * @param context    Context
     * @param drawable   Drawable to be resized
     * @param dimenWidth Dimension width
     * @param dimenHeight Dimension height
     * @return Resized [Drawable]
     */
    fun resizeDrawable(context: Context, drawable: Drawable?, dimenWidth: Int, dimenHeight: Int): Drawable {
        // getBitmap ignores both dimensions. All scaling happens in createScaledBitmap below, with
        // filtering on. For example, a 120×120 bitmap with iconSize 40 becomes 40×40.
        val bitmap = getBitmap(drawable, dimenWidth, dimenHeight)
        return BitmapDrawable(context.resources, Bitmap.createScaledBitmap(bitmap, dimenWidth, dimenHeight, true))
    }

    /**
     * Function to convert drawable to bitmap.
     *
     * @param dimenWidth Dimension width
     * @param dimenHeight Dimension height
     * @param drawable  Drawable object to be converted
     * @return Converted bitmap
     */
    fun getBitmap(drawable: Drawable?, dimenWidth: Int, dimenHeight: Int): Bitmap {

        // Returns the drawable's existing bitmap, not a copy. Any other drawable type, and null,
        // ends in IllegalArgumentException.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        throw IllegalArgumentException("Unsupported drawable type")
    }
}
