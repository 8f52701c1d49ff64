/*
 * Fills a grid of shortcut cells from PerfectSelect items, each showing a name and a picture asked
 * from the CDN at a 51 dp square. Tapping a cell sends the item's linkUrl to UrlRouter. Cells are
 * reused through a holder kept in the view's tag, and setList swaps the backing list and redraws.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.PerfectSelect;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ShortcutGridAdapter extends BaseAdapter {

    private ArrayList<PerfectSelect> mList = new ArrayList<>();
    private Activity mContext;
    /**
     * Built once from the Activity in the constructor and shared by the click handlers of all
     * cells.
     */
    private UrlRouter urlRouter;

    public ShortcutGridAdapter(Activity context) {
        super();
        mContext = context;
        urlRouter = new UrlRouter(mContext);

    }

    /**
     * Stores the caller's list reference; a null list gives zero cells through getCount.
     */
    public void setList(ArrayList<PerfectSelect> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the cell order, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShortcutViewHolder holder = null;
        // Only a new cell inflates the layout and looks up its views; a reused cell takes them
        // from the tag.
        if (convertView == null) {
            holder = new ShortcutViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_item_top_gridview, null);

            holder.image = (CustomImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ShortcutViewHolder) convertView.getTag();
        }
        final PerfectSelect item = mList.get(position);
        holder.text.setText(item.name);
        // 51 dp is turned into pixels for this screen, and that size is used for both width and
        // height of the CDN request.
        int imageViewSize = DensityUtils.dip2px(51);
        final String url = CDNUtils.getImageUrl(item.picUrl, imageViewSize, imageViewSize);

        ImageLoadFactory.getLoad().loadImageFadeAway(holder.image, url, 33, 33);
        // A new listener is set on every bind, so a reused cell routes to the link of the item it
        // now shows, which is captured as final.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                urlRouter.router(item.linkUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    static class ShortcutViewHolder {
        CustomImageView image;
        TextView text;

    }
}
