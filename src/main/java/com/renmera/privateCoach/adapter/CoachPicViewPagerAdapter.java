/*
 * Feeds a ViewPager with coach pages of three kinds: a photo (type 1), a before/after student case
 * (type 2) and a certificate (type 3). updateData copies the list and groups consecutive pages of
 * the same type into runs. It records each run's length, tab title and type id in three parallel
 * lists. getCurrentTypeId and getCurrentPositionInSubTab map the pager's current item onto those
 * runs, so a tab strip can show which group is on screen and which page within it. A tap on a page
 * is passed to the listener with the page's type and its bean.
 */
package com.renmera.privateCoach.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.BlurringView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachPicViewPagerBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练页面-顶部轮播图的适配器
 */
public class CoachPicViewPagerAdapter extends PagerAdapter {

    /**
     * Read for its current item, so both position helpers need a non-null pager from construction.
     */
    ViewPager viewPager;

    /**
     * Optional: each click handler checks it for null before calling it.
     */
    OnCoachPicClickListener coachPicClickCallback;

    List<CoachPicViewPagerBean> dataList = new ArrayList<>();
    /**
     * Holds the length of each run of consecutive same-type pages, in page order. Index i here, in
     * tabList and in tabTypeIdList describes the same run.
     */
    List<Integer> typeSizes = new ArrayList<>();
    //标签列表：个人风采，学员案例，资格证书
    List<String> tabList = new ArrayList<>();
    //标签列表对应的小ID列表
    List<Integer> tabTypeIdList = new ArrayList<>();

