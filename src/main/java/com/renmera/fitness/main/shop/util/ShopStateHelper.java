/*
 * Maps a scene code from ShopConstants to UI decisions for the store list. The boolean helpers
 * report whether the screen is in select mode, is a VIP scene, or should show the city filter or
 * the collection entry. uiRightBottomTextWithScene then sets up one row's small text view from the
 * same code and the store record.
 */
package com.renmera.fitness.main.shop.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.shop.constants.ShopConstants;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ShopStateHelper {
    /**
     * Only OPENCODE yields true; null, empty and every other code, listed or not, yield false.
     */
    public static boolean isSelectMode(String openCode) {
        if (TextUtils.isEmpty(openCode))
            return false;
        switch (openCode) {
            case ShopConstants.OPENCODE:
                return true;
            case ShopConstants.ALLSTORE:
            case ShopConstants.VIP:
            case ShopConstants.ONLINE_STORE:
                return false;
        }

        return false;
    }

    /**
     * openCode must be non-null, because switching on a string dereferences it.
     */
    public static boolean needShowCityFilter(String openCode) {
        switch (openCode) {
            case ShopConstants.OPENCODE:
            case ShopConstants.OPENCODE_ALL_SHOP:
                return false;
        }
        return true;
    }

    /**
     * A null or empty code counts as the VIP scene, as does VIP itself.
     */
    public static boolean isVipScene(String openCode) {
        return TextUtils.isEmpty(openCode) || ShopConstants.VIP.equals(openCode);
    }

    /**
     * Also needs a non-null code; hidden for the two select codes and for PERSONAL_CLASS_VENUE.
     */
    public static boolean needShowCollection(String openCode) {
        switch (openCode) {
            case ShopConstants.OPENCODE:
            case ShopConstants.OPENCODE_ALL_SHOP:
            case ShopConstants.PERSONAL_CLASS_VENUE:
                return false;
        }
        return true;
    }

    public static int parseInt(String param) {
        // Treats empty input and the literal text "null" as 0; other non-numeric text makes
        // Integer.parseInt throw NumberFormatException to the caller.
        return !StringUtils.isEmpty(param) && !"null".equals(param) ? Integer.parseInt(param) : 0;
    }


    /**
     * openCode and bean must be non-null; context is captured by the click listener below.
     */
    public static void uiRightBottomTextWithScene(Context context, final StoreInfoNewResult2.DataBean bean, String openCode, TextView brief) {

        switch (openCode) {
            case ShopConstants.OPENCODE:
            case ShopConstants.OPENCODE_ALL_SHOP:
                brief.setTextColor(context.getResources().getColor(R.color.text_color_ff6040));
                // A store type of 2 gets the orange label; any other type, including empty, hides
                // the view.
                if (parseInt(bean.getType()) == 2) {
                    brief.setText("常去门店");
                    brief.setVisibility(View.VISIBLE);
                } else {
                    brief.setVisibility(View.GONE);
                }
                break;
            case ShopConstants.PERSONAL_TRAIN:
            case ShopConstants.PERSONAL_CLASS_VENUE:
            case ShopConstants.TRAINING:
            case ShopConstants.ENTRANCE:
            case ShopConstants.OTHER:
                brief.setVisibility(View.GONE);
                break;
            default:
                // Other codes leave text, color and visibility as they were and only make the view
                // open the store detail page.
                brief.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracker calls around navigation report the click to the two
                        // analytics libraries.
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        MainNavigator.goStoreDetail(context, bean.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
    }
}
