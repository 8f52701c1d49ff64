/*
 * Rounds the corners of a RelativeLayout by handing its size, radius and canvas to a
 * RoundViewDelegate. Each constructor creates the delegate, and onLayout passes the current size
 * to it. draw places the normal drawing between the delegate's canvas setup and a canvas restore.
 */
package com.renmera.template.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renmera.commonui.view.RoundViewDelegate;

 /**
 * 圆角 RelativeLayout，绘制时通过代理裁剪圆角
 */
public class LithoRoundRelativeLayout extends RelativeLayout {


    private RoundViewDelegate mRoundViewDelegate;

     public LithoRoundRelativeLayout(Context context, AttributeSet attrs) {
         super(context, attrs);
         init();
     }

     public LithoRoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
         init();
     }

     public LithoRoundRelativeLayout(Context context) {
         super(context);
         init();
     }


     private void init() {

         // ViewGroups skip their own drawing by default; clearing that flag keeps the overridden
         // draw running.
         setWillNotDraw(false);
         if (mRoundViewDelegate == null) {
             mRoundViewDelegate = new RoundViewDelegate(this, getContext());
         }


     }

     /**
      * Works from construction on, since every constructor creates the delegate before returning.
      */
     public void setRadius(int adius) {
         mRoundViewDelegate.setRectAdius(adius);
     }


     @Override
     protected void onLayout(boolean changed, int l, int t, int r, int b) {
         super.onLayout(changed, l, t, r, b);

         int width = getWidth();
         int height = getHeight();
         mRoundViewDelegate.roundRectSet(width, height);

     }



     @Override
     public void draw(Canvas canvas) {
         mRoundViewDelegate.canvasSetLayer(canvas);
         super.draw(canvas);
         canvas.restore();
     }



 }
