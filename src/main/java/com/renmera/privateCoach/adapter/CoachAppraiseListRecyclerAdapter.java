/*
 * Shows a list of evaluations, with one CoachAppraiseContentView per row. Each bind passes the
 * row's EvaluateSingleBean and the current scene value to that view. setData swaps in a list and
 * refreshes every row, and a null list shows no rows.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.view.CoachAppraiseContentView;

import java.util.List;

public class CoachAppraiseListRecyclerAdapter extends RecyclerView.Adapter<CoachAppraiseListRecyclerAdapter.ViewHolder> {

    Context context;

    private List<EvaluateSingleBean> mData;

    /**
     * Scene value given to every row when it is bound. setScene does not notify, so it only
     * affects rows bound after the change.
     */
    private int mScene = 0;

    public CoachAppraiseListRecyclerAdapter(Context context, int scene) {

        this.mScene = scene;

        this.context = context;

    }

    public void setScene(int scene) {
        mScene = scene;
    }

    public void setData(List<EvaluateSingleBean> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // on the next bind.
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(context).inflate(R.layout.coach_appraise_list_item_layout, parent, false);

        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bind(mData.get(position), mScene);

    }

    @Override
    public int getItemCount() {
        // Null data, before setData or after setData(null), counts as zero rows, so
        // onBindViewHolder is never reached with a null list.
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CoachAppraiseContentView appraiseContentView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder. Each bind only hands new data to this view.
            appraiseContentView = itemView.findViewById(R.id.appraise_content_view);
        }

        public void bind(EvaluateSingleBean singleBean, int scene) {
            appraiseContentView.setData(singleBean, scene);
        }


    }
}
