/*
 * Layout helpers for views, reached through a lazily created singleton: getKAUInstance returns the
 * one instance in the nested InstanceHolder class, which the JVM initializes on first access. Its
 * methods position or size views, read the platform navigation-bar height, or return fixed
 * answers.
 */
package com.renmera.sns.utils.compat;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewLayoutHelper
{
  public static ViewLayoutHelper getKAUInstance()
  {
    return InstanceHolder.kauInstance;
  }

  public void changeBgPos(ImageView imageView, FrameLayout.LayoutParams layoutParams, int index, int step)
  {
    // Only width and height are copied into the new params, so margins already on the passed
    // params are dropped; for example, index 3 and step 40 give leftMargin 120.
    FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
    newLayoutParams.leftMargin = (index * step);
    newLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    imageView.setLayoutParams(newLayoutParams);
  }

  public int getSmartBarBotoomHight(Context context){
    int smartBarId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    int smartBarHeight = 0;
    if (smartBarId > 0)
      smartBarHeight = context.getResources().getDimensionPixelSize(smartBarId);
    return smartBarHeight;
  }

  public boolean getProgressBarSetDrawableResult()
  {
    return false;
  }

  public int getSystemSmartBottomBarHeight()
  {
    return 330;
  }

  public boolean getViewGetHitRectWrongResult(int current, int previous)
  {
    // For example, current 10 and previous 9 give true, while 10 and 8 give false.
    return current - previous < 2;
  }

  public void solveDrivingScoreMemberLowerWrong(TextView textView, TextView tv2, TextView tv3, TextView tv4)
  {
    ViewGroup.LayoutParams lp = textView.getLayoutParams();
    lp.width = 60;
    lp.height = 60;
    tv2.setLayoutParams(lp);
    tv3.setLayoutParams(lp);
    textView.setLayoutParams(lp);
    tv4.setLayoutParams(lp);
  }

  private static class InstanceHolder
  {
    public static final ViewLayoutHelper kauInstance = new ViewLayoutHelper();
  }
}
