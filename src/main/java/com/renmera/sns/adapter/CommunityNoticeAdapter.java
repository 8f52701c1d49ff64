/*
 * Binds notice rows with their content text and a creation time. The time comes from formatting
 * the bean's ctime with DateTimeUtil.getTime.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.sns.bean.CommunityNoticeBean;

public class CommunityNoticeAdapter extends CommonListAdapter<CommunityNoticeBean.DataBean>{

    public CommunityNoticeAdapter(Context context, int layoutId) {
        super(context,layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, CommunityNoticeBean.DataBean communityNoticeBean, int position) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        tv_content.setText(communityNoticeBean.getContent());
        // ctime is passed as-is, so its expected unit and the output format are whatever
        // DateTimeUtil.getTime defines.
        String time= DateTimeUtil.getTime(communityNoticeBean.getCtime());
        tv_time.setText(time);
    }

    /**
     * Left empty; binding is done by the overload that takes a position.
     */
    @Override
    public void convert(CommonViewHolder holder, CommunityNoticeBean.DataBean mData) {

    }
}
