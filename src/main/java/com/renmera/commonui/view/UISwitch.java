/*
 * A hand-drawn on/off switch: onDraw paints the rounded track in the on or off color, and
 * drawChild paints the round slider, its shadow and border, shifted sideways by a Matrix kept
 * between frames. A click sets an animation flag and toggles the state, so the slider moves 4 px
 * per frame until it has travelled 38 px, requesting a new frame each time. setChecked changes the
 * state without that flag, so the next draw jumps the slider straight to its end. Each state
 * change is reported to a SwitchChangeListener before redrawing, and every size is a fixed pixel
 * value.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.renmera.ledian.track.AutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 
 * @ClassName: UISwitch
 * @Description: UISwitch 开关控件
 */
public class UISwitch extends ViewGroup implements Checkable {

	/**
	 * 控件默认高度
	 */
	private static final float DEFAULT_HEIGHT = 62f;
	/**
	 * 控件默认宽度
	 */
	private static final float DEFAULT_WIDTH = 102f;
	/**
	 * 开关中圆圈半径
	 */
	private static final float DEFAULT_SLIDER_RADIUS = 30;
	/**
	 * 开关边缘宽度
	 */
	private static final float DEFAULT_BORDER_WIDTH = 3;
	/**
	 * 开关中滑块边缘宽度
	 */
	private static final float DEFAULT_SLIDER_BORDER_WIDTH = 1;
	/**
	 * 开关每帧移动距离
	 */
	private static final float DEFAULT_SWITCH_ON_MOVE_DELTAY = 4;
	/**
	 * 开关开启状态下，移动距离
	 */
	private static final float DEFAULT_SWITCH_ON_MOVE_DISTANCE = 38;
	/**
	 * 开关阴影宽度
	 */
	private static final float DEFAULT_SWITCH_SHADE = 8.5f;

	/**
	 * 开关、滑块当前状态，true为开启
	 */
	private boolean checked;

	/**
	 * 滑块背景颜色
	 */
	private int sliderColor = Color.WHITE;
	/**
	 * 开关开启背景色
	 */
	private int switchOnColor = Color.parseColor("#FA4A11");
	/**
	 * 开关关闭背景色
	 */
	private int switchOffColor = Color.parseColor("#2E2E36");
	/**
	 * 开关、滑块边沿线颜色
	 */
	private int borderColor = Color.parseColor("#E4E4E6");
	/**
	 * 开关背景圆角
	 */
	private float switchRadius = DEFAULT_SLIDER_RADIUS;

	/**
	 * 开关是否正在移动
	 */
	private boolean switchMove;
	/**
	 * 开关移动距离
	 */
	private int moveDistance;

	private BlurMaskFilter mBlurMaskFilter;
	private Paint mSwitchPaint;
	private RectF mSwitchRect;
	/**
	 * An empty child view that draws nothing itself; it makes drawChild run, and the slider is
	 * painted there.
	 */
	private View mSlider;
	/**
	 * Holds the slider's cumulative horizontal shift: an x translation of 0 when off and 38 when
	 * fully on.
	 */
	private Matrix mSliderMatrix;

	/**
	 * 点击事件回调，通知开关状态更改
	 */
	private SwitchChangeListener delegate;

	private Context mContext;

