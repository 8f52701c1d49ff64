/*
 * Shows a row of followed groups, each cell a rounded avatar with the group name, and opens a
 * group's detail page when a cell is tapped. setList swaps in the whole list and redraws, and
 * until it is called the adapter reports zero items. onBindViewHolder picks a remote or bundled
 * image and sets margins by position. The view holder's click handler reads the same list by
 * layout position to route and log.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.sns.bean.PersonalInfoResult;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupItemAdapter extends RecyclerView.Adapter<GroupItemAdapter.GroupItemViewHolder> {
    /**
     * Used to convert margins from dp to pixels and as the context for navigation on click.
     */
    private Context mContext;
    private List<PersonalInfoResult.FollowGroup> list;

    /**
     * Keeps the caller's list by reference. Later changes to it are drawn only after another
     * notify call.
     */
    public void setList(ArrayList<PersonalInfoResult.FollowGroup> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public GroupItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public GroupItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the inflated view itself.
        View view = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.circle_personal_group_item, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupItemViewHolder holder, int position) {
        PersonalInfoResult.FollowGroup followGroup = list.get(position);
        // A non-empty pic URL is requested from the CDN at a 60dp square in pixels and passed
        // through SMALL size handling. An empty or null one falls back to the bundled placeholder.
        if (!TextUtils.isEmpty(followGroup.pic)) {
            int dip2px = DensityUtils.dip2px(60);
            String url = CDNUtils.getImageUrl(followGroup.pic, dip2px, dip2px);
            ImageLoadFactory.getLoad().loadRoundImage(holder.iv_circle,
                    ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL,url));
        } else {
            ImageLoadFactory.getLoad().loadLocalImage(holder.iv_circle,R.mipmap.default11);
        }
        holder.tv_circle_name.setText(followGroup.name);

        // Every cell is 60dp wide with a 30dp trailing gap, and only the first cell adds a 16dp
        // leading margin. Both branches build new params, so a recycled view never keeps the other
        // branch's margins.
        if (position == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext,60f), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dip2px(mContext,16f), 0, DensityUtils.dip2px(mContext,30f), 0);
            holder.view_root.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext,60f), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dip2px(mContext,30f), 0);
            holder.view_root.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setList runs, counts as empty.
        return list == null ? 0 : list.size();
    }

    public class GroupItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomImageView iv_circle;
        public TextView tv_circle_name;
        public View view_root;

        /**
         * Child views are looked up once here and reused on every rebind.
         */
        public GroupItemViewHolder(View itemView) {
            super(itemView);
            iv_circle = itemView.findViewById(R.id.iv_circle);
            tv_circle_name = itemView.findViewById(R.id.tv_circle_name);
            view_root = itemView.findViewById(R.id.view_root);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            // Guards against a tap arriving after the list was emptied. getLayoutPosition gives
            // the row as it is currently drawn.
            if (list != null && !list.isEmpty()) {
                PersonalInfoResult.FollowGroup followGroup = list.get(getLayoutPosition());
                // The group id both routes to the detail screen and is logged as a cell click on
                // the user page.
                SnsRouter.goToClubDetailActivity(mContext, followGroup.id);
                LeoLog.logElementClick("ClubCellClick","UserPage",followGroup.id);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
}
