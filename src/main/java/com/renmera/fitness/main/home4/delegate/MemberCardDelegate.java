/*
 * A list delegate that claims MemberCardHolder items and inflates the member-card row layout for
 * them. The constructor derives a banner size from the screen width. The bind step casts the
 * holder and the item and sets nothing on the views.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.delegate.MemberCardHolder;
import com.renmera.fitness.main.home4.view.Home4MemberCardView;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class MemberCardDelegate extends BaseActivityDelegate {

    private int imageWidth = 0;
    private int imageHeight = 0;


    public MemberCardDelegate(Activity activity) {
        super(activity);
        // Width is the display width minus 32dp. Height keeps a 343:45 ratio: a width of 1000px
        // gives (1000 / 343) * 45 = 131.19, truncated to 131.
        imageWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32);
        imageHeight = (int) ((imageWidth * 1.0f / 343) * 45);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // instanceof is false for a null entry, so a null item is never claimed by this delegate.
        return items.get(position) instanceof MemberCardHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MemberCardViewHolder(inflater.inflate(R.layout.home4_delegate_membercard, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Both casts depend on isForViewType having matched this position; a mismatch throws
        // ClassCastException.
        MemberCardViewHolder viewHolder = (MemberCardViewHolder) holder;
        MemberCardHolder memberCardHolder = (MemberCardHolder) items.get(position);
    }

    static class MemberCardViewHolder extends RecyclerView.ViewHolder {

        Home4MemberCardView membercard;
        ImageView imageView;

        public MemberCardViewHolder(View itemView) {
            super(itemView);
            membercard = itemView.findViewById(R.id.membercard);
            imageView = itemView.findViewById(R.id.membercard_blank_img);
        }
    }
}
