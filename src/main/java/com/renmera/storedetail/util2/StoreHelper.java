/*
 * Static helpers that turn a store-list scene or select-mode string into UI decisions, and that
 * open a store's detail page through the router. Every method decides by exact string equality.
 */
package com.renmera.storedetail.util2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.business.router.RouterHelper;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.storelist.result.StoreListResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class StoreHelper {


    /**
     * 是否是选择模式
     */
    public static boolean isSelectMode(String selectMode) {
        // Only "0" returns true. "1", "2" and "3" map to other numbers, and any other text stays
        // -1.
        if (TextUtils.isEmpty(selectMode)) {
            return false;
        }
        int selectModeInt = -1;
        switch (selectMode) {
            case "0":
                selectModeInt = 0;
                break;
            case "1":
                selectModeInt = 2;
                break;
            case "2":
                selectModeInt = 3;
                break;
            case "3":
                selectModeInt = 1;
                break;
        }
        return selectModeInt == 0;
    }

    /**
     * 是否显示城市选择
     */
    public static boolean needShowCityFilter(String selectMode) {
        // Switching on a String throws NullPointerException for null, so selectMode must not be
        // null. Only "0" hides the city filter.
        switch (selectMode) {
            case "0":
                return false;

            default:
                return true;
        }

    }

    /**
     * vip列表场景
     */
    public static boolean isVipScene(String selectMod) {
        // An empty or null mode counts as the VIP scene, as does "2".
        return TextUtils.isEmpty(selectMod) || "2".equals(selectMod);
    }

    /**
     * 是否显示收藏
     */
    public static boolean needShowCollection(String selectMode) {
        // Hidden for "0" and "9". This also needs a non-null mode.
        switch (selectMode) {
            case "0":
            case "9":
                return false;

            default:
                return true;
        }

    }

    /**
     * 门店项目右下角文字点击
     */
    public static void uiRightBottomTextWithScene(Context context, StoreListResult.DataBean item, String scene, TextView tv_right_bottom) {
        // Scenes "4", "6", "7", "8" and "9" hide the view. Any other scene leaves visibility
        // unchanged and attaches a click that opens the store detail page. scene must not be null.
        switch (scene) {
            case "6":
            case "7":
            case "8":
                tv_right_bottom.setVisibility(View.GONE);
                break;
            case "9":
                tv_right_bottom.setVisibility(View.GONE);
                break;
            case "4":
                tv_right_bottom.setVisibility(View.GONE);
                break;
            default:
                tv_right_bottom.setOnClickListener(v -> {
                    goStoreDetail(context, item.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
        }
    }

    /**
     * 进入门店详情
     */
    public static void goStoreDetail(Context context, String storeId) {
        // A null context does nothing. A null storeId becomes the text "null" through the string
        // concatenation.
        if (context != null) {
            Bundle data = new Bundle();
            data.putString("storeId", "" + storeId);
            RouterHelper.goRouter(context, "/physicalStore/physicalStoreEnter", data);
        }
    }

    /**
     * Returns 0 for an empty string or the literal text "null". Other non-numeric text throws
     * NumberFormatException.
     */
    public static int parseInt(String num) {
        if (!StringUtils.isEmpty(num) && !"null".equals(num)) {
            return Integer.parseInt(num);
        } else {
            return 0;
        }
    }
}
