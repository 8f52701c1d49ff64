/*
 * Draws a two-sided score bar: a left and a right filled shape with gradients, split by a slanted
 * gap at a position set by the left share. A label and a score are drawn on each side, and a vote
 * marker can be drawn at one end. setStrings supplies the four texts, setPercent the share and
 * setVotePosition the marker side. onDraw rebuilds both shapes from the current measured size on
 * every pass and does not call super.onDraw.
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
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.renmera.circle.R;

import java.util.ArrayList;

/**
 * 代表双方分数的view
 *
 */

public class PKScoreView extends ProgressBar {

    public static final int VOTE_LEFT = 0;
    public static final int VOTE_RIGHT = 1;

    private Paint mPaint;
    private Path mPath;
    /**
     * Field initializers run after the super constructor returns, so dp2px can use getResources
     * here and these sizes are already in pixels when init runs.
     */
    private float textMargin = dp2px(12f);
    /**
     * Defaults to 1, a full-width left share, until setPercent is called; onDraw still clamps the
     * drawn width.
     */
    private float mleftPercent = 1; //左边所占的比例

    private Bitmap voteBitmap;
    private String leftText,leftScore,rightText,rightScore;
    private ArrayList<String> strings;

    private int measureWidth;
    private int measureHeight;

    private LinearGradient linearGradient;
    private Paint mBigTextPaint,mSmallTextPaint;

    private float bigTextSize = dp2px(14f);
    private float smallTextSize = dp2px(10f);

    /**
     * Width of the gap between the two shapes, measured along x.
     */
    private float middleWriteDistance = dp2px(4f); //2个路径中间的距离

    /**
     * Horizontal half-offset of the slant: the divider sits at leftWidth + plus at the top and at
     * leftWidth - plus at the bottom.
     */
    private float plus = dp2px(13f);

    public int mVotePosition = -1;

    public PKScoreView(Context context) {
        this(context,null);
    }

