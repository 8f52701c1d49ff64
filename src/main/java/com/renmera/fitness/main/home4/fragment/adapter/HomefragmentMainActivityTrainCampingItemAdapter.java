/*
 * Binds the horizontal row of training-camp course cards, one card per ListBean, on top of
 * MyBaseRecycleAdapter, which is given the list and the activity. Card size is computed once from
 * the screen width and written into each card's root view at bind time. bindData fills the image,
 * status, name, subtitle, price, schedule count and a store/distance/coach line, and sets a click
 * that opens the course detail page by id.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentVipCourseBean;
import com.renmera.fitness.main.home4.fragment.view.MyBaseRecycleAdapter;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomefragmentMainActivityTrainCampingItemAdapter extends MyBaseRecycleAdapter<HomeFragmentVipCourseBean.DataBean.ListBean> {

    /**
     * Reassigned on every bindData call, so these view fields hold the views of the most recently
     * bound card, not those of any particular card.
     */
    public ImageView mSdvWonderfulCourse;
    public CustomTextView mTvMissDistance;
    public TextView mTvCourseName;
    public TextView mTvCourseTime;
    public TextView mTvAddressDetail;

    private TextView mTvPriceNum;
    private TextView mTvPriceNumDesc;
    private View rootView;
    private final int width;
    private final int height;
    private ViewGroup.LayoutParams mLayoutParams;
    private Activity activity;

    public HomefragmentMainActivityTrainCampingItemAdapter(Activity activity, List<HomeFragmentVipCourseBean.DataBean.ListBean> list) {
        super(list, activity);
        this.activity = activity;
        // Card width is the display width less 83 dp, and height keeps a 300:134 ratio. Example: a
        // display 1080 px wide at density 3 gives 83 dp = 249 px, so width is 831 and height is
        // 831 / 300 * 134 = 371.18, truncated to 371.
        this.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(83);
        this.height = (int) ((this.width / 300f) * 134);
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                width,
                height
        );
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The size is applied after the parent bind, by writing into the root view's existing
        // layout params.
        super.onBindViewHolder(holder, position);
        rootView = holder.getView(R.id.sdv_root_view);
        rootView.getLayoutParams().width = width;
        rootView.getLayoutParams().height = height;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_traincamping_list_item_layout;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 51 for every position, so the row uses the single layout from getLayoutId.
        return 51;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // A null entry hides the card, so a recycled holder shows and opens nothing of its
        // previous item.
        final HomeFragmentVipCourseBean.DataBean.ListBean item = datas.get(position);
        if (item == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        mTvMissDistance = (CustomTextView) holder.getView(R.id.tv_miss_distance);
        mSdvWonderfulCourse = (ImageView) holder.getView(R.id.sdv_wonderful_course);
        mTvCourseTime = (TextView) holder.getView(R.id.tv_course_time);
        mTvAddressDetail = (TextView) holder.getView(R.id.tv_address_detail);
        mTvCourseName = (TextView) holder.getView(R.id.tv_course_name);
        mTvPriceNum = (TextView) holder.getView(R.id.tv_course_price_txt);
        mTvPriceNumDesc = (TextView) holder.getView(R.id.tv_course_num_txt);

        ImageLoadFactory.getLoad().loadRoundImage(mSdvWonderfulCourse,
                ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, item.getCover_img()),
                DensityUtils.dip2px(4), R.mipmap.default11);
        mTvMissDistance.setText(item.getSign_up_status_name() + "");
        mTvCourseName.setText(item.getName());
        mTvCourseTime.setText(item.getSubhead());
        String shopName = item.getStore_name();
        String shopNameParam;
        // Store names longer than 12 characters are cut to their first 12; a 16-character name
        // keeps characters 0 to 11.
        if (null != shopName && shopName.length() > 12) {
            shopNameParam = shopName.substring(0, 12);
        } else {
            shopNameParam = item.getStore_name();
        }
        mTvPriceNum.setText(item.getOriginal_price());
        mTvPriceNumDesc.setText(item.getSchedule_count());
        // The address line reads as store, a space, distance, " / ", then coach.
        mTvAddressDetail.setText(shopNameParam + " " + item.getDistance() + " / " + item.getCoach_name());

        // The listener captures this item, so a recycled holder opens the id of the card it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The detail URL is the bcClassDetail prefix with the item's id appended.
                final String url = UserWebViewUrl.bcClassDetail + item.getId();
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