	public UISwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initialization();
	}

	public UISwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initialization();
	}

	public UISwitch(Context context) {
		super(context);
		this.mContext = context;
		initialization();
	}

	/**
	 * 初始化画笔、滑块和点击事件
	 */
	private void initialization() {

		mSwitchPaint = new Paint();
		mSwitchPaint.setAntiAlias(true);

		// The track is inset by shadow plus border, 8.5 + 3 = 11.5, giving 11.5..113.5 across and
		// 11.5..73.5 down inside the fixed 125 x 85 size.
		mSwitchRect = new RectF(DEFAULT_SWITCH_SHADE + DEFAULT_BORDER_WIDTH, DEFAULT_SWITCH_SHADE + DEFAULT_BORDER_WIDTH,
				DEFAULT_WIDTH + DEFAULT_SWITCH_SHADE + DEFAULT_BORDER_WIDTH, DEFAULT_HEIGHT + DEFAULT_SWITCH_SHADE + DEFAULT_BORDER_WIDTH);
		mSlider = new View(mContext);
		mSliderMatrix = new Matrix();

		addView(mSlider);

		// ViewGroup skips onDraw by default; this turns on the track drawing.
		setWillNotDraw(false);

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				com.bytedance.applog.tracker.Tracker.onClick(v);
				// Clicks during an animation are ignored. switchMove is set before toggle so the
				// redraw that toggle requests animates instead of jumping.
				if (!switchMove) {
					switchMove = true;
					toggle();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				AutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mSwitchPaint.setMaskFilter(null);
		// The off state draws a border stroke over the fill; the on state is fill only.
		if (checked) {
			mSwitchPaint.setStyle(Paint.Style.FILL);
			mSwitchPaint.setColor(switchOnColor);
			canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);
		} else {
			mSwitchPaint.setStyle(Paint.Style.FILL);
			mSwitchPaint.setColor(switchOffColor);
			canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);
			
			mSwitchPaint.setColor(borderColor);
			mSwitchPaint.setStrokeWidth(DEFAULT_BORDER_WIDTH);
			mSwitchPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(mSwitchRect, switchRadius, switchRadius, mSwitchPaint);
		}

	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (switchMove) {
			// Worked run: the counter goes 4, 8 ... 36; at 36, 36 + 4 > 38, so moveDelta = 4 - (40
			// - 38) = 2 and that frame moves 6. Eight frames of 4 plus one of 6 give exactly 38,
			// then the animation stops and the counter resets.
			moveDistance += DEFAULT_SWITCH_ON_MOVE_DELTAY;
			float moveDelta = 0;
			if (moveDistance + DEFAULT_SWITCH_ON_MOVE_DELTAY > DEFAULT_SWITCH_ON_MOVE_DISTANCE) {
				moveDelta = DEFAULT_SWITCH_ON_MOVE_DELTAY - (moveDistance + DEFAULT_SWITCH_ON_MOVE_DELTAY - DEFAULT_SWITCH_ON_MOVE_DISTANCE);
			}
			canvas.save();
			// checked already holds the new state, so turning on moves right and turning off moves
			// left.
			if (checked) {
				mSliderMatrix.postTranslate(DEFAULT_SWITCH_ON_MOVE_DELTAY + moveDelta, 0);
			} else {
				mSliderMatrix.postTranslate(-DEFAULT_SWITCH_ON_MOVE_DELTAY - moveDelta, 0);
			}
			canvas.concat(mSliderMatrix);
			if (moveDistance + moveDelta >= DEFAULT_SWITCH_ON_MOVE_DISTANCE) {
				switchMove = false;
				moveDistance = 0;
			} else {
				postInvalidate();
			}
		} else {
			// Not animating: snaps the shift to its end position whatever it was, e.g. an x of 12
			// while checked gets +26 to reach 38.
			float[] mtrxVal = new float[9];
			mSliderMatrix.getValues(mtrxVal);
			canvas.save();
			if (checked) {
				mSliderMatrix.postTranslate(DEFAULT_SWITCH_ON_MOVE_DISTANCE - mtrxVal[Matrix.MTRANS_X], 0);
			} else {
				mSliderMatrix.postTranslate(-mtrxVal[Matrix.MTRANS_X], 0);
			}
			canvas.concat(mSliderMatrix);
		}
		// The child is drawn first, then the shadow and slider are painted over it on the
		// translated canvas.
		boolean more = super.drawChild(canvas, child, drawingTime);
		// An outer blur of 8.5 px at alpha 46 of 255 gives a soft shadow around a radius-25 circle
		// centred slightly below and left of the slider's centre.
		mBlurMaskFilter = new BlurMaskFilter(DEFAULT_SWITCH_SHADE, BlurMaskFilter.Blur.OUTER);
		mSwitchPaint.setColor(Color.BLACK);
		mSwitchPaint.setAlpha(46);
		mSwitchPaint.setMaskFilter(mBlurMaskFilter);
		mSwitchPaint.setStrokeWidth(0.6f);


		if (checked) {
			canvas.drawCircle(40.5f, 46.5f, 25f, mSwitchPaint);
		} else {
			canvas.drawCircle(40.5f, 46.5f, 25f, mSwitchPaint);
		}
		mSwitchPaint.setAlpha(255);
		mSwitchPaint.setMaskFilter(null);
		mSwitchPaint.setStyle(Paint.Style.FILL);
		mSwitchPaint.setColor(sliderColor);

		// Radius-30 slider disc, filled and then stroked 1 px in the border color; the mask filter
		// is cleared first so the disc stays sharp.
		canvas.drawCircle(42.5f, 42.5f, DEFAULT_SLIDER_RADIUS, mSwitchPaint);
		mSwitchPaint.setStyle(Paint.Style.STROKE);
		mSwitchPaint.setStrokeWidth(DEFAULT_SLIDER_BORDER_WIDTH);
		mSwitchPaint.setColor(borderColor);
		canvas.drawCircle(42.5f, 42.5f, DEFAULT_SLIDER_RADIUS, mSwitchPaint);


		return more;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's measure specs and always reports 125 x 85 pixels.
		setMeasuredDimension(125, 85);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final View slider = getChildAt(0);
		// The single child fills the whole switch.
		slider.layout(0, 0, r - l, b - t);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Only a real change notifies the delegate, and no animation starts, so the slider jumps
		// to its end.
		if (this.checked != checked) {
			this.checked = checked;
			switchChange();
		}
	}

	@Override
	public void toggle() {
		// Always flips and notifies; the animation runs only if the caller set switchMove first,
		// as the click handler does.
		checked = !checked;
		switchChange();
	}

	/**
	 * The listener gets the new state before the redraw is requested.
	 */
	private void switchChange() {
		if (delegate != null) {
			delegate.onSwitchChangeListener(checked);
		}
		invalidate();
	}

	/**
	 * 设置滑块背景颜色
	 */
	public void setSliderColor(int sliderColor) {
		this.sliderColor = sliderColor;
		invalidate();
	}

	/**
	 * 设置边沿颜色
	 */
	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	/**
	 * 设置开启状态下背景颜色
	 */
	public void setSwitchOnColor(int switchOnColor) {
		this.switchOnColor = switchOnColor;
		invalidate();
	}

	/**
	 * 设置关闭状态下背景颜色
	 */
	public void setSwitchOffColor(int switchOffColor) {
		this.switchOffColor = switchOffColor;
		invalidate();
	}

	/**
	 * Corner radius of the track, 30 by default.
	 */
	public void setSwitchRadius(float switchRadius) {
		this.switchRadius = switchRadius;
		invalidate();
	}

	public void setDelegate(SwitchChangeListener delegate) {
		this.delegate = delegate;
	}

	public interface SwitchChangeListener {
		void onSwitchChangeListener(boolean on);
	}

}
