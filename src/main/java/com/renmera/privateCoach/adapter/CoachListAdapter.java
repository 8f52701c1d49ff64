/*
 * Supplies rows for an Android list from a list of coach beans. Each bean carries its own local
 * view type, which picks one of five row kinds: a coach card, a horizontal carousel of student
 * appraisals, an empty state, an error state, or a recommended coach card. getView asks
 * getItemViewType for the row's type and hands off to a per-type builder. Each builder inflates a
 * new row or reuses a recycled one, keeps a holder in the view's tag, and calls the holder's bind
 * to fill the row from the bean. The list is held by reference: setData replaces it, appendData
 * extends it, and both then call notifyDataSetChanged. Coach and recommend cards report exposure
 * and click events with a 1-based order number, and a click opens the coach detail route.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.business.utils.ActualPriceUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachListBeanV5;
import com.renmera.privateCoach.view.CoachHeadView2;
import com.renmera.privateCoach.view.homeheadview.EmptyPageFooterView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Row kinds are decided per bean, not by position, so a caller must set each bean's local view
 * type to one of the TYPE_ constants before passing the list in.
 */
public class CoachListAdapter extends BaseAdapter {

    /**
     * Null until the first setData or appendData call, and getCount reads null as zero rows. The
     * list is stored as given, not copied, so later changes the caller makes to it show up here
     * only after notifyDataSetChanged.
     */
    private List<CoachListBeanV5.CoachInfoBean> data;
    private Context mContext;
    private EmptyPageFooterView emptyView;

    public CoachListAdapter(Context context) {
        super();
        this.mContext = context;
        emptyView = new EmptyPageFooterView(context);
    }


