/*
 * Feeds a list with a day ranking of runners: getView inflates or reuses a row and caches its
 * child views in a holder stored as the row tag, and bind fills in the avatar, name, like count,
 * like state, distance and rank. Tapping the like button sends a like request. On success the
 * row's bean and views are updated in place, and three specific error codes show a toast.
 */
package com.renmera.fitness.main.run3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.RunningApi;
import com.renmera.fitness.model.bean.running.RunningStartBean;
import com.renmera.fitness.model.bean.running.SimpleResult;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.like.LikeButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RunningRankAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: bind reads it by position and the like callback changes its
     * beans, so a later rebind shows the updated like state.
     */
    private List<RunningStartBean.DataBean.DayRankListBean> rank_list;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * The inflater is taken from the activity once here, so the activity must not be null; a null
     * list is allowed and gives zero rows.
     */
    public RunningRankAdapter(Activity activity, List<RunningStartBean.DataBean.DayRankListBean> rank_list) {
        this.rank_list = rank_list;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return rank_list == null ? 0 : rank_list.size();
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
    public View getView(int i, View convertView, ViewGroup group) {
        RankViewHolder holder ;
        // Rows are recycled: a new row is inflated and its children looked up only once, while a
        // reused row gets its holder back from the tag and is simply rebound.
        if (convertView == null) {
            holder = new RankViewHolder();
            // Passing the parent with attachToRoot false gives the row its layout params from the
            // parent without adding it to the parent here.
            convertView = inflater.inflate(R.layout.item_smart_running, group, false);
            holder.ll_zan = (LinearLayout) convertView.findViewById(R.id.ll_zan);
            holder.sdv_head = (CustomImageView) convertView.findViewById(R.id.sdv_head);
            holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
            holder.iv_zan = (LikeButton) convertView.findViewById(R.id.iv_zan);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }else {
            holder = (RankViewHolder) convertView.getTag();
        }

        bind(i, holder);

        return convertView;
    }



    private void bind(int i, RankViewHolder holder) {
        // get(i) would throw on an empty list, so nothing is bound in that case.
        if (rank_list.size() == 0) return;
        RunningStartBean.DataBean.DayRankListBean rankListBean = rank_list.get(i);

        ImageLoadFactory.getLoad().loadCircleImage(holder.sdv_head, rankListBean.getQiniuAvatar());

        holder.tv_name.setText(rankListBean.getUserName());
        // The label is capped: a count of 1500 shows as 999+, and any count up to 999 is shown as
        // it is.
        if (rankListBean.getLike() > 999) {
            holder.tv_zan_num.setText(999 + "+");
        } else {
            holder.tv_zan_num.setText(String.valueOf(rankListBean.getLike()));
        }

        // Only the values 1 and 0 change the button and the text color; any other value leaves the
        // state that the recycled row had before.
        if (rankListBean.getIsLiked() == 1) {
            holder.iv_zan.setLiked(true);
            holder.tv_zan_num.setTextColor(activity.getResources().getColor(R.color.color_main));
        }else if(rankListBean.getIsLiked() == 0){
            holder.iv_zan.setLiked(false);
            holder.tv_zan_num.setTextColor(activity.getResources().getColor(R.color.color_black30));
        }

        // The distance is turned into text by string concatenation, with no unit or rounding added
        // here.
        UiHelper.changeNumBold(holder.tv_distance);
        holder.tv_distance.setText(rankListBean.getDistance()+"");

        // The rank comes only from the list position, so the list must already be in rank order;
        // position 0 shows No.1.
        holder.tv_rank.setText("No." + (i + 1));

        // A new listener is set on every bind and replaces the previous item's listener, so a
        // recycled row always likes the bean it currently shows.
        holder.iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // Sends the like for this entry's id; the callbacks below capture this row's
                // holder and bean.
                RunningApi.runningLike2(rankListBean.getDId(), new ApiCallback<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        //在调用api后，改变UI样式
                        holder.iv_zan.setLiked(true);
                        // The bean is updated as well as the views, so rebinding after scrolling
                        // keeps the liked state and the new count.
                        rankListBean.setIsLiked(1);
                        rankListBean.setLike(rankListBean.getLike() + 1);
                        // The count is incremented from the displayed text rather than from the
                        // bean. For example, 41 becomes 42, and 999 becomes 999+ because 1000 is
                        // over 999. Any label of four or more characters, such as 999+, is set to
                        // 999+ again.
                        String likeNum = holder.tv_zan_num.getText().toString();
                        if (likeNum.length() < 4) {
                            try {
                                int num = Integer.parseInt(likeNum);
                                String resultNum = (++num) > 999 ? "999+" : String.valueOf(num);
                                holder.tv_zan_num.setText(resultNum);
                                holder.tv_zan_num.setTextColor(activity.getResources().getColor(R.color.color_main));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else {
                            holder.tv_zan_num.setText(999 + "+");
                            holder.tv_zan_num.setTextColor(activity.getResources().getColor(R.color.color_main));
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        // Only codes 10003, 10004 and 10005 show a toast. It uses the result
                        // message and falls back to the general message when that is empty; other
                        // codes get only the base handling.
                        switch (response.getCode()){
                            case 10003:
                            case 10004:
                            case 10005:
                                if (TextUtils.isEmpty(response.getResultmessage())){
                                    ToastUtils.showShort(response.getMsg());
                                }else {
                                    ToastUtils.showShort(response.getResultmessage());
                                }
                                break;
                        }

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Lets findViewById run only once for each inflated row instead of on every bind.
     */
    static class RankViewHolder {
        LinearLayout ll_zan;
        CustomImageView sdv_head;
        TextView tv_rank;
        TextView tv_name;
        TextView tv_zan_num;
        LikeButton iv_zan;
        TextView tv_distance;
        View line;
    }
}
