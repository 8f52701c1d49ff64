/*
 * Shows a list of evaluations by inflating one content view per row and passing each item, with a
 * scene value held by the adapter, to that view's setData. The scene comes from the constructor or
 * setScene and is read again at every bind.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.business.adapter.ViewHolderAdapter;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.EvaluateSingleBean;
import com.renmera.privateCoach.view.CoachAppraiseContentView;

public class AppraiseAdapter extends ViewHolderAdapter<EvaluateSingleBean, AppraiseAdapter.AppraiseViewHolder> {
    /**
     * Read on every bind, but setScene does not refresh the list, so rows already bound keep the
     * old value until they are bound again.
     */
    private int mScene = 0;

    public AppraiseAdapter(Context context, int scene) {
        super(context);
        mScene = scene;
    }

    public void setScene(int mScene) {
        this.mScene = mScene;
    }

    @Override
    public AppraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coach_appraise_list_item_layout, parent, false);
        return new AppraiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppraiseViewHolder holder, int position) {
        holder.bind(getItem(position), mScene);
    }

    public static class AppraiseViewHolder extends ViewHolder2 {
        CoachAppraiseContentView appraiseContentView;

        public AppraiseViewHolder(View view) {
            super(view);
            appraiseContentView = (CoachAppraiseContentView) view.findViewById(R.id.appraise_content_view);
        }

        public void bind(EvaluateSingleBean bean, int mScene) {

            appraiseContentView.setData(bean, mScene);

        }

    }

}
