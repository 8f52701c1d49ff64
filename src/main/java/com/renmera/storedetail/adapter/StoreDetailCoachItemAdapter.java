/*
 * Shows coach cards, each with a photo, name, feedback rate, level icon, minimum price with its
 * unit, and optional recommend and activity images. Up to three class tags are shown, with a
 * length limit on the third. The coach list and the response it came from are supplied together,
 * through the constructor or updateDatas. Each response gives the store id and name sent to
 * logging and routing. Tapping a card logs the click and routes to the coach detail page with the
 * coach and store ids. Tapping the talk view makes sure IM is logged in, logs, and opens a private
 * chat. The scene set by setScene picks which logger and event names are used.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.router.RouterHelper;
import com.common.business.utm.UtmTracker;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.im.utils.IMHelper;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse;
import com.renmera.storedetail.util2.StoreLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Row views are kept in instance fields instead of in the holder. They are reassigned by initView
 * at the start of each bind, so they always point at the row being bound.
 */
public class StoreDetailCoachItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Activity activity;
    private View mHomeFragmentPrivatecoachListItemDiscountLine;
    private ImageView mHomeFragmentPrivatecoachListItemTag;
    private TextView mHomeFragmentPrivatecoachListItemPrice;
    private TextView mHomeFragmentPrivatecoachListItemUnit;
    private TextView mHomeFragmentPrivatecoachListItemGoodcommentTxt;
    private TextView mHomeFragmentPrivatecoachListItemCoachname;
    private TextView mHomeFragmentPrivatecoachListItemDiscountTxt;
    private ImageView mHomeFragmentPrivatecoachListItemImage;
    private ImageView mHomeFragmentPrivatecoachListItemImageStoreRecommend;
    private ConstraintLayout mHome4ShopgroupImageRel;
    private RoundLinearLayout mHomeFragmentPrivatecoachListItemRootview;
    private View mHomeFragmentPrivatecoachListItemCoachtalk;
    private ImageView mHomeFragmentPrivatecoachListItemImageActivityLabel;
    private ImageView mHomeFragmentPrivatecoachListItemImageBorder;
    private TextView mHomeFragmentPrivatecoachListItemDescTag3;
    private TextView mHomeFragmentPrivatecoachListItemDescTag2;
    private TextView mHomeFragmentPrivatecoachListItemDescTag1;
    /**
     * Shared by every row; click handlers read storeId and storeName from whichever response is
     * current at tap time.
     */
    private StoreDetailPrivateCoachListResponse storeDetailPrivateCoachListResponse;

    private List<StoreDetailPrivateCoachListResponse.DataBean.CoachListBean> datas;
    private StringBuffer tags;
    /**
     * Read when a row is tapped, not when it is bound. Scene 1 sends CoursePt events with an order
     * number through StoreLogger. Any other value, including the default 0, sends StoreDetailPt
     * events with the store name through ThirdLog.
     */
    private int mScene;

    /**
     * Keeps the given response and list references; getItemCount treats a null list as empty.
     */
    public StoreDetailCoachItemAdapter(Activity activity, StoreDetailPrivateCoachListResponse storeDetailPrivateCoachListResponse, List<StoreDetailPrivateCoachListResponse.DataBean.CoachListBean> datas) {
        this.activity = activity;
        this.storeDetailPrivateCoachListResponse = storeDetailPrivateCoachListResponse;
        this.datas = datas;
    }

    /**
     * Swaps both the response and the list, then rebinds every visible row with
     * notifyDataSetChanged.
     */
    public void updateDatas(StoreDetailPrivateCoachListResponse storeDetailPrivateCoachListResponse, List<StoreDetailPrivateCoachListResponse.DataBean.CoachListBean> datas) {
        this.storeDetailPrivateCoachListResponse = storeDetailPrivateCoachListResponse;
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void setScene(int scene) {
        mScene = scene;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; the view type is ignored.
        return new BaseViewHolder(LayoutInflater.from(activity).
                inflate(R.layout.storedetail_coach_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        final StoreDetailPrivateCoachListResponse.DataBean.CoachListBean coachListBean = datas.get(position);
        // A null entry leaves an invisible row that still takes up its slot. The return skips
        // initView, so the view fields still point at the previous row.
        if (coachListBean == null) {
            baseViewHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because a recycled holder may have been hidden by a null entry earlier.
        baseViewHolder.itemView.setVisibility(View.VISIBLE);
        // Must run before any field below is used; otherwise the values and listeners would go to
        // the views of a previously bound row.
        initView(baseViewHolder);
        Glide.with(activity)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, coachListBean.getHead()))
                .into(mHomeFragmentPrivatecoachListItemImage);

        mHomeFragmentPrivatecoachListItemCoachname.setText(coachListBean.getNick());
        // A fixed label, two spaces, then the feedback rate as the bean returns it.
        mHomeFragmentPrivatecoachListItemGoodcommentTxt.setText("好评率  " + coachListBean.getFeedbackRate());
        mHomeFragmentPrivatecoachListItemRootview.setRadius(DensityUtils.dip2px(9));

        // The anonymous listener captures the final coachListBean and position of this bind, so
        // each row logs and routes for its own coach.
        mHomeFragmentPrivatecoachListItemRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Reports the tap to UtmTracker with the argument 6 before the element-click log
                // and the routing below.
                UtmTracker.getInstance().platformRelease(6);
                LeoLog.elementClick("PECards").page("StoreDetail")
                        .arg(storeDetailPrivateCoachListResponse.storeId)
                        .appendArgs("coach_id", coachListBean.getCoachId() + "").log();

                switch (mScene) {
                    case 1:
                        // Any exception while building or sending the payload is caught, so the
                        // route to the detail page below still runs.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("store_id", storeDetailPrivateCoachListResponse.storeId);
                            jsonObject.put("coach_id", String.valueOf(coachListBean.getCoachId()));
                            jsonObject.put("coach_name", coachListBean.getNick());
                            // order_number is the adapter position captured at bind time, starting
                            // at 0 for the first coach.
                            jsonObject.put("order_number", position);
                            StoreLogger.logTrack("CoursePtItemClick", jsonObject);
                        } catch (Exception e) {

                        }
                        break;
                    default:
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("store_id", storeDetailPrivateCoachListResponse.storeId);
                            jsonObject.put("store_name", storeDetailPrivateCoachListResponse.storeName);
                            jsonObject.put("coach_id", String.valueOf(coachListBean.getCoachId()));
                            jsonObject.put("coach_name", coachListBean.getNick());
                            ThirdLog.logTrack("StoreDetailPtClick", jsonObject);
                        } catch (Exception e) {

                        }
                        break;
                }
                // The detail page gets the coach id as a string and the store id from the current
                // response, under the keys coachId and coach_store_id.
                Bundle args = new Bundle();
                args.putString("coachId", coachListBean.getCoachId() + "");
                args.putString("coach_store_id", storeDetailPrivateCoachListResponse.storeId);
                RouterHelper.goRouter(activity, "/privateCoach/privateCoachDetail", args);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Same capture and scene split as the card tap, but with the consult events; it ends in a
        // chat instead of a detail page.
        mHomeFragmentPrivatecoachListItemCoachtalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // loginIM is started first whenever IMHelper reports it is not initialised, and
                // only then is the chat opened below.
                if (!IMHelper.isInit) {
                    IMHelper.loginIM(true);
                }
                LeoLog.logElementClick("ChatWithCoach", "StoreDetail");

                switch (mScene) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("store_id", storeDetailPrivateCoachListResponse.storeId);
                            jsonObject.put("coach_id", String.valueOf(coachListBean.getCoachId()));
                            jsonObject.put("coach_name", coachListBean.getNick());
                            jsonObject.put("order_number", position);
                            StoreLogger.logTrack("CoursePtConsultClick", jsonObject);
                        } catch (Exception e) {

                        }
                        break;
                    default:
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("store_id", storeDetailPrivateCoachListResponse.storeId);
                            jsonObject.put("store_name", storeDetailPrivateCoachListResponse.storeName);
                            jsonObject.put("coach_id", String.valueOf(coachListBean.getCoachId()));
                            jsonObject.put("coach_name", coachListBean.getNick());
                            ThirdLog.logTrack("StoreDetailPtConsultClick", jsonObject);
                        } catch (Exception e) {

                        }
                        break;
                }
                // Opens the chat with the coach's user id, which is a different value from the
                // coach id used for the detail route.
                IMChatNavigator.startPrivateChat(activity, coachListBean.getCoachUserId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The level icon and the two optional images below are loaded at ORIGIN size, while the
        // coach photo uses LARGE.
        Glide.with(activity)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachListBean.getCoachLevelIcon()))
                .into(mHomeFragmentPrivatecoachListItemTag);
        // ActualPriceUtils turns the minimum price into display text; the unit follows it after a
        // slash.
        mHomeFragmentPrivatecoachListItemPrice.setText(ActualPriceUtils.getActualPrice(coachListBean.getMinPrice()));
        mHomeFragmentPrivatecoachListItemUnit.setText("/" + coachListBean.getUnit());
        // When the recommend image URL is empty the view is GONE, so it takes no space; visibility
        // is set in both branches for recycled rows.
        if (StringUtils.isEmpty(coachListBean.getStoreRecommendImg())) {
            mHomeFragmentPrivatecoachListItemImageStoreRecommend.setVisibility(View.GONE);
        } else {
            mHomeFragmentPrivatecoachListItemImageStoreRecommend.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachListBean.getStoreRecommendImg()))
                    .into(mHomeFragmentPrivatecoachListItemImageStoreRecommend);
        }
        // The activity label and its border appear together, and only when the list exists, has at
        // least one entry, and its first entry is not blank. Only that first entry is loaded.
        if (coachListBean.getActivityLabel() != null && coachListBean.getActivityLabel().size() > 0 && StringUtils.isNotBlank(coachListBean.getActivityLabel().get(0))) {
            mHomeFragmentPrivatecoachListItemImageBorder.setVisibility(View.VISIBLE);
            mHomeFragmentPrivatecoachListItemImageActivityLabel.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachListBean.getActivityLabel().get(0)))
                    .into(mHomeFragmentPrivatecoachListItemImageActivityLabel);
        } else {
            mHomeFragmentPrivatecoachListItemImageBorder.setVisibility(View.GONE);
            mHomeFragmentPrivatecoachListItemImageActivityLabel.setVisibility(View.GONE);
        }

        // All three tags are reset to INVISIBLE first, so a recycled row never keeps tags from an
        // earlier coach; INVISIBLE also keeps their slots in the layout.
        mHomeFragmentPrivatecoachListItemDescTag1.setVisibility(View.INVISIBLE);
        mHomeFragmentPrivatecoachListItemDescTag2.setVisibility(View.INVISIBLE);
        mHomeFragmentPrivatecoachListItemDescTag3.setVisibility(View.INVISIBLE);
        if (coachListBean.getClassTags() != null) {
            // Holds the running character count of the tags seen so far; it decides whether the
            // third tag fits.
            int length = 0;
            for (int i = 0; i < coachListBean.getClassTags().size(); i++) {
                // At most three tags are considered; any further entries in the list are ignored.
                if (i >= 3) {
                    break;
                }
                if (i == 0) {
                    mHomeFragmentPrivatecoachListItemDescTag1.setVisibility(View.VISIBLE);
                    mHomeFragmentPrivatecoachListItemDescTag1.setText(coachListBean.getClassTags().get(0));
                    length += coachListBean.getClassTags().get(0).length();
                }
                if (i == 1) {
                    mHomeFragmentPrivatecoachListItemDescTag2.setVisibility(View.VISIBLE);
                    mHomeFragmentPrivatecoachListItemDescTag2.setText(coachListBean.getClassTags().get(1));
                    length += coachListBean.getClassTags().get(1).length();
                }
                if (i == 2) {
                    // The third tag is shown only if the three tags together are under 9
                    // characters. For example, "Yoga", "Abs" and "X" give 4 + 3 + 1 = 8, so it
                    // shows; "Yoga", "Abs" and "Go" give 9, so it stays hidden. Tags one and two
                    // are always shown when present.
                    length += coachListBean.getClassTags().get(2).length();
                    if (length < 9) {
                        mHomeFragmentPrivatecoachListItemDescTag3.setVisibility(View.VISIBLE);
                        mHomeFragmentPrivatecoachListItemDescTag3.setText(coachListBean.getClassTags().get(2));
                    }
                }
            }
        }

    }

    /**
     * Looks up this row's views through BaseViewHolder.getView and stores them in the shared
     * fields. The discount layout is held in a local variable only.
     */
    private void initView(BaseViewHolder viewHolder) {
        mHomeFragmentPrivatecoachListItemImage = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_image);
        mHomeFragmentPrivatecoachListItemCoachname = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_coachname);
        mHomeFragmentPrivatecoachListItemCoachtalk = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_do_action);
        mHomeFragmentPrivatecoachListItemGoodcommentTxt = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_goodcomment_txt);
        mHomeFragmentPrivatecoachListItemDiscountTxt = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_discount_txt);
        mHomeFragmentPrivatecoachListItemDiscountLine = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_discount_line);
        mHome4ShopgroupImageRel = viewHolder.getView(R.id.home4_shopgroup_image_rel);
        mHomeFragmentPrivatecoachListItemRootview = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_rootview);
        ConstraintLayout mHomeFragmentPrivatecoachListItemDiscountLayout = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_discount_layout);
        mHomeFragmentPrivatecoachListItemTag = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_tag);
        mHomeFragmentPrivatecoachListItemPrice = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_price);
        mHomeFragmentPrivatecoachListItemUnit = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_unit);
        mHomeFragmentPrivatecoachListItemImageStoreRecommend = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_image_store_recommend);
        mHomeFragmentPrivatecoachListItemImageActivityLabel = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_image_activity_label);
        mHomeFragmentPrivatecoachListItemImageBorder = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_image_border);
        mHomeFragmentPrivatecoachListItemDescTag1 = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_desc_tag1);
        mHomeFragmentPrivatecoachListItemDescTag2 = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_desc_tag2);
        mHomeFragmentPrivatecoachListItemDescTag3 = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_desc_tag3);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas != null ? datas.size() : 0;
    }

}
