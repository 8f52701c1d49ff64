/*
 * Stand-in for the HighLight guide-overlay library (zhy.com.highlight): the overlay view. Draws the
 * mask with the steps' shapes cut out and holds the tip layouts.
 */
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.HighLight;

public class HightLightView extends FrameLayout {

    private final HighLight mHighLight;
    private final int maskColor;
    private final List<HighLight.ViewPosInfo> mViewRects;
    private final boolean isNext;
    private final List<HighLight.ViewPosInfo> mShown = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPosition = -1;
    private View mCurrentTipView;
    private Bitmap mLightBitmap;

    public HightLightView(Context context, HighLight highLight, int maskColor, List<HighLight.ViewPosInfo> viewRects, boolean next) {
        super(context);
        mHighLight = highLight;
        this.maskColor = maskColor;
        mViewRects = viewRects;
        isNext = next;
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (!next) {
            for (HighLight.ViewPosInfo info : viewRects) {
                addTip(info);
            }
        }
    }

    /** Moves to the next step and returns it, or null when there is none. */
    public HighLight.ViewPosInfo next() {
        if (mPosition >= mViewRects.size() - 1) {
            return null;
        }
        mPosition++;
        removeAllViews();
        mShown.clear();
        HighLight.ViewPosInfo info = mViewRects.get(mPosition);
        addTip(info);
        return info;
    }

    public View getCurrentTipView() {
        return mCurrentTipView;
    }

    private void addTip(HighLight.ViewPosInfo info) {
        mShown.add(info);
        mLightBitmap = null;
        if (info.layoutId == -1 || info.layoutId == 0) {
            invalidate();
            return;
        }
        View tip = LayoutInflater.from(getContext()).inflate(info.layoutId, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        HighLight.MarginInfo m = info.marginInfo;
        lp.leftMargin = (int) m.leftMargin;
        lp.topMargin = (int) m.topMargin;
        lp.rightMargin = (int) m.rightMargin;
        lp.bottomMargin = (int) m.bottomMargin;
        lp.gravity = (m.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT) | (m.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
        addView(tip, lp);
        mCurrentTipView = tip;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (mLightBitmap == null) {
            mLightBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            for (HighLight.ViewPosInfo info : mShown) {
                if (info.lightShape == null) {
                    continue;
                }
                HighLight.ViewPosInfo copy = new HighLight.ViewPosInfo();
                copy.layoutId = info.layoutId;
                copy.rectF = new RectF(info.rectF);
                copy.marginInfo = info.marginInfo;
                copy.view = info.view;
                copy.onPosCallback = info.onPosCallback;
                copy.lightShape = info.lightShape;
                info.lightShape.shape(mLightBitmap, copy);
            }
        }
        int save = canvas.saveLayer(0, 0, w, h, null);
        canvas.drawColor(maskColor);
        canvas.drawBitmap(mLightBitmap, 0, 0, mPaint);
        canvas.restoreToCount(save);
    }
}
