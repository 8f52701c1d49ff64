/*
 * Binds club rows with a round icon, the name, and member and post counts. Depending on which API
 * filled the list, each row also shows a distance and a city popularity rank. The apiName given to
 * the constructor is the only state, and it decides those two optional fields for every row.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.ClubListBean;
import com.renmera.sns.utils.SnsViewUtils;

public class ClubListAdapter extends CommonListAdapter<ClubListBean.DataBean>{

    /**
     * Compared by exact string match against "getCityGroupList" and "getMyGroupList". Any other
     * value, including the empty default, shows no distance but allows a rank.
     */
    private String apiName="";

    public ClubListAdapter(Context context, int layoutId,String apiName) {
        super(context,layoutId);
        this.apiName=apiName;
    }

    @Override
    public void convert(CommonViewHolder holder, ClubListBean.DataBean clubListBean, int position) {
        CustomImageView iv_icon = (CustomImageView) holder.getView(R.id.iv_icon);
        TextView tv_club_name = (TextView) holder.getView(R.id.tv_club_name);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_rank = (TextView) holder.getView(R.id.tv_rank);
        TextView tv_distance = (TextView) holder.getView(R.id.tv_distance);
        // The icon URL asks the CDN for a 75dp square converted to pixels. It is then passed
        // through ImageUrlUtils with the SMALL size before the round load.
        String picUrl = CDNUtils.getImageUrl(clubListBean.getPic(), DensityUtils.dip2px(75), DensityUtils.dip2px(75));
        ImageLoadFactory.getLoad().loadRoundImage(iv_icon, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL,picUrl),R.mipmap.circle_bg_eeeeee);
        tv_club_name.setText(clubListBean.getName());
        // Both counts are formatted by NumShow, and each gets a suffix ending in two spaces so
        // they read as one line in tv_desc.
        String memberNum=SnsViewUtils.NumShow(clubListBean.getMemberNum())+"名成员  ";
        String feedNum=SnsViewUtils.NumShow(clubListBean.getFeedNum())+"篇动态  ";
        tv_desc.setText(memberNum+feedNum);
        if("getCityGroupList".equals(apiName)){
            tv_distance.setText(clubListBean.getDistanceShow());
        }else{
            // The text is cleared instead of the view being hidden, so a recycled row never keeps
            // another club's distance.
            tv_distance.setText("");
        }
        if("getMyGroupList".equals(apiName)){
            tv_rank.setVisibility(View.GONE);
        }else{
            // A rank shows only for seq 1 to 10 inclusive. For example, seq 3 gives "<cityName>人气
            // NO.3", while seq 0 or 11 hides the label.
            if(clubListBean.getSeq()<=0||clubListBean.getSeq()>10){
                tv_rank.setVisibility(View.GONE);
            }else{
                tv_rank.setText(clubListBean.getCityName()+"人气 NO."+clubListBean.getSeq());
                tv_rank.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Left empty; all row binding in this adapter is done by the overload that takes a position.
     */
    @Override
    public void convert(CommonViewHolder holder, ClubListBean.DataBean mData) {

    }
}
