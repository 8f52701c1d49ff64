/*
 * Draws a two-part score bar on top of a ProgressBar. A left shape and a right shape, each with a
 * gradient fill, meet at a slanted seam whose x position comes from the left share mPercent.
 * Callers supply the labels and scores through setStrings, the button captions through
 * setVoteOption, and the state, voted side, share and draw flag through setters. onDraw reads all
 * of this shared state on each pass. When the state is voted, the seam is pushed so both labels
 * fit, and the labels, scores and icons are drawn. When not voted and the split is even, a caption
 * is centered in each half, and a touch release reports which half was tapped.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.renmera.circle.R;

import java.util.ArrayList;

/**
 * <p>
 * 描述:互动评分姿势2
 */
public class PKScoreView2 extends ProgressBar {

    /**
     * These constants are compared against mVotePosition in onDraw to choose which end gets the
     * vote icon.
     */
    public static final int VOTE_LEFT = 0;//是否投票 0左
    public static final int VOTE_RIGHT = 1;//是否投票 1右


    private Paint mPaint;

    //绘制左右两块区域的Path
    private Path mPath;

    private Paint mBigTextPaint;
    private Paint mSmallTextPaint;
    private Paint mVotePaint;

    private int measureWidth;//控件宽
    private int measureHeight;//控件高

    //默认左面积比例
    private float mPercent = 1;//默认100%
    //文本距边距
    private float textMargin = dp2px(12);
    //大文字大小
    private float bigTextSize = dp2px(14);
    //小文字大小
    private float smallTextSize = dp2px(10);

    //分割线偏移参数
    private float middleWriteDistance = dp2px(4);
    /**
     * The seam's bottom point sits at realLength - plus and its top point at realLength + plus, so
     * the seam leans right by 2 * plus. middleWriteDistance moves the left shape's edge left and
     * the right shape's edge right, which leaves a gap of 2 * middleWriteDistance between them.
     */
    private float plus = dp2px(8);


    //渐变色
    private LinearGradient linearGradient;
    private int leftStartColor = Color.parseColor("#5780EE");
    private int leftEndColor = Color.parseColor("#90A6F9");
    private int rightStartColor = Color.parseColor("#FF5B91");
    private int rightEndColor = Color.parseColor("#F66E4B");

    //投票位置(默认-1，表示未投票；0左，1右)
    public final int TEXT_SIZE = 4;
    /**
     * A value of -1 draws no icon; only VOTE_LEFT or VOTE_RIGHT draws one. TEXT_SIZE above is the
     * exact entry count that setStrings accepts.
     */
    public int mVotePosition = -1;

    // 圆角效果
    private float radius = dp2px(6);

    private ArrayList<String> voteOptions;
    private ArrayList<String> strings;

    //是否平局
    private boolean isDeuce = false;

    private Bitmap voteBitmap;//左右哪边投票的图片
    private Bitmap deuceBitmap;//平局的图标

    /**
     * This stays null until setVoteState is called. While it is null, onDraw matches neither
     * branch and draws only the two shapes.
     */
    private VoteStateEnum stateEnum;

    //左文字
    private String leftText;
    //左分数
    private String leftScore;
    //右文字
    private String rightText;
    //右分数
    private String rightScore;

    //左投票选项
    private String leftVoteOption;
    //右投票选项
    private String rightVoteOption;

    public PKScoreView2(Context context) {
        this(context, null);
    }

