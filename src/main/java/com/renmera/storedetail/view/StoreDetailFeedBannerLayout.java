/*
 * Hosts a StoreDetailBanner and turns taps on its pages into navigation. The banner reports padded
 * positions, so positions 1, 2 and 3 are the first three real images. The first two open a URL
 * from the switch configuration in a web page with sharing turned off, and the third routes to a
 * configured URL with an id and name bundle. Other positions do nothing.
 */
package com.renmera.storedetail.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.Switchers;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.storedetail.R;
import com.renmera.webview.page.WebviewActivity;

import java.util.ArrayList;

public class StoreDetailFeedBannerLayout extends LinearLayout {
    /**
     * Must be an Activity for taps on positions 1 and 2, which cast it.
     */
    private Context mContext;
    private StoreDetailBanner dynamic_bannerview;
    private ArrayList<Switchers.CollectScheduleIntent> imgList = new ArrayList<>();


    public StoreDetailFeedBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(getContext(), R.layout.storedetail_item_store_detail_feed_banner_layout, this);
        dynamic_bannerview = findViewById(R.id.dynamic_bannerview);

        dynamic_bannerview.setOnPageScrollStateChanged(new StoreDetailBanner.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
            }
        });

        dynamic_bannerview.setOnItemClickListener(new StoreDetailBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String url) {
                switch (position){
                    case 3:
                        Bundle bundle = new Bundle();
                        bundle.putString("id", "8");
                        bundle.putString("name", "体验课");
                        // Any exception while reading the configured URL or routing falls back to
                        // a fixed training list route with the same bundle.
                        try {
                            RouterHelper.goRouter( mContext, UserWebViewUrl.switchers.getStoreThirdAdTemporary().getUrl(), bundle);
                        }catch ( Exception e){
                            RouterHelper.goRouter( mContext,"/platform/trainingList", bundle);
                        }
                        break;
                    case 2:
                        String url2 = UserWebViewUrl.switchers.getStoreSecondAdTemporary().getUrl();

                        UrlRouter urlRouter2 = new UrlRouter((Activity) mContext);

                        // Sharing is turned off before the page is opened.
                        WebviewActivity.setShareFlag(false);
                        urlRouter2.router(url2);
                        break;

                    case 1:
                        String url1 = UserWebViewUrl.switchers.getStoreFisrtAdTemporary().getUrl();

                        UrlRouter urlRouter = new UrlRouter((Activity) mContext);

                        WebviewActivity.setShareFlag(false);
                        urlRouter.router(url1);

                        break;
                }



            }
        });
    }

    /**
     * Keeps its own copy of the items and shows them without auto-play; the banner does not alter
     * the list passed in.
     */
    public void setData(ArrayList<Switchers.CollectScheduleIntent> data) {
        imgList.clear();
        imgList.addAll(data);
        dynamic_bannerview.setData(data, false);
    }
    /**
     * Same as above, with flag choosing whether the banner auto-plays.
     */
    public void setData(ArrayList<Switchers.CollectScheduleIntent> data, boolean flag) {
        imgList.clear();
        imgList.addAll(data);
        dynamic_bannerview.setData(data, flag);
    }
}
