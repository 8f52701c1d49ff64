/*
 * Draws a line chart of LineValue points. Each point has a label under it, the area beneath the
 * line is filled with a gradient, and each point gets a dot, larger at the selected index. Points
 * are laid out right to left in fixed-width slots, so the first entry is the rightmost. Each
 * onDraw first recomputes the y-axis ceiling from the data, then paints segments and labels, then
 * the filled area, and last the dots so they sit on top. setData and setSelected only store state
 * and call invalidate.
 */
package com.renmera.fitness.main.punctual.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.LineValue;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc：静态打卡线性图
 */
public class PunctualLineView extends View {

    private Context mContext;
    private Path path;  //折线path
    private Paint CirclePaint;  //圆paint
    private Paint LinePaint;    //折线paint
    private Paint CirclePaint1;  //圆paint
    private Paint ShaderPaint; //阴影paint


    /**
     * These initialisers run after the View superclass constructor, so getContext() already
     * returns the context when the dp sizes are converted.
     */
    private int CIRCLE_SIZE = DensityUtils.dip2px(getContext(),6);  //圆半径
    private int CIRCLE_SIZE1 = DensityUtils.dip2px(getContext(),4);  //圆半径
    private int CIRCLE_SIZE2 = DensityUtils.dip2px(getContext(),2);  //圆半径
    /**
     * nMinValue is reset to 0 on every draw, so the y axis always starts at zero.
     */
    private int nMaxValue = 0;  //Y轴最大值
    private int nMinValue = 0;  //Y轴最小值
    private int index = 0; //当前点位置
    /**
     * Width of one point's slot: the point sits at the slot's centre and its label spans the whole
     * slot.
     */
    float pointSpace = DensityUtils.dip2px(getContext(),48);  //数字占的宽度
    private int bottomTextSize = DensityUtils.dip2px(getContext(),9);  //自定数字字体大小
    private int bottomSelectedTextSize = DensityUtils.dip2px(getContext(),12); //自定义选中数字字体大小
    private int bottomTextY = DensityUtils.dip2px(getContext(),125); //数字文字距顶部位置
    private float LineViewWidth = DensityUtils.dip2px(getContext(),295);//图表宽度
    private ArrayList<LineValue> pointData = new ArrayList<>(); //折线点数据
    float nMaxHeight = DensityUtils.dip2px(getContext(),105);//X轴最大高度

    //根据viewwidth和pointdata确定
    float fViewWidth ;  //图表宽度

    float startX;   //渐变色起始点x
    float endX; //渐变色终点x

    float x = 0;    //当前點x坐标
    float y = 0;    //当前点y坐标
    float prex = 0;    //上一個点x坐标
    float prey = 0;    //上一個点y坐标

    float topY = DensityUtils.dip2px(getContext(),10);

    List<Float> list = new ArrayList<>();

    public PunctualLineView(Context context) {
        this(context,null);
    }

