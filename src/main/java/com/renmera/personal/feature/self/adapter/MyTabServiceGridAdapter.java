/*
 * Backs a grid of up to twelve service entrance tiles whose corner tag or red dot follows reminder
 * rules kept in a local exhibition table. update stores the tiles and the entrance that supplies
 * the booth code. getView binds icon, name and recommend text, then freshCornerMark asks needShow
 * whether a reminder applies, which looks up a stored record via queryExhibition. A tap writes a
 * record through handleSql and refreshes the tag before routing, so a reminder can vanish once
 * tapped. In the challenge grid, the tile named 乐币 instead shows the waiting-receive number from
 * the sport account data.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.renmera.business.db.exhibition.Exhibition;
import com.renmera.business.db.exhibition.ExhibitionManager;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.SelfSportAccountBean;
import com.renmera.personal.feature.self.helper.MyTabViewUtils;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTabServiceGridAdapter extends BaseAdapter {

    private final String TAG = "HomeProductAdapter";
    private String serviceCode;
    private final int senceService;
    private final String turn_on = "1";
    /**
     * Scene code on every exhibition record this adapter writes or looks up; the constructors
     * build it from serviceCode.
     */
    private String myTabServiceCode = "";
    /**
     * Records carry the current day in this format, which lets remind type 2 match only a record
     * from today.
     */
    private final String dateFormatter = "yyyy-MM-dd";
    private List<SmallPicEntrance.DataBean.PositionListBean> mData;
    private SmallPicEntrance mSmallPicEntrance;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Set only by the four-argument constructor; freshCornerMark reads it for the coin tag in the
     * challenge grid.
     */
    private SelfSportAccountBean sportAccountBean;
    public MyTabServiceGridAdapter(Activity context, String serviceCode, int senceService) {
        this.inflater = context.getLayoutInflater();
        this.activity = context;
        this.mData = new ArrayList<>();
        this.senceService = senceService;
        this.serviceCode = serviceCode;
        // Example: serviceCode one gives myTabServiceonecode.
        myTabServiceCode = "myTabService" + serviceCode+"code";
    }

    public MyTabServiceGridAdapter(Activity context, String serviceCode, int senceService,SelfSportAccountBean sportAccountBean) {
        this.inflater = context.getLayoutInflater();
        this.activity = context;
        this.mData = new ArrayList<>();
        this.senceService = senceService;
        this.serviceCode = serviceCode;
        this.sportAccountBean = sportAccountBean;
        myTabServiceCode = "myTabService" + serviceCode+"code";
    }

    @Override
    public int getCount() {
        //最多展示12个
        return mData.size() <= 12 ? mData.size() : 12;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_myservice, parent, false);
        }
        CustomImageView iv_icon = (CustomImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        RelativeLayout rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
        View redDot = convertView.findViewById(R.id.red_dot);
        final SmallPicEntrance.DataBean.PositionListBean bean = mData.get(position);

        ImageLoadFactory.getLoad().loadGifImage(iv_icon.getImageView(),bean.getPicUrl());
        tv_name.setText(bean.getName());

        // The challenge grid uses 32dp icons and every other grid 24dp.
        if ("myTabChallenge".equals(serviceCode)){
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
            iconParams.width = DensityUtils.dip2px(32);
            iconParams.height = DensityUtils.dip2px(32);
            iv_icon.setLayoutParams(iconParams);
            iv_icon.requestLayout();
        }else{
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
            iconParams.width = DensityUtils.dip2px(24);
            iconParams.height = DensityUtils.dip2px(24);
            iv_icon.setLayoutParams(iconParams);
            iv_icon.requestLayout();
        }

        //推荐
        if (!TextUtils.isEmpty(bean.getRecommendText())) {
            tv_tag.setText(bean.getRecommendText());
            tv_tag.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) tv_tag.getLayoutParams();
            // The left margin drops 4dp for each character past four: 4 characters give -21dp, 6
            // give -29dp, 2 give -13dp; the top margin is 14dp.
            iconParams.setMargins(DensityUtils.dip2px(-21-4*(bean.getRecommendText().length()-4)), DensityUtils.dip2px(14), 0, 0);
        } else {
            tv_tag.setVisibility(View.GONE);
        }

        // A tap on the root only routes; unlike the convertView listener below, it records no
        // exhibition.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (TextUtils.isEmpty(bean.getLinkUrl())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                new UrlRouter(activity).router(bean.getLinkUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //角标 与红点
        freshCornerMark(tv_tag, bean, redDot);

        // Before routing, this tap records the tile and refreshes its tag, so a type 1 or type 2
        // reminder hides right away.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (bean != null) {
                    String linkUrl = bean.getLinkUrl();
                    // Tiles without a link only report the click.
                    if (TextUtils.isEmpty(linkUrl)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    LeoLog.logElementClick(String.valueOf(position), "Me", bean.getName());
                    //插入数据
                    handleSql(bean);
                    //刷新角标
                    freshCornerMark(tv_tag, bean, redDot);
                    new UrlRouter(activity).router(linkUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * The compound drawable is reset first so a coin icon from an earlier bind does not linger.
     * The red dot and the tag are exclusive: isRedHot 1 shows the dot and hides the tag, otherwise
     * MyTabViewUtils draws the tag.
     */
    private void freshCornerMark(TextView tv_tag, SmallPicEntrance.DataBean.PositionListBean bean, View redDot) {
        //先重置角标
        tv_tag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);

        if (needShow(bean)) {
            if ("1".equals(bean.getIsRedHot())) {
                tv_tag.setVisibility(View.GONE);
                //处理红点
                redDot.setVisibility(View.VISIBLE);
                redDot.setBackgroundResource(R.drawable.myaccount_circle_red_oval);
            } else {
                redDot.setVisibility(View.GONE);
                //处理角标
                MyTabViewUtils.coordinateCornerMarkForMyTab(tv_tag, bean);
            }
        } else {
            tv_tag.setVisibility(View.GONE);
            redDot.setVisibility(View.GONE);
        }
        // Runs after the general rules and overrides them for the coin tile, whatever needShow
        // returned.
        if ("myTabChallenge".equals(serviceCode)){
            // The number must be present and neither 0 nor 0.0; example: 3 gives the tag text 领3
            // with the coin drawable on its right.
            if (sportAccountBean!=null&&sportAccountBean.getData()!=null&&sportAccountBean.getData().getSportData()!=null&&sportAccountBean.getData().getSportData().getWaiteReceiveDayNum()!=null&&!"0".equals(sportAccountBean.getData().getSportData().getWaiteReceiveDayNum())&&!"0.0".equals(sportAccountBean.getData().getSportData().getWaiteReceiveDayNum())){
                if ("乐币".equals(bean.getName())){
                    redDot.setVisibility(View.GONE);
                    MyTabViewUtils.coordinateCornerMarkForMyTab(tv_tag,"领"+sportAccountBean.getData().getSportData().getWaiteReceiveDayNum());
                    tv_tag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.myaccount_ic_gold_coin,0);
                }
            }
        }
    }

    private void handleSql(final SmallPicEntrance.DataBean.PositionListBean bean) {
        // Only recommended tiles with remind type 1 or 2 are recorded; type 3 never is, so its
        // mark keeps showing.
        if (!turn_on.equals(bean.getIsRecommend())) {
            return;
        }

        if (!needInsert(bean.getRemindType())) return;
        LogUtils.e(TAG, "插入数据了");
        Exhibition exhibition = new Exhibition();
        exhibition.setSceneCode(myTabServiceCode);
        // The booth code comes from the first data entry of the entrance stored by update.
        exhibition.setBoothCode((mSmallPicEntrance.getData().get(0).getCodeX()));
        exhibition.setPositionCode(bean.getCodeX());
        // Stamped with today's date so a type 2 lookup finds it only on the same day.
        exhibition.setRemindDate(DateUtils2.getFormatTime(new Date(), dateFormatter));
        exhibition.setRemindType(bean.getRemindType());
        //插入数据库
        ExhibitionManager.getInstance(activity.getApplicationContext()).insertExhibition(exhibition);
    }

    //是否需要插入数据
    private boolean needInsert(Integer remindType) {
        // Null returns false before the comparison unboxes the Integer.
        if (remindType == null) return false;

        return remindType == 1 || remindType == 2;

    }

    private boolean needShow(SmallPicEntrance.DataBean.PositionListBean bean) {
        // An empty list shows no marks.
        if (mData.size() == 0) {
            return false;
        }

        if (turn_on.equals(bean.getIsRecommend())) {
            // Checked before the switch, since switching on a null Integer throws.
            if (bean.getRemindType() == null) {
                return false;
            }
            switch (bean.getRemindType()) {
                // Type 1 shows until any record for this scene, booth and position exists; type 2
                // until one exists for today; type 3 always; any other type never.
                case 1:
                    return queryExhibition(bean, false) == null;
                case 2:
                    return queryExhibition(bean, true) == null;
                case 3:
                    return true;
            }


        }
        return false;
    }


    private Exhibition queryExhibition(SmallPicEntrance.DataBean.PositionListBean bean, boolean queryDate) {
        Exhibition exhibition = new Exhibition();
        exhibition.setSceneCode(myTabServiceCode);
        // Without a stored entrance no record can match, so needShow treats type 1 and type 2
        // reminders as not yet seen.
        if (mSmallPicEntrance == null)
            return null;

        exhibition.setBoothCode((mSmallPicEntrance.getData().get(0).getCodeX()));
        exhibition.setPositionCode(bean.getCodeX());
        exhibition.setRemindDate(DateUtils2.getFormatTime(new Date(), dateFormatter));
        exhibition.setRemindType(bean.getRemindType());
        // With the date the lookup matches only today's record; without it any earlier record
        // counts.
        if (queryDate)
            return ExhibitionManager.getInstance(activity.getApplicationContext()).getExhibitionWithDate(exhibition);
        else
            return ExhibitionManager.getInstance(activity.getApplicationContext()).getExhibitionByCodeWithoutData(exhibition);
    }

    public void update(List<SmallPicEntrance.DataBean.PositionListBean> list, SmallPicEntrance mSmallPicEntrance) {
        // The lock is on the class, so every instance shares it.
        synchronized (MyTabServiceGridAdapter.class) {
            // Stored before the list changes so the booth code is in place when
            // notifyDataSetChanged leads to getView.
            this.mSmallPicEntrance = mSmallPicEntrance;
            mData.clear();
            if (list == null || list.size() == 0) {
                notifyDataSetChanged();
            } else {
                mData.addAll(list);
                notifyDataSetChanged();
            }
        }

    }
}
