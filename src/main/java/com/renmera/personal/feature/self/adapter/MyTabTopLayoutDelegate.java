/*
 * Builds the header item of a RecyclerView screen whenever the list item is a SelfPageBean. The
 * header holds a tappable ad banner, the avatar and name, fans and follow counts, a ViewPager of
 * membership cards, and a dark or light background picked from the cards' status. onBindViewHolder
 * stores the bean in the rightInfo field and then calls bind. setBaseuserInfo, setUserLevel and
 * the pager adapter's instantiateItem all read that field instead of taking the bean as an
 * argument, so they only work after a bind has run. Fields on the delegate carry the previous card
 * list and the selected page from one bind to the next. Every tap routes through UrlRouter or
 * RouterHelper and reports click tracking.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bytedance.applog.AppLog;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utm.UtmTracker;
import com.renmera.business.bean.myaccount.UserExtInfoBean;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.TintUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.ExperienceOfficerResult;
import com.renmera.personal.feature.self.bean.PersonalInfoResult;
import com.renmera.personal.feature.self.bean.RightPersonDetailBean;
import com.renmera.personal.feature.self.bean.SelfPageBean;
import com.renmera.personal.feature.self.bean.UserIdentityListBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Its fields keep state across successive onBindViewHolder calls, so one bind can decide whether
 * the card pager needs a new adapter and which page to restore.
 */
public class MyTabTopLayoutDelegate extends BaseActivityDelegate {

    /**
     * Holds the card list from the previous bind. bind compares the new list against it with
     * equalsListItem and replaces the pager adapter only when they differ. It is null until the
     * first bind, so the first comparison always fails and an adapter is always created.
     */
    List<UserIdentityListBean.IdentityData> lastVipCardList;
    /**
     * Together with lastLevelPercent this lets setUserLevel record the next-level rate on its
     * first call even when the rate equals the initial -1.
     */
    private boolean singleOnce = true;
    private float lastLevelPercent = -1;
    /**
     * The last page index the user selected. The page listener in bind writes it, and bind
     * reapplies it on later binds while it is still a valid index.
     */
    private int currentVipIndex = 0;
    /**
     * Assigned in onBindViewHolder before bind runs. The helper methods and
     * VipCardPagerAdapter.instantiateItem read it, so a null here means no bind has happened yet.
     */
    private SelfPageBean rightInfo;
    VipCardPagerAdapter vipCardPagerAdapter = null;

    public MyTabTopLayoutDelegate(Activity activity) {
        super(activity);
    }

