package com.renmera.commonui.chart.donut.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.view.GestureDetectorCompat

import com.renmera.commonui.R
import com.renmera.commonui.chart.donut.model.FitValue
import com.renmera.commonui.chart.donut.model.Indicator
import com.renmera.commonui.chart.donut.render.AnimationMode
import com.renmera.commonui.chart.donut.render.RenderFactory
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/* Customer View to draw Values in circle chart
 * once values set, default animation deploy */

class LKFitChart : View {

    companion object {
        private const val TAG = "LKFitChart"

        /**
         * -90 degrees is the top of the circle in Canvas angle terms.
         */
        const val START_ANGLE = -90f
        private val DESIGN_MODE_SWEEP_ANGLE = 216f
        private val MAXIMUM_SWEEP_ANGLE = 360f

        private val ANIMATION_DURATION = 1000L
        private val ANIMATION_INITIAL_PROGRESS = 0f


        private val DEFAULT_MIN_VALUE = 0f
        private val DEFAULT_MAX_VALUE = 100f

        private val ANIMATION_MODE_LINEAR = 0
        private val ANIMATION_MODE_OVERDRAW = 1
    }

    private val mDpTextGap = DensityUtils.dip2px(3)
    private val mDpTextGapLeft = DensityUtils.dip2px(1)


    /** configurable attributes */
    private var valueStrokeColor: Int = 0
    private var indicatorColor: Int = 0
    private var indicatorTextColor: Int = 0

    private var backStrokeColor: Int = 0
    private var strokeSize: Float = 0f

    private var radius: Float = 0f

    private var drawingArea = RectF()
    /** Paint to drawing the back stroke */
    private var backStrokePaint = paint

    private var indicatorPaint = paint
    /** Paint to drawing the indicator text */
    private var indicatorTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
    /** Paint to drawing the design mode arc */
    private var valueDesignPaint = paint

    var minValue: Float = 0f
    var maxValue = 100f

    private var fitValues = ArrayList<FitValue>()
    /** For calculation of drawing chart */
    private var sumSweepAngle = MAXIMUM_SWEEP_ANGLE

    /** config init value */
    private var animationProgress = ANIMATION_INITIAL_PROGRESS

    private var needCap: Boolean = false

    private var animationMode = AnimationMode.LINEAR

    private lateinit var mGestureDetector: GestureDetectorCompat

    private var mRenderIndicator = false

    private val mIndicator = Indicator(context)
    private var mCircleCenterX: Float = 0f
    private var mCircleCenterY: Float = 0f
    private var mRadiusInner: Float = 0f
    private var mRadiusOuter: Float = 0f
    private var mIndicatorFitValue: FitValue? = null

    /** Default constructor  */
    constructor(context: Context) : super(context) {
        mGestureDetector = GestureDetectorCompat(context, mGestureListener)
        mRenderIndicator = true
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mGestureDetector = GestureDetectorCompat(context, mGestureListener)
        mRenderIndicator = true
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mGestureDetector = GestureDetectorCompat(context, mGestureListener)
        mRenderIndicator = true
        initView(attrs)
    }

    /**
     * Initialize the control
     */
    private fun initView(attrs: AttributeSet?) {
        //Set default background color
        initBackground()
        readAttributes(attrs)
        preparePaints()
    }

    private fun initBackground() {
        //Apply the default background color when none is set (skipped in edit mode)
        if (!isInEditMode && background == null) this.setBackgroundColor(context.resources.getColor(R.color.lkfc_default_back_color))
    }

