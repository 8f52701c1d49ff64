package com.renmera.exerciseplan.view.rollingtextview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose new text rolls in: when the text changes, it slides in from above
 * (Direction.SCROLL_DOWN) or below over the animation duration. Characters of the orders added
 * with addCharOrder roll; a text with other characters is set at once. letterSpacingExtra adds
 * that many pixels between letters.
 */
class RollingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val charOrders = StringBuilder()
    private var animationDuration = 750L
    var direction = Direction.SCROLL_DOWN

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setLetterSpacingExtra(extra: Int) {
        letterSpacing = if (textSize > 0) extra / textSize else 0f
    }

    fun addCharOrder(order: CharSequence) {
        charOrders.append(order)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val old = getText()
        super.setText(text, type)
        // charOrders is still null while the super constructor sets the first text
        @Suppress("SENSELESS_COMPARISON")
        if (charOrders == null || text == null || old.isNullOrEmpty() || old.toString() == text.toString()
            || animationDuration <= 0 || !text.all { charOrders.indexOf(it.toString()) >= 0 }) {
            return
        }
        animate().cancel()
        translationY = -direction.value * height.toFloat()
        alpha = 0f
        animate().translationY(0f).alpha(1f).setDuration(animationDuration).start()
    }
}
