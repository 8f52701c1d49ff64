package com.renmera.privateCoach.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renmera.business.bean.ReginResult;
import com.renmera.privateCoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The city picker over a city that has no areas: choosing it reports the province and empty parts. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerUtilsTest {

    @Test
    public void aCityWithoutAreasCanBeChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ReginResult.Region state = new ReginResult.Region();
        state.setId("11");
        state.setName("北京");
        ReginResult.Region city = new ReginResult.Region();
        city.setId("1101");
        city.setName("北京市");
        ReginResult.CityBean cityBean = new ReginResult.CityBean();
        cityBean.setCity(city);
        cityBean.setAreas(new ArrayList<>());
        ReginResult.ReginBean province = new ReginResult.ReginBean();
        province.setState(state);
        ArrayList<ReginResult.CityBean> cities = new ArrayList<>();
        cities.add(cityBean);
        province.setCities(cities);
        ArrayList<ReginResult.ReginBean> regions = new ArrayList<>();
        regions.add(province);

        final List<String> chosen = new ArrayList<>();
        CityPickerUtils.showCityDialog(activity, regions, new CityPickerUtils.CitySelectListener() {
            @Override
            public void OncitySelect(String provinceName, String cityName, String area) {
                chosen.add(provinceName);
                chosen.add(area);
            }

            @Override
            public void OncitySelectCoutyId(String coutyId) {
                chosen.add(coutyId);
            }
        });
        activity.findViewById(R.id.btnSubmit).performClick();

        assertEquals(3, chosen.size());
        assertEquals("北京", chosen.get(0));
        assertEquals("", chosen.get(1));
        assertEquals("", chosen.get(2));
    }
}