    /**
     * Read and set styled atributes
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val resources = context.resources

        //Default values defined at xml
        valueStrokeColor = resources.getColor(R.color.lkfc_default_value_color)
        indicatorColor = resources.getColor(R.color.lkfc_default_indicator_color)
        indicatorTextColor = resources.getColor(R.color.lkfc_default_indicator_text_color)
        backStrokeColor = resources.getColor(R.color.lkfc_default_back_stroke_color)
        strokeSize = resources.getDimension(R.dimen.lkfc_default_stroke_size)
        radius = resources.getDimension(R.dimen.lkfc_default_radius_size)

        //Obtain attrs
        attrs?.apply {
            val styledAttrs = context.theme.obtainStyledAttributes(this, R.styleable.LKFitChart, 0, 0)
            strokeSize = styledAttrs.getDimension(R.styleable.LKFitChart_strokeSize, strokeSize)
            radius = styledAttrs.getDimension(R.styleable.LKFitChart_radius, radius)
            valueStrokeColor = styledAttrs.getColor(R.styleable.LKFitChart_valueStrokeColor, valueStrokeColor)
            indicatorColor = styledAttrs.getColor(R.styleable.LKFitChart_indicatorColor, indicatorColor)
            indicatorTextColor = styledAttrs.getColor(R.styleable.LKFitChart_indicatorTextColor, indicatorTextColor)
            backStrokeColor = styledAttrs.getColor(R.styleable.LKFitChart_backStrokeColor, backStrokeColor)
            // Any attribute value other than the linear code selects OVERDRAW.
            animationMode = if (styledAttrs.getInteger(R.styleable.LKFitChart_animationMode, ANIMATION_MODE_LINEAR) == ANIMATION_MODE_LINEAR) AnimationMode.LINEAR else AnimationMode.OVERDRAW
            // The TypedArray must be recycled after the reads above.
            styledAttrs.recycle()
        }
    }

    /**
     * Prepares paint objects for drawing
     */
    private fun preparePaints() {
        //Prepare back stroke paint
        backStrokePaint.color = backStrokeColor
        backStrokePaint.style = Paint.Style.STROKE
        backStrokePaint.strokeWidth = strokeSize

        // prepare indicator line
        indicatorPaint.color = indicatorColor
        indicatorPaint.style = Paint.Style.STROKE
        indicatorPaint.strokeWidth =
                context.resources.getDimension(R.dimen.lkfc_default_indicator_size)

        //Prepare indicator text paint
        indicatorTextPaint.color = indicatorTextColor
        indicatorTextPaint.style = Paint.Style.FILL
        indicatorTextPaint.textAlign = Paint.Align.LEFT
        indicatorTextPaint.isFakeBoldText = true
        indicatorTextPaint.textSize =
                context.resources.getDimension(R.dimen.lkfc_default_indicator_text_size)

        //Prepare value design paint
        valueDesignPaint.color = valueStrokeColor
        valueDesignPaint.style = Paint.Style.STROKE
        // needCap is read only here and in buildPaint. setNeedCap has to run before values are set
        // for round caps to show.
        if (needCap) valueDesignPaint.strokeCap = Paint.Cap.ROUND
        valueDesignPaint.strokeWidth = strokeSize
    }

    /**
     * getPaint return new paint for edit mode or antialias paint for runtime
     * @return Paint paint
     */
    private val paint: Paint
        get() = if (!isInEditMode)
            Paint(Paint.ANTI_ALIAS_FLAG)
        else
            Paint()

