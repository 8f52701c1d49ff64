/*
 * Binds a list of medals to RecyclerView rows, each showing one medal picture loaded by Glide. The
 * list arrives through setList, which swaps the reference and rebinds every row; until then, or if
 * null is passed, the adapter reports zero items.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.circle.R;
import com.renmera.business.bean.MyMedalBean;

import java.util.List;

public class MedalListItemAdapter extends RecyclerView.Adapter<MedalListItemAdapter.MeldaItemViewHolder> {


    /**
     * Held by reference, not copied, so callers must not change it without notifying the adapter.
     */
    private List<MyMedalBean.Medal> list;
    private Context mContext;

    int mWidth;

    public MedalListItemAdapter(Context context, int mWidth) {
        mContext = context;
        this.mWidth = mWidth;
    }

    public void setList(List<MyMedalBean.Medal> list) {
        this.list = list;
        // Rebinds all rows with no diffing, since nothing about the old list is kept.
        notifyDataSetChanged();
    }


    @Override
    public MedalListItemAdapter.MeldaItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_medal_list_item, parent, false);
        MeldaItemViewHolder vh = new MeldaItemViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MeldaItemViewHolder holder, int position) {
        // The position is in range because getItemCount reported list.size().
        MyMedalBean.Medal medal = list.get(position);
        // With no medal, no load is issued and the recycled view is cleared.
        if (medal.getMedal() != null) {
            Glide.with(mContext).load(medal.getMedal().getPicture()).into(holder.iv_circle);
        } else {
            Glide.with(mContext).clear(holder.iv_circle);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called before setList.
        return list == null ? 0 : list.size();
    }

    public class MeldaItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout view_root;
        public ImageView iv_circle;

        public MeldaItemViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, so binding a recycled row does not search the
            // tree again.
            iv_circle = (ImageView) view.findViewById(R.id.iv_circle);
            view_root = (LinearLayout) view.findViewById(R.id.view_root);
        }
    }

}
