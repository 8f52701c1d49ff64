/*
 * Renders the footer row of the scene-operation list. Items that are SceneOperateFootInfo get a
 * layout whose only bound child is an empty-state container, which is shown when the info reports
 * empty and hidden otherwise.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.SceneOperateFootInfo;

import java.util.List;

/**
 * 场景运营底部View Delegate
 */
public class SceneOperateFooterDelegate extends BaseActivityDelegate {

    public SceneOperateFooterDelegate(Activity activity) {
        super(activity);
    }

    private String TAG = "SceneOperateFooterDelegate";

    /**
     * Matching is by runtime type, and the cast in onBindViewHolder relies on this check.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof SceneOperateFootInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SceneOperateFooterViewHolder(inflater.inflate(R.layout.item_scene_operate_foot, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SceneOperateFooterViewHolder mHolder = (SceneOperateFooterViewHolder) holder;
        SceneOperateFootInfo info = (SceneOperateFootInfo) items.get(position);

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // holder last bound to an empty footer would keep showing the empty state.
        if (info.isEmpty()) {
            mHolder.llEmpty.setVisibility(View.VISIBLE);
        } else {
            mHolder.llEmpty.setVisibility(View.GONE);
        }
    }

    final static class SceneOperateFooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor, so each bind avoids another findViewById.
         */
        View llEmpty;

        public SceneOperateFooterViewHolder(View itemView) {
            super(itemView);

            llEmpty = itemView.findViewById(R.id.ll_empty);
        }
    }


}
