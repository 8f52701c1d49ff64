/*
 * Draws the media banner row of an action detail. It builds a page list that holds at most one
 * video followed by every picture, then gives that list to the banner view together with a pager
 * adapter that logs each video play. It keeps the holder it bound last, so the page's lifecycle
 * and volume calls reach the banner that is on screen. Rows are chosen by the ActionResultHolder
 * type.
 */
package com.renmera.privateCoach.actionpage.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.actionpage.ActionLibUtils;
import com.renmera.privateCoach.actionpage.bean.ActionLibDetailResultBean;
import com.renmera.privateCoach.actionpage.bean.selection.ActionResultHolder;
import com.renmera.privateCoach.adapter.VideoViewPagerAdapter;
import com.renmera.privateCoach.bean.LessonHeadBean;
import com.renmera.privateCoach.view.banner.VideoBannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionBannerDelegate extends BaseActivityDelegate {

    /**
     * Holder of the banner that was bound most recently. It is null until the first bind, and it
     * is the only banner the public lifecycle and volume methods act on.
     */
    private BannerHolder actionLibBannerHolder;

    public ActionBannerDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ActionResultHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The field is set on bind, so lifecycle calls reach the banner last bound.
        return new BannerHolder(activity, inflater.inflate(R.layout.coach_actionlib_item_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((ActionResultHolder) items.get(position), (BannerHolder) holder);
    }

    private void bindData(ActionResultHolder result, BannerHolder holder) {

        // If the result, the bean or the data is null, nothing is bound and the stored holder is
        // not replaced, so a recycled holder keeps the banner it showed before.
        if (result == null || result.getResultBean() == null) return;

        final ActionLibDetailResultBean.ActionLibDetail data = result.getResultBean().getData();
        if (data == null) return;
        List<LessonHeadBean> videoData = new ArrayList<>();


        List<ActionLibDetailResultBean.ActionLibDetail. VideoItem> videoList = data.getVideoList();
        // Only the first entry of the video list is used, and only when both its video URL and its
        // cover picture are non-empty; otherwise the banner shows pictures alone. Example: one
        // usable video and three pictures give four pages with the video first, while an empty
        // cover gives three picture pages.
        if (videoList != null && videoList.size() >= 1) {
            ActionLibDetailResultBean.ActionLibDetail.VideoItem videoItem = videoList.get(0);
            if (!TextUtils.isEmpty(videoItem.getVideo()) && !TextUtils.isEmpty(videoItem.getPic()))
                videoData.add(new LessonHeadBean(videoItem.getPic(), videoItem.getPic(), videoItem.getVideo(), 1));
        }

        List<String> picData = data.getPicList();
        if (picData != null && picData.size() > 0) {
            // Each picture becomes a page with empty second and video fields and a last argument
            // of 0, while the video page passes its cover twice and a last argument of 1.
            for (String pic : picData) {
                videoData.add(new LessonHeadBean(pic, "", "", 0));
            }
        }
        // The Wi-Fi state is read once per bind and passed to both the pager adapter and setData,
        // so both see the same network state.
        final boolean isWifi = ActionLibUtils.isWifi(activity);
        // the banner is driven through the holder being bound
        actionLibBannerHolder = holder;
        holder.bannerview.setPagerAdapter(new VideoViewPagerAdapter(activity, videoData, isWifi){
            @Override
            public void onStartPlay(String videoUrl) {
                // The superclass handling runs first, and the analytics event is built after it.
                super.onStartPlay(videoUrl);
                // The event carries the scene, the URL that was played, and a nested object with
                // the action's id and Chinese name. Any exception thrown while building or logging
                // it is printed and not rethrown, so onStartPlay returns normally.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("scene", "followMe");
                    jsonObject.put("videoUrl", videoUrl);

                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("actionId", data.getId());
                    jsonObject1.put("actionName", data.getNameCn());

                    jsonObject.put("trainingAction", jsonObject1);
                    LeoLog.logElementClick("DataUsage", "", "playVideo", jsonObject);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // setData runs after the pager adapter has been set and receives the same page list and
        // Wi-Fi flag.
        holder.bannerview.setData(activity, videoData, isWifi);

    }

    public void destory() {
        // These calls do nothing until a holder has been bound, so they can run before the first
        // bind.
        if(actionLibBannerHolder != null && actionLibBannerHolder.bannerview!=null) {
            actionLibBannerHolder.bannerview.destroy();
        }
    }

    public void onResume(){
        if(actionLibBannerHolder != null && actionLibBannerHolder.bannerview!=null) {
            actionLibBannerHolder.bannerview.onResume();
        }
    }

    public void onPause(){
        if(actionLibBannerHolder != null && actionLibBannerHolder.bannerview!=null) {
            actionLibBannerHolder.bannerview.onPause();
        }
    }

    public void setNormalVolume(){
        if(actionLibBannerHolder != null && actionLibBannerHolder.bannerview!=null) {
            actionLibBannerHolder.bannerview.setNormalVolume();
        }
    }

    static class BannerHolder extends RecyclerView.ViewHolder {

        VideoBannerView bannerview;

        public BannerHolder(Activity activity, View view) {
            super(view);
            // findViewById returns null when the layout has no view with this id, and the
            // lifecycle methods check for that null before using the banner.
            bannerview = view.findViewById(R.id.bannerview);
        }

    }

}
