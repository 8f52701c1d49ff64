/*
 * Pull-to-refresh header for SpringView that shows two Lottie animations from one inflated layout.
 * getView inflates the layout and finds both views; onPreDrag shows and plays the pull-down
 * animation, and onStartAnim swaps it for the refresh animation. All drag heights stay at the
 * inherited 0.
 */
package com.renmera.fitness.main.home3.view.printview.spring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.renmera.fitness.R;

/**
 * 下拉刷新的头部
 */
public class LottieSpringHeader extends BaseDragHeightAdapter {
    /**
     * Both are set only in getView, so getView must run before onPreDrag or onStartAnim, which
     * dereference them.
     */
    private LottieAnimationView pulldownLottieAni;
    private LottieAnimationView refreshLottieAni;

    private Context context;
    private int rotationSrc;
    private int arrowSrc;

    public LottieSpringHeader(Context context) {
        // Uses the default progress drawable and arrow mipmap resources.
        this(context, R.drawable.sprintview_progress_small, R.mipmap.sprintview_arrow);
    }

    public LottieSpringHeader(Context context, int rotationRes, int arrowRes) {
        this.context = context;
        this.rotationSrc = rotationRes;
        this.arrowSrc = arrowRes;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups below search
        // the whole container and that container is what gets returned.
        View view = inflater.inflate(R.layout.sprintview_fitness_header, viewGroup, true);
        pulldownLottieAni = (LottieAnimationView) view.findViewById(R.id.sprintview_lottie_pulldown);
        refreshLottieAni = (LottieAnimationView) view.findViewById(R.id.sprintview_lottie_refresh);
        return view;
    }

    @Override
    public void onPreDrag(View rootView) {
        // The refresh animation is hidden first so only one of the two is visible when a new drag
        // starts.
        refreshLottieAni.setVisibility(View.GONE);
        pulldownLottieAni.setVisibility(View.VISIBLE);
        pulldownLottieAni.playAnimation();
    }

    @Override
    public void onDropAnim(View rootView, int dragHeight) {
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
    }

    @Override
    public void onStartAnim() {
        pulldownLottieAni.setVisibility(View.GONE);
        refreshLottieAni.setVisibility(View.VISIBLE);
        refreshLottieAni.playAnimation();
    }

    @Override
    public void onFinishAnim() {
    }
}
