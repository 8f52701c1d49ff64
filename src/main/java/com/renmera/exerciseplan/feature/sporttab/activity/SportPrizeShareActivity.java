/*
 * Builds a trophy share card on top of SharePicBaseActivity. The share image, title, description,
 * link and time come in as intent extras and are stored in fields before the base onCreate runs.
 * addPicCardContent then inflates the card and fills it from those fields and the current user's
 * name, while getShareCodeBean supplies the QR caption and link. While alive, the activity listens
 * on the event bus and turns a Bundle event carrying "toastMsg" into a long toast.
 */
package com.renmera.exerciseplan.feature.sporttab.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.sharepic.activity.SharePicBaseActivity;
import com.renmera.share.sharepic.bean.ShareCodeBean;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 运动tab-奖杯-分享
 */
public class SportPrizeShareActivity extends SharePicBaseActivity {

    private ViewHolder2 viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reading extras and registering happen before super.onCreate, so the share fields are
        // already filled for any overridden method the base onCreate calls; the picture switches
        // are hidden after it returns.
        initData();
        EventBusManager.getInstance().register(this);
        super.onCreate(savedInstanceState);
        hideTopSwitchPic();
        hideBottomSwitchPic();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in onCreate so the bus stops delivering to this destroyed
        // activity.
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(Object msg) {
        if (msg instanceof Bundle) {
            Bundle bundle = (Bundle) msg;
            if (bundle.containsKey("toastMsg")) {
                ToastUtils.showLong(bundle.getString("toastMsg"));
            }
        }
    }

    /**
     * @describe 获取传递过来的参数值
     */
    private void initData(){
        // Each field is set only when its key is present, so an absent key leaves that field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("share_img")) {
                shareImg = bundle.getString("share_img");
            }
            if (bundle.containsKey("share_title")) {
                shareTitle = bundle.getString("share_title");
            }
            if (bundle.containsKey("share_desc")) {
                shareDesc = bundle.getString("share_desc");
            }
            if (bundle.containsKey("share_link")) {
                shareLink = bundle.getString("share_link");
            }
            if (bundle.containsKey("share_time")) {
                share_time = bundle.getString("share_time");
            }
        }

    }

    /**
     * Filled by initData from the matching extras; shareLink also goes into the QR code bean.
     */
    private String shareImg;
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    private String share_time;


    @Override
    public ShareCodeBean getShareCodeBean() {
        return new ShareCodeBean("快来和我一起挑战", "长按识别二维码开启你的运动之旅",shareLink);
    }

    @Override
    public int setThemeColor() {
        return Color.parseColor("#FF322D46");
    }

    @Override
    protected View addPicCardContent() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.exercise_activity_sport_prize_share, null);
        viewHolder = new ViewHolder2(rootView);

        ImageLoadFactory.getLoad().loadGifImage(viewHolder.mExerciseSporttabPrizeShareImg,shareImg);
        // Concatenating with "" turns a null description, title or user name into the text "null"
        // rather than passing null to setText.
        viewHolder.mExerciseSporttabPrizeShareTextDistanceDescTxt.setText(""+shareDesc);
        viewHolder.mExerciseSporttabPrizeShareTextDistanceTxt.setText(""+shareTitle);
        viewHolder.mExerciseSporttabPrizeShareTextNameTxt.setText(""+UserSessionUtils.getUserName());

        // A missing share_time reaches parseLong as null and throws NumberFormatException, as
        // non-numeric text does; both hide the date label instead.
        try {
            long longTime = Long.parseLong(share_time);
            // String.replace puts the text from DateTimeUtil.getSportTabTime in place of the
            // literal %1s; no format call is made.
            viewHolder.dateTxt.setText("- %1s最新获得 -".replace("%1s", DateTimeUtil.getSportTabTime(longTime)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            viewHolder.dateTxt.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public String getShareTitle() {
        return "分享奖杯";
    }


    @Override
    public boolean showFeedOptionShareButton() {
        return true;
    }

    /**
     * Looks up the card's views once from the inflated root so addPicCardContent can fill them
     * through fields.
     */
    private class ViewHolder2 {
        public View rootView;
        public TextView dateTxt;
        public ImageView mExerciseSporttabPrizeShareImg;
        public TextView mExerciseSporttabPrizeShareTextDistanceTxt;
        public TextView mExerciseSporttabPrizeShareTextNameTxt;
        public TextView mExerciseSporttabPrizeShareTextDistanceDescTxt;

        public ViewHolder2(View view) {
            this.rootView = view;
            dateTxt = rootView.findViewById(R.id.exercise_sporttab_prize_share_text_distance_date_txt);
            mExerciseSporttabPrizeShareImg = view.findViewById(R.id.exercise_sporttab_prize_share_img);
            mExerciseSporttabPrizeShareTextDistanceTxt = view.findViewById(R.id.exercise_sporttab_prize_share_text_distance_txt);
            mExerciseSporttabPrizeShareTextNameTxt = view.findViewById(R.id.exercise_sporttab_prize_share_text_name_txt);
            mExerciseSporttabPrizeShareTextDistanceDescTxt = view.findViewById(R.id.exercise_sporttab_prize_share_text_distance_desc_txt);
        }


    }


}
