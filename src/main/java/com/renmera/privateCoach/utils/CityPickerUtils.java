/*
 * Builds a three-level province, city and area picker from region data and reports the chosen
 * names and area id to a listener. showCityDialog turns the region beans into nested lists indexed
 * as [province][city][area], one set for names and one for area ids. It gives the name lists to a
 * CoachOptionsPickerView and reads both sets with the same three indexes when a choice is made.
 * When no region list is passed in, the data comes from RegionLoader.
 */
package com.renmera.privateCoach.utils;

import android.content.Context;
import android.view.View;

import com.renmera.business.bean.ReginResult;
import com.renmera.business.view.pickerview.CoachOptionsPickerView;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;

public class CityPickerUtils {

    public static void showCityDialog(Context context, final ArrayList<ReginResult.ReginBean> menus, final CitySelectListener cityListener) {
        final ArrayList<String> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> options3ItemsId = new ArrayList<>();
        ArrayList<ReginResult.ReginBean> reginResult = menus;
        // Only a null list falls back to RegionLoader; an empty list does not, and the picker is
        // then shown with empty columns.
        if (menus == null) {
            reginResult = RegionLoader.getReginResult(context);
        }
        if (reginResult != null && reginResult.size() > 0) {
            int size = reginResult.size();
            for (int i = 0; i < size; i++) {
                ReginResult.ReginBean regin = reginResult.get(i);
                String provinceName = regin.getState().getName();
                String provinceId = regin.getState().getId();
                options1Items.add(provinceName);
                ArrayList<String> options2ItemsDetail = new ArrayList<>();
                ArrayList<String> options2ItemsDetailAreaId = new ArrayList<>();
                ArrayList<ArrayList<String>> options3ItemsDetail = new ArrayList<>();
                ArrayList<ArrayList<String>> options3ItemsDetailId = new ArrayList<>();
                int citysize = regin.getCities().size();

                for (int j = 0; j < citysize; j++) {
                    ArrayList<String> options3ItemsDetailDetail = new ArrayList<>();
                    ArrayList<String> options3ItemsDetailDetailId = new ArrayList<>();
                    // A city with null or empty areas still adds one entry: an empty city name and
                    // one empty area. This keeps later cities at their picker index. For example,
                    // cities [A with no areas, B with areas b1 and b2] give city names ["", "B"]
                    // and areas [[""], [b1, b2]].
                    if (regin.getCities().get(j).getAreas() == null || regin.getCities().get(j).getAreas().size() == 0) {
                        options2ItemsDetail.add("");
                        options2ItemsDetailAreaId.add("");
                        options3ItemsDetailDetail.add("");
                        options3ItemsDetailDetailId.add("");
                    } else {
                        String cityName = regin.getCities().get(j).getCity().getName();
                        String cityId = regin.getCities().get(j).getCity().getId();
                        options2ItemsDetail.add(cityName);
                        options2ItemsDetailAreaId.add(cityId);
                        int areaSize = regin.getCities().get(j).getAreas().size();
                        for (int k = 0; k < areaSize; k++) {
                            if (regin.getCities().get(j).getAreas() == null || regin.getCities().get(j).getAreas().size() == 0) {
                                options3ItemsDetailDetail.add("");
                                options3ItemsDetailDetailId.add("");
                            } else {
                                String areaName = regin.getCities().get(j).getAreas().get(k).getName();
                                String areaId = regin.getCities().get(j).getAreas().get(k).getId();
                                options3ItemsDetailDetail.add(areaName);
                                options3ItemsDetailDetailId.add(areaId);
                            }
                        }

                    }
                    // Each city adds exactly one area list to both the names and the ids, so the
                    // two nested lists keep the same shape that the callback indexes into.
                    options3ItemsDetail.add(options3ItemsDetailDetail);
                    options3ItemsDetailId.add(options3ItemsDetailDetailId);

                }
                options2Items.add(options2ItemsDetail);
                options3Items.add(options3ItemsDetail);
                options3ItemsId.add(options3ItemsDetailId);
            }
        }

        CoachOptionsPickerView coachOptionsPickerView = new CoachOptionsPickerView.CoachOptionsPickerBuilder(context, true, new CoachOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtils.d("EditAddrManager", "options1:" + options1 + "   options2:" + option2 + " option3:" + options3);
                // The picker's three indexes go straight into the lists built above. The listener
                // gets the names first, then the area id looked up with the same indexes.
                cityListener.OncitySelect(options1Items.get(options1), options2Items.get(options1).get(option2), options3Items.get(options1).get(option2).get(options3));
                cityListener.OncitySelectCoutyId(options3ItemsId.get(options1).get(option2).get(options3));
            }
        }).setTitleText("选择城市").build();
        coachOptionsPickerView.setPicker(options1Items, options2Items, options3Items);
        coachOptionsPickerView.show();
    }

    /**
     * Receives one selection as two calls in a fixed order: the province, city and area names,
     * then the chosen area's id.
     */
    public interface CitySelectListener {
        void OncitySelect(String province, String city, String area);

        void OncitySelectCoutyId(String coutyId);
    }

}
