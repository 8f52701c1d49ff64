/*
 * Binds evaluation records into list rows: formatted date, text, optional class name, reviewer
 * name and avatar, a rating bar and an optional grid of attached images. A type flag set through
 * setType decides whether the class name shows. Each bind sets a fresh avatar click listener
 * because row views are reused. Tapping the avatar opens the reviewer's user page only for
 * non-anonymous entries.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class EvaluateAdapter extends CommonListAdapter<EvaluateSingleBean> {

    public static final int SHOW_CLASSNAME = 0;//显示课程名
    public static final int NO_CLASSNAME = 1;//不显示课程名

    private PostImageAdapter postImageAdapter;

    /**
     * Defaults to 0, which equals SHOW_CLASSNAME, so the class name is shown unless setType passes
     * NO_CLASSNAME or any other non-zero value.
     */
    private int type;

    public EvaluateAdapter(Context context, List<EvaluateSingleBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public void convert(CommonViewHolder helper, final EvaluateSingleBean item, int position) {
        // The base binding runs before the null check, so a null item still gets whatever the
        // parent does, and only the rest is skipped.
        super.convert(helper, item, position);
        if(item==null){
            return;
        }
        // The timestamp is turned into a string and formatted with a year-month-day pattern that
        // uses Chinese unit characters.
        String strTime = DateUtils2.getStrTime(String.valueOf(item.getAppraiseTime()), "yyyy年MM月dd日");
        ((TextView) helper.getConvertView().findViewById(R.id.tv_time)).setText(strTime+ "");
        ((TextView) helper.getConvertView().findViewById(R.id.tv_evaluate)).setText(item.getContent() + "");
        TextView tv_appointmentdesc = (TextView) helper.getConvertView().findViewById(R.id.tv_appointmentdesc);
        if (type==EvaluateAdapter.SHOW_CLASSNAME) {
            tv_appointmentdesc.setText(item.getAppointmentClassName());
            tv_appointmentdesc.setVisibility(View.VISIBLE);
        } else {
            tv_appointmentdesc.setVisibility(View.GONE);
        }
        CustomImageView imageViewAvatar = helper.getConvertView().findViewById(R.id.iv_coach);
        imageViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Only 0 navigates, sending the user id as a string under the key userId; other
                // values just record the click.
                if (item.getIsAnonymous() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", item.getUserId() + "");
                    RouterHelper.goRouter(mContext, "/club/userPage", bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 1 shows the fixed anonymous label and 0 the nickname; any other value leaves the name
        // view as it was.
        if (item.getIsAnonymous() == 1) {
            ((TextView) helper.getConvertView().findViewById(R.id.tv_user)).setText("匿名用户");
        } else if (item.getIsAnonymous() == 0) {
            ((TextView) helper.getConvertView().findViewById(R.id.tv_user)).setText(item.getUserNick());
        }
        ImageLoadFactory.getLoad().loadCircleImage(imageViewAvatar, item.getUserCapImg(), R.mipmap.icon_circle_user_portrait);
        ((ProgressBar) helper.getView(R.id.rating_bar)).setProgress(item.getServiceAttitude());

        // A non-empty image list gets a new PostImageAdapter on every bind, and the
        // postImageAdapter field points at the one created last; an empty or null list hides the
        // grid.
        if (item.getAppraiseImgs() != null && item.getAppraiseImgs().size() > 0) {
            helper.getConvertView().findViewById(R.id.gv_post_img).setVisibility(View.VISIBLE);
            postImageAdapter = new PostImageAdapter(mContext, R.layout.coach_item_img);
            CustomGridView mGvPostImg = (CustomGridView) helper.getView(R.id.gv_post_img);
            mGvPostImg.setAdapter(postImageAdapter);

            mGvPostImg.setOnTouchInvalidPositionListener(new CustomGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }

            });
            postImageAdapter.setStringList(item.getAppraiseImgs(), item.getAppraiseImgs());
        } else {
            helper.getConvertView().findViewById(R.id.gv_post_img).setVisibility(View.GONE);

        }


    }

    @Override
    public void convert(CommonViewHolder helper, EvaluateSingleBean item) {

    }
}
