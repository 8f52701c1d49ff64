/*
 * Lists sport project names in a RecyclerView built on a footer-capable base adapter. Each name is
 * passed through DateTimeUtil.highlight together with the current search key. Only the first row
 * shows the top spacer view.
 */
package com.renmera.fitness.main.punctual.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.utils.DateTimeUtil;
import com.renmera.fitness.R;
import com.renmera.exerciseplan.common.BaseRecyclerFooterAdapter;
import com.renmera.fitness.main.punctual.bean.PunctualProjectResult;
import com.renmera.sdk.common.app.AppContextHolder;

/**
 * 打卡项目名
 */
public class PunctualProjectAdapter extends BaseRecyclerFooterAdapter<PunctualProjectResult.PunctualProjectItems> {
    Context mContext;

    /**
     * Starts empty until setSearchKey supplies a value.
     */
    String searchKey = "";
    public PunctualProjectAdapter(Activity activity){
        this.mContext = activity;
    }

    /**
     * No notify call is made here, so rows already on screen keep their old highlighting until
     * they are bound again.
     */
    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.item_punctual_project_name,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int position, final PunctualProjectResult.PunctualProjectItems data) {
        // Only position 0 shows the top view. The explicit GONE branch matters because a recycled
        // holder may have been made visible earlier.
        if(position == 0){
            ((ViewHolder)holder).vTop.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder)holder).vTop.setVisibility(View.GONE);
        }
        ((ViewHolder)holder).tvProjectName.setText(DateTimeUtil.highlight(data.getItemName(),searchKey));
    }

    /**
     * Caches the top spacer and the name view once per inflated row.
     */
    public class ViewHolder extends BaseRecyclerFooterAdapter<PunctualProjectResult.PunctualProjectItems>.Holder {
        View vTop;
        TextView tvProjectName;
        public ViewHolder(View itemView) {
            super(itemView);
            vTop = itemView.findViewById(R.id.v_top);
            tvProjectName = itemView.findViewById(R.id.tv_project_name);
        }
    }

}