    public PKScoreView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKScoreView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers, including the dp2px calls, have already run by this point, so
        // initPaint sees the converted sizes.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initPaint();
        mPath = new Path();
        strings = new ArrayList<>();
        voteOptions = new ArrayList<>();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);// 抗锯齿
        // 设置圆角效果
        if (radius > 0) {
            // The corner effect rounds every corner of each path, including the seam corners, not
            // only the outer ends.
            mPaint.setPathEffect(new CornerPathEffect(radius));
        }

        mBigTextPaint = new Paint();
        mBigTextPaint.setColor(Color.WHITE);
        mBigTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mBigTextPaint.setTextSize(bigTextSize);
        mBigTextPaint.setAntiAlias(true);

        mSmallTextPaint = new Paint();
        mSmallTextPaint.setColor(Color.WHITE);
        mSmallTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mSmallTextPaint.setTextSize(smallTextSize);
        mSmallTextPaint.setAntiAlias(true);


        mVotePaint = new Paint();
        mVotePaint.setColor(Color.WHITE);
        mVotePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mVotePaint.setTextSize(bigTextSize);
        mVotePaint.setTextAlign(Paint.Align.CENTER);
        mVotePaint.setAntiAlias(true);

    }


    public void setStrings(ArrayList<String> strings) {
        this.strings.clear();
        this.strings.addAll(strings);

        // The copy into strings happens before the check, so a rejected list still replaces
        // strings. With fewer or more than four entries, the previous labels and scores stay. The
        // order is left label, left score, right label, right score.
        if (this.strings.isEmpty() || this.strings.size() != TEXT_SIZE) {//无数据 || 长度不对，就不设置数据
            return;
        }

        leftText = this.strings.get(0);
        leftScore = this.strings.get(1);
        rightText = this.strings.get(2);
        rightScore = this.strings.get(3);
    }

    public void setVoteOption(ArrayList<String> options) {
        voteOptions.clear();
        voteOptions.addAll(options);

        //无数据 || 长度不对，就不设置数据
        if (voteOptions.isEmpty() || voteOptions.size() != 2) {
            return;
        }

        leftVoteOption = voteOptions.get(0);
        rightVoteOption = voteOptions.get(1);
    }

    /**
     * 是否投票，这边的图标
     *
     * @param votePosition
     */
    public void setVotePosition(int votePosition) {
        mVotePosition = votePosition;
        // The icon is decoded again on every call. It must be set before a voted draw with a side
        // chosen, because onDraw reads its width.
        voteBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.circle_myvote);
    }

    /**
     * 百分比
     */
    public void setPercent(float percent) {
        // The value is the fraction of the content width given to the left shape, for example 0.6
        // of 300px, which is 180px. Exactly 0.5 also enables captions and touch callbacks.
        mPercent = percent;
        invalidate();
    }

    /**
     * 投票状态
     *
     * @param state
     */
    public void setVoteState(VoteStateEnum state) {
        // Unlike setPercent, this does not call invalidate, so the new state shows on the next
        // redraw.
        stateEnum = state;
    }

    /**
     * 设置是平局
     *
     * @param deuce
     */
    public void setDeuce(boolean deuce) {
        isDeuce = deuce;
        // A draw forces an even split, closes the gap between the shapes, narrows the lean to 5dp
        // and turns off corner rounding. Turning it off restores the default offsets and rounding
        // but leaves mPercent unchanged.
        if (isDeuce) {
            mPercent = 0.5f;
            middleWriteDistance = 0;
            plus = dp2px(5);
            mPaint.setPathEffect(new CornerPathEffect(0));
            deuceBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.circle_deuce_new);
        } else {
            middleWriteDistance = dp2px(4);
            plus = dp2px(8);
            if (radius > 0) {
                mPaint.setPathEffect(new CornerPathEffect(radius));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        measureHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // This is the seam x position before clamping. For example, with a width of 300px and
        // mPercent 0.25, it is 75px.
        float realLength = mPercent * measureWidth;

        boolean isCanDraw = stateEnum == VoteStateEnum.VOTED && !TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText);

        //如果文字转入左面积，则显示在左面积里面
        //如果右面积显示不下，文字显示在左面积后面
        if (isCanDraw) {
            float leftLength = mBigTextPaint.measureText(leftText);
            float rightLength = mBigTextPaint.measureText(rightText);
            // At density 1 with a 40px left label, the minimum is 12*2+40+5 = 69px. With a 300px
            // width and a 50px right label, the maximum is 300-(24+50+8) = 218px. The maximum is
            // applied last, so it wins if the two bounds cross.
            if (realLength < (textMargin * 2 + leftLength)) {
                realLength = textMargin * 2 + leftLength + dp2px(5);
            }
            if (realLength > (measureWidth - (textMargin * 2 + rightLength + plus))) {
                realLength = measureWidth - (textMargin * 2 + rightLength + plus);
            }
        }

        // 圆弧直径取半高的两倍（整数运算）
        int arcSize = measureHeight / 2 * 2;

        //最边上的那个矩形，右衔接点
        RectF leftRF = new RectF(0, 0, arcSize, arcSize);
        // The arc from 90° sweeping 180° is the left half circle. moveTo starts a separate outline
        // that runs along the bottom to the seam, up the slant, and back along the top.
        mPath.addArc(leftRF, 90, 180);
        mPath.moveTo(measureHeight / 2, measureHeight);
        mPath.lineTo(realLength - plus - middleWriteDistance, measureHeight);
        mPath.lineTo(realLength + plus - middleWriteDistance, 0);
        mPath.lineTo(measureHeight / 2, 0);


        //手动添加矩形，右边弧
        mPath.addRect(new RectF(measureHeight / 2, 0, measureHeight / 2 + dp2px(5), measureHeight), Path.Direction.CCW);

        // The gradient runs from the unclamped share position toward x = 0. CLAMP extends the end
        // colors past those points.
        linearGradient = new LinearGradient(measureWidth * mPercent, 0, 0, 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        canvas.drawPath(mPath, mPaint);
        // The path is reset so the right shape is filled as its own outline with its own gradient.
        mPath.reset();

        //最边上的那个矩形，左衔接点
        RectF rightRF = new RectF(measureWidth - arcSize, 0, measureWidth, arcSize);
        // The arc from 270° sweeping 180° is the right half circle. The seam points are offset by
        // +middleWriteDistance, which mirrors the left shape.
        mPath.addArc(rightRF, 270, 180);
        mPath.moveTo(measureWidth - measureHeight / 2, measureHeight);
        mPath.lineTo(realLength - plus + middleWriteDistance, measureHeight);
        mPath.lineTo(realLength + plus + middleWriteDistance, 0);
        mPath.lineTo(measureWidth - measureHeight / 2, 0);

        //手动添加矩形，左边弧
        mPath.addRect(new RectF(measureWidth - measureHeight / 2 - dp2px(20), 0, measureWidth - measureHeight / 2, measureHeight), Path.Direction.CW);

        linearGradient = new LinearGradient(measureWidth * mPercent, 0, measureWidth, 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        canvas.drawPath(mPath, mPaint);

        //如果已投票
        if (stateEnum == VoteStateEnum.VOTED) {
            // Text and icons need all four strings. Without them, only the shapes are drawn.
            if (strings.isEmpty() || TextUtils.isEmpty(leftText) || TextUtils.isEmpty(leftScore) || TextUtils.isEmpty(rightText) || TextUtils.isEmpty(rightScore)) {
                return;
            }

            //投票，那一边的小图标
            if (mVotePosition != -1) {
                if (mVotePosition == VOTE_LEFT) {
                    // The icon's left edge sits 7.5dp left of the left arc's center, and its top
                    // aligns with the view's top.
                    float dx = measureHeight / 2 - dp2px(7.5f);
                    float dy = 0f;
                    canvas.drawBitmap(voteBitmap, dx, dy, mPaint);
                } else if (mVotePosition == VOTE_RIGHT) {
                    // This mirrors the left placement: the icon's right edge sits 7.5dp past the
                    // right arc's center.
                    float dx = measureWidth - measureHeight / 2 - voteBitmap.getWidth() + dp2px(7.5f);
                    float dy = 0f;
                    canvas.drawBitmap(voteBitmap, dx, dy, mPaint);
                }
            }


            if (strings.size() == TEXT_SIZE) {
                //画文字左对齐
                mBigTextPaint.setTextAlign(Paint.Align.LEFT);
                mSmallTextPaint.setTextAlign(Paint.Align.LEFT);
                // Each label's baseline sits at the vertical middle, and its score sits one
                // small-text line height below.
                canvas.drawText(leftText, textMargin, measureHeight / 2, mBigTextPaint);
                Paint.FontMetrics fm = mSmallTextPaint.getFontMetrics();
                float dis = fm.bottom - fm.top;
                canvas.drawText(leftScore, textMargin, measureHeight / 2 + dis, mSmallTextPaint);

                //画文字右对齐
                mBigTextPaint.setTextAlign(Paint.Align.RIGHT);
                mSmallTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(rightText, measureWidth - textMargin, measureHeight / 2, mBigTextPaint);
                canvas.drawText(rightScore, measureWidth - textMargin, measureHeight / 2 + dis, mSmallTextPaint);
            }

            // An exact float comparison is used. setDeuce assigns exactly 0.5f, so the icon shows
            // unless setPercent changed the share afterwards.
            if (isDeuce && mPercent == 0.5f) { //平局，画平的图标（居中）
                float dx = measureWidth / 2 - deuceBitmap.getWidth() / 2;
                float dy = 0f;
                canvas.drawBitmap(deuceBitmap, dx, dy, mPaint);
            }
        } else if (stateEnum == VoteStateEnum.NO_VOTED && mPercent == 0.5 && !TextUtils.isEmpty(leftVoteOption) && !TextUtils.isEmpty(rightVoteOption)) {
            // ascent is negative, so half of |ascent + descent| added to half the height puts the
            // text's visual center on the middle line. The captions are centered at one quarter
            // and three quarters of the width.
            float txtY = Math.abs(mVotePaint.getFontMetrics().ascent + mVotePaint.getFontMetrics().descent) / 2 + measureHeight / 2;
            canvas.drawText(leftVoteOption, measureWidth / 4, txtY, mVotePaint);
            canvas.drawText(rightVoteOption, measureWidth / 4 * 3, txtY, mVotePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP triggers a callback. measureWidth comes from the last onDraw, and x at or
        // below half the width counts as the left side.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (viewClickListener != null && mPercent == 0.5f) {
                if (event.getX() <= measureWidth / 2) {
                    viewClickListener.leftClick();
                } else {
                    viewClickListener.rightClick();
                }
            }
        }
        // When not voted, the view consumes every event. When voted, it defers to ProgressBar
        // handling.
        if (stateEnum == VoteStateEnum.VOTED) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }


    /**
     * 投票的枚举类
     */
    public enum VoteStateEnum {
        NO_VOTED(0, "未投票"),//未投票
        VOTED(1, "已投票");


        private int voteState;
        private String stateStr;

        VoteStateEnum(int voteState, String stateStr) {
            this.voteState = voteState;
            this.stateStr = stateStr;
        }
    }


    public VoteClickListener viewClickListener;

    public void setViewClickListener(VoteClickListener listener) {
        this.viewClickListener = listener;
    }

    /**
     * 投票页面左右点击事件回调接口
     */
    public interface VoteClickListener {
        //左边点击
        void leftClick();

        //右边点击
        void rightClick();
    }


    /**
     * The value is scaled by screen density; at density 3, 12dp becomes 36px.
     */
    private float dp2px(float dps) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, getResources().getDisplayMetrics());
    }


}
