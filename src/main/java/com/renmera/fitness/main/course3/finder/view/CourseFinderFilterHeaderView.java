/*
 * Shows the selected store's name, a small rounded photo and its distance as a clickable header,
 * and tapping it opens the store list and map for the current city. setStoreName records the store
 * and fills the name and image, then calls updateDistance. That method hides the distance for
 * empty or zero values and, once layout has measured the distance label, caps the name's width so
 * both fit across the screen. Clicks are reported to two analytics trackers and a finder track
 * event.
 */
package com.renmera.fitness.main.course3.finder.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.CityUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.finder.track.FinderLogger;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CourseFinderFilterHeaderView extends ConstraintLayout {

    private TextView mStoreNameTV;
    private TextView mDistanceTV;
    private ImageView mImgStore;
    private Context mContext;

    private String mStoreId;

    public CourseFinderFilterHeaderView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CourseFinderFilterHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CourseFinderFilterHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.view_course_finder_filter_header, this);
        mStoreNameTV = findViewById(R.id.tv_store_name);
        mDistanceTV = findViewById(R.id.tv_distance);
        mImgStore = findViewById(R.id.img_store);

        // Tracker.onClick runs on every tap; when ClickUtils flags a fast repeat, only the second
        // tracker call runs and navigation is skipped.
        setOnClickListener(v -> {
            Tracker.onClick(v);
            if (ClickUtils.isFastDoubleClickV2()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Scene type 3 and the city id from CityUtils fill the route's two placeholders.
            new UrlRouter(mContext).router(String.format("lekefitness://app.renmera.com/platform/storeListAndMap?sceneType=%s&storeCityId=%s&excludeFictionStore=true", "3", CityUtils.getCityId()));
            logClickStore();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setStoreName(String storeId, String name, String distance, String imgUrl) {
        mStoreId = storeId;
        mStoreNameTV.setText(name);
        // With an empty url the image view keeps whatever it showed before; otherwise the image
        // loads at small size with 3dp rounded corners.
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageLoadFactory.getLoad().loadRoundImage(mImgStore, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imgUrl), DensityUtils.dip2px(3), 0);
        }
        updateDistance(distance);
    }


    public void updateDistance(String distance){
        if (isInvalidDistance(distance)) {
            mDistanceTV.setVisibility(View.GONE);
            // post defers the read until after the next layout pass, so getMeasuredWidth reflects
            // the label's measured size.
            mDistanceTV.post(() -> {
                int displayDistanceWidth = mDistanceTV.getMeasuredWidth();
                mStoreNameTV.setMaxEms(30);
                // The name gets the screen width minus the distance label and a 47dp margin; for
                // example, a 1080px screen, a 0px label and 47dp equal to 141px give 939px. In
                // TextView, setMaxWidth after setMaxEms replaces the ems limit with this pixel
                // limit.
                mStoreNameTV.setMaxWidth(DensityUtils.getDisplayWidth() - (displayDistanceWidth + DensityUtils.dip2px(47)));
            });
        } else {
            mDistanceTV.setText("距离" + distance);
            mDistanceTV.setVisibility(View.VISIBLE);
            mDistanceTV.post(() -> {
                int displayDistanceWidth = mDistanceTV.getMeasuredWidth();
                mStoreNameTV.setMaxEms(30);
                // A visible distance reserves a larger 67dp margin instead of 47dp.
                mStoreNameTV.setMaxWidth(DensityUtils.getDisplayWidth() - (displayDistanceWidth + DensityUtils.dip2px(67)));
            });
        }
    }


    /**
     * Empty text, "0", and "0m" or "0km" in any letter case count as no distance; a value such as
     * "0.0km" does not.
     */
    private boolean isInvalidDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return true;
        } else if ("0".equals(distance)) {
            return true;
        } else if ("0m".equalsIgnoreCase(distance)) {
            return true;
        } else if ("0km".equalsIgnoreCase(distance)) {
            return true;
        }
        return false;
    }


    private void logClickStore() {
        FinderLogger.logTrack("CourseStoreSwitchClick");
    }
}