    /**
     * Claims any position whose item is a SelfPageBean. The cast in onBindViewHolder depends on
     * this check.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof SelfPageBean;
    }


    /**
     * Inflates without attaching, because the RecyclerView attaches the item view itself.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TopLayoutViewHolder(inflater.inflate(R.layout.fragment_main_self_all_top_layout2, parent, false));
    }

    @Override
    protected void onBindViewHolder(
            final List<ListItem> items,
            final int position,
            final RecyclerView.ViewHolder holder,
            List<Object> payloads
    ) {
        // isForViewType has already matched this item, so the cast succeeds.
        final SelfPageBean selfPageBean = (SelfPageBean) items.get(position);
        SelfPageBean selfTopPageBean = selfPageBean;
        // The field must be set before bind because setBaseuserInfo, setUserLevel and the pager
        // adapter read rightInfo, not the bean that is passed in.
        rightInfo = selfTopPageBean;

        final TopLayoutViewHolder holder1 = (TopLayoutViewHolder) holder;

        // instanceof is false for null, so this holds whenever this delegate was chosen for the
        // position.
        if (selfTopPageBean != null) {
            bind(selfTopPageBean, holder1);
        }
    }

    /**
     * Fills the holder in a fixed order: banner, click handlers, card list and pager, user info
     * and level, counts, then theme. The theme step needs the final card list built here.
     */
    private void bind(final SelfPageBean selfTopPageBean, final TopLayoutViewHolder holder) {

        // Only the first ad entry is used. If the chain is null or empty, the banner keeps
        // whatever image and listener a recycled holder already had.
        if (selfTopPageBean != null
                && selfTopPageBean.getAdImgBean() != null
                && selfTopPageBean.getAdImgBean().getAdvertisementResponseBean() != null
                && selfTopPageBean.getAdImgBean().getAdvertisementResponseBean().getData() != null
                && selfTopPageBean.getAdImgBean().getAdvertisementResponseBean().getData().getList() != null
                && !selfTopPageBean.getAdImgBean().getAdvertisementResponseBean().getData().getList().isEmpty()
        ) {
            final SceneAdvertisementResult.DataBean bean = selfTopPageBean.getAdImgBean().getAdvertisementResponseBean().getData().getList().get(0);
            final String pictureUrl = bean.getPictureUrl();
            ImageUrlUtils.loadImgwithHolder(holder.sendMemCardTxt, pictureUrl, R.mipmap.my_account_top_p);
            final String linkUrl = bean.getLinkUrl();
            holder.sendMemCardTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // An empty or null link falls back to the experience detail page, so the
                    // banner always opens something.
                    if (TextUtils.isEmpty(linkUrl)) {
                        new UrlRouter(activity).router(UserWebViewUrl.experienceDetailUrl);
                    } else {
                        new UrlRouter(activity).router(linkUrl);
                    }
                    LeoLog.elementClick("ExperiencCard").page("Me").log();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        initClickEvent(holder, selfTopPageBean);

        List<UserIdentityListBean.IdentityData> vipCardList;
        // If there are no cards, one default card with status 2 and type 1 is built. The VIP check
        // below needs status 1, so this default always gives the light theme.
        if (selfTopPageBean != null && selfTopPageBean.getVipAreaList() != null && selfTopPageBean.getVipAreaList().size() > 0) {
            vipCardList = selfTopPageBean.getVipAreaList();
        } else {
            vipCardList = new ArrayList<UserIdentityListBean.IdentityData>();
            UserIdentityListBean.IdentityData identityData = new UserIdentityListBean.IdentityData();
            identityData.setStatus(2);
            identityData.setType(1);
            vipCardList.add(identityData);
        }

        // The merchant id of the first rights entry is written into every card. This changes the
        // card objects themselves, and it happens before the equality check, so the cards are
        // compared in their changed state.
        if (selfTopPageBean != null
                && selfTopPageBean.getUserRightsNewBean() != null
                && selfTopPageBean.getUserRightsNewBean().getData() != null
                && selfTopPageBean.getUserRightsNewBean().getData().size() > 0) {
            String merchantId = selfTopPageBean.getUserRightsNewBean().getData().get(0).getMerchantId();
            for (UserIdentityListBean.IdentityData identityData : vipCardList) {
                identityData.setMerchantId(merchantId);
            }
        }
        // setAdapter rebuilds the pager pages. Skipping it when the lists are equal element by
        // element keeps the current page and avoids inflating again.
        if (!equalsListItem(vipCardList, lastVipCardList)) {
            vipCardPagerAdapter = new VipCardPagerAdapter(vipCardList);
            holder.vp_vip_card.setAdapter(vipCardPagerAdapter);
        }
        lastVipCardList = vipCardList;
        // The old listener is removed before a new one is made. Without this, each rebind of a
        // recycled holder would add another listener to the same ViewPager.
        holder.vp_vip_card.setPageMargin(DensityUtils.dip2px(4));
        holder.vp_vip_card.removeOnPageChangeListener(holder.vipPageChangeListener);
        holder.vipPageChangeListener = new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentVipIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        holder.vp_vip_card.addOnPageChangeListener(holder.vipPageChangeListener);

        // The size check stops a page index saved from a longer earlier list from being applied to
        // a shorter one.
        if (currentVipIndex < vipCardList.size()) {
            holder.vp_vip_card.setCurrentItem(currentVipIndex, false);
        }

        // Both calls read rightInfo, which onBindViewHolder has just set.
        setBaseuserInfo(holder);
        setUserLevel(holder);

        ExperienceOfficerResult eoResult = selfTopPageBean.getExperienceOfficerResult();
        if (eoResult != null && eoResult.getData() != null) {
            holder.toggleExperienceOfficer(eoResult.getData().isTem());
        } else {
            holder.toggleExperienceOfficer(false);
        }

        PersonalInfoResult personalInfoResult = selfTopPageBean.getPersonalInfoResult();
        // Each count is shown after a fixed label. With no data the text views keep what they
        // showed before.
        if (personalInfoResult != null && personalInfoResult.data != null) {
            holder.mycount_tv_fans_num.setText("粉丝 " + personalInfoResult.data.fansNum);
            holder.mycount_tv_follow_num.setText("关注 " + personalInfoResult.data.followNum);
        }

        // The prize button opens a page whose address is the H5 host from HostConfig plus a fixed
        // path.
        holder.mycount_total_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                new UrlRouter(activity).router(
                        HostConfig.HOST_H5 + "/fit-juice/weeklySport/prize"
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // VIP means either two cards where the second is type 2 and either card has status 1, or a
        // single card with status 1. Example: [type 1 status 3, type 2 status 1] is VIP. Three or
        // more cards are never VIP here.
        boolean isVip = false;
        if (vipCardList.size() == 2 && vipCardList.get(1) != null && vipCardList.get(1).getType() != null && vipCardList.get(1).getType().intValue() == 2
                && (vipCardList.get(0).getStatus().intValue() == 1 || vipCardList.get(1).getStatus().intValue() == 1)) {
            isVip = true;
        }
        if (vipCardList.size() == 1 && vipCardList.get(0).getStatus().intValue() == 1) {
            isVip = true;
        }
        // VIP gets the dark background with white text and tint. Every other case gets the light
        // background with black, so each bind resets both colors.
        if (isVip) {
            holder.itemView.setBackgroundResource(R.mipmap.myaccount_bg_self_black_top);
            holder.mycountCountGreetings.setTextColor(activity.getResources().getColor(R.color.white));
            holder.mycount_tv_follow_num.setTextColor(activity.getResources().getColor(R.color.white));
            holder.mycount_tv_fans_num.setTextColor(activity.getResources().getColor(R.color.white));
            TintUtils.setTint(holder.mycount_count_greetings_more, activity.getResources().getColor(R.color.white));
        } else {
            holder.itemView.setBackgroundResource(R.mipmap.myaccount_myaccount_head_bg);
            holder.mycountCountGreetings.setTextColor(activity.getResources().getColor(R.color.black));
            holder.mycount_tv_follow_num.setTextColor(activity.getResources().getColor(R.color.black));
            holder.mycount_tv_fans_num.setTextColor(activity.getResources().getColor(R.color.black));
            TintUtils.setTint(holder.mycount_count_greetings_more, activity.getResources().getColor(R.color.black));
        }
    }

    /**
     * Reorders a two-card list. If either card has status 1, the type 1 card goes first. Otherwise
     * the type 2 card goes first. Example: [type 2 status 1, type 1 status 0] becomes [type 1,
     * type 2]. A new list is returned only on a swap; any other size or order returns the input
     * list.
     */
    private List<UserIdentityListBean.IdentityData> swapVipListItemPosition(List<UserIdentityListBean.IdentityData> list) {
        if (list.size() != 2) {
            return list;
        }
        UserIdentityListBean.IdentityData item0 = list.get(0);
        UserIdentityListBean.IdentityData item1 = list.get(1);
        boolean hasVipInfo = item0.getStatus().intValue() == 1 || item1.getStatus().intValue() == 1;
        if (hasVipInfo) {
            if (item0.getType().intValue() == 2 && item1.getType().intValue() == 1) {
                list = new ArrayList<>();
                list.add(item1);
                list.add(item0);
                return list;
            }
        } else {
            if (item0.getType().intValue() == 1 && item1.getType().intValue() == 2) {
                list = new ArrayList<>();
                list.add(item1);
                list.add(item0);
                return list;
            }
        }
        return list;
    }

    private void buyCardJump(final RightPersonDetailBean.DataBean bean, View u) {
        // Both views are looked up inside the card view u, so u must be inflated from a layout
        // that contains these ids.
        TextView tv = (TextView) u.findViewById(R.id.mycount_member_option_txt);// 操作文案
        View option = u.findViewById(R.id.layout_mycount_member_option_txt);// 操作

        // Statuses 1 to 4 each set the button text, send a tap on the button to jumpBuyCardJump,
        // and send a tap on the whole card to the detail page. Only status 1 also logs a Renew
        // click. Any other status leaves the views unchanged.
        if (1 == bean.getStatus()) {
            tv.setText("" + bean.getStatusButtonShowMsg());
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    jumpBuyCardJump(bean);
                    LeoLog.elementClick("Renew").page("Me").log();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            setUserDetailJump(bean, u);

        } else if (2 == bean.getStatus()) {
            tv.setText("" + bean.getStatusButtonShowMsg());
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    jumpBuyCardJump(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            setUserDetailJump(bean, u);

        } else if (4 == bean.getStatus()) {
            tv.setText("" + bean.getStatusButtonShowMsg());
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    jumpBuyCardJump(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (4 == bean.getStatus()) {

                setUserDetailJump(bean, u);
            }
        } else if (3 == bean.getStatus()) {
            tv.setText("" + bean.getStatusButtonShowMsg());
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    jumpBuyCardJump(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            setUserDetailJump(bean, u);
        }

    }


    /**
     * 跳转到购买vip相关页面
     */
    @Deprecated
    private void jumpBuyCardJump(RightPersonDetailBean.DataBean bean) {
        // Calls platformRelease(11) before navigating. Status 2 opens a fixed route string with
        // the merchant id put in place of %s. Every other status opens the bean's own action URL.
        UtmTracker.getInstance().platformRelease(11);
        if (2 == bean.getStatus()) {
            String merchantId = bean.getMerchantId();
            String url = String.format("sportapp://app.example/myAccount/selfOperateVipCard?isOpen=true&merchantId=%s", merchantId);
            new UrlRouter(activity).router(url);
        } else {
            new UrlRouter(activity).router(bean.getActionUrl());
        }
    }

    /**
     * 点击跳转到VIP详情页面
     */
    public void setUserDetailJump(final RightPersonDetailBean.DataBean bean, View view) {
        // Replaces any earlier click listener on the view, so calling this again on a recycled
        // view does not stack handlers.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                jumpToVipPrivilege(bean, activity);
                LeoLog.elementClick("LanviviaMember").page("Me").log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null bean does nothing. Otherwise it opens the member detail URL with the merchant id as a
     * query value. Example: merchant id m1 gives memberDetailUrl followed by ?merchantId=m1. A
     * null id is formatted as the text null.
     */
    private void jumpToVipPrivilege(final RightPersonDetailBean.DataBean bean, Activity act) {
        if (bean != null) {
            UtmTracker.getInstance().platformRelease(11);

            String merchantId = bean.getMerchantId();
            String url = String.format("%s?merchantId=%s", UserWebViewUrl.memberDetailUrl, merchantId);
            new UrlRouter(act).router(url);
        }
    }


    /**
     * Returns early when there is no extended user info. Otherwise it stores the next-level rate
     * on the first call and again each time the rate differs exactly from the stored float.
     */
    private void setUserLevel(TopLayoutViewHolder holder) {
        if (rightInfo.getUserExtInfoBean() == null || rightInfo.getUserExtInfoBean().getData() == null) {
            return;
        }

        UserExtInfoBean.DataBean dataBean = rightInfo.getUserExtInfoBean().getData();
        dataBean.getTitle();
        dataBean.getLevel();
        if (singleOnce || lastLevelPercent != dataBean.getNextLevelRate()) {
            lastLevelPercent = dataBean.getNextLevelRate();
            singleOnce = false;
        }
    }

    /**
     * Packs the title and level strings into a new Bundle under the keys titleValue and level.
     */
    private Bundle getBundle(String titleValue, String level) {
        Bundle mBundle = new Bundle();
        mBundle.putString("titleValue", titleValue);
        mBundle.putString("level", level);
        return mBundle;
    }

    /**
     * 设置用户的基础信息
     */
    private void setBaseuserInfo(TopLayoutViewHolder holder) {
        // The default avatar is loaded first with an empty URL, so a recycled holder never keeps
        // an old face when user info is missing.
        ImageLoadFactory.getLoad().loadCircleImage(holder.mycountCountImg, "", R.mipmap.icon_circle_user_portrait);

        // userInfo only decides whether to fill the view. The name and avatar URL shown come from
        // UserSessionUtils.
        UserInfoBean.UserInfoDetail userInfo = rightInfo.getUserMessageResult();
        if (userInfo != null) {
            holder.mycountCountGreetings.setText(UserSessionUtils.getSelfUserName());
            String headImgUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, UserSessionUtils.getSelfHeadImg());
            ImageLoadFactory.getLoad().loadCircleImage(holder.mycountCountImg, headImgUrl, R.mipmap.icon_circle_user_portrait);

            // Text size shrinks with name length: more than 8 characters gives 12dp, 7 or 8 gives
            // 15dp, 6 or fewer gives 18dp. Example: a 10-character name is drawn at 12dp.
            if (holder.mycountCountGreetings.getText().length() > 8) {
                holder.mycountCountGreetings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (holder.mycountCountGreetings.getText().length() > 6) {
                holder.mycountCountGreetings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else {
                holder.mycountCountGreetings.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }

            DateTimeUtil.hasDays(userInfo.getCreated_at());
        }
    }


    /**
     * The avatar and the name block open the same user page route and log the same PersonalInfo
     * click, so the header has two tap targets for one destination.
     */
    private void initClickEvent(TopLayoutViewHolder holder, final SelfPageBean rightInfo) {

        holder.mycountCountImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.elementClick("PersonalInfo").page("Me").log();
                RouterHelper.goRouter(activity, "/club/userPage");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.mycount_count_nameandcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.elementClick("PersonalInfo").page("Me").log();
                RouterHelper.goRouter(activity, "/club/userPage");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Finds all header views once and keeps them. It also keeps the current page listener so bind
     * can remove it on the next bind.
     */
    static class TopLayoutViewHolder extends RecyclerView.ViewHolder {

        TextView mycountCountGreetings;
        CustomImageView mycountCountImg;
        ImageView levelImg;
        ImageView sendMemCardTxt;
        ViewPager vp_vip_card;
        TextView mycount_tv_fans_num;
        TextView mycount_tv_follow_num;
        ImageView mycount_total_price, mycount_count_greetings_more;
        View mycount_count_nameandcode;
        ImageView wearImg;
        TextView tv_right_look_all;
        ViewPager.OnPageChangeListener vipPageChangeListener;

        TopLayoutViewHolder(View itemView) {
            super(itemView);
            mycountCountGreetings = itemView.findViewById(R.id.mycount_count_greetings);
            mycountCountImg = itemView.findViewById(R.id.mycount_count_img);
            levelImg = itemView.findViewById(R.id.mycount_count_level_headwear);
            sendMemCardTxt = itemView.findViewById(R.id.mycount_send_memcard_txt);
            // The banner is 24dp high, and its width keeps a 254:62 ratio. Multiplying before
            // dividing keeps integer precision. Example: if 24dp is 72px, the width is 254*72/62 =
            // 294px.
            ViewGroup.LayoutParams layoutParams = sendMemCardTxt.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(24);
            layoutParams.width = 254 * (DensityUtils.dip2px(24)) / 62;
            sendMemCardTxt.setLayoutParams(layoutParams);
            wearImg = itemView.findViewById(R.id.mycount_count_headwear);
            tv_right_look_all = itemView.findViewById(R.id.tv_right_look_all);
            vp_vip_card = itemView.findViewById(R.id.vp_vip_card);
            mycount_tv_fans_num = itemView.findViewById(R.id.mycount_tv_fans_num);
            mycount_tv_follow_num = itemView.findViewById(R.id.mycount_tv_follow_num);
            mycount_count_nameandcode = itemView.findViewById(R.id.mycount_count_nameandcode);
            mycount_total_price = itemView.findViewById(R.id.mycount_total_price);
            mycount_count_greetings_more = itemView.findViewById(R.id.mycount_count_greetings_more);
        }

        private void toggleExperienceOfficer(boolean isExperienceOfficer) {
        }
    }

    /**
     * Two nulls are equal and one null is not. Otherwise the lists must have the same size, and
     * the elements at each index must pass IdentityData.equals in order.
     */
    private boolean equalsListItem(List<UserIdentityListBean.IdentityData> list1, List<UserIdentityListBean.IdentityData> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            UserIdentityListBean.IdentityData identityData1 = list1.get(i);
            UserIdentityListBean.IdentityData identityData2 = list2.get(i);
            if (!identityData1.equals(identityData2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows all cards on a single page. The left half comes from the first card and the right half
     * from the second card, if there is one.
     */
    public class VipCardPagerAdapter extends PagerAdapter {
        private List<UserIdentityListBean.IdentityData> list;
        /**
         * The click lambdas read these fields only when tapped, so they use the cards set by the
         * latest initAndSetValue call on this adapter.
         */
        UserIdentityListBean.IdentityData vipItemOne = null;
        UserIdentityListBean.IdentityData vipItemTwo = null;

        public VipCardPagerAdapter(List<UserIdentityListBean.IdentityData> list) {
            this.list = list;
        }

        /**
         * Empties and refills the adapter's own list in place, then notifies the pager. When bind
         * has just created this adapter, that list is also the one held in lastVipCardList, so the
         * next equality check sees the change.
         */
        public void setList(List<UserIdentityListBean.IdentityData> identityListBean) {
            list.clear();
            list.addAll(identityListBean);
            notifyDataSetChanged();
        }

        public List<UserIdentityListBean.IdentityData> getList() {
            return list;
        }

        /**
         * Returns one page when there is at least one card and zero for an empty list, because a
         * single page lays out both cards.
         */
        @Override
        public int getCount() {
            return list.size() > 0 ? 1 : 0;
        }

        /**
         * instantiateItem returns the inflated view itself as the page key, so matching by
         * identity is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Inflates a card page, adds it to the container before filling it, and reads the card ad
         * result from rightInfo.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.myaccount_item_vip_card, container, false);
            container.addView(view);
            initAndSetValue(view, list, rightInfo.getVipSceneAdvertisementResult());
            return view;
        }

        /**
         * Removes the view that instantiateItem returned as the page object.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Fills the left half from vipItemOne and, when present, the right half from vipItemTwo.
         * The ad badge is set up only when there is a right half.
         */
        private View initAndSetValue(View u, List<UserIdentityListBean.IdentityData> list, final SceneAdvertisementResult vipSceneAdvertisementResult) {
            View option = u.findViewById(R.id.layout_mycount_member_option_txt);// 操作
            ImageView ivVipCardAd = u.findViewById(R.id.iv_vip_card_ad);
            TextView leftBottomText = u.findViewById(R.id.mycount_text_left_bottom);
            RoundLinearLayout leftButtonArea = u.findViewById(R.id.rl_vip_button_area);

            View v_layout_right = u.findViewById(R.id.v_layout_right);
            ImageView bg_layout_left = u.findViewById(R.id.bg_layout_left);
            ImageView mycount_deadtime_img = u.findViewById(R.id.mycount_deadtime_img);
            ImageView mycount_deadtime_img2 = u.findViewById(R.id.mycount_deadtime_img2);
            TextView mycount_member_option_txt = u.findViewById(R.id.mycount_member_option_txt);// 操作文案
            leftButtonArea.setRadius(DensityUtils.dip2px(24));

            // One card fills only the left half. Two or more fill both halves, and cards past the
            // second are ignored. An empty list gets a default card with status 1.
            if (list.size() == 1) {
                vipItemOne = list.get(0);
            } else if (list.size() > 1) {
                vipItemOne = list.get(0);
                vipItemTwo = list.get(1);
            } else if (list.size() == 0) {// 列表为空时创建一个默认的卡片信息
                vipItemOne = new UserIdentityListBean.IdentityData();
                vipItemOne.setStatus(1);
            }

            // The A/B flag is read once per page build, and every click handler on this page uses
            // that value. Its default is false.
            boolean highCardMarketing = Boolean.valueOf(AppLog.getAbConfig("highCardMarketingAB", false));

            // A type 1 card opens member details. For other types, when the flag is set or there
            // are fewer than two actions, the first action is used if one exists; otherwise the
            // second action is used. Example: flag false with actions [a, b] opens b. With no
            // actions nothing opens, but the click is still logged.
            bg_layout_left.setOnClickListener(v -> {
                if (vipItemOne.getType().intValue() == 1) {
                    jumpToVipPrivilege5(vipItemOne, activity);
                } else {
                    if (highCardMarketing || vipItemOne.getAction().size() < 2) {
                        if (vipItemOne.getAction().size() >= 1) {
                            new UrlRouter(activity).router(vipItemOne.getAction().get(0));
                        }
                    } else {
                        new UrlRouter(activity).router(vipItemOne.getAction().get(1));
                    }

                    JSONObject props1 = new JSONObject();
                    try {
                        // The user id falls back to an empty string when there is no user info.
                        // JSONObject.put declares JSONException, which is why it sits in a try
                        // block.
                        props1.put("userid", UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "");

                        // Status 1 or 2 is logged as a hold click. Any other status is logged as a
                        // sale click.
                        if (vipItemOne.getStatus().intValue() == 1 || vipItemOne.getStatus().intValue() == 2) {
                            ThirdLog.logTrack("highcenter_hold_click", props1);
                        } else {
                            ThirdLog.logTrack("highcenter_sale_click", props1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            if (!TextUtils.isEmpty(vipItemOne.getMessage())) {
                leftBottomText.setVisibility(View.VISIBLE);
                leftBottomText.setText(vipItemOne.getMessage());
            } else {
                // INVISIBLE instead of GONE keeps the text's space, so the layout does not shift
                // when there is no message.
                leftBottomText.setVisibility(View.INVISIBLE);
            }

            // Type 1 shows the crown, uses a 14dp title image, and styles the button from the
            // status: status 1 gets a filled background with white text, other statuses a white
            // background with orange text. Other types use a 17dp title and a dark background, and
            // log an exposure event for the left area.
            if (vipItemOne.getType().intValue() == 1) {
                mycount_deadtime_img.setImageResource(R.mipmap.myaccount_ic_leke_crown);
                mycount_deadtime_img.setVisibility(View.VISIBLE);
                bg_layout_left.setImageResource(R.mipmap.myaccount_vip_card_bg_left);
                if (vipItemOne.getStatus().intValue() == 1) {
                    leftButtonArea.setBackgroundResource(R.drawable.myaccount_bg_action_normal_go_more);
                    mycount_member_option_txt.setTextColor(Color.WHITE);
                } else {
                    leftButtonArea.setBackgroundColor(Color.WHITE);
                    mycount_member_option_txt.setTextColor(Color.parseColor("#FF5A20"));
                }

                ViewGroup.LayoutParams layoutParams = mycount_deadtime_img2.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(14);
                mycount_deadtime_img2.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = mycount_deadtime_img2.getLayoutParams();
                layoutParams.height = DensityUtils.dip2px(17);
                mycount_deadtime_img2.setLayoutParams(layoutParams);
                mycount_deadtime_img.setVisibility(View.GONE);
                bg_layout_left.setImageResource(R.mipmap.myaccount_member_card_bg_left_black);
                leftButtonArea.setBackgroundResource(R.drawable.myaccount_bg_action_go_open);
                mycount_member_option_txt.setTextColor(Color.WHITE);

                JSONObject props1 = new JSONObject();
                try {
                    props1.put("userid", UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "");

                    if (vipItemOne.getStatus().intValue() == 1 || vipItemOne.getStatus().intValue() == 2) {
                        ThirdLog.viewExposureTrack(bg_layout_left, "highcenter_hold_exposure", props1);
                    } else {
                        ThirdLog.viewExposureTrack(bg_layout_left, "highcenter_sale_exposure", props1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // The card image URL passes through handleUrl twice, first with SMALL and then with
            // SUPPER_SMALL. It is loaded as a bitmap at immediate priority and put into the title
            // image by a custom target.
            Glide.with((Activity) activity).asBitmap().dontAnimate().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, vipItemOne.getCardImage()))).priority(Priority.IMMEDIATE).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    mycount_deadtime_img2.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });

            // Without a button object the option text keeps its layout default and no listener is
            // set here. That is why jumpVipBuyCardJump5 can call getButton without checking for
            // null.
            if (vipItemOne.getButton() != null) {
                mycount_member_option_txt.setText(vipItemOne.getButton().getText());
                option.setOnClickListener(v -> {
                    // Type 1 goes through jumpVipBuyCardJump5. Other types choose between the
                    // button's first and second action with the same flag-and-count rule as the
                    // left area.
                    if (vipItemOne.getType().intValue() == 1) {
                        jumpVipBuyCardJump5(vipItemOne);
                    } else {
                        if (highCardMarketing || vipItemOne.getButton().getAction().size() < 2) {
                            if (vipItemOne.getButton().getAction().size() >= 1) {
                                new UrlRouter(activity).router(vipItemOne.getButton().getAction().get(0));
                            }
                        } else {
                            new UrlRouter(activity).router(vipItemOne.getButton().getAction().get(1));
                        }

                        JSONObject props1 = new JSONObject();
                        try {
                            props1.put("userid", UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "");

                            if (vipItemOne.getStatus().intValue() == 1 || vipItemOne.getStatus().intValue() == 2) {
                                ThirdLog.logTrack("highcenter_hold_click", props1);
                            } else {
                                ThirdLog.logTrack("highcenter_sale_click", props1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // With no second card the right half is hidden entirely, so none of its views below
            // are touched.
            if (vipItemTwo == null) {
                v_layout_right.setVisibility(View.GONE);
            } else {
                v_layout_right.setVisibility(View.VISIBLE);
                ImageView bg_layout_right = u.findViewById(R.id.bg_layout_right);
                ImageView iv_right_title = u.findViewById(R.id.iv_right_title);
                ImageView iv_right_more_icon = u.findViewById(R.id.iv_right_more_icon);
                ImageView iv_right_more_icon2 = u.findViewById(R.id.iv_right_more_icon2);
                ImageView iv_right_bottom_vip_icon = u.findViewById(R.id.iv_right_bottom_vip_icon);
                TextView tv_right_area_text = u.findViewById(R.id.tv_right_area_text);
                // The message color starts as the grey value and is changed to white only for type
                // 1. Each page build therefore sets the color explicitly.
                tv_right_area_text.setText(vipItemTwo.getMessage());
                tv_right_area_text.setTextColor(Color.parseColor("#534E63"));
                // Type 1 uses the white arrow, a 14dp title and no bottom icon. Other types use a
                // 17dp title. Among those, status 1 shows both arrows with the black icon on the
                // first, and other statuses show only the second arrow with the black icon.
                if (vipItemTwo.getType().intValue() == 1) {
                    iv_right_more_icon.setVisibility(View.GONE);
                    iv_right_more_icon2.setImageResource(R.mipmap.myaccount_ic_white_more);
                    iv_right_more_icon2.setVisibility(View.VISIBLE);
                    iv_right_bottom_vip_icon.setVisibility(View.GONE);
                    bg_layout_right.setImageResource(R.mipmap.myaccount_vip_card_bg_right);
                    tv_right_area_text.setTextColor(Color.WHITE);
                    ViewGroup.LayoutParams layoutParams = iv_right_title.getLayoutParams();
                    layoutParams.height = DensityUtils.dip2px(14);
                    iv_right_title.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = iv_right_title.getLayoutParams();
                    layoutParams.height = DensityUtils.dip2px(17);
                    iv_right_title.setLayoutParams(layoutParams);
                    iv_right_more_icon2.setVisibility(View.VISIBLE);
                    bg_layout_right.setImageResource(R.mipmap.myaccount_member_card_bg_right_pink);
                    if (vipItemTwo.getStatus().intValue() == 1) {
                        iv_right_bottom_vip_icon.setVisibility(View.VISIBLE);
                        iv_right_more_icon.setVisibility(View.VISIBLE);
                        iv_right_more_icon.setImageResource(R.mipmap.myaccount_ic_black_more);
                    } else {
                        iv_right_bottom_vip_icon.setVisibility(View.VISIBLE);
                        iv_right_more_icon.setVisibility(View.GONE);
                        iv_right_more_icon2.setImageResource(R.mipmap.myaccount_ic_black_more);
                    }

                }
                // Loads the second card's image into the right title view, with a fallback
                // resource if loading fails.
                ImageFactory.start()
                        .imageview(iv_right_title)
                        .fromUrl(vipItemTwo.getCardImage())
                        .errorPlaceholder(R.mipmap.default11)
                        .load();
                // Follows the same rule as the left area: type 1 opens member details, other types
                // pick an action by flag and count, then log a hold or sale click from the status.
                v_layout_right.setOnClickListener(v -> {
                    if (vipItemTwo.getType().intValue() == 1) {
                        jumpToVipPrivilege5(vipItemTwo, activity);
                    } else {
                        if (highCardMarketing || vipItemTwo.getAction().size() < 2) {
                            if (vipItemTwo.getAction().size() >= 1) {
                                new UrlRouter(activity).router(vipItemTwo.getAction().get(0));
                            }
                        } else {
                            new UrlRouter(activity).router(vipItemTwo.getAction().get(1));
                        }


                        JSONObject props1 = new JSONObject();
                        try {
                            props1.put("userid", UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "");

                            if (vipItemTwo.getStatus().intValue() == 1 || vipItemTwo.getStatus().intValue() == 2) {
                                ThirdLog.logTrack("highcenter_hold_click", props1);
                            } else {
                                ThirdLog.logTrack("highcenter_sale_click", props1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The right area logs its own exposure, tied to bg_layout_right, with the event
                // chosen by the second card's status.
                JSONObject props1 = new JSONObject();
                try {
                    props1.put("userid", UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getUser_id() : "");

                    if (vipItemTwo.getStatus().intValue() == 1 || vipItemTwo.getStatus().intValue() == 2) {
                        ThirdLog.viewExposureTrack(bg_layout_right, "highcenter_hold_exposure", props1);
                    } else {
                        ThirdLog.viewExposureTrack(bg_layout_right, "highcenter_sale_exposure", props1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The ad badge is shown only when the first card is type 1 with status 4 and the
                // scene ad has at least one entry. For any other first card type the badge
                // visibility is left as it is.
                if (this.list.get(0).getType() != null && this.list.get(0).getType().intValue() == 1) {
                    if (4 == this.list.get(0).getStatus().intValue() && vipSceneAdvertisementResult != null && vipSceneAdvertisementResult.getData() != null && vipSceneAdvertisementResult.getData().getList() != null && vipSceneAdvertisementResult.getData().getList().size() > 0) {
                        ivVipCardAd.setVisibility(View.VISIBLE);
                        Glide.with((Activity) activity).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, vipSceneAdvertisementResult.getData().getList().get(0).getPictureUrl())).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(
                                    Bitmap resource,
                                    com.bumptech.glide.request.transition.Transition<? super Bitmap> transition
                            ) {
                                // The badge is scaled to 15dp high with its width following the
                                // bitmap's aspect ratio. Example: a 200x50 bitmap where 15dp is
                                // 30px gives 200/50*30 = 120px wide.
                                int height = DensityUtils.dip2px(15);
                                int width = (int) (resource.getWidth() * 1.0f / resource.getHeight() * height);
                                ViewGroup.LayoutParams layoutParams = ivVipCardAd.getLayoutParams();
                                layoutParams.height = height;
                                layoutParams.width = width;
                                ivVipCardAd.setLayoutParams(layoutParams);
                                ivVipCardAd.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
                    } else {
                        ivVipCardAd.setVisibility(View.GONE);
                    }
                }
            }

            return u;
        }

        /**
         * Calls platformRelease(11) first. Status 2 opens a fixed route string with the card's
         * merchant id put in place of %s. Any other status opens the button's first action, or
         * does nothing when there are no actions.
         */
        private void jumpVipBuyCardJump5(UserIdentityListBean.IdentityData item) {
            UtmTracker.getInstance().platformRelease(11);
            if (2 == item.getStatus().intValue()) {
                String merchantId = item.getMerchantId();
                String url = String.format("sportapp://app.example/myAccount/selfOperateVipCard?isOpen=true&merchantId=%s", merchantId);
                new UrlRouter(activity).router(url);
            } else {
                if (item.getButton().getAction().size() > 0) {
                    new UrlRouter(activity).router(item.getButton().getAction().get(0));
                }
            }
        }

        /**
         * A null card does nothing. Otherwise it opens the member detail URL with the card's
         * merchant id as a query value, the same format as jumpToVipPrivilege.
         */
        private void jumpToVipPrivilege5(UserIdentityListBean.IdentityData item, Activity act) {
            if (item != null) {
                UtmTracker.getInstance().platformRelease(11);
                String merchantId = item.getMerchantId();
                String url = String.format("%s?merchantId=%s", UserWebViewUrl.memberDetailUrl, merchantId);
                new UrlRouter(act).router(url);
            }
        }
    }
}
