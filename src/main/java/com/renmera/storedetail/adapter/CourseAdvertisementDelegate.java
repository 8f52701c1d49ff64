/*
 * Binds a course-list advertisement row for a StoreDetailBannerResponse.BannerBean item. The bind
 * loads the bean's insert photo URL as a rounded large image. It sizes the image to the screen
 * width less 40dp, keeping a 335:60 aspect ratio. The whole row opens the bean's banner photo URL
 * through UrlRouter.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.response.StoreDetailBannerResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CourseAdvertisementDelegate extends BaseActivityDelegate {

    public CourseAdvertisementDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailBannerResponse.BannerBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new AdvertisementViewHolder(
                inflater.inflate(R.layout.storedetail_item_store_detail_course_list_advertisement, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final StoreDetailBannerResponse.BannerBean listBean = (StoreDetailBannerResponse.BannerBean) items.get(position);

        // Screen width minus 40dp of total horizontal margin; for example, 1080px at a density of
        // 3 gives 1080 - 120 = 960px.
        int displayWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40);

        AdvertisementViewHolder viewHolder = (AdvertisementViewHolder) holder;

        setImg(viewHolder.img, listBean.getInsertPhotographUrl());

        // Height keeps the 335:60 ratio: with a 960px width, 960 / 335 * 60 = 171.9, which the int
        // cast truncates to 171px.
        viewHolder.resize(viewHolder.img, displayWidth, (int) (displayWidth / 335f * 60));

        // The click target is the root layout, and it routes the banner photo URL rather than the
        // image URL loaded above.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                new UrlRouter(activity).router(listBean.getBannerPhotoUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setImg(final CustomImageView img, String imgUrl) {
        // The URL is first rewritten for the LARGE origin size, and then the round image loader
        // requests it.
        imgUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgUrl);
        ImageLoadFactory.getLoad().loadRoundImage(img, imgUrl);
    }

    static class AdvertisementViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootView;
        private CustomImageView img;

        AdvertisementViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_store_detail_root);
            img = itemView.findViewById(R.id.cimg_item_detail_course_list_advertisement);
        }

        /**
         * Edits the view's existing layout params in place, so the view must already have params;
         * views inflated with a parent, as in onCreateViewHolder, get them from that parent.
         */
        void resize(@NonNull View view, int width, int height) {
            ViewGroup.LayoutParams tmpLayoutParam = view.getLayoutParams();
            tmpLayoutParam.width = width;
            tmpLayoutParam.height = height;
            view.setLayoutParams(tmpLayoutParam);
        }
    }
}
