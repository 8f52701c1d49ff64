/*
 * Supplies one 100dp card, of view type 23, to a vlayout DelegateAdapter. setDatas fills the card
 * from a MemberCardHolder, preferring member-card data over activity data. It shows the card only
 * if at least a day has passed since the close button was last tapped, and that tap time is kept
 * in SharedPreferences under spKey. Binding wires the close and action listeners, loads the icon,
 * sets the button text, and builds the description with the expiry time highlighted in colour. It
 * also sends click and exposure tracking events that depend on which data source is in use.
 * setForceHidden collapses the card whatever isShow says.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBeanNew;
import com.renmera.fitness.main.home4.bean.delegate.MemberCardHolder;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentActivityResponse;
import com.renmera.fitness.main.home4.fragment.event.FreshmanActionClickEvent;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class HomefragmentMainFreshmanAdapter extends DelegateAdapter.Adapter<HomefragmentMainFreshmanAdapter.HomefragmentMainFreshmanViewHolder> {

    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private RecyclerView.RecycledViewPool viewpool;
    int position;
    /**
     * Set only by setDatas and by the close button. onBindViewHolder shows the card only while
     * this is true and forceHidden is false.
     */
    private boolean isShow = false;
    private boolean forceHidden = false;
    private MemberCardHolder datas;
    /**
     * One cached holder. After the first inflation, onCreateViewHolder returns this same instance
     * every time.
     */
    private HomefragmentMainFreshmanViewHolder mLoadMoreHolder = null;
    /**
     * The next five fields are copied by setDatas from whichever source won. Binding and the
     * action click read these copies, not datas.
     */
    String iconUrl = "";
    String msg = "";
    String btnMsg = "";
    String expireTime = "";
    String btnLinkUrl = "";
    /**
     * Written only on the member-card path of setDatas. It keeps its previous value when the
     * activity path runs.
     */
    private String identityType;
    /**
     * Written only on the activity path of setDatas. It keeps its previous value when the
     * member-card path runs.
     */
    private String recieveStatus;
    private SpannableString spannableString;

    /**
     * The preference key that stores the millisecond time of the last close tap. The one-day check
     * in setDatas compares against it.
     */
    private String spKey = "homefragment_freshman_key";

    public HomefragmentMainFreshmanAdapter(Activity context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        // 100dp converted to pixels, full width. These are the params used while the card is
        // shown.
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.mContext, 100.0f));

    }

    public HomefragmentMainFreshmanAdapter(Activity context, LayoutHelper layoutHelper, int count, RecyclerView.RecycledViewPool viewpool) {
        this(context, layoutHelper);
        this.viewpool = viewpool;
    }

    @Override
    public HomefragmentMainFreshmanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (23 == viewType) {
            // Inflates only once. Any later request for type 23 gets the same holder back.
            if (mLoadMoreHolder == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.home_fragment_mineshop_bottom_freshman_layout, parent, false);
                mLoadMoreHolder = new HomefragmentMainFreshmanViewHolder(view);
            }
            return mLoadMoreHolder;
        }
        return null;
    }

    /**
     * Member-card data is checked first, and activity data only if the member check fails. Both
     * paths also require the current time to be later than the stored close time plus one day. For
     * example, a close at 09:00 on the 5th keeps the card hidden until after 09:00 on the 6th,
     * because both paths fail until then and the else branch runs.
     */
    public void setDatas(MemberCardHolder datas) {
        this.datas = datas;
        if (isShowMemberBtn() && Calendar.getInstance().getTimeInMillis() > HomefragmentMainFreshmanAdapter.getDateAfter(HomefragmentMainFreshmanAdapter.getLongValue(spKey), 1)) {
            // Reaching this line means isShowMemberBtn has already confirmed that datas, the
            // response and its data are all non-null.
            Home4MemberCardResponseBeanNew.DataBean memberCardResult = datas.getMemberCardResultNew().getData();
            identityType = memberCardResult.getIdentityType();
            iconUrl = memberCardResult.getShowIconUrl();
            // The newer message is used when it is non-empty, and the older showMsg is used
            // otherwise.
            msg = StringUtils.isEmpty(memberCardResult.getNewShowMsg()) ? memberCardResult.getShowMsg() : memberCardResult.getNewShowMsg();
            btnMsg = memberCardResult.getButtonMsg();
            expireTime = memberCardResult.getExpiredTime();
            btnLinkUrl = memberCardResult.getButtonLinkUrl();
            isShow = true;
            notifyDataSetChanged();
        } else if (isShowActivityBtn() && Calendar.getInstance().getTimeInMillis() > HomefragmentMainFreshmanAdapter.getDateAfter(HomefragmentMainFreshmanAdapter.getLongValue(spKey), 1)) {
            HomefragmentActivityResponse.DataBean mActivityResponse = datas.getActivityResponse();
            iconUrl = mActivityResponse.getShowIconUrl();
            // Same preference for the new message over the old as in the member-card path.
            msg = StringUtils.isEmpty(mActivityResponse.getNewShowMsg()) ? mActivityResponse.getShowMsg() : mActivityResponse.getNewShowMsg();
            btnMsg = mActivityResponse.getButtonMsg();
            expireTime = mActivityResponse.getActiveExpireTime();
            btnLinkUrl = mActivityResponse.getActivityLink();
            recieveStatus = mActivityResponse.getReceiveStatus();
            isShow = true;
            notifyDataSetChanged();
        } else {
            isShow = false;
            notifyDataSetChanged();
        }
    }


    /**
     * Reads the stored close time through the SharedPreferencesManager singleton.
     */
    private static long getLongValue(String key) {
        return SharedPreferencesManager.getInstance().getLong(key);
    }

    /**
     * Writes a long through the same singleton. The close listener calls it to record the tap
     * time.
     */
    private static void setLongValue(String key, long value) {
        SharedPreferencesManager.getInstance().setLong(key, value);
    }

    /**
     * Moves the date forward by day calendar days by adding to DAY_OF_MONTH, and the time of day
     * stays the same. Calendar is lenient by default, so an overflow rolls into the next month: 31
     * January at 10:00 plus 1 gives 1 February at 10:00, in the default time zone.
     */
    public static long getDateAfter(long date, int day) {
        Calendar i = Calendar.getInstance();
        i.setTimeInMillis(date);
        i.set(Calendar.DAY_OF_MONTH, i.get(Calendar.DAY_OF_MONTH) + day);
        return i.getTimeInMillis();
    }

    /**
     * Independent of isShow. The card is collapsed while either isShow is false or this is true.
     */
    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
        notifyDataSetChanged();
    }

    /**
     * Checks the member-card data in datas as it is now. Binding and the action click call this
     * again, so they follow the current datas, not the branch setDatas took.
     */
    private boolean isShowMemberBtn() {
        return this.datas != null
                && this.datas.getMemberCardResultNew() != null
                && this.datas.getMemberCardResultNew().getData() != null
                && !StringUtils.isEmpty(this.datas.getMemberCardResultNew().getData().getExpiredTime());
    }

    /**
     * The activity path applies only when receiveStatus is exactly "1" or "2".
     */
    private boolean isShowActivityBtn() {
        return this.datas != null
                && this.datas.getActivityResponse() != null
                && ("1".equals(this.datas.getActivityResponse().getReceiveStatus()) || "2".equals(this.datas.getActivityResponse().getReceiveStatus()));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    protected void onBindViewHolderWithOffset(final HomefragmentMainFreshmanViewHolder holder, int position, int offset) {
        // Listeners are attached again on each bind. A close tap records the current time, which
        // hides the card for at least a day across setDatas calls, and then collapses it at once.
        holder.mHomefragmentActivityFreshmanCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                setLongValue(spKey, Calendar.getInstance().getTimeInMillis());
                isShow = false;
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mHomefragmentActivityFreshmanActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);

                // Navigates to btnLinkUrl first, and then records the tracking events that match
                // the current data.
                new UrlRouter(mContext).router(btnLinkUrl);

                if (isShowMemberBtn()) {
                    // Only identity types "3" and "1" produce a LeoLog event. Any other type skips
                    // straight to the event post.
                    if ("3".equals(identityType)) {
                        LeoLog.elementClick("GetExperienceCard").page("home").arg(HomeFragmentUtils.storeid).log();
                    } else if ("1".equals(identityType)) {
                        LeoLog.elementClick("VipCardRenew").page("home").arg(HomeFragmentUtils.storeid).log();
                    }
                } else if (isShowActivityBtn()) {
                    // Status "1" is logged as getting the card, and any other status, which here
                    // can only be "2", is logged as activating it.
                    if ("1".equals(recieveStatus)) {
                        LeoLog.elementClick("GetExperienceCard").page("home").arg(HomeFragmentUtils.storeid).log();
                        ThirdLog.logTrack("HomeGetExperienceCard");
                    } else {
                        LeoLog.elementClick("ActivateExperienceCard").page("home").arg(HomeFragmentUtils.storeid).log();
                        ThirdLog.logTrack("HomeActiveExperienceCard");
                    }

                }
                // Posted on every action tap, whichever data source is active.
                EventBusManager.getInstance().post(new FreshmanActionClickEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /**头像**/
        ImageLoadFactory.getLoad().loadRoundImage(holder.mHomefragmentActivityFreshmanAvatarImg, iconUrl, DensityUtils.dip2px(mContext, 23.0f), R.mipmap.default11);
        /**按钮**/
        holder.mHomefragmentActivityFreshmanActionBtn.setText(btnMsg);
        /**文字**/
        if (isShowMemberBtn()) {
            /**部分字体突出显示**/
            if (!TextUtils.isEmpty(msg)) {
                // Requires more than one character, because the span starts at msg.length() - 1.
                // The highlight covers the last character of msg plus the whole expiry time. For
                // example, msg "abc" and expireTime "12" give "abc12", with the span 2..5 covering
                // "c12".
                if (msg.length() > 1) {
                    if (!TextUtils.isEmpty(expireTime)) {
                        SpannableString msp = new SpannableString(msg + expireTime);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_tab_color_ff6040));
                        msp.setSpan(fcs, msg.length() - 1, msg.length() + expireTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.mHomefragmentActivityFreshmanDescTxt.setText(msp);
                    } else {
                        // Without this, Java string concatenation would render a null field as the
                        // text "null". The same normalisation is repeated in the branches below.
                        if (expireTime == null) {
                            expireTime = "";
                        }
                        if (msg == null) {
                            msg = "";
                        }
                        holder.mHomefragmentActivityFreshmanDescTxt.setText(msg + expireTime);
                    }
                } else {
                    if (expireTime == null) {
                        expireTime = "";
                    }
                    if (msg == null) {
                        msg = "";
                    }
                    holder.mHomefragmentActivityFreshmanDescTxt.setText(msg + expireTime);
                }
            } else {
                if (expireTime == null) {
                    expireTime = "";
                }
                if (msg == null) {
                    msg = "";
                }
                holder.mHomefragmentActivityFreshmanDescTxt.setText(msg + expireTime);
            }
        } else if (isShowActivityBtn()) {
            // When there is no "%s" placeholder, msg is rendered as HTML, and a null msg becomes
            // an empty string.
            if (TextUtils.isEmpty(msg) || !msg.contains("%s")) {
                holder.mHomefragmentActivityFreshmanDescTxt.setText(Html.fromHtml(msg == null ? "" : msg));
            } else {
                // The position is taken from the original msg, before replacement, so the span
                // starts where the first "%s" stood. For example, "Ends %s" with a five-character
                // time gives a span of 5..10.
                int index = msg.indexOf("%s");
                // Read fresh from datas rather than from the cached expireTime field.
                String mExpireTime = datas.getActivityResponse().getActiveExpireTime();
                if (!TextUtils.isEmpty(mExpireTime)) {
                    // Values without "时" are passed through HomeFragmentUtils.formatTime, and
                    // values containing it are used unchanged.
                    if (!mExpireTime.contains("时")) {
                        mExpireTime = HomeFragmentUtils.formatTime(mExpireTime);
                    }
                    // Two trailing spaces are appended. String.replace substitutes every "%s", but
                    // the span covers only the first one.
                    String str = msg + "  ";
                    String textDayInString = str.replace("%s", mExpireTime);
                    spannableString = new SpannableString(textDayInString);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_tab_color_ff6040)), index, index + mExpireTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mHomefragmentActivityFreshmanDescTxt.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    // If the expiry time is empty, the message is rendered as HTML with the
                    // placeholder still in it.
                    holder.mHomefragmentActivityFreshmanDescTxt.setText(Html.fromHtml(msg));
                }
            }
            // The exposure payload carries the activity name. A JSONException is only printed, and
            // the exposure event is still sent.
            JSONObject logText = new JSONObject();
            try {
                logText.put("activityName", datas.getActivityResponse().getActivityName());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The exposure event name follows the same "1" versus other status split as the click
            // logging.
            if ("1".equals(recieveStatus)) {
                ThirdLog.viewExposureTrack(holder.mHomefragmentActivityFreshmanDescTxt, "HomeShowExperienceCard", logText);
            } else {
                ThirdLog.viewExposureTrack(holder.mHomefragmentActivityFreshmanDescTxt, "HomeShowActiveExperienceCard", logText);

            }
        } else {
            // When neither source applies, the text is cleared so an earlier bind's message does
            // not remain.
            holder.mHomefragmentActivityFreshmanDescTxt.setText("");
        }


    }

    @Override
    public void onBindViewHolder(HomefragmentMainFreshmanViewHolder holder, int position) {
        // Unlike the other adapters, visibility is never changed here. The card is hidden only by
        // 0x0 layout params.
        if (isShow && !forceHidden) {
            holder.itemView.setLayoutParams(mLayoutParams);
        } else {
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(0, 0));
        }
    }

    @Override
    public int getItemCount() {
        // Always one item, and hiding is handled through layout params.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay equal to the value checked in onCreateViewHolder.
        return 23;
    }

    /**
     * Resolves the close image, avatar, description text and action button once at creation, and
     * binding reuses them.
     */
    static class HomefragmentMainFreshmanViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView mHomefragmentActivityFreshmanCloseImg;
        public ImageView mHomefragmentActivityFreshmanAvatarImg;
        public TextView mHomefragmentActivityFreshmanDescTxt;
        public CustomTextView mHomefragmentActivityFreshmanActionBtn;

        public HomefragmentMainFreshmanViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mHomefragmentActivityFreshmanCloseImg = (ImageView) itemView.findViewById(R.id.homefragment_activity_freshman_close_img);
            mHomefragmentActivityFreshmanAvatarImg = (ImageView) itemView.findViewById(R.id.homefragment_activity_freshman_avatar_img);
            mHomefragmentActivityFreshmanDescTxt = (TextView) itemView.findViewById(R.id.homefragment_activity_freshman_desc_txt);
            mHomefragmentActivityFreshmanActionBtn = (CustomTextView) itemView.findViewById(R.id.homefragment_activity_freshman_action_btn);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
