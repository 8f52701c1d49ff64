/*
 * Binds topic rows in a mode chosen by setType. Post mode shows a select mark driven by each
 * bean's selected flag. Follow mode shows a follow button wired to the topic follow API. Selection
 * lives on the beans themselves; setSelect, setUnSelect and setselected change it and redraw the
 * list. A follow click puts the button in an in-progress state and calls followTopic or
 * cancelFollowTopic. On success it updates isFollow and redraws; on failure it restores the
 * button.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.utils.ClickUtils;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.HotTopicBean;
import com.renmera.sns.utils.SnsViewUtils;
import com.renmera.sns.view.FollowButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

public class HotTopicAdapter extends CommonListAdapter<HotTopicBean.DataBean> {

    /**
     * Read by convert for every row; convert only branches on TYPE_POST and TYPE_FOLLOW.
     */
    private int type=TYPE_POST;
    public static final int TYPE_FOLLOW=0;
    public static final int TYPE_POST=1;
    public static final int TYPE_RECOMMEND=2;


    public HotTopicAdapter(Context context, List<HotTopicBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Does not redraw by itself, so rows already shown keep their old mode until the list is
     * rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(CommonViewHolder holder, HotTopicBean.DataBean item,int position) {
        CustomImageView iv_topic = (CustomImageView) holder.getView(R.id.iv_topic);
        TextView tv_topic = (TextView) holder.getView(R.id.tv_topic);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
        FollowButton tv_follow = (FollowButton) holder.getView(R.id.tv_follow);
        // The views are fetched before this check, so a null item leaves the recycled row's views
        // as they were.
        if(item==null){
            return;
        }
        // One '#' is stripped from each end only when the title is longer than 2 characters and
        // both starts and ends with '#'. For example, "#run#" shows "run", while "##" or "#a" show
        // unchanged.
        if(!TextUtils.isEmpty(item.getTitle())&&item.getTitle().length()>2&&item.getTitle().startsWith("#")&&item.getTitle().endsWith("#")){
            tv_topic.setText(item.getTitle().substring(1,item.getTitle().length()-1));
        }else{
            tv_topic.setText(item.getTitle());
        }
        String picUrl = CDNUtils.getImageUrl(item.getPic(), DensityUtils.dip2px(40), DensityUtils.dip2px(40));
        ImageLoadFactory.getLoad().loadRoundImage(iv_topic, picUrl,R.mipmap.default11);
        tv_desc.setText(item.getContent());
        // Uses %d, so getFollowNum must return an integral type or String.format throws.
        tv_num.setText(String.format("%d人关注",item.getFollowNum()));
        if(type==TYPE_POST){
            tv_follow.setVisibility(View.GONE);
            iv_select.setVisibility(View.VISIBLE);
            if(item.isSelected()){
                iv_select.setImageResource(R.mipmap.icon_select);
            }else{
                iv_select.setImageResource(R.mipmap.un_select);
            }
        }else if(type==TYPE_FOLLOW){
            tv_follow.setVisibility(View.VISIBLE);
            iv_select.setVisibility(View.GONE);
            // An empty user id is passed because this row is a topic, not a user.
            SnsViewUtils.showFollowState("",item.getIsFollow(),tv_follow);
        }
        // Set on every bind, replacing the previous listener, so a recycled button acts on this
        // row's item.
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Fast repeat clicks are dropped. The analytics tracker is still called on this
                // early exit as well as at the end.
                if(ClickUtils.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // isFollow 1 asks for confirmation before unfollowing; any other value follows at
                // once.
                if(item.getIsFollow()==1){
                    SnsViewUtils.showUnFollowDialog(mContext, mContext.getResources().getString(R.string.circle_sns_unfollow_topic),new SnsViewUtils.UnFollowListener() {
                        @Override
                        public void sure() {
                            // The in-progress state is set only after the user confirms, so a
                            // dismissed dialog leaves the button unchanged.
                            tv_follow.setFollowingState();
                            unFollow(item,tv_follow);
                        }
                    });
                }else {
                    tv_follow.setFollowingState();
                    follow(item,tv_follow);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    private void follow(HotTopicBean.DataBean item,FollowButton tv_follow) {
        SnsApi.followTopic(item.getId(), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                item.setIsFollow(1);
                // Redrawing rebinds the button from the updated isFollow through showFollowState.
                notifyDataSetChanged();
            }
            @Override
            public void onFailure(ApiRequest apiRequest,ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);
                ToastUtils.showShort("网络异常");
                // On failure only the button reverts to unfollowed; the bean keeps its old
                // isFollow.
                tv_follow.setUnFollowState();
            }
        });
    }
    private void unFollow(HotTopicBean.DataBean item,FollowButton followButton) {
        SnsApi.cancelFollowTopic(item.getId(), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
               item.setIsFollow(0);
               notifyDataSetChanged();
            }
            @Override
            public void onFailure( ApiRequest apiRequest,ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);
                ToastUtils.showShort("网络异常");
                // Restores the followed look; the bean is not changed on failure.
                followButton.setHasFollowState();
            }
        });
    }

    @Override
    public void convert(CommonViewHolder holder, HotTopicBean.DataBean mData) {

    }
    /**
     * Marks the given bean itself, so it must be the same instance the list holds for the mark to
     * show.
     */
    public void setSelect(HotTopicBean.DataBean dataBean) {
        dataBean.setSelected(true);
        notifyDataSetChanged();
    }
    public void setUnSelect(HotTopicBean.DataBean dataBean) {
        dataBean.setSelected(false);
        notifyDataSetChanged();
    }

    /**
     * Only sets flags to true; items missing from selectedTopicList keep their current flag. Ids
     * are compared with equals, so every given bean needs a non-null id. The nested loop costs
     * list size times selection size.
     */
    public void setselected(List<HotTopicBean.DataBean> selectedTopicList) {
        for (HotTopicBean.DataBean data : mDatas) {
            for(HotTopicBean.DataBean dataBean: selectedTopicList){
                if(dataBean.getId().equals(data.getId())){
                    data.setSelected(true);
                }
            }

        }
        notifyDataSetChanged();
    }
}
