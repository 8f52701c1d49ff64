/*
 * Binds each coach card in the home page's horizontal private-coach list from one CoachListBean.
 * bindData reads the entry at its position, fills the image, name, rating and course, and then
 * shows exactly one of three bottom rows: tag icons, a coupon line or a class count. It also wires
 * the card tap to the coach detail page and the chat icon to a private chat. The view fields are
 * overwritten on every bind, so they point only at the holder bound last, while the click
 * listeners capture that bind's own data.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.RouterHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentPrivateCoachListResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.view.MyBaseRecycleAdapter;
import com.renmera.fitness.main.home4.view.Home4ImageView;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.im.utils.IMHelper;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class HomefragmentMainActivityPrivateCoachItemAdapter
        extends MyBaseRecycleAdapter<HomefragmentPrivateCoachListResponse.DataBean.CoachListBean> {
    /**
     * These hold the views of the holder bound most recently and are reassigned at the start of
     * every bindData.
     */
    private Home4ImageView mHomeFragmentPrivatecoachListItemImage;
    private TextView mHomeFragmentPrivatecoachListItemCoachname;
    private ImageView mHomeFragmentPrivatecoachListItemCoachtalk;
    private TextView mHomeFragmentPrivatecoachListItemGoodcommentTxt;
    private TextView mHomeFragmentPrivatecoachListItemDescTxt;
    private TextView mHomeFragmentPrivatecoachListItemDiscountTxt;
    private View mHomeFragmentPrivatecoachListItemDiscountLine;
    private LinearLayout mHomeFragmentPrivatecoachListItemRootview;
    private ConstraintLayout mHome4ShopgroupImageRel;

    private Activity activity;
    private StringBuffer tags;

    public HomefragmentMainActivityPrivateCoachItemAdapter(Activity activity, List<HomefragmentPrivateCoachListResponse.DataBean.CoachListBean> datas) {
        super(datas, activity);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // All cards share type 19, so every holder inflates the same getLayoutId layout.
        return 19;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_privatecoach_list_item_layout;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        // datas comes from MyBaseRecycleAdapter, which is the list passed in the constructor.
        final HomefragmentPrivateCoachListResponse.DataBean.CoachListBean data = datas.get(position);


        // A null entry hides the card, so a recycled holder shows and opens nothing of its
        // previous coach.
        if (data == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Restored here because a recycled holder may have been hidden by an earlier null entry.
        holder.itemView.setVisibility(View.VISIBLE);
        this.mHomeFragmentPrivatecoachListItemImage = (Home4ImageView) holder.getView(R.id.home_fragment_privatecoach_list_item_image);
        this.mHomeFragmentPrivatecoachListItemCoachname = (TextView) holder.getView(R.id.home_fragment_privatecoach_list_item_coachname);
        this.mHomeFragmentPrivatecoachListItemCoachtalk = (ImageView) holder.getView(R.id.home_fragment_privatecoach_list_item_coachtalk);
        this.mHomeFragmentPrivatecoachListItemGoodcommentTxt = (TextView) holder.getView(R.id.home_fragment_privatecoach_list_item_goodcomment_txt);

        this.mHomeFragmentPrivatecoachListItemDescTxt = (TextView) holder.getView(R.id.home_fragment_privatecoach_list_item_desc_txt);
        this.mHomeFragmentPrivatecoachListItemDiscountTxt = (TextView) holder.getView(R.id.home_fragment_privatecoach_list_item_discount_txt);
        this.mHomeFragmentPrivatecoachListItemDiscountLine = holder.getView(R.id.home_fragment_privatecoach_list_item_discount_line);
        this.mHome4ShopgroupImageRel = (ConstraintLayout) holder.getView(R.id.home4_shopgroup_image_rel);
        this.mHomeFragmentPrivatecoachListItemRootview = (LinearLayout) holder.getView(R.id.home_fragment_privatecoach_list_item_rootview);

        // These two views are looked up as locals on each bind instead of being stored in fields.
        TextView mHomeFragmentPrivatecoachListItemAllCountTxt = (TextView) holder.getView(R.id.home_fragment_privatecoach_list_item_all_count_txt);
        ConstraintLayout mHomeFragmentPrivatecoachListItemDiscountLayout = (ConstraintLayout) holder.getView(R.id.home_fragment_privatecoach_list_item_discount_layout);

        // The head URL is first resized with NORMAL size, then loaded with top corners rounded by
        // 4 and a grey placeholder.
        ImageLoadFactory.getLoad().loadTopRoundImage(mHomeFragmentPrivatecoachListItemImage, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, data.getHead()), 4, R.mipmap.circle_bg_eeeeee);

        mHomeFragmentPrivatecoachListItemCoachname.setText(data.getNick());
        mHomeFragmentPrivatecoachListItemGoodcommentTxt.setText("好评率" + "  " + data.getFeedbackRate());

        // The text is cleared explicitly so a recycled card does not keep the previous coach's
        // course.
        if (!TextUtils.isEmpty(data.getCourse())) {
            mHomeFragmentPrivatecoachListItemDescTxt.setText(data.getCourse());
        } else {
            mHomeFragmentPrivatecoachListItemDescTxt.setText("");
        }

        // The visibility set here is always replaced by the tag branch at the end of bindData,
        // which decides the count view's final state.
        if (TextUtils.isEmpty(data.getTotalClasses())) {
            mHomeFragmentPrivatecoachListItemAllCountTxt.setVisibility(View.GONE);
            mHomeFragmentPrivatecoachListItemAllCountTxt.setText("" + data.getTotalClasses());
        } else {
            mHomeFragmentPrivatecoachListItemAllCountTxt.setVisibility(View.VISIBLE);
        }


        // A card tap sends UTM value 6, logs the click with the store id and coach id, and then
        // opens the coach detail page with the coach id as a string.
        mHomeFragmentPrivatecoachListItemRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                UtmTracker.getInstance().platformRelease(6);
                LeoLog.elementClick("PECards").page("Home").
                        arg(HomeFragmentUtils.storeid).appendArgs("coach_id", "" + data.getCoachId()).log();

                // JSONObject.put can throw JSONException; it is swallowed here so the routing
                // below still happens.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("store_id", HomeFragmentUtils.storeid);
                    jsonObject.put("store_name", HomeFragmentUtils.storeName);
                    jsonObject.put("coach_id", data.getCoachId());
                    jsonObject.put("coach_name", data.getNick());
                    ThirdLog.logTrack("PrivateCoachPositionClick", jsonObject);
                } catch (Exception e) {

                }

                Bundle bundle = new Bundle();
                bundle.putString("coachId", "" + data.getCoachId());
                RouterHelper.goRouter(activity, "/privateCoach/privateCoachDetail", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mHomeFragmentPrivatecoachListItemCoachtalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // If IM is not initialised, login is started before the chat screen opens for the
                // coach's user id.
                if (!IMHelper.isInit) {
                    IMHelper.loginIM(true);
                }
                IMChatNavigator.startPrivateChat(activity, data.getCoachUserId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        View ivTag1 = holder.getView(R.id.iv_tag1);
        View ivTag2 = holder.getView(R.id.iv_tag2);
        View tagsView = holder.getView(R.id.ll_tags);

        // Worked cases. With both tag fields empty and couponTags ["A","B"], only the discount row
        // shows, with text "A". With both empty and no coupons, only the class count shows, with
        // totalClasses. With either field present, the tags row shows, its icons follow each
        // field, and the count and discount rows are hidden.
        if (TextUtils.isEmpty(data.getRecommendContent()) && TextUtils.isEmpty(data.getNoWorryTransfer())) {
            tagsView.setVisibility(View.GONE);
            ivTag1.setVisibility(View.GONE);
            ivTag2.setVisibility(View.GONE);

            if (data.getCouponTags() != null && data.getCouponTags().size() > 0) {
                mHomeFragmentPrivatecoachListItemDiscountLayout.setVisibility(View.VISIBLE);
                mHomeFragmentPrivatecoachListItemAllCountTxt.setVisibility(View.GONE);
                // Only the first coupon tag is shown; any other tags are ignored.
                mHomeFragmentPrivatecoachListItemDiscountTxt.setText("" + data.getCouponTags().get(0));
            } else {
                mHomeFragmentPrivatecoachListItemAllCountTxt.setVisibility(View.VISIBLE);
                mHomeFragmentPrivatecoachListItemDiscountLayout.setVisibility(View.GONE);
                mHomeFragmentPrivatecoachListItemAllCountTxt.setText("" + data.getTotalClasses());
            }

        } else {
            if (!TextUtils.isEmpty(data.getRecommendContent())) {
                ivTag1.setVisibility(View.VISIBLE);
            } else {
                ivTag1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getNoWorryTransfer())) {
                ivTag2.setVisibility(View.VISIBLE);
            } else {
                ivTag2.setVisibility(View.GONE);
            }
            // Shown even when only one icon is visible, because this branch needs at least one of
            // the two fields to be non-empty.
            tagsView.setVisibility(View.VISIBLE);
            mHomeFragmentPrivatecoachListItemAllCountTxt.setVisibility(View.GONE);
            mHomeFragmentPrivatecoachListItemDiscountLayout.setVisibility(View.GONE);
        }
    }
}
