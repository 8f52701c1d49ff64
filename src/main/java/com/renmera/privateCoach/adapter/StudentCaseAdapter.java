/*
 * Fills a grid of student case photos labelled Before or After, and opens a tapped photo in a
 * full-screen pager with page dots. The caller passes the grid strings and the pager image list
 * through setStringList, and the count of Before items through setbeforeSize. A tap builds the
 * dots in the host activity, installs a fresh pager adapter starting at the tapped index, keeps
 * the dots in step through a single page listener, and zooms from the tapped cell.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.view.ImageZoomHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class StudentCaseAdapter extends CommonListAdapter<String> {

    int page_pressed = R.mipmap.page_pressed;
    int page_normal = R.mipmap.page_normal;
    /**
     * Images shown in the pager. The grid position is used as the pager index, so this list has to
     * follow the order of the grid list.
     */
    List<String> imageList;
    private ImageView[] tips;
    /**
     * Number of leading items labelled "Before"; later positions read "After". With 0, every item
     * reads "After".
     */
    private int beforeSize;
    private int afterSize;
    /**
     * Kept so that the previous listener can be removed before a new one is added to the shared
     * ViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public StudentCaseAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    public void setStringList(List<String> dataList, List<String> imageList) {
        mDatas = dataList;
        this.imageList = imageList;
        notifyDataSetChanged();
    }


    /**
     * Returns an empty list instead of null, so the pager adapter always receives a list.
     */
    public List<String> getImageList() {
        if (imageList == null) {
            return new ArrayList<>();
        }
        return imageList;
    }

    /**
     * Left empty; binding happens in the overload below, which also receives the position.
     */
    @Override
    public void convert(CommonViewHolder holder, String s) {

    }

    @Override
    public void convert(CommonViewHolder holder, final String s, final int position) {
        final RelativeLayout rl_root = holder.getView(R.id.rl_root);
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                setViewPagerAndZoom(rl_root, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        CustomImageView iv_studcase = holder.getView(R.id.iv_studcase);
        TextView tv_tip = holder.getView(R.id.tv_tip);
        // Example: with beforeSize 3, positions 0 to 2 read "Before" and position 3 onward reads
        // "After".
        if (position < beforeSize) {
            tv_tip.setText("Before");
        } else {
            tv_tip.setText("After");
        }

        // Loader type 2 gets an explicit size: one third of the screen width left after 190dp. For
        // example, at 1080px wide and density 3, 1080 minus 570 is 510px, which gives 170px per
        // side, converted back to dp. Type 1 uses the other loader call, and any other type leaves
        // the image unset.
        if (ImageLoadFactory.getLoadType() == 2) {
            int dis2 = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(190)) / 3;
            ImageLoadFactory.getLoad().loadImageFadeAway(iv_studcase, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, s), DensityUtils.px2dip(dis2), DensityUtils.px2dip(dis2));
        } else if (ImageLoadFactory.getLoadType() == 1) {
            ImageLoadFactory.getLoad().loadImage(iv_studcase, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, s), 1.0f, 0);
        }

    }


    private void setViewPagerAndZoom(View view, int position) {
        // mContext has to be an Activity whose layout contains rl_container, vp_image and
        // ll_point, since the views are looked up there.
        Activity activity = (Activity) mContext;

        RelativeLayout rl_container = (RelativeLayout) activity.findViewById(R.id.rl_container);
        ViewPager vp_image = (ViewPager) activity.findViewById(R.id.vp_image);
        LinearLayout ll_point = (LinearLayout) activity.findViewById(R.id.ll_point);

        // Old dots are removed first so that repeated taps don't stack them.
        ll_point.removeAllViews();

        int count = imageList.size();
        //传递过来的图片数量大于 1，则设置小圆点
        if (count > 1) {
            tips = new ImageView[count];

            for (int i = 0; i < tips.length; i++) {

                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tips[i] = imageView;
                if (i == position) {
                    tips[i].setBackgroundResource(page_pressed);
                } else {
                    tips[i].setBackgroundResource(page_normal);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;

                ll_point.addView(imageView, layoutParams);

            }
        }

        ImageZoomHelper imageZoomHelper = new ImageZoomHelper(rl_container, vp_image, ll_point);
        // Each tap gives the pager a new adapter built from getImageList.
        ImageViewPagerAdapterforCoach adapter = new ImageViewPagerAdapterforCoach(mContext, getImageList(), imageZoomHelper);
        vp_image.setAdapter(adapter);
        vp_image.setCurrentItem(position);
        // Removing the old listener keeps only one dot updater attached, even though the pager is
        // reused across taps.
        if (pageChangeListener != null) {
            vp_image.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        vp_image.addOnPageChangeListener(pageChangeListener);
        // The zoom runs last, after the pager already shows the tapped image.
        imageZoomHelper.zoomImageFromThumb(view);
    }


    /**
     * 改变对页面的小圆点的 背景
     *
     * @param selectItens
     */
    public void setImageBackground(int selectItens) {
        // Does nothing until some tap with more than one image has built the dots.
        if (tips != null && tips.length != 0) {
            for (int i = 0; i < tips.length; i++) {
                if (i == selectItens) {
                    tips[i].setBackgroundResource(page_pressed);
                } else {
                    tips[i].setBackgroundResource(page_normal);
                }
            }
        }
    }

    /**
     * Needs to be set before the grid binds, because convert reads it for every label.
     */
    public void setbeforeSize(int size) {
        beforeSize = size;
    }

}
