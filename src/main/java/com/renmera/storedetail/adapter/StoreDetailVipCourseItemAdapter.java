/*
 * Renders a mixed list in which course entries show as cards and every other entry shows as an
 * image banner, both taken from the base adapter's untyped mData. getItemViewType picks the card
 * type only for VipCourseItem objects, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the element again according to that type. A tapped banner routes to the
 * URL stored in its bean, and a tapped card routes to the course detail page built from
 * UserWebViewUrl.bcClassDetail and the course id.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreVipCourseBean;
import com.renmera.storedetail.bean.response.StoreDetailBannerResponse;
import com.renmera.storedetail.view.StoredetailBaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Extends the base adapter as a raw type so mData can hold both course items and banner beans.
 */
public class StoreDetailVipCourseItemAdapter extends StoredetailBaseAdapterForRecycler {

    /**
     * Card and banner view types; getItemViewType returns only these two values.
     */
    private static final int VIEW_TYPE_CARD = 0;
    private static final int VIEW_TYPE_BANNER = 1;

    public StoreDetailVipCourseItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 根据viewType创建不同的视图
        if (viewType == VIEW_TYPE_BANNER) {
            return new BannerHolder(inflater.inflate(R.layout.storedetail_item_store_detail_vipcourese_advertisement_item, parent, false));
        } else if (viewType == VIEW_TYPE_CARD) {
            return new CourseHolder(inflater.inflate(R.layout.storedetail_item_store_detail_vipcourese_item, parent, false));
        }
        // Any other view type falls back to the course card layout.
        return new CourseHolder(inflater.inflate(R.layout.storedetail_item_store_detail_vipcourese_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_BANNER) {
            // The instanceof checks keep a holder of the wrong kind from being cast; such a holder
            // is left without any binding.
            if (holder instanceof BannerHolder) {
                BannerHolder bannerHolder = (BannerHolder) holder;
                // Every element that is not a VipCourseItem must be a BannerBean, since it is cast
                // here.
                final StoreDetailBannerResponse.BannerBean BannerBean = (StoreDetailBannerResponse.BannerBean) mData.get(position);
                setImg(bannerHolder.img, BannerBean.getInsertPhotographUrl());
                bannerHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // The route comes from the bean captured when this row was bound, so a
                        // recycled row uses its current banner's URL.
                        new UrlRouter(activity).router(BannerBean.getBannerPhotoUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }else if (holder instanceof CourseHolder) {
            CourseHolder courseHolder = (CourseHolder) holder;
            final StoreDetailStoreVipCourseBean.VipCourseData.VipCourseItem bean = (StoreDetailStoreVipCourseBean.VipCourseData.VipCourseItem) mData.get(position);
            // A null bean makes both image loads use an empty URL.
            ImageLoadFactory.getLoad().loadRoundImage(courseHolder.mItemStoreDetailVipcourseTitleImage, bean == null ? "" : bean.getCover_img(), R.mipmap.default11);
            ImageLoadFactory.getLoad().loadRoundImage(courseHolder.mImgStoreDetailVipcourseHeadimg, bean == null ? "" : bean.getCoach_head_img(), R.mipmap.default11);
            courseHolder.mTvStoreDetailVipcourseTimedesc.setText(bean.getSign_up_status_name());
            courseHolder.mTvStoreDetailVipcourseContent.setText(bean.getName());
            courseHolder.mTvStoreDetailVipcoursePrice.setText(bean.getOriginal_price());
            courseHolder.mTvStoreDetailVipcourseCourseNum.setText(bean.getSchedule_count());
            courseHolder.mTvStoreDetailVipcourseDuration.setText(bean.getSubhead());
            courseHolder.mTvStoreDetailVipcourseCoachname.setText(bean.getCoach_name());

            courseHolder.rootRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    // The course id is appended directly to the bcClassDetail prefix.
                    String url = UserWebViewUrl.bcClassDetail + bean.getId();
                    new UrlRouter(activity).router(url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 根据不同位置返回不同的viewType
        Object o = mData.get(position);
        if (o instanceof StoreDetailStoreVipCourseBean.VipCourseData.VipCourseItem) {
            return VIEW_TYPE_CARD;
        } else {
            return VIEW_TYPE_BANNER;
        }
    }

    /**
     * Caches the card's views once per inflation; rootRel is the view that takes the card's taps.
     */
    static class CourseHolder extends RecyclerView.ViewHolder {

        CustomImageView mItemStoreDetailVipcourseTitleImage;               //课程图片

        CustomTextView mTvStoreDetailVipcourseTimedesc;                   //课程状态

        TextView mTvStoreDetailVipcourseContent;                             //课程名称

        TextView mTvStoreDetailVipcoursePrice;                               //课程售价

        TextView mTvStoreDetailVipcourseCourseNum;                           //课程节数

        TextView mTvStoreDetailVipcourseDuration;                            //课程时长

        CustomImageView mImgStoreDetailVipcourseHeadimg;                   //课程教练头像

        TextView mTvStoreDetailVipcourseCoachname;                              //课程教练名字

        RelativeLayout rootRel;

        CourseHolder(View itemView) {
            super(itemView);

            mItemStoreDetailVipcourseTitleImage = itemView
                    .findViewById(R.id.item_store_detail_vipcourse_title_image);
            mTvStoreDetailVipcourseTimedesc = itemView
                    .findViewById(R.id.tv_store_detail_vipcourse_timedesc);
            mTvStoreDetailVipcourseContent = itemView
                    .findViewById(R.id.tv_store_detail_vipcourse_content);
            mTvStoreDetailVipcoursePrice = itemView
                    .findViewById(R.id.tv_store_detail_vipcourse_price);
            mTvStoreDetailVipcourseCourseNum = itemView
                    .findViewById(R.id.tv_store_detail_vipcourse_course_num);
            mTvStoreDetailVipcourseDuration = itemView
                    .findViewById(R.id.tv_store_detail_vipcourse_duration);
            mImgStoreDetailVipcourseHeadimg = itemView
                    .findViewById(R.id.img_store_detail_vipcourse_headimg);
            mTvStoreDetailVipcourseCoachname = itemView
                    .findViewById(R.id.tv_store_detail_vipcourse_coachname);
            rootRel = itemView
                    .findViewById(R.id.rel_store_detail_vipcourse_title_root);
        }
    }

    /**
     * Holds the single banner image, which also takes the banner's taps.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        private CustomImageView img;

        public BannerHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.cimg_item_store_detail_vipcourse_advertisement_item);
        }
    }

    /**
     * Loads the URL as a rounded image, passing R.mipmap.default11 to the loader; banner rows bind
     * their image through this.
     */
    public void setImg(CustomImageView imageview, String url) {
        ImageLoadFactory.getLoad().loadRoundImage(imageview, url, R.mipmap.default11);
    }


}
