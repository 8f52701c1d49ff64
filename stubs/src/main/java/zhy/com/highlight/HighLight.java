/*
 * Stand-in for the HighLight guide-overlay library (zhy.com.highlight, not served by Maven Central):
 * the members the app calls, written from its callers. A mask over the activity's content with holes
 * at the highlighted views and a tip layout placed by each step's position callback.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.view.HightLightView;

public class HighLight implements HighLightInterface {

    public static class ViewPosInfo {
        public int layoutId = -1;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
    }

    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    private final Context mContext;
    private View mAnchor;
    private final List<ViewPosInfo> mViewRects = new ArrayList<>();
    private int maskColor = 0xCC000000;
    private boolean autoRemove = true;
    private boolean next;
    private boolean mShowing;
    private HightLightView mHightLightView;
    private OnShowCallback mOnShowCallback;
    private OnRemoveCallback mOnRemoveCallback;
    private OnNextCallback mOnNextCallback;

    public HighLight(Context context) {
        mContext = context;
        if (context instanceof Activity) {
            mAnchor = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    public HighLight anchor(View anchor) {
        mAnchor = anchor;
        return this;
    }

    public HighLight maskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Steps through the tips one at a time; see {@link #next()}. */
    public HighLight enableNext() {
        next = true;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        View view = mAnchor == null ? null : mAnchor.findViewById(viewId);
        return addHighLight(view, decorLayoutId, onPosCallback, lightShape);
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        if (view == null || mAnchor == null) {
            return this;
        }
        int[] anchorLoc = new int[2];
        int[] viewLoc = new int[2];
        mAnchor.getLocationInWindow(anchorLoc);
        view.getLocationInWindow(viewLoc);
        float left = viewLoc[0] - anchorLoc[0];
        float top = viewLoc[1] - anchorLoc[1];
        RectF rect = new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        info.rectF = rect;
        info.view = view;
        info.lightShape = lightShape;
        info.onPosCallback = onPosCallback;
        MarginInfo marginInfo = new MarginInfo();
        if (onPosCallback != null) {
            onPosCallback.getPos(mAnchor.getWidth() - rect.right, mAnchor.getHeight() - rect.bottom, rect, marginInfo);
        }
        info.marginInfo = marginInfo;
        mViewRects.add(info);
        return this;
    }

    public HighLight setOnShowCallback(OnShowCallback onShowCallback) {
        mOnShowCallback = onShowCallback;
        return this;
    }

    public HighLight setOnRemoveCallback(OnRemoveCallback onRemoveCallback) {
        mOnRemoveCallback = onRemoveCallback;
        return this;
    }

    public HighLight setOnNextCallback(OnNextCallback onNextCallback) {
        mOnNextCallback = onNextCallback;
        return this;
    }

    public HightLightView getHightLightView() {
        return mHightLightView;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public boolean isNext() {
        return next;
    }

    @Override
    public HighLight show() {
        if (mShowing || !(mAnchor instanceof ViewGroup)) {
            return this;
        }
        mHightLightView = new HightLightView(mContext, this, maskColor, mViewRects, next);
        ((ViewGroup) mAnchor).addView(mHightLightView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (autoRemove && !next) {
            mHightLightView.setOnClickListener(v -> remove());
        }
        mShowing = true;
        if (mOnShowCallback != null) {
            mOnShowCallback.onShow(mHightLightView);
        }
        if (next) {
            next();
        }
        return this;
    }

    /** Shows the next tip; after the last one the guide is removed. */
    @Override
    public HighLight next() {
        if (mHightLightView == null) {
            return this;
        }
        ViewPosInfo info = mHightLightView.next();
        if (info == null) {
            remove();
        } else if (mOnNextCallback != null) {
            mOnNextCallback.onNext(mHightLightView, info.view, mHightLightView.getCurrentTipView());
        }
        return this;
    }

    @Override
    public HighLight remove() {
        if (mHightLightView == null) {
            return this;
        }
        ViewGroup parent = (ViewGroup) mHightLightView.getParent();
        if (parent != null) {
            parent.removeView(mHightLightView);
        }
        mHightLightView = null;
        mShowing = false;
        if (mOnRemoveCallback != null) {
            mOnRemoveCallback.onRemove();
        }
        return this;
    }
}
