/*
 * Lists up to six recommended coaches, each showing a head image, stage name, a class-count line
 * and the coach's labels joined by "/". Tapping either the head image or the whole item opens the
 * coach detail route, passing the coach id as a string extra under "coachId". Every text field is
 * set on each bind, including an empty string when there are no labels, so reused holders show
 * only the current coach. The item count is the list size capped at six.
 */
package com.renmera.fitness.main.home3.adapter.homefragmentadapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.DinMiddleBoldTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentPrivateCoachResponseBean;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.privateCoach.view.CoachHeadView;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * fitness
 * 私教预约Adapter
 */
public class HomefragmentHorizontalPrivateCoachAdapter extends BaseAdapterForRecycler<HomefragmentPrivateCoachResponseBean.DataBean.RecommendCoachesDataBean> {

    /**
     * The cap applied in getItemCount; coaches beyond the sixth are not displayed.
     */
    private final int MaxShopCount = 6;

    public HomefragmentHorizontalPrivateCoachAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PrivateCoachViewHolder(inflater.inflate(R.layout.item_homefragment_private_coach_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrivateCoachViewHolder viewHolder = (PrivateCoachViewHolder) holder;
        bind(viewHolder, position);
    }

    private void bind(PrivateCoachViewHolder viewHolder, int position) {
        final HomefragmentPrivateCoachResponseBean.DataBean.RecommendCoachesDataBean recommendCoachesDataBean = mData.get(position);
        // The head view receives the coach's image URL through setIconAndLevel.
        viewHolder.mIvHomefragmentPrivatecoachHeadimage.setIconAndLevel(recommendCoachesDataBean.getImgUrl());
        viewHolder.mIvHomefragmentPrivatecoachHeadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                Bundle bundle = new Bundle();
                // Prefixing with "" turns the coach id into a string, which is the form the detail
                // route reads under "coachId".
                bundle.putString("coachId", "" + recommendCoachesDataBean.getCoachId());
                RouterHelper.goRouter(activity, "/privateCoach/privateCoachDetail", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // This repeats the head-image handler on the item root, so tapping anywhere on the card
        // opens the same detail page.
        viewHolder.mRelHomefragmentPrivatecoachItemRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("coachId", "" + recommendCoachesDataBean.getCoachId());
                RouterHelper.goRouter(activity, "/privateCoach/privateCoachDetail", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.mTxtHomefragmentPrivatecoachCoachname.setText(recommendCoachesDataBean.getStageName());
        // The resource string's literal "%1s" token is replaced by plain text substitution rather
        // than format(); e.g. a total of 12 classes puts "12" in its place.
        viewHolder.mTxtHomefragmentPrivatecoachDescription.setText(activity.getString(R.string.homefragment_privatecoach_class).replace("%1s", recommendCoachesDataBean.getTotalClass() + ""));
        // Each label is appended followed by "/": ["yoga", "boxing"] builds "yoga/boxing/", which
        // becomes "yoga/boxing" once the last character is cut.
        StringBuffer buffer = new StringBuffer("");
        for (String temp : recommendCoachesDataBean.getLabels())
            buffer.append(temp + "/");
        // With no labels the buffer stays empty and the message text is cleared.
        if (!StringUtils.isEmpty(buffer.toString())) {
            // drop the trailing separator
            viewHolder.mTxtHomefragmentPrivatecoachMessage.setText((buffer.toString().substring(0, buffer.toString().length() - 1)));
        } else {
            // Clearing is needed because holders are recycled; otherwise a coach without labels
            // would show the previous coach's labels.
            viewHolder.mTxtHomefragmentPrivatecoachMessage.setText("");
        }

    }


    @Override
    public int getItemCount() {
        // Equivalent to min(size, 6): 3 coaches give 3, 8 give 6, and a null or empty list gives
        // 0.
        if (mData == null || mData.size() == 0) {//没有数据
            return 0;
        }else{
            return mData.size() <= MaxShopCount ? mData.size() : MaxShopCount;
        }
    }

    static class PrivateCoachViewHolder extends RecyclerView.ViewHolder {

        public CoachHeadView mIvHomefragmentPrivatecoachHeadimage;
        public DinMiddleBoldTextView mTxtHomefragmentPrivatecoachCoachname;
        public TextView mTxtHomefragmentPrivatecoachDescription;
        public TextView mTxtHomefragmentPrivatecoachMessage;
        public LinearLayout mRelHomefragmentPrivatecoachItemRootview;

        /**
         * The casts require item_homefragment_private_coach_item to declare each id with the
         * matching view type.
         */
        PrivateCoachViewHolder(View view) {
            super(view);
            mIvHomefragmentPrivatecoachHeadimage = (CoachHeadView) view.findViewById(R.id.iv_homefragment_privatecoach_headimage);
            mTxtHomefragmentPrivatecoachCoachname = (DinMiddleBoldTextView) view.findViewById(R.id.txt_homefragment_privatecoach_coachname);
            mTxtHomefragmentPrivatecoachDescription = (TextView) view.findViewById(R.id.txt_homefragment_privatecoach_description);
            mTxtHomefragmentPrivatecoachMessage = (TextView) view.findViewById(R.id.txt_homefragment_privatecoach_message);
            mRelHomefragmentPrivatecoachItemRootview = (LinearLayout) view.findViewById(R.id.rel_homefragment_privatecoach_item_rootview);

        }
    }

}