    public PunctualLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView(){
        CirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CirclePaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        ShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LinePaint.setColor(ContextCompat.getColor(mContext,R.color.color_orange));
        LinePaint.setStrokeWidth(DensityUtils.dip2px(mContext,2));

        CirclePaint.setColor(ContextCompat.getColor(mContext,R.color.color_orange));
        CirclePaint.setStyle(Paint.Style.FILL);

        CirclePaint1.setColor(ContextCompat.getColor(mContext,R.color.white));
        CirclePaint1.setStyle(Paint.Style.FILL);

        ShaderPaint.setColor(ContextCompat.getColor(mContext,R.color.color_orange));
        ShaderPaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        geMaxValueandMinValue();
        list.clear();
        list.add(LineViewWidth);
        list.add(pointData.size()*pointSpace);
        fViewWidth = Collections.max(list);
        //画折线
        for(int i=0;i<pointData.size();i++){

            // Slot i spans from fViewWidth-pointSpace*(i+1) to fViewWidth-pointSpace*i. With 295
            // dp and 48 dp slots, point 0's label starts at 247 dp and its centre is at 271 dp.
            x=fViewWidth - pointSpace*(i+1);
            LineValue lineData = pointData.get(i);
            if(index==i){
                drawText(lineData.getBottomValue(),(int)x,bottomTextY,true,canvas);
            }else{
                drawText(lineData.getBottomValue(),(int)x,bottomTextY,false,canvas);
            }

            x +=pointSpace/2;

            // nMaxValue lands at topY and 0 lands on the baseline nMaxHeight+topY. With a maximum
            // of 600, a value of 300 sits halfway, at 52.5 dp plus the 10 dp top offset.
            y =nMaxHeight - nMaxHeight/(nMaxValue - nMinValue)*(lineData.getCurrentValue() - nMinValue) +topY;

            // Each segment joins a point to its neighbour on the right, so n points give n-1
            // segments.
            if(i>0){
                LineValue lineData1 = pointData.get(i-1);
                prex = fViewWidth - pointSpace*(i)+ pointSpace/2;
                prey =nMaxHeight - nMaxHeight/(nMaxValue - nMinValue)*(lineData1.getCurrentValue() - nMinValue) +topY;
                canvas.drawLine(x,y,prex,prey,LinePaint);
            }
        }

        path.reset();
        int pointlist = pointData.size();
        //添加切点
        for(int i=0;i<pointlist;i++){

            x=fViewWidth - pointSpace*(i+1);

            LineValue lineData = pointData.get(i);
            x +=pointSpace/2;
            y =nMaxHeight - nMaxHeight/(nMaxValue - nMinValue)*(lineData.getCurrentValue() - nMinValue) +topY;

            // The path starts on the baseline under the first point, follows every point, drops to
            // the baseline under the last one and closes. This gives the polygon between the line
            // and the axis.
            if(i==0){
                startX = x;
                path.moveTo(x,nMaxHeight+topY);
            }

            path.lineTo(x,y);

            if (i == pointlist - 1) {
                endX = x;
                path.lineTo(x,nMaxHeight+topY);

            }
        }
        //封闭折线
        path.close();

        //画渐变
        LinearGradient linearGradient = new LinearGradient(startX, nMaxHeight+topY, endX, nMaxHeight+topY, ContextCompat.getColor(mContext,R.color.line_start_orange), ContextCompat.getColor(mContext,R.color.line_end_orange), Shader.TileMode.REPEAT);
        // The gradient runs horizontally from the first point, which is the rightmost, to the last
        // one, so its colours read from right to left.
        ShaderPaint.setShader(linearGradient);

        canvas.drawPath(path,ShaderPaint);

        //画圆
        for(int i=0;i<pointData.size();i++){

            x=fViewWidth - pointSpace*(i+1);

            LineValue lineData = pointData.get(i);

            x +=pointSpace/2;

            y =nMaxHeight - nMaxHeight/(nMaxValue - nMinValue)*(lineData.getCurrentValue() - nMinValue) +topY;

            // The selected point gets a 6 dp orange dot with a 4 dp white centre, the others a 4
            // dp dot with a 2 dp centre, which leaves an orange ring in both cases.
            if(index==i){
                canvas.drawCircle(x, y, CIRCLE_SIZE, CirclePaint);//画一个圆心点
                canvas.drawCircle(x, y, CIRCLE_SIZE1, CirclePaint1);//画一个圆心点
            }else{
                canvas.drawCircle(x, y, CIRCLE_SIZE1, CirclePaint);//画一个圆心点
                canvas.drawCircle(x, y, CIRCLE_SIZE2, CirclePaint1);//画一个圆心点
            }

        }

    }

    /**
     * 画字
     * @param text  显示字
     * @param rx    横坐标
     * @param ry    纵坐标
     * @param isSelect 是否选中
     * @param c     画布
     */
    private void drawText(String text, int rx, int ry,boolean isSelect, Canvas c) {
        // 创建一个宽度为pointSpace的矩形，top和bottom相等
        Rect r = new Rect(rx, ry, (int)(rx+pointSpace), ry);
        // 创建画笔
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the text size differs between selected and unselected labels; both use the same
        // colour.
        if(isSelect){
            p.setTextSize(bottomSelectedTextSize);
            p.setColor(ContextCompat.getColor(mContext,R.color.color_black30));
        }else{
            p.setTextSize(bottomTextSize);
            p.setColor(ContextCompat.getColor(mContext,R.color.color_black30));
        }
        c.drawRect(r, p);
        Paint.FontMetricsInt fontMetrics = p.getFontMetricsInt();
        // Font metrics top and bottom are measured from the baseline, so subtracting half their
        // sum from ry centres the glyphs vertically on ry. The centre x, rx+pointSpace/2, matches
        // the point's x.
        int ww = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top) / 2;
        p.setTextAlign(Paint.Align.CENTER);
        c.drawText(text, r.centerX(), ww, p);

    }

    /**
     * Only the maximum affects drawing. Values are truncated to int, then the maximum is rounded
     * up to a whole hundred and then to a multiple of 300. For 420, the ceiling gives 500, which
     * is not a multiple of 300, so it becomes 500/300*300+300 = 600. Empty or all-zero data gives
     * 300, which keeps the divisor in the y mapping non-zero.
     */
    private void geMaxValueandMinValue(){
        for(int i =0;i<pointData.size();i++){
            LineValue line = pointData.get(i);
            if(i==0){
                nMaxValue= (int) line.getCurrentValue();
                nMinValue = (int) line.getCurrentValue();
            }else{
                if(nMaxValue <line.getCurrentValue()){
                    nMaxValue = (int) line.getCurrentValue();
                }

                if(nMinValue > line.getCurrentValue()){
                    nMinValue = (int) line.getCurrentValue();
                }
            }
        }
        nMaxValue =(int) (Math.ceil(nMaxValue / 100.0f)*100);
        if(nMaxValue % 300 != 0 || nMaxValue == 0){
            nMaxValue = nMaxValue / 300 * 300 +300;
        }
        nMinValue = 0;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up on the
     * next redraw.
     */
    public void setData(ArrayList<LineValue>  pointData){
        this.pointData = pointData;
        invalidate();
    }

    /**
     * position is compared with the data index, where 0 is the rightmost point; a value outside
     * the range simply highlights nothing.
     */
    public void setSelected(int position){
        index = position;
        invalidate();
    }


}