    /**
     * These values also serve as the view type ids given to the list, so they must stay in the
     * range 0 to getViewTypeCount()-1; the five constants 0 to 4 fill that range exactly.
     */
    public static final int TYPE_COACH = 0;
    public static final int TYPE_APPRAISE = 1;
    public static final int TYPE_EMPTY = 2; // 空数据
    public static final int TYPE_ERROR = 3; // 异常页
    public static final int TYPE_RECOMMEND = 4; // 推荐样式

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no positions and getItemViewType is
        // not reached with null data.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when rows are inserted before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants. The list keeps one recycling pool per type id,
        // and each builder relies on getting back only views of its own kind.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type stored on the bean itself, so the recycling pool for a row follows
        // whatever value the data source put there.
        return getData().get(position).getLocalViewType();
    }


    /**
     * 返回要显示的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // convertView comes from the pool for this same type, which is why each builder can cast
        // its tag to its own holder class without checking.
        int type = getItemViewType(position);
        switch (type) {
            case CoachListAdapter.TYPE_COACH:// 教练列表的样式
                view = getStyle0View(position, view, parent);
                break;
            case CoachListAdapter.TYPE_APPRAISE: // 教练评价的样式
                view = getStyle1View(position, view, parent);
                break;
            case CoachListAdapter.TYPE_EMPTY: // 空数据状态的样式
                view = getStyle2View(position, view, parent);
                break;
            case CoachListAdapter.TYPE_ERROR: // 异常状态的样式
                view = getStyle3View(position, view, parent);
                break;
            case TYPE_RECOMMEND:
                view = getStyle4View(position, view, parent);
                break;
        }
        return view;
    }

    /**
     * Builds a regular coach card. Inflating with the parent but without attaching keeps the
     * layout params the list expects. A recycled row only needs rebinding, because its child views
     * were looked up once in the holder.
     */
    private View getStyle0View(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CoachViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.coach_list_itemv5, parent, false);
            holder = new CoachViewHolder(mContext, view);
            view.setTag(holder);
        } else {
            holder = (CoachViewHolder) view.getTag();
        }
        CoachListBeanV5.CoachInfoBean coachInfoBean = data.get(position);
        // The position is passed so that exposure and click events can report a 1-based order
        // number.
        holder.bind(coachInfoBean, position);
        return view;
    }


    /**
     * Builds the appraisal carousel row. It uses the same inflate-or-reuse pattern as the coach
     * card, with an AppraiseViewHolder kept in the tag.
     */
    private View getStyle1View(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppraiseViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.coach_appraise_container_layout, parent, false);
            holder = new AppraiseViewHolder(mContext, view);
            view.setTag(holder);
        } else {
            holder = (AppraiseViewHolder) view.getTag();
        }
        CoachListBeanV5.CoachInfoBean coachInfoBean = data.get(position);
        holder.bind(coachInfoBean, data.size() - 1 == position ? true : false);
        return view;
    }


    /**
     * The empty-state row is built in code, not inflated. The holder wraps that same view so a
     * later bind can switch which state it shows.
     */
    private View getStyle2View(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        EmptyViewHolder holder;
        if (view == null) {
            view = new EmptyPageFooterView(mContext);
            holder = new EmptyViewHolder(mContext, (EmptyPageFooterView) view);
            view.setTag(holder);
        } else {
            holder = (EmptyViewHolder) view.getTag();
        }
        // The empty and error builders share the holder class but have separate type ids, so a
        // recycled empty row is not handed to the error builder.
        holder.bind(CoachListAdapter.TYPE_EMPTY);
        return view;
    }

    private View getStyle3View(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        EmptyViewHolder holder;
        if (view == null) {
            view = new EmptyPageFooterView(mContext);
            holder = new EmptyViewHolder(mContext, (EmptyPageFooterView) view);
            view.setTag(holder);
        } else {
            holder = (EmptyViewHolder) view.getTag();
        }
        holder.bind(CoachListAdapter.TYPE_ERROR);
        return view;
    }

    /**
     * Builds a recommended coach card.
     */
    private View getStyle4View(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RecommendViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.coach_list_recommend_item, parent, false);
            holder = new RecommendViewHolder(mContext, view);
            view.setTag(holder);
        } else {
            holder = (RecommendViewHolder) view.getTag();
        }
        // The whole list is passed along with the bean so the holder can look at neighbouring rows
        // to find where the recommend block starts.
        holder.bind(data, data.get(position), position);
        return view;
    }

    public List<CoachListBeanV5.CoachInfoBean> getData() {
        return data;
    }

    /**
     * On the first call the given list itself is adopted. On later calls its elements are copied
     * into the stored list, so that first list must support addAll. Passing null on the first call
     * leaves the adapter empty.
     */
    public void appendData(List<CoachListBeanV5.CoachInfoBean> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list outright; passing null empties the adapter, because getCount returns 0 for
     * null.
     */
    public void setData(List<CoachListBeanV5.CoachInfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of a coach card once per inflated row, so that each rebind only
     * changes their content and visibility.
     */
    private static class CoachViewHolder {
        private View itemView;
        LinearLayout ll_private_name;
        TextView tv_private_name;
        CoachHeadView2 iv_private_coach;
        TextView tv_score;
        TextView tv_totalnum;
        TextView tv_price;
        FlowLayout flow_layout_expert_feature;
        LinearLayout ll_certficate;
        TextView tv_certification;
        View layout_certification;
        ImageView ic_tag1;
        ImageView ic_tag2;
        ImageView ic_tag3;
        ImageView ic_tag2_1;
        ImageView ic_coach_level;
        ImageView iv_coach_border;
        ImageView iv_activity_tag;
        TextView tv_unit;
        private Context mContext;

        public CoachViewHolder(Context context, View itemView) {
            mContext = context;
            this.itemView = itemView;
            ll_private_name = (LinearLayout) itemView.findViewById(R.id.ll_private_name);
            iv_private_coach = (CoachHeadView2) itemView.findViewById(R.id.iv_private_coach);
            tv_private_name = (TextView) itemView.findViewById(R.id.tv_private_name);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_totalnum = (TextView) itemView.findViewById(R.id.tv_totalnum);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            flow_layout_expert_feature = (FlowLayout) itemView.findViewById(R.id.flow_layout_expert_feature);
            ll_certficate = (LinearLayout) itemView.findViewById(R.id.ll_certficate);
            tv_certification = (TextView) itemView.findViewById(R.id.tv_certification);
            layout_certification = itemView.findViewById(R.id.layout_certification);
            ic_tag1 = (ImageView) itemView.findViewById(R.id.ic_tag1);
            ic_tag2 = (ImageView) itemView.findViewById(R.id.ic_tag2);
            ic_tag3 = (ImageView) itemView.findViewById(R.id.ic_tag3);
            ic_tag2_1 = (ImageView) itemView.findViewById(R.id.ic_tag2_1);
            ic_coach_level = (ImageView) itemView.findViewById(R.id.ic_coach_level);
            iv_coach_border = itemView.findViewById(R.id.iv_coach_border);
            iv_activity_tag = itemView.findViewById(R.id.iv_activity_tag);
            tv_unit = itemView.findViewById(R.id.tv_ke);
        }

        /**
         * @param coachInfoBean 教练的数据体
         * @param position      当前位置
         */
        public void bind(final CoachListBeanV5.CoachInfoBean coachInfoBean, final int position) {
            iv_private_coach.useWebPFormat(true);
            iv_private_coach.setIconAndLevel(coachInfoBean.getHeadImage(), coachInfoBean.getCoachLevel());
            String actualPrice = ActualPriceUtils.getActualPrice(coachInfoBean.getLowestPrice());
            tv_private_name.setText(coachInfoBean.getStageName());
            tv_unit.setText("/" + coachInfoBean.getUnit());

            if (!TextUtils.isEmpty(coachInfoBean.getTotalClassNumString())) {
                // Only the first character, the leading separator, gets the fixed colour. For a
                // count string "120", the text becomes the separator plus "120", and the span
                // covers index 0 to 1 only.
                Spannable word = new SpannableString("丨" + coachInfoBean.getTotalClassNumString());
                word.setSpan(new ForegroundColorSpan(Color.parseColor("#E9E8EC")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_totalnum.setText(word);
                tv_totalnum.setVisibility(View.VISIBLE);
            } else {
                tv_totalnum.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(coachInfoBean.getCoachGoodsRate())) {
                tv_score.setText("好评率 " + coachInfoBean.getCoachGoodsRate());
                tv_score.setVisibility(View.VISIBLE);
            } else {
                tv_score.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(coachInfoBean.getExperience())) {
                layout_certification.setVisibility(View.GONE);
            } else {
                layout_certification.setVisibility(View.VISIBLE);
                tv_certification.setText(coachInfoBean.getExperience());
            }
            tv_price.setText(actualPrice + "");

            // Old tag views are removed in both branches, because a recycled row would otherwise
            // pile the new tags on top of the previous coach's.
            if (coachInfoBean.getClassTags() == null || coachInfoBean.getClassTags().size() == 0) {
                flow_layout_expert_feature.removeAllViews();
                flow_layout_expert_feature.setVisibility(View.GONE);
            } else {
                flow_layout_expert_feature.removeAllViews();
                flow_layout_expert_feature.setVisibility(View.VISIBLE);
                // One LayoutParams object, with a right margin of 6dp converted to pixels, is
                // shared by all tag views added in this bind.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtils.dip2px(mContext, 6.0F), 0);
                // At most four tags are shown. With six class tags, indexes 0 to 3 are added and 4
                // and 5 are dropped. Each tag's text is trimmed.
                for (int i = 0; i < coachInfoBean.getClassTags().size() && i < 4; i++) {
                    // The tag is inflated with no root, so the margin params passed to addView are
                    // the ones that take effect.
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.coach_item_effect_tag, null);
                    textView.setText(coachInfoBean.getClassTags().get(i).trim());
                    flow_layout_expert_feature.addView(textView, params);
                }
            }
            ImageFactory.start().imageview(ic_coach_level).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getCoachLevelIcon())).load();

            // The badge row is hidden only when all four badge image URLs are empty. Otherwise
            // each badge slot decides its own visibility below.
            if (StringUtils.isEmpty(coachInfoBean.getFreeAppoint()) && StringUtils.isEmpty(coachInfoBean.getNoWorryTransferImg()) && StringUtils.isEmpty(coachInfoBean.getStoreRecommendImg()) && StringUtils.isEmpty(coachInfoBean.getFreeAppointNearThreeHours())) {
                ll_certficate.setVisibility(View.GONE);
            } else {
                ll_certficate.setVisibility(View.VISIBLE);

                if (StringUtils.isEmpty(coachInfoBean.getStoreRecommendImg())) {
                    ic_tag1.setVisibility(View.GONE);
                } else {
                    ic_tag1.setVisibility(View.VISIBLE);
                    ImageFactory.start().imageview(ic_tag1).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getStoreRecommendImg())).load();
                }
                // The two free-appointment slots are mutually exclusive. Both are hidden first,
                // then at most one is shown, and the near-three-hours image takes precedence. If
                // both URLs are set, only ic_tag2_1 appears, with the near-three-hours image.
                if (StringUtils.isEmpty(coachInfoBean.getFreeAppointNearThreeHours()) && StringUtils.isEmpty(coachInfoBean.getFreeAppoint())) {
                    ic_tag2.setVisibility(View.GONE);
                    ic_tag2_1.setVisibility(View.GONE);
                } else {
                    ic_tag2.setVisibility(View.GONE);
                    ic_tag2_1.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(coachInfoBean.getFreeAppointNearThreeHours())) {
                        ic_tag2.setVisibility(View.VISIBLE);
                        ImageFactory.start().imageview(ic_tag2).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getFreeAppoint())).load();
                    } else {
                        ic_tag2_1.setVisibility(View.VISIBLE);
                        ImageFactory.start().imageview(ic_tag2_1).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getFreeAppointNearThreeHours())).load();
                    }
                }
                if (StringUtils.isEmpty(coachInfoBean.getNoWorryTransferImg())) {
                    ic_tag3.setVisibility(View.GONE);
                } else {
                    ic_tag3.setVisibility(View.VISIBLE);
                    ImageFactory.start().imageview(ic_tag3).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getNoWorryTransferImg())).load();
                }
            }
            // Only the first activity label URL is loaded, and the card border is shown or hidden
            // together with the label.
            if (coachInfoBean.getActivityLabel() == null || coachInfoBean.getActivityLabel().size() <= 0) {
                iv_coach_border.setVisibility(View.GONE);
                iv_activity_tag.setVisibility(View.GONE);
            } else {
                iv_coach_border.setVisibility(View.VISIBLE);
                iv_activity_tag.setVisibility(View.VISIBLE);
                ImageFactory.start().imageview(iv_activity_tag).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getActivityLabel().get(0))).load();
            }

            // Exposure is reported once per bind with order_number position+1, so row 0 reports 1.
            // is_nearby_recommend 0 marks a regular list row, as opposed to the recommend rows' 1.
            // Exceptions are swallowed so that a tracking failure does not stop the row from
            // binding.
            try {
                JSONObject eventProperties = new JSONObject();
                eventProperties.put("coach_id", coachInfoBean.getCoachId());
                eventProperties.put("coach_name", coachInfoBean.getStageName());
                eventProperties.put("order_number", position + 1);
                eventProperties.put("is_nearby_recommend", 0);
                ThirdLog.viewExposureTrack(itemView, "PtListPositionExposure", eventProperties);
            } catch (Exception e) {
            }

            // Posting defers the read until the container has been laid out, so getWidth returns
            // its laid-out width. The name is then capped at that width minus 37dp converted to
            // pixels.
            ll_private_name.post(new Runnable() {
                @Override
                public void run() {
                    tv_private_name.setMaxWidth(ll_private_name.getWidth() - DensityUtils.dip2px(37));
                }
            });

            // A new listener is set on every bind and captures this bean and position, so a
            // recycled row never opens the coach it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Tracking and navigation sit in separate try blocks, so a failure while
                    // logging does not stop the detail page from opening.
                    try {
                        LeoLog.logElementClick("CoachItem", "PrivateTrainer", coachInfoBean.getCoachId() + "");
                        JSONObject object = new JSONObject();
                        object.put("coach_id", coachInfoBean.getCoachId());
                        object.put("coach_name", coachInfoBean.getStageName());
                        object.put("order_number", position + 1);
                        object.put("is_nearby_recommend", 0);
                        ThirdLog.logTrack("PtListPositionClick", object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The id string must parse as an int. A non-numeric id throws
                        // NumberFormatException, which is caught, and nothing opens; an id of 0 is
                        // also skipped. Because the parsed value is turned back into a string,
                        // "007" is passed on as "7".
                        int coachId = Integer.parseInt(coachInfoBean.getCoachId());
                        if (coachId != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("coachId", String.valueOf(coachId));
                            // The store id chosen for the coach goes along with the coach id,
                            // under the bundle key coach_store_id.
                            bundle.putString("coach_store_id", coachInfoBean.getSelectStoreId());
                            RouterHelper.goRouter(mContext, "/privateCoach/privateCoachDetail", bundle);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Shows the view and sets its text when mark is non-empty; otherwise hides the view.
         */
        private static void checkShowTextView(TextView textView, String mark) {
            if (!TextUtils.isEmpty(mark)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(mark);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the carousel row: a horizontal RecyclerView of student appraisals and a "see all" text
     * view.
     */
    private static class AppraiseViewHolder {
        private View itemView;
        RecyclerView homefragment_activity_student_case_rv;
        TextView homefragment_activity_student_case_activity_all;
        View line;
        private Context mContext;

        public AppraiseViewHolder(Context context, View itemView) {
            mContext = context;
            this.itemView = itemView;
            homefragment_activity_student_case_rv = (RecyclerView) itemView.findViewById(R.id.homefragment_activity_student_case_rv);
            homefragment_activity_student_case_activity_all = (TextView) itemView.findViewById(R.id.homefragment_activity_student_case_activity_all);
            line = itemView.findViewById(R.id.line);
        }

        public void bind(final CoachListBeanV5.CoachInfoBean coachInfoBean, boolean isLast) {
            // Nothing is bound when the bean carries no appraisal block.
            if (coachInfoBean.getLocalStudentAppraise() == null) return;
            // A new horizontal layout manager and a new adapter are set on every bind, so the
            // carousel is always rebuilt from the current bean.
            homefragment_activity_student_case_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // The context given to CoachListAdapter must be an Activity; both this cast and the
            // router cast below throw ClassCastException otherwise.
            CoachStudentAppraiseAdapter adapter = new CoachStudentAppraiseAdapter((Activity) mContext);
            // A recycled RecyclerView keeps its decorations across rebinds. Checking the count
            // adds the 12dp spacing decoration only once, instead of stacking one more on every
            // bind.
            if (homefragment_activity_student_case_rv.getItemDecorationCount() == 0) {
                homefragment_activity_student_case_rv.addItemDecoration(new CoachStudentAppraiseAdapter.AppraiseItemDecoration(DensityUtils.dip2px(12)));
            }
            homefragment_activity_student_case_rv.setAdapter(adapter);
            // The header bean is set before the list, and notifyDataSetChanged comes last, once
            // both are in place.
            adapter.setDataBean(coachInfoBean.getLocalStudentAppraise().getData());//设置评价的文字
            adapter.setDataList(coachInfoBean.getLocalStudentAppraise().getData().getAppraiseList()); //添加具体的数据
            adapter.notifyDataSetChanged();

            homefragment_activity_student_case_activity_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The route is read again at click time from the captured bean. An empty route
                    // does nothing apart from the click hooks.
                    if (!TextUtils.isEmpty(coachInfoBean.getLocalStudentAppraise().getData().getRoute())) {
                        try {
                            ThirdLog.logTrack("PrivateCoachRecommendationMoreClick");
                        } catch (Exception e) {
                        }
                        new UrlRouter((Activity) mContext).router(coachInfoBean.getLocalStudentAppraise().getData().getRoute());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Wraps the empty or error view. bind switches it to the empty state for TYPE_EMPTY, to the
     * server-error state for TYPE_ERROR, and does nothing for any other value.
     */
    private static class EmptyViewHolder {
        private EmptyPageFooterView itemView;
        private Context mContext;

        public EmptyViewHolder(Context context, EmptyPageFooterView itemView) {
            mContext = context;
            this.itemView = itemView;
        }

        public void bind(int type) {
            if (type == CoachListAdapter.TYPE_EMPTY) {
                itemView.showEmptyData();
            } else if (type == CoachListAdapter.TYPE_ERROR) {
                itemView.showServerError();
            }
        }
    }

    /**
     * Holds the recommend card. It has the same fields as the coach card, plus the nearest store's
     * distance and name, the section title and a divider.
     */
    private static class RecommendViewHolder {
        private View itemView;
        LinearLayout ll_private_name;
        TextView tv_private_name;
        CoachHeadView2 iv_private_coach;
        TextView tv_score;
        TextView tv_totalnum;
        TextView tv_certification;
        TextView tv_price;
        FlowLayout flow_layout_expert_feature;
        LinearLayout ll_certficate;
        View layout_certification;
        ImageView ic_tag1;
        ImageView ic_tag2;
        ImageView ic_tag3;
        ImageView ic_tag2_1;
        ImageView ic_coach_level;
        TextView tv_coach_distance;
        TextView tv_coach_store_name;
        View ll_store_location;
        View tv_recommend_title;
        View line;
        TextView tv_unit;
        ImageView iv_activity_tag;
        ImageView iv_coach_border;
        private Context mContext;

        public RecommendViewHolder(Context context, View itemView) {
            mContext = context;
            this.itemView = itemView;
            ll_private_name = (LinearLayout) itemView.findViewById(R.id.ll_private_name);
            iv_private_coach = (CoachHeadView2) itemView.findViewById(R.id.iv_private_coach);
            tv_private_name = (TextView) itemView.findViewById(R.id.tv_private_name);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            tv_totalnum = (TextView) itemView.findViewById(R.id.tv_totalnum);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            flow_layout_expert_feature = (FlowLayout) itemView.findViewById(R.id.flow_layout_expert_feature);
            ll_certficate = (LinearLayout) itemView.findViewById(R.id.ll_certficate);
            tv_certification = (TextView) itemView.findViewById(R.id.tv_certification);
            layout_certification = itemView.findViewById(R.id.layout_certification);
            ic_coach_level = (ImageView) itemView.findViewById(R.id.ic_coach_level);
            tv_coach_distance = (TextView) itemView.findViewById(R.id.tv_coach_distance);
            tv_coach_store_name = (TextView) itemView.findViewById(R.id.tv_coach_store_name);
            line = itemView.findViewById(R.id.line);
            tv_recommend_title = itemView.findViewById(R.id.tv_recommend_title);
            ll_store_location = itemView.findViewById(R.id.ll_store_location);
            iv_coach_border = itemView.findViewById(R.id.iv_coach_border);
            iv_activity_tag = itemView.findViewById(R.id.iv_activity_tag);
            ic_tag1 = (ImageView) itemView.findViewById(R.id.ic_tag1);
            ic_tag2 = (ImageView) itemView.findViewById(R.id.ic_tag2);
            ic_tag2_1 = (ImageView) itemView.findViewById(R.id.ic_tag2_1);

            ic_tag3 = (ImageView) itemView.findViewById(R.id.ic_tag3);
            tv_unit = itemView.findViewById(R.id.tv_ke);

        }

        /**
         * Fills the card much like CoachViewHolder.bind. The differences are the section title,
         * the store line, and event numbering that starts again inside the recommend block.
         */
        public void bind(List<CoachListBeanV5.CoachInfoBean> data, final CoachListBeanV5.CoachInfoBean coachInfoBean, final int position) {
            iv_private_coach.useWebPFormat(true);
            iv_private_coach.setIconAndLevel(coachInfoBean.getHeadImage(), coachInfoBean.getCoachLevel());

            // The title shows only on the first recommend row that follows a non-recommend row, so
            // it heads the block; position 0 never shows it. Every row finds the block's first
            // position by walking back through the data, and numbers itself from 1 relative to it.
            int start = position;
            // Example: with row types [0, 0, 4, 4, 4] and position 4, start steps from 4 to 3 to
            // 2, then stops because row 1 is not a recommend row, so blockStart is 2. Each bind
            // walks back across the block, so the cost grows with the block's length.
            while (start > 0 && data.get(start - 1).getLocalViewType() == CoachListAdapter.TYPE_RECOMMEND) {
                start--;
            }
            // A final copy is needed so the click listener below can capture the block start.
            final int blockStart = start;
            if (position > 0 && (data.get(position - 1).getLocalViewType() != CoachListAdapter.TYPE_RECOMMEND)) {
                tv_recommend_title.setVisibility(View.VISIBLE);
            } else {
                tv_recommend_title.setVisibility(View.GONE);
            }
            tv_unit.setText("/" + coachInfoBean.getUnit());
            String actualPrice = ActualPriceUtils.getActualPrice(coachInfoBean.getLowestPrice());
            tv_private_name.setText(coachInfoBean.getStageName());

            if (!TextUtils.isEmpty(coachInfoBean.getTotalClassNumString())) {
                Spannable word = new SpannableString("丨" + coachInfoBean.getTotalClassNumString());
                word.setSpan(new ForegroundColorSpan(Color.parseColor("#E9E8EC")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_totalnum.setText(word);
                tv_totalnum.setVisibility(View.VISIBLE);
            } else {
                tv_totalnum.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(coachInfoBean.getCoachGoodsRate())) {
                tv_score.setText("好评率 " + coachInfoBean.getCoachGoodsRate());
                tv_score.setVisibility(View.VISIBLE);
            } else {
                tv_score.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(coachInfoBean.getExperience())) {
                layout_certification.setVisibility(View.GONE);
            } else {
                layout_certification.setVisibility(View.VISIBLE);
                tv_certification.setText(coachInfoBean.getExperience());
            }
            tv_price.setText(actualPrice + "");

            if (coachInfoBean.getClassTags() == null || coachInfoBean.getClassTags().size() == 0) {
                flow_layout_expert_feature.removeAllViews();
                flow_layout_expert_feature.setVisibility(View.GONE);
            } else {
                flow_layout_expert_feature.removeAllViews();
                flow_layout_expert_feature.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtils.dip2px(mContext, 6.0F), 0);
                for (int i = 0; i < coachInfoBean.getClassTags().size() && i < 4; i++) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.coach_item_effect_tag, null);
                    textView.setText(coachInfoBean.getClassTags().get(i).trim());
                    flow_layout_expert_feature.addView(textView, params);
                }
            }
            ImageFactory.start()
                    .imageview(ic_coach_level)
                    .fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getCoachLevelIcon()))
                    .load();
            // The bean's service store list must not be null here, because size() is called on it
            // directly. Only the first store's distance and name are shown.
            if (coachInfoBean.getServiceStoreList().size() > 0) {
                ll_store_location.setVisibility(View.VISIBLE);
                tv_coach_distance.setText(coachInfoBean.getServiceStoreList().get(0).getDistanceText());
                tv_coach_store_name.setText(coachInfoBean.getServiceStoreList().get(0).getStoreName());
            } else {
                ll_store_location.setVisibility(View.GONE);
            }
            // The badge rules match the coach card: the row is hidden when all four URLs are
            // empty, and the near-three-hours image takes precedence over the plain
            // free-appointment one.
            if (StringUtils.isEmpty(coachInfoBean.getFreeAppoint())
                    && StringUtils.isEmpty(coachInfoBean.getNoWorryTransferImg())
                    && StringUtils.isEmpty(coachInfoBean.getStoreRecommendImg())
                    && StringUtils.isEmpty(coachInfoBean.getFreeAppointNearThreeHours())) {
                ll_certficate.setVisibility(View.GONE);
            } else {
                ll_certficate.setVisibility(View.VISIBLE);

                if (StringUtils.isEmpty(coachInfoBean.getStoreRecommendImg())) {
                    ic_tag1.setVisibility(View.GONE);
                } else {
                    ic_tag1.setVisibility(View.VISIBLE);
                    ImageFactory.start()
                            .imageview(ic_tag1)
                            .fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getStoreRecommendImg()))
                            .load();
                }
                if (StringUtils.isEmpty(coachInfoBean.getFreeAppointNearThreeHours()) && StringUtils.isEmpty(coachInfoBean.getFreeAppoint())) {
                    ic_tag2.setVisibility(View.GONE);
                    ic_tag2_1.setVisibility(View.GONE);
                } else {
                    ic_tag2.setVisibility(View.GONE);
                    ic_tag2_1.setVisibility(View.GONE);

                    if (StringUtils.isEmpty(coachInfoBean.getFreeAppointNearThreeHours())) {
                        ic_tag2.setVisibility(View.VISIBLE);
                        ImageFactory.start()
                                .imageview(ic_tag2)
                                .fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getFreeAppoint()))
                                .load();
                    } else {
                        ic_tag2_1.setVisibility(View.VISIBLE);
                        ImageFactory.start()
                                .imageview(ic_tag2_1)
                                .fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getFreeAppointNearThreeHours()))
                                .load();
                    }
                }

                if (StringUtils.isEmpty(coachInfoBean.getNoWorryTransferImg())) {
                    ic_tag3.setVisibility(View.GONE);
                } else {
                    ic_tag3.setVisibility(View.VISIBLE);
                    ImageFactory.start()
                            .imageview(ic_tag3)
                            .fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getNoWorryTransferImg()))
                            .load();
                }
            }
            if (coachInfoBean.getActivityLabel() == null || coachInfoBean.getActivityLabel().size() <= 0) {
                iv_coach_border.setVisibility(View.GONE);
                iv_activity_tag.setVisibility(View.GONE);
            } else {
                iv_coach_border.setVisibility(View.VISIBLE);
                iv_activity_tag.setVisibility(View.VISIBLE);
                ImageFactory.start().imageview(iv_activity_tag).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.ORIGIN, coachInfoBean.getActivityLabel().get(0))).load();
            }

            ll_private_name.post(new Runnable() {
                @Override
                public void run() {
                    tv_private_name.setMaxWidth(ll_private_name.getWidth() - DensityUtils.dip2px(37));
                }
            });


            try {
                JSONObject eventProperties = new JSONObject();
                eventProperties.put("coach_id", coachInfoBean.getCoachId());
                eventProperties.put("coach_name", coachInfoBean.getStageName());
                // Numbering is relative to the recommend block: if it starts at position 5,
                // position 5 reports 1 and position 7 reports 3.
                eventProperties.put("order_number", position + 1 - blockStart);
                // The value 1 marks this event as coming from a recommend row; regular coach rows
                // send 0 under the same event names.
                eventProperties.put("is_nearby_recommend", 1);
                ThirdLog.viewExposureTrack(itemView, "PtListPositionExposure", eventProperties);
            } catch (Exception e) {
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    try {
                        JSONObject object = new JSONObject();
                        object.put("coach_id", coachInfoBean.getCoachId());
                        object.put("coach_name", coachInfoBean.getStageName());
                        // The click event uses the same block-relative number as the exposure,
                        // taken from the blockStart value captured at bind time.
                        object.put("order_number", position + 1 - blockStart);
                        object.put("is_nearby_recommend", 1);
                        ThirdLog.logTrack("PtListPositionClick", object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Same id rules as the coach card: a non-numeric id or 0 means no
                        // navigation.
                        int coachId = Integer.parseInt(coachInfoBean.getCoachId());
                        if (coachId != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("coachId", String.valueOf(coachId));
                            bundle.putString("coach_store_id", coachInfoBean.getSelectStoreId());
                            RouterHelper.goRouter(mContext, "/privateCoach/privateCoachDetail", bundle);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    // 门店筛选记住当前选中的门店
    private int selectStoreId;

    /**
     * Returns 0 until a caller sets a value.
     */
    public int getSelectStoreId() {
        return selectStoreId;
    }

    public void setSelectStoreId(int selectStoreId) {
        this.selectStoreId = selectStoreId;
    }


}
