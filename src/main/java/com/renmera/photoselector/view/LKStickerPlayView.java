/*
 * Displays a background photo with movable sticker bitmaps on top, and can export the composite at
 * the background's own resolution. Touch input picks one of three modes: drag, two-finger pinch or
 * rotate, or a one-finger scale and rotate from a corner button. The mode, a snapshot of the
 * sticker's matrix at touch-down and the hit indices stay in fields between events. Drawing and
 * hit tests both use one list sorted by each sticker's order value. A tap handled by the gesture
 * detector either deletes the sticker whose delete circle was pressed at touch-down or changes
 * which sticker is focused.
 */
package com.renmera.photoselector.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.photoselector.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LKStickerPlayView extends View {

    /**
     * Values of mode: NONE ignores moves, DRAG translates, ZOOM_GESTURE scales and rotates by two
     * fingers, and ZOOM_BUTTON scales and rotates by one finger on the rotate icon around the
     * sticker centre.
     */
    protected static final int NONE        = 0;
    protected static final int DRAG        = 1;
    protected static final int ZOOM_GESTURE   = 2;
    protected static final int ZOOM_BUTTON = 3;

    protected Bitmap backgroundBitmap;
    private   StickerCallback stickerCallBack;
    /**
     * Each tag is -1 when nothing was hit at the last ACTION_DOWN; otherwise it is an index into
     * mStickerImageGroupList.
     */
    private   int moveTag = 0;
    private   int deleteTag = 0;
    private   int zoomButtonTag = 0;
    /**
     * Index of the focused sticker in mStickerImageGroupList, or -1. onDraw also sets it, so it
     * follows whichever sticker has isFocus set.
     */
    private   int focusIndex = -1;
    private   List<StickerImageGroup> mStickerImageGroupList = new ArrayList<>();
    /**
     * Holds a strong reference to each added sticker bitmap, at the same index as its group in
     * mStickerImageGroupList. StickerImageGroup itself keeps only a weak reference.
     */
    private   List<Bitmap> mStrongRefList = new ArrayList<>();
    /**
     * Stickers in ascending order value. onDraw walks it forward so the highest order is painted
     * last and sits on top. Hit tests walk it backward so the topmost sticker is checked first.
     */
    private   ArrayList<StickerImageGroup> mPreSortedChildren = new ArrayList<>();
    private   boolean sortedChildrenValid = false;

    protected int mode = NONE;//状态
    /**
     * Set only while generateNewImage draws into its own canvas, so the frame and icons of the
     * focused sticker are left out of the exported image.
     */
    private   boolean cropState = false;
    protected float anchorX = 0f ;//触点X坐标
    protected float anchorY = 0f ;//触点Y坐标
    protected float oldDistance = 1f;//两触点距离
    protected float oldRotation = 0;//两触点旋转角度
    protected PointF midPoint = new PointF();//两触点的中心点

    /**
     * Maps the background bitmap into view coordinates. setBackgroundImage builds it, and
     * generateNewImage copies it.
     */
    protected Matrix bgMatrix = new Matrix();
    protected Matrix moveMatrix = new Matrix();
    /**
     * Copy of the active sticker's matrix taken when the gesture starts. Each move rebuilds
     * moveMatrix from it, so changes are measured from the start of the gesture and do not pile up
     * from one event to the next.
     */
    protected Matrix downMatrix = new Matrix();

    /**
     * Screen y below which a sticker corner triggers the callback. It stays at Integer.MAX_VALUE
     * when no Activity is found, and then the check can never fire.
     */
    private int  panelMaxTop = Integer.MAX_VALUE;
    /**
     * On-screen rectangle of the fitted background. addSticker uses it to scatter new stickers.
     */
    RectF bgOutline = new RectF();
    /**
     * Divisor that fits the background inside the view. generateNewImage uses it again as the
     * upscale factor.
     */
    float bgScale = 1;

    private Bitmap deleteIcon;
    private Bitmap rotateIcon;

    private final Paint mPaintForLineAndCircle;
    private final Paint mPaintForBitmap;

    private GestureDetector mGestureDetector;

    public  LKStickerPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The display height is read from the Activity's window manager. The space for the sticker
        // gallery and the operation bar is taken off it.
        Activity mActivity = findActivity(context);
        if(mActivity != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            panelMaxTop = (int) (displayMetrics.heightPixels - context.getResources().getDimension(R.dimen.photoselector_sticker_gallery_height) - context.getResources().getDimension(R.dimen.photoselector_sticker_operation_height));
        }
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.photoselector_delete);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.photoselector_rotate);

        mPaintForLineAndCircle = new Paint();
        mPaintForLineAndCircle.setAntiAlias(true);
        mPaintForLineAndCircle.setColor(Color.WHITE);

        mPaintForBitmap = new Paint();
        mPaintForBitmap.setAntiAlias(true);
        mPaintForBitmap.setFilterBitmap(true);

        // Built with a null handler and ignoreMultitouch true. It is only used for single taps, in
        // StickerTapListener.
        mGestureDetector = new GestureDetector(getContext(), new StickerTapListener(), null, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(backgroundBitmap != null){
            canvas.drawBitmap(backgroundBitmap, bgMatrix, mPaintForBitmap);
        }
        // Rebuilt when marked stale by focusSticker or addSticker, and also whenever the list is
        // empty.
        if(mPreSortedChildren.size() == 0 || !sortedChildrenValid){
            preBuildSortedChildrenList();
            sortedChildrenValid = true;
        }
        for (StickerImageGroup imageGroup : mPreSortedChildren) {
            // A bitmap whose weak reference was cleared or which was recycled is skipped in this
            // frame. restorePhotoBitmap reloads it and calls invalidate when the load is done.
            if(imageGroup.getBitmap() == null || imageGroup.getBitmap().isRecycled()){
                restorePhotoBitmap(imageGroup);
                continue;
            }
            canvas.drawBitmap(imageGroup.getBitmap(), imageGroup.matrix, mPaintForBitmap);
            if(imageGroup.isFocus && !cropState){
                // Only for the focused sticker when not exporting: its frame is drawn around the
                // four mapped corners, with the delete icon on corner 1 and the rotate icon on
                // corner 3.
                focusIndex = mStickerImageGroupList.indexOf(imageGroup);
                float[] floatPoint = getBitmapPoints(imageGroup);
                if(floatPoint == null)
                    continue;

                float x0 = floatPoint[0];
                float y0 = floatPoint[1];
                float x1 = floatPoint[2];
                float y1 = floatPoint[3];
                float x2 = floatPoint[4];
                float y2 = floatPoint[5];
                float x3 = floatPoint[6];
                float y3 = floatPoint[7];

                // Corners come from getBitmapPoints in the order top-left, top-right, bottom-left,
                // bottom-right, so the outline runs 0-1-3-2-0.
                canvas.drawLine(x0, y0, x1, y1, mPaintForLineAndCircle);
                canvas.drawLine(x1, y1, x3, y3, mPaintForLineAndCircle);
                canvas.drawLine(x3, y3, x2, y2, mPaintForLineAndCircle);
                canvas.drawLine(x2, y2, x0, y0, mPaintForLineAndCircle);
                canvas.drawBitmap(deleteIcon, x1 - deleteIcon.getWidth() / 2, y1 - deleteIcon.getHeight() / 2, mPaintForBitmap);
                canvas.drawBitmap(rotateIcon, x3 - deleteIcon.getWidth() / 2, y3 - deleteIcon.getHeight() / 2, mPaintForBitmap);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so its onSingleTapUp on ACTION_UP reads the
        // deleteTag that this gesture's ACTION_DOWN set.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://单指触屏
                anchorX = event.getX();
                anchorY = event.getY();
                zoomButtonTag = -1;
                deleteTag = -1;
                moveTag = -1;

                //检查是否点击按钮 -1表示没有点击按钮 其他数字表示点击的图片index
                zoomButtonTag = -1;
                // Both button checks look only at focused stickers. Each stops at the first
                // sticker frame that contains the touch, so a sticker on top hides the buttons of
                // stickers beneath it.
                deleteTag = deleteCheck(anchorX, anchorY);
                zoomButtonTag = rotateCheck(anchorX, anchorY);//index表示旋转的是第几张图片

                //优先处理旋转
                if (zoomButtonTag != -1) {
                    downMatrix.set(mStickerImageGroupList.get(zoomButtonTag).matrix);
                    mode = ZOOM_BUTTON;//按钮旋转缩放
                    float[] point = getBitmapPoints(mStickerImageGroupList.get(zoomButtonTag));
                    if(point == null)
                        break;

                    //左上角与右下角连线的中点，即贴纸中心
                    midPoint = midPoint(point[0], point[1], point[6], point[7]);
                    //起始触点和中心点的距离、旋转度数 具体见ZOOM_GESTURE
                    oldDistance = getDistance(event.getX(), event.getY(), midPoint.x, midPoint.y);
                    oldRotation = getRotation(event.getX(), event.getY(), midPoint.x, midPoint.y);
                }

                //如果没有点击按钮，则进行移动
                if (zoomButtonTag == -1 && deleteTag == -1) {//不能是点击按钮
                    //检查是否拖住图片，并获取拖住的图片下标
                    moveTag = stickerCheck(anchorX, anchorY);
                    //如果没有拖住图片，且焦点停留在之前的图片上，依然可以移动
                    if ((moveTag != -1 && moveTag < mStickerImageGroupList.size()) || (focusIndex != -1 && focusIndex < mStickerImageGroupList.size())) {
                        // When the touch hits no sticker but one is still focused, the focused
                        // sticker is dragged. moveTag stays -1, so focus does not change.
                        downMatrix.set(mStickerImageGroupList.get(moveTag == -1 ? focusIndex : moveTag).matrix);
                        mode = DRAG;//移动
                        if (moveTag != -1){
                            focusIndex = moveTag;
                        }
                    }
                }

                // Focusing also gives the sticker the highest order, which brings it to the front
                // for drawing and for later hit tests.
                if (zoomButtonTag != -1 || moveTag != -1) {
                    focusSticker(moveTag != -1 ? moveTag : zoomButtonTag);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN://双指触屏 放大缩小 间距为放大缩小系数
                // A second finger turns into pinch mode only if a sticker is focused and the first
                // finger did not press a delete button. The baseline distance, angle and midpoint
                // are always recorded.
                if (deleteTag == -1 && focusIndex != -1){
                    downMatrix.set(mStickerImageGroupList.get(focusIndex).matrix);
                    mode = ZOOM_GESTURE;//放大缩小
                }

                //放大缩小系数 ij两点间的距离
                oldDistance = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                //倾斜角度 ij两点连线的角度
                oldRotation = getRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                //中点
                midPoint = midPoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;

            case MotionEvent.ACTION_MOVE://移动间距
                if (mode == ZOOM_GESTURE) {//双指放大缩小/移动
                    moveMatrix.set(downMatrix);
                    // Angle change of the line between the two fingers. For example, pointers
                    // first at 0 degrees to each other and now at 30 give a rotation of 30,
                    // applied around the midpoint from ACTION_POINTER_DOWN.
                    float rotation = getRotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;//获取变化角度
                    float scale = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;//放大缩小系数
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);//利用沿中心点放大缩小系数形成二位坐标系，并以此为基准重新设置matrix
                    moveMatrix.postRotate(rotation, midPoint.x, midPoint.y);//利用沿中心点旋转角度形成二位坐标系，并以此为基准重新设置matrix
                    if (focusIndex != -1){
                        mStickerImageGroupList.get(focusIndex).matrix.set(moveMatrix);//最后根据重新设置的matrix重新映射
                        checkTouchPanelMaxTop(mStickerImageGroupList.get(focusIndex));
                    }
                    invalidate();
                    return true;
                } else if (mode == ZOOM_BUTTON) {//管旋转
                    moveMatrix.set(downMatrix);
                    float rotation = getRotation(event.getX(0), event.getY(0), midPoint.x, midPoint.y) - oldRotation;
                    // The finger's distance to the sticker centre, divided by the distance at
                    // touch-down, gives the scale. Starting 100 px from the centre and moving to
                    // 150 px gives a scale of 1.5.
                    float scale = getDistance(event.getX(0), event.getY(0), midPoint.x, midPoint.y) / oldDistance;
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(rotation, midPoint.x, midPoint.y);
                    if (zoomButtonTag != -1){
                        mStickerImageGroupList.get(zoomButtonTag).matrix.set(moveMatrix);
                        checkTouchPanelMaxTop(mStickerImageGroupList.get(zoomButtonTag));
                    }
                    invalidate();
                    return true;
                } else if (mode == DRAG) {//平移图片
                    moveMatrix.set(downMatrix);
                    // The offset is measured from the touch-down point and applied to the saved
                    // matrix, so the sticker follows the finger exactly.
                    moveMatrix.postTranslate(event.getX() - anchorX, event.getY() - anchorY);
                    if (focusIndex != -1){
                        mStickerImageGroupList.get(focusIndex).matrix.set(moveMatrix);
                        checkTouchPanelMaxTop(mStickerImageGroupList.get(focusIndex));
                    }
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP://最后一个触点离开
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP://多指时其中一指离开
                // Lifting either finger ends the gesture. A finger left on the screen does nothing
                // until a new ACTION_DOWN.
                mode = NONE;
                break;
        }
        return true;
    }

    public List<StickerImageGroup> getStickerImageGroupList(){
        return mStickerImageGroupList;
    }

    /**
     * Posts to the main looper and asks Glide for the SMALL size of imageUrl. Each call starts its
     * own load, and the result is stored only through the group's weak reference.
     */
    private void restorePhotoBitmap(final StickerImageGroup imageGroup){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext().getApplicationContext()).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imageGroup.imageUrl)).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imageGroup.setBitmap(resource);
                        invalidate();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        });
    }

    /**
     * True when the touch lies inside or on the edge of the sticker's mapped quad. Returns false
     * while its bitmap is missing.
     */
    private boolean pointCheck(StickerImageGroup imageGroup, float touchX, float touchY){
        float[] floatPoint = getBitmapPoints(imageGroup);
        if(floatPoint == null)
            return false;

        float x0 = floatPoint[0];
        float y0 = floatPoint[1];
        float x1 = floatPoint[2];
        float y1 = floatPoint[3];
        float x2 = floatPoint[4];
        float y2 = floatPoint[5];
        float x3 = floatPoint[6];
        float y3 = floatPoint[7];

        // The frame runs 0-1-3-2-0. The point lies inside, or on an edge, when it is on the same
        // side of all four edges.
        float c0 = (x1 - x0) * (touchY - y0) - (y1 - y0) * (touchX - x0);
        float c1 = (x3 - x1) * (touchY - y1) - (y3 - y1) * (touchX - x1);
        float c2 = (x2 - x3) * (touchY - y3) - (y2 - y3) * (touchX - x3);
        float c3 = (x0 - x2) * (touchY - y2) - (y0 - y2) * (touchX - x2);
        // Signs agree on all four edges only inside. For the square (0,0),(10,0),(0,10),(10,10),
        // touch (5,5) gives 50, 50, 50, 50, which is inside. Touch (15,5) gives c0 = 50 but c1 =
        // -50, which is outside.
        if((c0 >= 0 && c1 >= 0 && c2 >= 0 && c3 >= 0) || (c0 <= 0 && c1 <= 0 && c2 <= 0 && c3 <= 0)){
            return true;
        }
        return false;
    }

    private boolean circleCheck(StickerImageGroup imageGroup, float cx, float cy, float touchX, float touchY){
        if(!imageGroup.isFocus)
            return false;
        // The distance is truncated to an int and compared with a radius of 12 dp around the
        // icon's corner.
        return ((int)Math.sqrt(Math.pow(touchX - cx, 2) + Math.pow(touchY - cy, 2))) < DensityUtils.dip2px(12);
    }

    private int deleteCheck(float touchX, float touchY){
        // Walks from the topmost sticker down. A missing bitmap stops the search with -1 after its
        // reload has been requested.
        for (int i = mPreSortedChildren.size() - 1; i >= 0; i--) {
            float[] floatPoint = getBitmapPoints(mPreSortedChildren.get(i));
            if(floatPoint == null)
                return -1;

            if(circleCheck(mPreSortedChildren.get(i), floatPoint[2], floatPoint[3], touchX, touchY)){
                return mStickerImageGroupList.indexOf(mPreSortedChildren.get(i));
            }
            // The touch is inside this sticker but not on its delete circle, so stickers further
            // down are not checked.
            if(pointCheck(mPreSortedChildren.get(i), touchX, touchY))
                return -1;
        }
        return -1;
    }

    private int rotateCheck(float touchX, float touchY){
        for (int i = mPreSortedChildren.size() - 1; i >= 0; i--) {
            float[] floatPoint = getBitmapPoints(mPreSortedChildren.get(i));
            if(floatPoint == null)
                return -1;

            // Same walk as deleteCheck, but tests corner 3 (bottom-right), where the rotate icon
            // is drawn.
            if(circleCheck(mPreSortedChildren.get(i), floatPoint[6], floatPoint[7], touchX, touchY)){
                return mStickerImageGroupList.indexOf(mPreSortedChildren.get(i));
            }
            if(pointCheck(mPreSortedChildren.get(i), touchX, touchY))
                return -1;
        }
        return -1;
    }

    private void unFocusAll(){
        focusIndex = -1;
        for (int i = 0; i < mStickerImageGroupList.size(); i++) {
            mStickerImageGroupList.get(i).isFocus = false;
        }
        invalidate();
    }

    private void focusSticker(int index){
        // An index not below the list size is ignored. Otherwise only this sticker is focused, and
        // its order becomes one above the current maximum; for orders 1, 4 and 2 it becomes 5.
        if(mStickerImageGroupList.size() > index){
            int maxOrder = 0;
            for (int i = 0; i < mStickerImageGroupList.size(); i++) {
                maxOrder = Math.max(maxOrder, mStickerImageGroupList.get(i).order);
                if(i == index){
                    mStickerImageGroupList.get(i).isFocus = true;
                }else {
                    mStickerImageGroupList.get(i).isFocus = false;
                }
            }
            mStickerImageGroupList.get(index).order = maxOrder + 1;
            sortedChildrenValid = false;
            invalidate();
        }
    }

    private int stickerCheck(float touchX, float touchY){
        // Re-sorts first so the hit test matches order values that may have changed since the last
        // draw.
        preBuildSortedChildrenList();
        for (int i = mPreSortedChildren.size() - 1; i >= 0; i--) {
            if(pointCheck(mPreSortedChildren.get(i), touchX, touchY)){
                return mStickerImageGroupList.indexOf(mPreSortedChildren.get(i));
            }
        }
        return -1;
    }

    /**
     * Insertion sort by order into mPreSortedChildren. Because the comparison is strict, stickers
     * with equal order keep their list order.
     */
    private void preBuildSortedChildrenList(){
        mPreSortedChildren.clear();
        mPreSortedChildren.ensureCapacity(mStickerImageGroupList.size());
        for (int i = 0; i < mStickerImageGroupList.size(); i++) {
            final StickerImageGroup child = mStickerImageGroupList.get(i);
            final int childIndex = child.order;
            int j = i;
            while (j > 0) {
                if (mPreSortedChildren.get(j - 1).order > childIndex) {
                    j--;
                } else {
                    break;
                }
            }
            mPreSortedChildren.add(j, child);
        }
    }

    public void addSticker(final StickerImageGroup imageGroup, final String imageUrl, final Bitmap bitmap){
        // A toast is shown and nothing is added once 20 stickers exist.
        if(mStickerImageGroupList.size() >= 20){
            ToastUtils.showShort("最多只可添加20张", getContext());
            return;
        }
        // Posted so getWidth and getHeight hold the laid-out size when the sticker is placed.
        post(new Runnable() {
            @Override
            public void run() {
                StickerImageGroup newImageGroup = imageGroup;
                // Only a new group gets placed, scaled and focused. A group passed in is added
                // with its own matrix, order and focus.
                if(newImageGroup == null){
                    newImageGroup = new StickerImageGroup();
                    newImageGroup.imageUrl = imageUrl;
                    newImageGroup.setBitmap(bitmap);
                    if(newImageGroup.matrix == null){
                        newImageGroup.matrix = new Matrix();
                    }
                    // First centres the raw bitmap in the view. Integer division here drops half a
                    // pixel for odd differences.
                    float dx = (getWidth() - newImageGroup.getBitmap().getWidth()) / 2;
                    float dy = (getHeight() - newImageGroup.getBitmap().getHeight()) / 2;
                    newImageGroup.matrix.postTranslate(dx, dy);

                    //首张图片居中，无需矫正
                    float x = 0;
                    float y = 0;
                    if(mStickerImageGroupList.size() != 0){
                        //画幅中间边界 相对图片中心左右，上下均减少原来的1/4
                        RectF edgeLine = new RectF(bgOutline.left + getWidth() / 4, bgOutline.top + getWidth() / 4
                                , bgOutline.right - getWidth() / 4, bgOutline.bottom - getWidth() / 4);
                        // The offset is half the span minus a random fraction of it, which lies
                        // within plus or minus half the span. A span of 400 gives x between -200
                        // and 200 around the view centre.
                        if(edgeLine.left < edgeLine.right)
                            x = edgeLine.right - edgeLine.left - (float)Math.random() * (edgeLine.right - edgeLine.left) - (edgeLine.right - edgeLine.left) / 2;
                        if(edgeLine.top < edgeLine.bottom)
                            y = edgeLine.bottom - edgeLine.top - (float)Math.random() * (edgeLine.bottom - edgeLine.top) - (edgeLine.bottom - edgeLine.top) / 2;
                    }
                    //全部初始化缩放至150dp宽
                    float scale = (float)DensityUtils.dip2px(150) / bitmap.getWidth();
                    // Scales about the view centre to a width of 150 dp. A 300 px bitmap where 150
                    // dp is 450 px gets a scale of 1.5, and the random offset is added after that.
                    newImageGroup.matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
                    newImageGroup.matrix.postTranslate(x, y);

                    // The new sticker is placed above all others and takes focus from them.
                    int maxOrder = 0;
                    for (int i = 0; i < mStickerImageGroupList.size(); i++) {
                        mStickerImageGroupList.get(i).isFocus = false;
                        maxOrder = Math.max(maxOrder, mStickerImageGroupList.get(i).order);
                    }
                    newImageGroup.order = maxOrder + 1;
                    newImageGroup.isFocus = true;
                }
                mStickerImageGroupList.add(newImageGroup);
                // The bitmap is kept strongly here, at the same index as its group, so deleting by
                // index removes both.
                mStrongRefList.add(newImageGroup.getBitmap());
                sortedChildrenValid = false;
                invalidate();
            }
        });
    }

    /**
     * Returns a new PointF each call, so fields assigned from it never share state.
     */
    public PointF midPoint(float x1, float y1, float x2, float y2) {
        PointF point = new PointF();
        point.set((x1 + x2) / 2, (y1 + y2) / 2);
        return point;
    }

    /**
     * Angle in degrees, from -180 to 180, of the vector from (x2,y2) to (x1,y1). For (0,10)
     * against (0,0) it returns 90.
     */
    public float getRotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    /**
     * Straight-line distance. It is the divisor for scale in ZOOM_GESTURE and ZOOM_BUTTON, so a
     * zero baseline would make the scale infinite or NaN.
     */
    public float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    private void checkTouchPanelMaxTop(StickerImageGroup imageGroup){
        if(imageGroup == null || imageGroup.getBitmap() == null || imageGroup.getBitmap().isRecycled() || imageGroup.matrix == null)
            return;

        float[] floatPoint = getBitmapPoints(imageGroup.getBitmap(), imageGroup.matrix);
        // The largest y of the four corners, which is the sticker's lowest point on screen.
        // Crossing panelMaxTop only notifies the callback; the sticker is not moved.
        float top = Math.max(Math.max(floatPoint[1], floatPoint[3]), Math.max(floatPoint[5], floatPoint[7]));
        boolean needMove = top > panelMaxTop;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if(needMove){
            if(stickerCallBack != null){
                stickerCallBack.onTouchPanelMaxTop();
            }
        }
    }

    /**
     * Returns null, and starts a reload, when the bitmap is gone. Callers treat null as no hit or
     * skip the sticker.
     */
    protected float[] getBitmapPoints(StickerImageGroup imageGroup) {
        if(imageGroup.getBitmap() == null || imageGroup.getBitmap().isRecycled()){
            restorePhotoBitmap(imageGroup);
            return null;
        }
        return getBitmapPoints(imageGroup.getBitmap(), imageGroup.matrix);
    }

    protected float[] getBitmapPoints(Bitmap bmp, Matrix matrix) {
        // Bitmap-space corners top-left, top-right, bottom-left and bottom-right, as x,y pairs
        // mapped through the matrix.
        float[] dst = { 0f, 0f, bmp.getWidth(), 0f, 0f, bmp.getHeight(), bmp.getWidth(), bmp.getHeight() };
        float[] floatPoint = new float[8];
        matrix.mapPoints(floatPoint, dst);
        return floatPoint;
    }

    public void setBackgroundImage(final Bitmap bitmap){
        if(bitmap == null)
            return;

        post(new Runnable() {
            @Override
            public void run() {
                // Posted so the measured size is the one in place when this runs.
                if(bgMatrix != null){
                    bgMatrix.reset();
                }
                float targetWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                float targetHeight = getMeasuredHeight() - getPaddingTop() -getPaddingBottom();
                float srcWidth = bitmap.getWidth();
                float srcHeight = bitmap.getHeight();
                // Fits the image inside the padded area. For a 2000x1000 bitmap in a 1000x1000
                // view, bgScale is max(2, 1) = 2, so it is drawn 1000x500 and bgOutline becomes
                // (0,250)-(1000,750).
                bgScale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                float dy = (getHeight() - bitmap.getHeight()) / 2;
                float dx = (getWidth() - bitmap.getWidth()) / 2;
                bgMatrix.postTranslate(dx, dy);
                // The bitmap is centred first and then shrunk about the view centre, so it stays
                // centred.
                bgMatrix.postScale(1f / bgScale, 1f / bgScale,  getWidth() / 2, getHeight() / 2);
                backgroundBitmap = bitmap;
                float fitWidth  = bitmap.getWidth() / bgScale;
                float fitHeight = bitmap.getHeight() / bgScale;
                bgOutline.left = getWidth() / 2 - fitWidth / 2;
                bgOutline.top =  getHeight() / 2 - fitHeight / 2;
                bgOutline.right = getWidth() / 2 + fitWidth / 2;
                bgOutline.bottom = getHeight() / 2 + fitHeight / 2;
                invalidate();
            }
        });
    }

    public Bitmap generateNewImage(){
        // The view is rendered bgScale times larger, never smaller, so the crop has about the
        // background's own pixel size. The negated test also resets NaN to 1.
        float scale = bgScale;
        if(!(scale > 1)){
            scale = 1f;
        }
        Matrix newBgMatrix = new Matrix(bgMatrix);
        newBgMatrix.postScale(scale, scale,  getWidth() / 2, getHeight() / 2);
        float[] floatPoint = getBitmapPoints(backgroundBitmap, newBgMatrix);
        // RGB_565 has no alpha channel, so the output has no transparency.
        Bitmap newBgImage = Bitmap.createBitmap((int)(getWidth() * scale), (int)(getHeight() * scale), Bitmap.Config.RGB_565);
        Canvas newBgCanvas = new Canvas(newBgImage);
        newBgCanvas.scale(scale, scale);
        // The stickers are drawn without frames or icons while the view paints into the enlarged
        // canvas.
        cropState = true;
        draw(newBgCanvas);
        cropState = false;
        // Scaling about the centre moves the origin by these offsets, and subtracting them turns
        // the mapped corners into canvas pixels. In the 2000x1000 example, scale 2 maps the
        // corners to (-500,0); with offsets of -500 the crop starts at (0,500) and is 2000x1000.
        float scaleDx = getWidth() / 2 - getWidth() / 2 * scale;
        float scaleDy = getHeight() / 2 - getHeight() / 2 * scale;
        Bitmap newCropImage = Bitmap.createBitmap(newBgImage, (int)(floatPoint[0] - scaleDx), (int)(floatPoint[1] - scaleDy), (int)(floatPoint[2] - floatPoint[0]), (int)(floatPoint[5] - floatPoint[1]), null, false);
        if(!newBgImage.isRecycled())
            newBgImage.recycle();
        return newCropImage;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null if the chain ends
     * first.
     */
    private Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setStickerCallBack(StickerCallback stickerCallBack) {
        this.stickerCallBack = stickerCallBack;
    }

    public interface StickerCallback{
        void onTouchPanelMaxTop();
    }

    /**
     * One sticker: its screen transform, stacking order, focus flag and the URL used to reload its
     * bitmap.
     */
    public static class StickerImageGroup {
        /**
         * Weak, so the bitmap can be collected; getBitmap then returns null and the view reloads
         * from imageUrl.
         */
        public WeakReference<Bitmap> refBitmp;
        public int order = 0;
        public boolean isFocus;
        public Matrix matrix = new Matrix();
        public String imageUrl;

        public void  setBitmap(Bitmap bitmap){
            refBitmp = new WeakReference<Bitmap>(bitmap);
        }

        public Bitmap getBitmap(){
            if(refBitmp != null)
                return refBitmp.get();
            return null;
        }
    }

    private class StickerTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // deleteTag was set by the ACTION_DOWN of this same tap, so the delete circle must be
            // both pressed and released without a drag.
            if(deleteTag != -1){
                focusIndex = -1;
                // The group is removed from the sorted list by identity, then from the main list
                // and the strong-reference list by the same index, which keeps the two parallel.
                mPreSortedChildren.remove(mStickerImageGroupList.get(deleteTag));
                mStickerImageGroupList.remove(deleteTag);
                mStrongRefList.remove(deleteTag);
                invalidate();
            }else {
                // A plain tap focuses the topmost sticker under the finger and raises it, or
                // clears all focus when it lands on empty space.
                int touchTag = stickerCheck(e.getX(), e.getY());
                if(touchTag == -1){
                    unFocusAll();
                }else {
                    focusSticker(touchTag);
                }
            }
            return true;
        }
    }

}
