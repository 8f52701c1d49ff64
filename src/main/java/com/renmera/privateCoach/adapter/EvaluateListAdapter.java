/*
 * Binds evaluation records into rows and treats two user id values as markers that swap the row
 * for an empty-state view. Normal records get a formatted date, text, optional class name,
 * reviewer name, an avatar whose tap opens the user page, a rating bar and an image grid. A type
 * flag chooses whether the class name shows. setNet lets a caller hand over network request lists
 * and callbacks, which are appended before the list refreshes.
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
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.view.CoachCommonEmptyView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends CommonListAdapter<EvaluateSingleBean> {

    public static final int SHOW_CLASSNAME = 0;//显示课程名
    public static final int NO_CLASSNAME = 1;//不显示课程名

    private PostImageAdapter postImageAdapter;
    /**
     * These three lists start empty and grow only through setNet.
     */
    protected List<okhttp3.Request> requests = new ArrayList<>();
    List<ApiRequest> apiRequests = new ArrayList<ApiRequest>();
    protected List<ApiCallback> callbacks = new ArrayList<>();

    /**
     * Defaults to 0 (SHOW_CLASSNAME), so the class name shows until setType passes NO_CLASSNAME.
     */
    private int type;

    public EvaluateListAdapter(Context context, List<EvaluateSingleBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    /**
     * 设置网络请求
     *
     * @param apiRequests
     * @param callbacks
     * @param requests
     */
    public void setNet(List<ApiRequest> apiRequests, List<ApiCallback> callbacks, List<okhttp3.Request> requests) {
        // addAll appends rather than replaces, so calling setNet twice keeps both batches; the
        // refresh then rebinds all rows.
        this.apiRequests.addAll(apiRequests);
        this.callbacks.addAll(callbacks);
        this.requests.addAll(requests);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(CommonViewHolder helper, final EvaluateSingleBean item, int position) {
        super.convert(helper, item, position);
        if (item == null) {
            return;
        }
        // A user id equal to "-2000" hides the evaluation body and shows the empty view without
        // setting its image or text, so it shows whatever that view already holds.
        if ("-2000".equals(item.getUserId())) {
            helper.getConvertView().findViewById(R.id.rl_evaluate).setVisibility(View.GONE);
            helper.getConvertView().findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);

        } else if ("-1000".equals(item.getUserId())) {
            // For "-1000" the empty view is shown and also filled with its image and the
            // no-evaluation message.
            helper.getConvertView().findViewById(R.id.rl_evaluate).setVisibility(View.GONE);
            helper.getConvertView().findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
            ((CoachCommonEmptyView) helper.getView(R.id.ll_empty)).setEmptyData(R.mipmap.coach_empty_evaluate,"暂无评价");
        } else {
            // Both visibilities are reset here because a recycled row may last have shown the
            // empty view.
            helper.getConvertView().findViewById(R.id.rl_evaluate).setVisibility(View.VISIBLE);
            helper.getConvertView().findViewById(R.id.ll_empty).setVisibility(View.GONE);
            String strTime = DateUtils2.getStrTime(String.valueOf(item.getAppraiseTime()), "yyyy年MM月dd日");

            ((TextView) helper.getConvertView().findViewById(R.id.tv_time)).setText(strTime + "");
            ((TextView) helper.getConvertView().findViewById(R.id.tv_evaluate)).setText(item.getContent() + "");
            TextView tv_appointmentdesc = (TextView) helper.getConvertView().findViewById(R.id.tv_appointmentdesc);
            if (type == EvaluateListAdapter.SHOW_CLASSNAME) {
                tv_appointmentdesc.setText(item.getAppointmentClassName());
                tv_appointmentdesc.setVisibility(View.VISIBLE);
            } else {
                tv_appointmentdesc.setVisibility(View.GONE);
            }
            // 1 shows the anonymous label and 0 the nickname; other values leave the name view
            // unchanged.
            if (item.getIsAnonymous() == 1) {
                ((TextView) helper.getConvertView().findViewById(R.id.tv_user)).setText("匿名用户");
            } else if (item.getIsAnonymous() == 0) {
                ((TextView) helper.getConvertView().findViewById(R.id.tv_user)).setText(item.getUserNick());
            }


            CustomImageView imageViewAvatar = helper.getConvertView().findViewById(R.id.iv_coach);
            ImageLoadFactory.getLoad().loadCircleImage(imageViewAvatar, item.getUserCapImg(), R.mipmap.icon_circle_user_portrait);
            imageViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Only non-anonymous (0) entries open the user page, with the id passed as a
                    // string under userId; the tracking calls run either way.
                    if (item.getIsAnonymous() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", item.getUserId() + "");
                        RouterHelper.goRouter(mContext, "/club/userPage", bundle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ((ProgressBar) helper.getConvertView().findViewById(R.id.rating_bar)).setProgress(item.getServiceAttitude());

            // Each bind with images creates a fresh PostImageAdapter, stores it in the field,
            // attaches it to this row's grid and fills it with the same list given for both
            // arguments; no images hides the grid.
            if (item.getAppraiseImgs() != null && item.getAppraiseImgs().size() > 0) {
                helper.getConvertView().findViewById(R.id.gv_post_img).setVisibility(View.VISIBLE);
                postImageAdapter = new PostImageAdapter(mContext, R.layout.coach_item_img);
                CustomGridView mGvPostImg = (CustomGridView) helper.getConvertView().findViewById(R.id.gv_post_img);
                mGvPostImg.setAdapter(postImageAdapter);

                // The invalid-position touch listener returns false for any touch.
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


    }

    @Override
    public void convert(CommonViewHolder helper, EvaluateSingleBean item) {

    }
}
