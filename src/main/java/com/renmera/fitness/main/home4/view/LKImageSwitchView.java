/*
 * Cycles through a list of image URLs as children of a ViewAnimator, fading each one in and out.
 * addContent replaces the children with one rounded, center-cropped image per URL and starts a
 * Timer that fires every 3.5 seconds and posts showNext to the UI thread through the hosting
 * Activity. The timer and task fields are shared state, and stopSwitching cancels and clears both.
 * It runs on empty input, on detach, and when the task finds one URL or fewer. The view's context
 * must be an Activity, because the task casts it.
 */
package com.renmera.fitness.main.home4.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LKImageSwitchView extends ViewAnimator {

    private Timer timer;
    private ImageSwitchTask imgSwitchTask;
    /**
     * Holds a copy of the last non-empty URL list; the timer task reads only its size to decide
     * whether to advance or stop.
     */
    private List<String> datas;
    public LKImageSwitchView(Context context) {
        super(context);
        init(context);
    }

    public LKImageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        Animation anim1 = AnimationUtils.loadAnimation(context, R.anim.home4_recommend_lesson_fade_in);

        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.home4_recommend_lesson_fade_out);

        setInAnimation(anim1);
        setOutAnimation(anim2);

        // The field has no initializer, so this always creates the list during construction.
        if(datas == null){
            datas = new ArrayList<>();
        }
    }

    /**
     * A null or empty list stops the timer and task and leaves the current children in place. A
     * non-empty call schedules the task when none is scheduled; otherwise it just rebuilds the children.
     */
    public void addContent(List<String> urls){

        if(urls == null || urls.size() == 0){
            stopSwitching();
            return;
        }
        if(timer == null){
            timer = new Timer();
        }
        if(imgSwitchTask == null){
            imgSwitchTask = new ImageSwitchTask();
            // The first switch comes 3.5 s after scheduling and then every 3.5 s. The task is
            // created only when none exists, so repeated calls never stack extra schedules.
            timer.schedule(imgSwitchTask, 3500, 3500);
        }
        // Removing the old children first means each call shows exactly the new URLs rather than
        // appending to earlier ones.
        if(getChildCount() > 0){
            removeAllViews();
        }
        datas.clear();
        datas.addAll(urls);
        for(int i = 0; i < urls.size(); i++){
            Home4ImageView iv = new Home4ImageView(getContext());
            iv.setCornerRadius(DensityUtils.dip2px(3));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUrlUtils.loadImg(iv, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, urls.get(i)));
            addView(iv);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach keeps the timer thread from posting further switches once the view
        // has left the window. A later non-empty addContent builds a new timer.
        stopSwitching();
    }

    /**
     * Cancels the timer and task and clears both, so the next non-empty addContent schedules anew.
     */
    private void stopSwitching() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(imgSwitchTask != null){
            imgSwitchTask.cancel();
            imgSwitchTask = null;
        }
    }

    public class ImageSwitchTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so view changes are posted
            // through runOnUiThread. The cast fails unless the context is an Activity.
            Activity activity = (Activity) getContext();
            activity.runOnUiThread(new Runnable() { //UI thread
                @Override
                public void run() {
                    // With a single image there is nothing to switch to, so the task shuts the
                    // timer down; a later addContent with a list restarts it.
                    if(datas.size() > 1){
                        showNext();
                    }else {
                        stopSwitching();
                    }

                }
            });
        }
    }
}
