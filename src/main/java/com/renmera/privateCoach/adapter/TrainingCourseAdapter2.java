/*
 * Binds training course entries into rows: rounded cover image, sign-up status style, lesson
 * count, subtitle, price and a line joining store name, distance and coach name. Tapping the cover
 * opens the course detail page through a URL router built from the course id. The activity given
 * to the constructor is kept for the status styling and the router.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.TrainingGoodsListResultBean;
import com.renmera.privateCoach.utils.StoreViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TrainingCourseAdapter2 extends CommonListAdapter<TrainingGoodsListResultBean.DataBean.ListBean> {
    /**
     * Kept as an Activity for the status styling helper and the URL router.
     */
    Activity activity;

    public TrainingCourseAdapter2(Activity context, List<TrainingGoodsListResultBean.DataBean.ListBean> mData, int layoutId) {
        super(context, mData, layoutId);
        activity = context;
    }

    /**
     * Only this overload is implemented here, and binding uses no position.
     */
    @Override
    public void convert(CommonViewHolder helper, TrainingGoodsListResultBean.DataBean.ListBean listBean) {

        CustomImageView imageView_course = (CustomImageView) helper.getView(R.id.sdv_course);//图片
        TextView tv_miss_distance = (TextView) helper.getView(R.id.tv_miss_distance);//报名状态
        TextView textView_course_num = (TextView) helper.getView(R.id.tv_course_num);//课程数
        TextView textView_price = (TextView) helper.getView(R.id.tv_price);//价格
        TextView textView_course_time = (TextView) helper.getView(R.id.tv_course_time);//时长
        TextView textView_address_detail = (TextView) helper.getView(R.id.tv_address_detail);//营业位置
        TextView textView_course_name = (TextView) helper.getView(R.id.tv_course_name);//课程名

        ImageLoadFactory.getLoad().loadRoundImage(imageView_course, listBean.getCover_img());
        StoreViewUtils.setStyle(tv_miss_distance, listBean.getSign_up_status(), listBean.getSign_up_status_name(), activity);
        textView_course_num.setText(listBean.getSchedule_count());
        textView_course_time.setText(listBean.getSubhead());

        // Store names up to 12 characters show whole; longer ones are cut to the first 12 and
        // followed by an ellipsis and two spaces, so a 15-character name becomes 12 characters
        // plus "...  ". A null name gives an empty string.
        String storeName = "";
        if (listBean.getStore_name() != null && listBean.getStore_name().length() <= 12) {
            storeName = listBean.getStore_name();
        } else if (listBean.getStore_name() != null) {
            storeName = listBean.getStore_name().substring(0, 12) + "...  ";
        }
        textView_address_detail.setText(storeName + " " + listBean.getDistance_km() + " / " + listBean.getCoach_name());//营业位置
        textView_course_name.setText(listBean.getName());
        //当点击图片

        imageView_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The detail URL is the configured base string with the course id appended
                // directly.
                String url = UserWebViewUrl.bcClassDetail + listBean.getId();
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Falls back to an empty string so a reused row does not keep the previous course's price.
        if (!TextUtils.isEmpty(listBean.getOriginal_price())) {
            textView_price.setText(listBean.getOriginal_price());
        } else {
            textView_price.setText("");
        }
    }


}
