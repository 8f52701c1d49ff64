/*
 * Shows image URLs as thumbnails in a grid and opens them in a full-screen pager when one is
 * tapped. The pager, its container and the page-dot row are looked up in the hosting activity by
 * id, so the context must be an Activity whose layout contains them. A tap builds one dot per
 * image when there are two or more images. It then binds an ImageViewPagerAdapterforCoach over the
 * image list at the tapped position and starts ImageZoomHelper's zoom from the thumbnail. After
 * that, page changes move the highlighted dot through setImageBackground.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.view.ImageZoomHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PostImageAdapter extends CommonListAdapter<String> {
    /**
     * The list the viewer pages through, which may differ from mDatas, the grid's items.
     */
    List<String> imageList;
    int page_pressed = R.mipmap.page_pressed;
    int page_normal = R.mipmap.page_normal;
    /**
     * Dots built by the most recent tap on a list of two or more images; setImageBackground
     * recolors them.
     */
    private ImageView[] tips;

    public PostImageAdapter(Context context, int postItemLayoutId) {
        super(context, postItemLayoutId);
    }

    /**
     * Replaces both lists and redraws: mDatas drives the grid and imageList drives the viewer.
     */
    public void setStringList(List<String> mDatas, List<String> imageList) {
        this.mDatas = mDatas;
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    /**
     * Never returns null; an unset list gives a new empty one.
     */
    public List<String> getImageList() {
        if (imageList != null) {
            return imageList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void convert(CommonViewHolder viewHolder, String item) {
    }

    @Override
    public void convert(CommonViewHolder viewHolder, String item, final int position) {
        final CustomImageView imageView = viewHolder.getConvertView().findViewById(R.id.item_image);
        // Load type 2 requests a square of one third of the screen width minus 50dp, converted to
        // dp. For example, a 1080px screen at 3x gives (1080 - 150) / 3 = 310px, about 103dp. Type
        // 1 uses loadImage with fixed arguments, and any other type loads nothing.
        if (ImageLoadFactory.getLoadType() == 2) {
            int width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(50))/3;
            ImageLoadFactory.getLoad().loadImageFadeAway(imageView, item,DensityUtils.px2dip(width),DensityUtils.px2dip(width));
        } else if (ImageLoadFactory.getLoadType() == 1) {
            ImageLoadFactory.getLoad().loadImage(imageView, item,1,0);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                setViewPagerAndZoom(imageView, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setViewPagerAndZoom(View v, int position) {
        // The cast throws ClassCastException when the context is not an Activity.
        Activity activity = (Activity) mContext;
        RelativeLayout rl_container = (RelativeLayout) activity.findViewById(R.id.rl_container);
        ViewPager vp_image = (ViewPager) activity.findViewById(R.id.vp_image);
        LinearLayout ll_point = (LinearLayout) activity.findViewById(R.id.ll_point);
        // Dots from an earlier opening are removed before new ones are built.
        ll_point.removeAllViews();
        // Requires setStringList to have run, because imageList is read directly here.
        int tipSize = imageList.size();
        if (tipSize > 1) {
            tips = new ImageView[tipSize];
            for (int i = 0; i < tips.length; i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(params);
                tips[i] = imageView;
                // The dot for the tapped position starts pressed and the rest start normal.
                if (i == position) {
                    tips[i].setBackgroundResource(page_pressed);
                } else {
                    tips[i].setBackgroundResource(page_normal);
                }
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(lp);
                // 5 on each side, set directly in pixels without density conversion.
                mParams.leftMargin = 5;
                mParams.rightMargin = 5;
                ll_point.addView(imageView, mParams);
            }
        }
        final ImageZoomHelper imageZoomHelper = new ImageZoomHelper(rl_container, vp_image, ll_point);
        // The viewer pages through getImageList, which may be empty but is never null.
        ImageViewPagerAdapterforCoach mViewPagerAdapter = new ImageViewPagerAdapterforCoach(mContext, getImageList(), imageZoomHelper);
        vp_image.setAdapter(mViewPagerAdapter);
        // Set after the adapter so the pager opens on the tapped image.
        vp_image.setCurrentItem(position);
        // Only page selection matters here. It moves the highlighted dot to the new page. The
        // pager is shared by every grid of the activity, so the listener of the last opening is
        // kept in its tag and removed first.
        ViewPager.OnPageChangeListener oldListener = (ViewPager.OnPageChangeListener) vp_image.getTag(R.id.vp_image);
        if (oldListener != null) {
            vp_image.removeOnPageChangeListener(oldListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Stored under the pager's own id as key, which is where the next opening looks for it to
        // remove it.
        vp_image.setTag(R.id.vp_image, pageChangeListener);
        vp_image.addOnPageChangeListener(pageChangeListener);
        // The zoom starts last, once the pager and dots are ready.
        imageZoomHelper.zoomImageFromThumb(v);
    }

    public void setImageBackground(int position) {
        // Returns early because no dots exist when the list had one image or none.
        if (tips == null || tips.length == 0) {
            return;
        }
        for (int i = 0; i < tips.length; i++) {
            if (i == position) {
                tips[i].setBackgroundResource(page_pressed);
            } else {
                tips[i].setBackgroundResource(page_normal);
            }
        }
    }

}
