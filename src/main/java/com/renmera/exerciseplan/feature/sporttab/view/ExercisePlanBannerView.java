/*
 * A banner: a ViewPager of images with a page indicator, plus a fixed text button that opens a set
 * in-app route. setData builds a PagerAdapter over the given list. Each page loads that item's
 * picture, and a tap on it routes to the item's link. The adapter and the indicator both take
 * their page count from the same list.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.ExercisePlanResultBean;
import com.renmera.exerciseplan.view.ViewPagerIndicatorView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

@Deprecated
public class ExercisePlanBannerView extends FrameLayout {

    private ViewPager viewpager;
    private ViewPagerIndicatorView indicator;

    public ExercisePlanBannerView(Context context) {
        this(context, null);
    }

    public ExercisePlanBannerView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExercisePlanBannerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.exerciseplan_introduce_banner, this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (ViewPagerIndicatorView) findViewById(R.id.indicator);
        // Casting getContext() to Activity requires the view to be inflated with an Activity
        // context, or the click throws ClassCastException.
        findViewById(R.id.tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tracker calls surround the routing so that analytics record every click
                // on the view.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                new UrlRouter((Activity) getContext()).router("lekefitness://app.renmera.com/privateCoach/hasBuyCourse");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null list is ignored and leaves any earlier adapter in place. The adapter holds a
     * reference to this list, so its size is read on each getCount call.
     */
    public void setData(final ArrayList<ExercisePlanResultBean.DataBean.MockListBean> list) {
        if (list == null) {
            return;
        }
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated without a parent and added to the container by hand below. The returned
                // view is also the key object that isViewFromObject compares against.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.exercise_item_emptyplan_banner, null);
                CustomImageView iv = inflate.findViewById(R.id.iv);
                ImageLoadFactory.getLoad().loadImageFadeAway(iv, list.get(position).getPic());
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // The final position captured by this page's listener picks its item. A
                        // blank link makes the tap do nothing beyond tracking.
                        if (!TextUtils.isEmpty(list.get(position).getTagLink())) {
                            new UrlRouter((Activity) getContext()).router(list.get(position).getTagLink());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                container.addView(inflate);
                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // Keeps up to 3 pages on each side of the current one alive, so nearby images are not
        // reloaded on every swipe.
        viewpager.setOffscreenPageLimit(3);
        // The indicator is given the page count separately from the adapter.
        indicator.setupWithViewPager(viewpager, list.size());
    }


}
