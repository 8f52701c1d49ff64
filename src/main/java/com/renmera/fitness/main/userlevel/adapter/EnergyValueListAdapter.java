/*
 * Binds a list of energy-value records into RecyclerView rows, one row per
 * UserActiveBean.UserActiveItem held in the inherited mData. Each row shows the record's formatted
 * time, description and signed value. It also shows a relative-day label when the record's ctime
 * falls on today or yesterday. The last row additionally reveals a footer spacer view.
 */
package com.renmera.fitness.main.userlevel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.bean.UserActiveBean;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class EnergyValueListAdapter extends BaseAdapterForRecycler<UserActiveBean.UserActiveItem> {

    public EnergyValueListAdapter(Activity context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Row views are inflated without attaching them to the parent, because RecyclerView
        // attaches each holder's view itself.
        return new EnergyValueViewHolder(inflater.inflate(R.layout.item_energyvalue_detail, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EnergyValueViewHolder holder = (EnergyValueViewHolder) viewHolder;
        // Visibility is set in both branches because holders are recycled, so a holder that once
        // showed the footer would otherwise keep it when bound to another row.
        if (position == getItemCount() - 1) {
            holder.foot_cushion.setVisibility(View.VISIBLE);
        } else {
            holder.foot_cushion.setVisibility(View.GONE);
        }
        UserActiveBean.UserActiveItem bean = mData.get(position);
        holder.tv_time.setText(DateUtils2.DateFormat3(bean.getCtime(), "yyyy-MM-dd HH:mm"));
        holder.tv_name.setText(bean.getDescription());
        // Non-negative values get an explicit plus sign: 5 becomes "+5" and 0 becomes "+0".
        // Negative values already carry their sign, so -3 prints as "-3" through String.valueOf.
        if (bean.getActiveValue() >= 0) {
            holder.tv_value.setText("+10".replace("10", bean.getActiveValue() + ""));
        } else {
            holder.tv_value.setText(String.valueOf(bean.getActiveValue()));
        }
        String dateDescribe = getDateDescribe(bean.getCtime());
        if (!TextUtils.isEmpty(dateDescribe)) {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_date.setText(dateDescribe);
        } else {
            holder.tv_date.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the today label, the yesterday label, or null, and a null result hides tv_date
     * through the TextUtils.isEmpty check in onBindViewHolder.
     */
    private String getDateDescribe(long ctime) {
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(ctime);
        if (DateUtils2.isToday(dateTime)) {
            return "今日";
        } else if (isYesterday(ctime)) {
            return "昨日";
        } else {
            return null;
        }
    }

    /**
     * Compares the target's year and day-of-year with now minus one day in the default time zone,
     * so only calendar days matter: 23:59 yesterday matches, while 00:01 today does not.
     */
    private boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date(System.currentTimeMillis()));
        // step back one day so that a year boundary is handled as well
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        return target.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return null == mData ? 0 : mData.size();
    }

    static class EnergyValueViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_name;
        TextView tv_value;
        TextView tv_time;
        View foot_cushion;

        EnergyValueViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_time = itemView.findViewById(R.id.tv_time);
            foot_cushion = itemView.findViewById(R.id.foot_cushion);
        }
    }
}
