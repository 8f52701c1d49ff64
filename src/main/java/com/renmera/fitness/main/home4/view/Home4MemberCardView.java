/*
 * Renders a home-page member card made of an icon, a description and an optional state label,
 * inflated from one layout into this RelativeLayout. Callers fill it through setDesc, setIconImg,
 * setState and setRouterUrl. A tap on either the state label or the card root opens the stored
 * route URL, posts a MemberCardClickEvent on the event bus and logs the click. The router is built
 * on the first tap from a cast of the view's context, so that context must be an Activity.
 * setRouterUrl should run before the card can be tapped, since onClick routes whatever URL is
 * stored at that moment.
 */
package com.renmera.fitness.main.home4.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.common.business.utm.UtmTracker;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.event.MemberCardClickEvent;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class Home4MemberCardView extends RelativeLayout implements View.OnClickListener {

    private ImageView iconImg;
    private TextView tv_desc;
    private TextView tv_state;
    /**
     * Null until the first handled click creates it from the Activity context; later clicks reuse
     * the same router.
     */
    private UrlRouter urlRouter;
    /**
     * Read at click time and passed to the router unchanged; it stays null until setRouterUrl is
     * called.
     */
    private String routerUrl;
    private RelativeLayout rl_root;

    public Home4MemberCardView(Context context) {
        this(context, null);
    }

    public Home4MemberCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once on every construction path.
     */
    public Home4MemberCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated into this view itself, so the findViewById calls below find its
        // children.
        inflate(context, R.layout.home4_membercard, this);
        rl_root = findViewById(R.id.rl_root);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iconImg = (ImageView) findViewById(R.id.iv);
        tv_state = (TextView) findViewById(R.id.tv_state);
        // Both the state label and the whole card route to the same onClick, so either one
        // triggers the same navigation.
        tv_state.setOnClickListener(this);
        rl_root.setOnClickListener(this);
    }

    public void setDesc(String text) {
        tv_desc.setText(text);
    }

    public void setIconImg(String imgUrl) {
        ImageLoadFactory.getLoad().loadRoundImage(iconImg, imgUrl, 0, R.mipmap.default11);
    }

    public void setState(String state) {
        // Null or empty hides the label with GONE, so it also stops taking layout space.
        if (TextUtils.isEmpty(state)) {
            tv_state.setVisibility(View.GONE);
        } else {
            tv_state.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (LayoutParams) tv_state.getLayoutParams();
            // The width follows the text length at a fixed 24dp height: for example a 5-character
            // state gets 90dp, while a 4-character state gets 60dp.
            if (state.length() > 4) {
                lp.width = DensityUtils.dip2px(90);
                lp.height = DensityUtils.dip2px(24);
            } else {
                lp.width = DensityUtils.dip2px(60);
                lp.height = DensityUtils.dip2px(24);
            }
            // The params were changed in place and must be set back for the new size to trigger a
            // layout pass.
            tv_state.setLayoutParams(lp);
            tv_state.setText(state);
        }
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Taps on any other view skip routing and logging but are still reported to Sensors Data
        // below.
        if ( v.getId() == R.id.tv_state || v.getId() == R.id.rl_root) {
            if (urlRouter == null) {
                urlRouter = new UrlRouter((Activity) getContext());
            }
            UtmTracker.getInstance().platformRelease(7);
            urlRouter.router(routerUrl);
            EventBusManager.getInstance().post(new MemberCardClickEvent());
            LeoLog.elementClick("MidAd")
                    .page("Home")
                    .appendArgs("name", "memberCard")
                    .appendArgs("url", routerUrl)
                    .appendArgs("scene_code", "homePageMember")
                    .log();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Appends HomeFragmentUtils.storeid as a storeId query parameter: "a/b" becomes
     * "a/b?storeId=12" and "a/b?x=1" becomes "a/b?x=1&storeId=12". A fresh router is built on
     * every call, and the cached field is not used.
     */
    private void goRouterWithStoreId(String routerUrl) {
        UrlRouter urlRouter = new UrlRouter((Activity) getContext());
        StringBuilder sRouterUrl = new StringBuilder(routerUrl);
        if (routerUrl.contains("?")) {
            sRouterUrl.append("&").append("storeId=").append(HomeFragmentUtils.storeid);
        } else {
            sRouterUrl.append("?").append("storeId=").append(HomeFragmentUtils.storeid);
        }
        urlRouter.router(sRouterUrl.toString());
    }
}