    /**
     * {@inheritedDoc}
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = radius + strokeSize / 2 + mIndicator.indicatorOffsetW
        val height = radius + strokeSize / 2 + mIndicator.indicatorOffsetH + indicatorTextPaint.textSize
        // The measure specs are ignored. The view always takes twice the ring's outer radius plus
        // the indicator space, and vertically also the text height. For example, radius 100,
        // stroke 20 and offsetW 40 give (100 + 10 + 40) * 2 = 300 px wide.
        setMeasuredDimension(width.toInt() * 2, height.toInt() * 2)
    }

    /**
     * {@inheritedDoc}
     */

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateDrawableArea()
        if (mIndicatorFitValue != null) {
            // The indicator position depends on the circle center, which is known only after
            // layout. A value stored by setValue or setValues before layout is placed here.
            calculateIndicator(mIndicatorFitValue!!)
        }
    }


    /**
     * Calculates drawing area rectangle
     */
    private fun calculateDrawableArea() {
        // These margins mirror onMeasure, so the ring is centered. With the numbers above, left is
        // 50, right is 250 and the center is 150.
        val startLeft = strokeSize / 2 + mIndicator.indicatorOffsetW
        val startTop = strokeSize / 2 + mIndicator.indicatorOffsetH + indicatorTextPaint.textSize
        val endRight = startLeft + radius * 2
        val endBottom = startTop + radius * 2
        //calculate surface area to draw arcs and circle
        drawingArea.set(startLeft, startTop, endRight, endBottom)

        mRadiusOuter = radius + strokeSize / 2
        mRadiusInner = radius - strokeSize / 2
        mCircleCenterX = drawingArea.centerX()
        mCircleCenterY = drawingArea.centerY()
    }

    /**
     * {@inheritedDoc}
     */

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        renderBack(canvas)
        renderValues(canvas)
        renderIndicator(canvas)
    }


    private fun renderIndicator(canvas: Canvas) {

        // [0]: text placed left of the line end, [1]: text placed below the line
        var indicatorLinePoint = intArrayOf(0, 0)

        LogUtils.e(TAG, "renderIndicator, " + "mRenderIndicator =" + mRenderIndicator + ", indicatorX = " + mIndicator.indicatorX + ", indicatorY = " + mIndicator.indicatorY)
        if (!mRenderIndicator)
            return
        if (mIndicator.isInValid) {
            return
        }
        var x1: Float = 0f
        var y1: Float = 0f
        var x2: Float = 0f
        var y2: Float = 0f

        // Quadrants are tested in order with inclusive bounds, so a point on a center axis takes
        // the first matching branch. The line bends at offsetH from the top or bottom edge of the
        // view, then runs offsetW sideways from the anchor, away from the ring.
        if (mIndicator.indicatorX >= mCircleCenterX && mIndicator.indicatorY <= mCircleCenterY) { // 0
            x1 = mIndicator.indicatorX + mIndicator.indicatorOffsetH
            y1 = mIndicator.indicatorOffsetH
            x2 = mIndicator.indicatorX + mIndicator.indicatorOffsetW
            y2 = mIndicator.indicatorOffsetH

            indicatorLinePoint[0] = 1
            indicatorLinePoint[1] = 0

        } else if (mIndicator.indicatorX <= mCircleCenterX && mIndicator.indicatorY <= mCircleCenterY) { // 1
            x1 = mIndicator.indicatorX - mIndicator.indicatorOffsetH
            y1 = mIndicator.indicatorOffsetH
            x2 = mIndicator.indicatorX - mIndicator.indicatorOffsetW
            y2 = mIndicator.indicatorOffsetH

            indicatorLinePoint[0] = 0
            indicatorLinePoint[1] = 0

        } else if (mIndicator.indicatorX <= mCircleCenterX && mIndicator.indicatorY >= mCircleCenterY) { // 2
            x1 = mIndicator.indicatorX - mIndicator.indicatorOffsetH
            y1 = this.height - mIndicator.indicatorOffsetH
            x2 = mIndicator.indicatorX - mIndicator.indicatorOffsetW
            y2 = this.height - mIndicator.indicatorOffsetH

            indicatorLinePoint[0] = 0
            indicatorLinePoint[1] = 1

        } else if (mIndicator.indicatorX >= mCircleCenterX && mIndicator.indicatorY >= mCircleCenterY) { // 3
            x1 = mIndicator.indicatorX + mIndicator.indicatorOffsetH
            y1 = this.height - mIndicator.indicatorOffsetH
            x2 = mIndicator.indicatorX + mIndicator.indicatorOffsetW
            y2 = this.height - mIndicator.indicatorOffsetH

            indicatorLinePoint[0] = 1
            indicatorLinePoint[1] = 1
        }

        canvas.drawLine(mIndicator.indicatorX, mIndicator.indicatorY, x1, y1, indicatorPaint)
        canvas.drawLine(x1, y1, x2, y2, indicatorPaint)

        // The text sits on the outer side of the horizontal line. Right-hand lines end the text at
        // x2, and left-hand lines start it at x2. Top text sits above the line and bottom text
        // hangs below it, which is why textSize is added to the baseline.
        val xStart = if (indicatorLinePoint[0] == 0)
            x2 + mDpTextGapLeft
        else
            x2 - (indicatorTextPaint.measureText(mIndicator.text) + mDpTextGap)
        val yStart = if (indicatorLinePoint[1] == 0)
            y2 - mIndicator.textPaddingBottom
        else
            y2 + indicatorTextPaint.textSize + mIndicator.textPaddingTop

        canvas.drawText(mIndicator.text, xStart, yStart, indicatorTextPaint)
    }

    /**
     * Renders background of the chart.
     * @param canvas on which should be drawn
     */
    private fun renderBack(canvas: Canvas) {
        // A full circle stroked at the center-line radius covers the band from the inner to the
        // outer radius.
        val path = Path()
        path.addCircle(drawingArea.centerX(), drawingArea.centerY(), getViewRadius(), Path.Direction.CCW)
        canvas.drawPath(path, backStrokePaint)
    }

    private fun getViewRadius(): Float {
        // drawingArea is 2 * radius wide, so this equals radius.
        return drawingArea.width() / 2
    }

    /**
     * renderValues method responsible for value arcs
     * @param canvas on which to draw/chart
     */
    private fun renderValues(canvas: Canvas) {
        if (!isInEditMode) {
            // Values are drawn last to first, so the first entry ends up on top where arcs
            // overlap.
            for (i in fitValues.indices.reversed()) {
                renderValue(canvas, fitValues[i])
            }
        } else {
            //For editor we add custom value
            renderValue(canvas, null)
        }
    }

    /**
     * renderValue draw only single chart value on canvas
     * @param canvas on which to draw/chart
     * @param fitValue data holder object for one chart value
     */
    private fun renderValue(canvas: Canvas, fitValue: FitValue?) {
        //On runtime we are obtaining fast FitValue from arraylist called fitValues
        // and if size is set, then drawing path from FitValue.startAngle and FitValue.sweepAngle
        // using animationSeek value up to sweepAngle. We can also check this animation progress for
        // OVERDRAW and LINEAR mode.
        if (!isInEditMode) {
            fitValue ?: return

            val drawingSpaceAngle = calculateAnimationSeekAngle()
            val fitRenderer = RenderFactory.getRenderer(animationMode, fitValue, drawingArea)
            val path = fitRenderer.buildPath(animationProgress, drawingSpaceAngle)

            if (path != null) {
                //then draw whole arc(path) with corresponding paint
                fitValue.setGradient(mCircleCenterX, mCircleCenterY)
                canvas.drawPath(path, fitValue.paintReal)
            }
        } else {
            //If sizeEditMode we are drawing custom sized arc with valueDesignPaint
            val path = Path()
            path.addArc(drawingArea, START_ANGLE, DESIGN_MODE_SWEEP_ANGLE)
            canvas.drawPath(path, valueDesignPaint)
        }
    }

    private fun calculateAnimationSeekAngle(): Float {
        //Default max arc angle for chart is 360 and we are using animationSeek to draw
        // arc partially and using seekAngle to draw arc to specific angle
        return START_ANGLE + animationProgress * sumSweepAngle
    }

    /**
     * enabled fitValueStroke CAP state, by default it is Paint.Cap.BUTT
     * @param needCap boolean value, if set true Paint cap set ROUND
     */
    fun setNeedCap(needCap: Boolean) {
        this.needCap = needCap
    }

    /**
     * Sets the animation mode used to draw the values
     * @param mode
     */
    fun setAnimationMode(mode: AnimationMode) {
        // The renderer is chosen per draw, so the mode applies from the next frame.
        this.animationMode = mode
    }

    //region Getter & Setter
    fun setIndicatorWidth(width: Int) {
        mIndicator.indicatorOffsetW = width.toFloat()
        invalidate()
    }

    fun getIndicatorWidth(): Float {
        return mIndicator.indicatorOffsetW
    }

    fun getIndicatorHeight(): Float {
        return mIndicator.indicatorOffsetH
    }

    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        // The indicator width is reset to the inner radius whenever the radius changes.
        mIndicator.indicatorOffsetW = this.radius - strokeSize / 2
        invalidate()
    }

    fun setValue(value: Float) {
        fitValues.clear()
        val fitValue = FitValue(value, valueStrokeColor, "次")
        fitValue.paint = buildPaint()
        fitValue.startAngle = START_ANGLE
        fitValue.sweepAngle = calculateSweepAngle(value)
        fitValues.add(fitValue)
        // The animation sweeps exactly this one arc. This overload leaves the indicator value
        // unchanged.
        sumSweepAngle = fitValue.sweepAngle
        playAnimation()
    }

    fun setValue(fitValue: FitValue, needAnimation: Boolean) {
        fitValues.clear()
        sumSweepAngle = 0f
        fitValue.paint = buildPaint()
        fitValue.startAngle = START_ANGLE
        // Without animation the caller's sweepAngle is kept as is and still drives the sweep.
        if (needAnimation) {
            fitValue.sweepAngle = calculateSweepAngle(fitValue.value)
        }

        fitValues.add(fitValue)
        sumSweepAngle = fitValue.sweepAngle

        mIndicatorFitValue = fitValue
        if (width > 0) {
            calculateIndicator(fitValue)
        }

        playAnimation()
    }

    //the animate duration is 1 second
    fun setValues(values: Collection<FitValue>) {
        //Reset on new set
        var startAngle = START_ANGLE

        fitValues.clear()
        sumSweepAngle = 0f

        var maxValue: FitValue? = null
        //Prepare start and sweep angles for each fitValue using current value range
        for (value in values) {
            val sweepAngle = calculateSweepAngle(value.value)
            value.paint = buildPaint()
            value.startAngle = startAngle
            value.sweepAngle = sweepAngle
            fitValues.add(value)
            // Arcs are laid end to end clockwise from START_ANGLE. Their total can pass 360 when
            // the values sum beyond the range.
            startAngle += sweepAngle
            sumSweepAngle += sweepAngle

            // The strict comparison keeps the first of equal largest values. An empty collection
            // leaves the previous indicator value in place.
            if (maxValue == null || maxValue.value < value.value) {
                maxValue = value
            }
        }

        if (maxValue != null) {
            mIndicatorFitValue = maxValue
            if (width > 0) {
                calculateIndicator(maxValue)
            }
        }

        playAnimation()
    }


    /**
     * Calculates sweep angle using given maximum and minimum values range
     * and maximum sample value. Here function also care about inverted value proportions
     * @param value current value to calculate corresponding sweep angle
     * @return float Sweep angle
     */
    private fun calculateSweepAngle(value: Float): Float {
        //Template values
        val currentMinVal = Math.min(minValue, maxValue)
        val currentMaxVal = Math.max(minValue, maxValue)

        //Calculate template values range
        val templateValuesRange = currentMaxVal - currentMinVal

        //calculate angle per unit
        val unitAngle = MAXIMUM_SWEEP_ANGLE / templateValuesRange

        //Calculate sweep angle in proportion
        return value * unitAngle
    }

    /**
     * Path animator for fitValue
     */
    private fun playAnimation() {
        // ObjectAnimator finds setAnimationSeek by the name "animationSeek" through reflection.
        // Renaming either side stops the animation with no compile error.
        val objectAnimator = ObjectAnimator.ofFloat(this, "animationSeek", 0f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = ANIMATION_DURATION
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.setTarget(this)
        animatorSet.play(objectAnimator)
        animatorSet.start()
    }

    fun setAnimationSeek(value: Float) {
        // The indicator is drawn only once progress equals the animator's end value 1f, so it
        // appears after the sweep finishes.
        mRenderIndicator = value == 1f
        animationProgress = value
        invalidate()
    }

    private fun buildPaint(): Paint {
        val paint = this.paint
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeSize
        if (needCap) paint.strokeCap = Paint.Cap.ROUND
        return paint
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(event)
    }

    private val mGestureListener: GestureDetector.SimpleOnGestureListener
        get() = object : GestureDetector.SimpleOnGestureListener() {

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                doClick(e)
                return super.onSingleTapConfirmed(e)
            }

            // Returning true on down keeps the detector receiving the rest of the gesture. Without
            // it, single taps are never confirmed.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        }

    private fun doClick(e: MotionEvent) {
        if (fitValues.isEmpty()) {
            return
        }

        val x = e.x.toDouble()
        val y = e.y.toDouble()

        val diff = (x - mCircleCenterX).pow(2.0) + (y - mCircleCenterY).pow(2.0)
        // The ring hit area reaches 30 px beyond the outer and inner stroke edges. Distances are
        // compared squared, so no square root is taken.
        if (diff < (mRadiusOuter + 30.0).pow(2.0) && diff > (mRadiusInner - 30.0).pow(2.0)) {

            // atan2 runs with y growing downward, so angles grow clockwise, as in Canvas.drawArc.
            // For example, a touch straight above the center gives -90 and one to the right gives
            // 0.
            var theta = Math.toDegrees(atan2(y - mCircleCenterY, x - mCircleCenterX))

            // atan2 returns (-180, 180]. Adding 360 below -90 maps theta into [-90, 270), the same
            // range the arcs use from START_ANGLE. For example, -135 (upper left) becomes 225.
            if (theta < -90) {
                theta += 360
            }

            for (fitValue in fitValues) {
                var endAngle = fitValue.startAngle + fitValue.sweepAngle

                LogUtils.d(TAG, "theta = " + theta + ", startAngle = " + fitValue.startAngle
                        + ", endAngle = " + endAngle)
                // Bounds are inclusive, so a touch on a shared boundary goes to the earlier arc in
                // the list, since the loop returns on the first match.
                val _onPathClick = theta >= fitValue.startAngle && theta <= endAngle

                if (_onPathClick) {
                    LogUtils.e(TAG, "onclick, theta = " + theta + ", startAngle = " + fitValue.startAngle
                            + ", endAngle = " + endAngle)
                    onArcClick(fitValue)
                    return
                }
            }
        }
    }

    private fun onArcClick(fitValue: FitValue) {
        performIndicator(fitValue)
    }

    private fun performIndicator(fitValue: FitValue) {
        calculateIndicator(fitValue)
        invalidate()
    }

    private fun calculateIndicator(fitValue: FitValue) {
        val startAngle = fitValue.startAngle
        val endAngle = fitValue.sweepAngle + startAngle
        // The indicator anchors at the middle of the arc on the stroke's center line. For example,
        // start -90 with sweep 90 gives -45, the upper right.
        var angle = (startAngle + endAngle) / 2
        LogUtils.e(TAG, "calculateIndicator, angle = " + angle + ", startAngle = " + startAngle
                + ", endAngle = " + endAngle + "， middleAngle = " + angle)

        val radian = Math.toRadians(angle.toDouble())

        val radius = getViewRadius()

        LogUtils.e(TAG, "calculateIndicator, radian = " + radian + ", radius = " + radius
                + ", mCircleCenterX = " + mCircleCenterX + "， mCircleCenterY = " + mCircleCenterY)
        mIndicator.indicatorX = (mCircleCenterX + cos(radian) * radius).toFloat()
        mIndicator.indicatorY = (mCircleCenterY + sin(radian) * radius).toFloat()

        // valueExtra is truncated toward zero before the unit is appended.
        mIndicator.text = fitValue.valueExtra.toInt().toString() + fitValue.unit

        LogUtils.e(TAG, "calculateIndicator, indicatorX = " + mIndicator.indicatorX
                + ", indicatorY = " + mIndicator.indicatorY)
    }

    //endregion

}