    /**
     * Rebuilds all four lists from scratch and copies the given elements into its own list. Only
     * adjacent equal types merge. Types 1,1,2,2,2,3 give typeSizes [2,3,1] and tabTypeIdList
     * [1,2,3], but 1,2,1 gives three runs, so a type can appear in two tabs.
     */
    public void updateData(List<CoachPicViewPagerBean> dataList) {
        this.dataList.clear();
        typeSizes.clear();
        tabList.clear();
        tabTypeIdList.clear();
        this.dataList.addAll(dataList);
        if (this.dataList.size() > 0) {
            // Sentinel, so the first page opens a run unless its own type is -1.
            int lastType = -1;
            for (int i = 0; i < this.dataList.size(); i++) {
                if (lastType != this.dataList.get(i).type) {
                    lastType = this.dataList.get(i).type;
                    typeSizes.add(1);
                    tabList.add(CoachPicViewPagerBean.getTypeTitle(this.dataList.get(i).type));
                    tabTypeIdList.add(this.dataList.get(i).type);
                } else {
                    // Extends the current run by one. The guard skips the update while no run has
                    // been opened.
                    if (typeSizes.size() - 1 >= 0) {
                        typeSizes.set(typeSizes.size() - 1, typeSizes.get(typeSizes.size() - 1) + 1);
                    }
                }
            }
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-inflate
        // every page.
        this.notifyDataSetChanged();
    }

    public List<CoachPicViewPagerBean> getDataList() {
        return dataList;
    }

    public List<Integer> getTypeSizes() {
        return typeSizes;
    }

    public List<String> getTabList() {
        return tabList;
    }

    public List<Integer> getTabTypeIdList() {
        return tabTypeIdList;
    }

    /**
     * 获取当前页所对应的typeId
     */
    public int getCurrentTypeId() {
        int currentItem = viewPager.getCurrentItem();
        List<Integer> typeSizes = getTypeSizes();
        // With no pages loaded this returns 0 instead of a type id.
        if (typeSizes.size() <= 0) {
            return 0;
        }
        // Subtracts each run's length from the current item until the remainder falls inside a
        // run. For typeSizes [2,3,1] and item 3: 3 is not below 2, leaving 1; 1 is below 3, so run
        // index 1 and its type id are returned. If no run contains the item, index 0 is used.
        int currentIndex = 0;
        for (int i = 0; i < typeSizes.size(); i++) {
            if (typeSizes.get(i) > currentItem) {
                currentIndex = i;
                break;
            } else {
                currentItem -= typeSizes.get(i);
            }
        }
        return tabTypeIdList.get(currentIndex);
    }

    public CoachPicViewPagerAdapter(ViewPager viewPager, OnCoachPicClickListener coachPicClickCallback) {
        this.viewPager = viewPager;
        this.coachPicClickCallback = coachPicClickCallback;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its own root view, which instantiateItem returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The type blocks below inflate with a null parent, so the container only gains the page
        // through addView at the end.
        CoachPicViewPagerBean coachPicViewPagerBean = dataList.get(position);
        View view = null;
        if (coachPicViewPagerBean.type == 1) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.coach_item_coach_pic_view_pager_self, null);
            ImageView ivContent = view.findViewById(R.id.iv_content);
            Glide.with(container.getContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, coachPicViewPagerBean.coachPhotoBean.getUrl())).into(ivContent);
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (coachPicClickCallback != null) {
                        coachPicClickCallback.onClick(1, coachPicViewPagerBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (coachPicViewPagerBean.type == 2) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.coach_item_coach_pic_view_pager_student_cases, null);
            View layout_student_case_left = view.findViewById(R.id.layout_student_case_left);
            View layout_student_case_right = view.findViewById(R.id.layout_student_case_right);
            ImageView iv_student_case_content_left = view.findViewById(R.id.iv_student_case_content_left);
            ImageView iv_student_case_content_right = view.findViewById(R.id.iv_student_case_content_right);
            BlurringView blurringView_left = view.findViewById(R.id.blurringView_left);
            BlurringView blurringView_right = view.findViewById(R.id.blurringView_right);

            // Each BlurringView blurs the image beneath it. Images arrive asynchronously, so the
            // Glide listeners invalidate the blur once a drawable is ready and it redraws from the
            // loaded picture.
            blurringView_left.setBlurredView(iv_student_case_content_left);
            blurringView_right.setBlurredView(iv_student_case_content_right);


            // An empty before-image URL hides the left half. The after-image does the same for the
            // right half, so a case with one image shows one side.
            if (!TextUtils.isEmpty(coachPicViewPagerBean.studentCaseImg.getBeforeImg())) {
                Glide.with(container.getContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, coachPicViewPagerBean.studentCaseImg.getBeforeImg())).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Returning false in both callbacks lets Glide go on updating the target
                        // as usual. The listener only adds the blur refresh.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        blurringView_left.invalidate();
                        return false;
                    }
                }).into(iv_student_case_content_left);
                layout_student_case_left.setVisibility(View.VISIBLE);

            } else {
                layout_student_case_left.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(coachPicViewPagerBean.studentCaseImg.getAfterImg())) {
                Glide.with(container.getContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, coachPicViewPagerBean.studentCaseImg.getAfterImg())).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        blurringView_right.invalidate();
                        return false;
                    }
                }).into(iv_student_case_content_right);
                layout_student_case_right.setVisibility(View.VISIBLE);

            } else {
                layout_student_case_right.setVisibility(View.GONE);
            }


            // Both halves report type 2 with the same bean, so the listener cannot tell which side
            // was tapped.
            iv_student_case_content_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (coachPicClickCallback != null) {
                        coachPicClickCallback.onClick(2, coachPicViewPagerBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            iv_student_case_content_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (coachPicClickCallback != null) {
                        coachPicClickCallback.onClick(2, coachPicViewPagerBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (coachPicViewPagerBean.type == 3) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.coach_item_coach_pic_view_pager_certificates, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            BlurringView blurringView_title = view.findViewById(R.id.blurringView_title);
            ImageView iv_content = view.findViewById(R.id.iv_content);
            // The certificate name appears over the image only when it is non-empty.
            if (!TextUtils.isEmpty(coachPicViewPagerBean.certificatesBean.getName())) {
                tv_title.setText(coachPicViewPagerBean.certificatesBean.getName());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            blurringView_title.setBlurredView(iv_content);
            // Certificates load the bean's imageUrl at LARGE size, while student-case images use
            // NORMAL.
            Glide.with(container.getContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, coachPicViewPagerBean.imageUrl)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    blurringView_title.invalidate();
                    return false;
                }
            }).into(iv_content);
            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (coachPicClickCallback != null) {
                        coachPicClickCallback.onClick(3, coachPicViewPagerBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        container.addView(view);
        return view;
    }

    /**
     * 获取当前页所在标签的偏移值
     */
    public int getCurrentPositionInSubTab() {
        int currentItem = viewPager.getCurrentItem();
        List<Integer> typeSizes = getTypeSizes();
        if (typeSizes.size() <= 0) {
            return 0;
        }
        // Uses the same walk as getCurrentTypeId but returns the remainder, which is the page's
        // offset within its run. With [2,3,1] and item 3 the result is 1, the second page of the
        // second group.
        int currentOffset = currentItem;
        for (int i = 0; i < typeSizes.size(); i++) {
            if (typeSizes.get(i) > currentOffset) {
                break;
            } else {
                currentOffset -= typeSizes.get(i);
            }
        }
        return currentOffset;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every data change, so existing ones are always recreated.
        return POSITION_NONE;
    }


    public interface OnCoachPicClickListener {
        /**
         * pos carries the page type (1, 2 or 3), not a pager position.
         */
        void onClick(int pos, CoachPicViewPagerBean coachPicViewPagerBean);
    }
}