    public PKScoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public PKScoreView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context,attrs);
    }

    /**
     * Declared after the constructors, but as field initializers they are set before init runs.
     */
    private int leftStartColor = Color.parseColor("#5780EE");
    private int leftEndColor = Color.parseColor("#90A6F9");

    private int rightStartColor =  Color.parseColor("#FF5B91");;
    private int rightEndColor = Color.parseColor("#F66E4B");;

    private void init(Context context,AttributeSet attrs) {
        initPaint();
        mPath = new Path();
        strings = new ArrayList<>();
        voteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.circle_myvote);
    }

    public final int TEXT_SIZE = 4;

    private void initPaint(){

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);
        // TEXT_SIZE is used as a 4dp corner radius, so both shapes get rounded corners, including
        // at the slant.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(dp2px(TEXT_SIZE));
        mPaint.setPathEffect(cornerPathEffect);

        mBigTextPaint = new Paint();
        mBigTextPaint.setColor(Color.WHITE);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        mBigTextPaint.setTypeface(typeface);
        mBigTextPaint.setTextSize(bigTextSize);

        mSmallTextPaint = new Paint();
        mSmallTextPaint.setColor(Color.WHITE);
        mSmallTextPaint.setTypeface(typeface);
        mSmallTextPaint.setTextSize(smallTextSize);
    }

    //设置分数的文字显示
    public void setStrings(ArrayList<String> strs){

        // Only a list of exactly four entries (left text, left score, right text, right score)
        // updates the texts. Any other size still replaces strings but keeps the earlier texts,
        // and onDraw then draws the shapes without text. No redraw is requested here.
        strings.clear();
        strings.addAll(strs);
        if(strings.isEmpty() || strings.size() != 4){
            return;
        }
        leftText = strings.get(0);
        leftScore = strings.get(1);
        rightText = strings.get(2);
        rightScore = strings.get(3);
    }

    /**
     * 设置投票的位置
     * @param position 0：左   1：右
     */
    public void setVotePosition(int position){
        this.mVotePosition = position;
        invalidate();
    }
    /**
     * 设置所占的比例
     */
    public void setPercent(float percent){
        // postInvalidate may be called from any thread, while setVotePosition uses invalidate,
        // which belongs on the UI thread.
        this.mleftPercent = percent;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until all four texts are non-empty.
        if(strings.isEmpty() || TextUtils.isEmpty(leftText) || TextUtils.isEmpty(leftScore)
                || TextUtils.isEmpty(rightText) || TextUtils.isEmpty(rightScore)){
            return;
        }

        Log.d("PKScoreView","onDraw");

        measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        measureHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Example at density 3: width 1000 px and share 0.05 give 50, and a 60 px left text raises
        // it to 60 + 2*36 = 132. An 80 px right text caps it at 1000 - (80 + 72 + 39) = 809. The
        // cap is applied last, so it wins when the two conflict.
        float leftWidth = mleftPercent * measureWidth;

        float leftTextWidth = mBigTextPaint.measureText(leftText);
        float rightTextWidth = mBigTextPaint.measureText(rightText);
        Log.d("PKScoreView","leftTextWidth:"+leftTextWidth + "  rightTextWidth："+rightTextWidth +"  textMargin:"+textMargin);

        if(leftWidth < leftTextWidth + 2 * textMargin){
            leftWidth = leftTextWidth + 2 * textMargin;
            Log.d("ArguementScoreView", "左边最小值:"+ leftWidth);
        }

        if(leftWidth > measureWidth - (rightTextWidth + 2*textMargin + plus)){
            leftWidth = measureWidth - (rightTextWidth + 2*textMargin + plus);
            Log.d("PKScoreView", "左边最大值:"+leftWidth);
        }

        Log.d("PKScoreView", "leftWidth:"+leftWidth);

        // Left shape: top edge to leftWidth + plus, slant down to leftWidth - plus at the bottom,
        // then back along the bottom to x 0.
        mPath.reset();
        mPath.lineTo(0, 0);
        mPath.lineTo(leftWidth+plus, 0);
        mPath.lineTo(leftWidth-plus, measureHeight);
        mPath.lineTo(0,measureHeight);
        mPath.lineTo(0,0);
        // The gradient runs from the unclamped share mleftPercent * measureWidth (leftStartColor)
        // leftward to x 0 (leftEndColor), and it clamps beyond those points.
        linearGradient = new LinearGradient(mleftPercent * measureWidth, 0, 0, 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        canvas.drawPath(mPath,mPaint);

        mPath.reset();
        // The right shape mirrors the left, shifted right by middleWriteDistance, so a gap of that
        // width shows between them.
        mPath.moveTo(measureWidth,0);
        mPath.lineTo(measureWidth,measureHeight);
        mPath.lineTo(leftWidth-plus + middleWriteDistance,measureHeight);
        mPath.lineTo(leftWidth + plus + middleWriteDistance,0);
        mPath.lineTo(measureWidth,0);
        linearGradient = new LinearGradient(mleftPercent * measureWidth, 0, measureWidth, 0, rightStartColor, rightEndColor, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        canvas.drawPath(mPath,mPaint);

        // The marker sits at the top, 5dp in from the chosen end; values other than 0 and 1 draw
        // nothing.
        if(mVotePosition != -1){
            if(mVotePosition == PKScoreView.VOTE_LEFT){
                canvas.drawBitmap(voteBitmap, dp2px(5), 0, mPaint);
            }else if(mVotePosition == PKScoreView.VOTE_RIGHT){
                canvas.drawBitmap(voteBitmap, measureWidth - dp2px(5) - voteBitmap.getWidth(),0, mPaint);
            }
        }

        if(strings.size() == 4){
            Log.d("PKScoreView", "textMargin:"+textMargin);
            mBigTextPaint.setTextAlign(Paint.Align.LEFT);
            mSmallTextPaint.setTextAlign(Paint.Align.LEFT);
            // Big labels have their baseline at mid height, and each score sits one small-font
            // line height (bottom minus top) below. Left texts start at textMargin and right texts
            // end at measureWidth - textMargin.
            canvas.drawText(leftText,textMargin,measureHeight/2,mBigTextPaint);
            Paint.FontMetrics smallMetrics = mSmallTextPaint.getFontMetrics();
            float smallTextSpace = smallMetrics.bottom - smallMetrics.top;
            canvas.drawText(leftScore,textMargin,measureHeight/2+smallTextSpace,mSmallTextPaint);

            mBigTextPaint.setTextAlign(Paint.Align.RIGHT);
            mSmallTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(rightText,measureWidth - textMargin,measureHeight/2,mBigTextPaint);
            canvas.drawText(rightScore,measureWidth - textMargin,measureHeight/2+smallTextSpace,mSmallTextPaint);
        }

        canvas.save();
    }

    private float dp2px(float value){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,getResources().getDisplayMetrics());
    }
}
