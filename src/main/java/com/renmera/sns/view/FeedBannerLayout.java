/*
 * Wraps a picture banner that shows a list of image URLs and opens a full-screen image browser
 * when one is tapped. setData keeps its own copy of the URLs and passes the list to the banner.
 * The click handler reads that copy to build the list sent to the browser, so setData must run
 * before any tap leads anywhere useful.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renmera.circle.R;
import com.renmera.sns.utils.SnsRouter;

import java.util.ArrayList;

public class FeedBannerLayout extends LinearLayout {


    private NormalBanner dynamic_bannerview;
    /**
     * The field's own copy, refilled by setData, so later changes to the caller's list do not
     * affect it.
     */
    private ArrayList<String> imgList = new ArrayList<>();

     public FeedBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.circle_sns_feed_banner_layout, this);
        dynamic_bannerview = (NormalBanner) findViewById(R.id.dynamic_bannerview);

        // Registered with an empty body, so scroll state changes are ignored.
        dynamic_bannerview.setOnPageScrollStateChanged(new NormalBanner.PageScrollStateListener() {
            @Override
            public void onStateChange(int newState) {
            }

        });

        dynamic_bannerview.setOnItemClickListener(new NormalBanner.BannerItemClickListener() {
            @Override
            public void onItemClick(int position, String dataToken) {
                // A fresh copy is sent to the browser so it does not share this view's list.
                ArrayList<String> images = new ArrayList<String>(imgList);

                // The banner's position is shifted down by one before it is used as the start
                // index: a tap reported as 1 opens the browser at image 0.
                SnsRouter.goToCircleBrowseBigPicActivity(getContext(), images, position-1);
            }
        });

    }

    public void setData(ArrayList<String> imgList) {
        this.imgList.clear();
        // A null argument throws NullPointerException here, before the banner is updated.
        this.imgList.addAll(imgList);
        dynamic_bannerview.setData(imgList, false);
    }
}
