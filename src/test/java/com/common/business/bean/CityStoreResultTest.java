package com.common.business.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/** The areas of a city in the store tree, as the city picker lists them. */
public class CityStoreResultTest {

    private static final String TREE = "{\"data\":{\"tree\":[{\"key\":\"31\",\"name\":\"上海市\",\"child\":["
            + "{\"key\":\"310100\",\"name\":\"上海市\",\"child\":["
            + "{\"key\":\"310104\",\"name\":\"徐汇区\",\"child\":[{\"key\":\"7\",\"name\":\"徐家汇店\"}]},"
            + "{\"key\":\"310115\",\"name\":\"浦东新区\",\"child\":[]}]}]}]}}";

    @Test
    public void theAreasOfTheNamedCityAndNoneForAnUnknownCity() {
        CityStoreResult result = new Gson().fromJson(TREE, CityStoreResult.class);

        List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> areas = result.getAreaListByCityName("上海市");
        assertEquals(2, areas.size());
        assertEquals("310104", areas.get(0).getKey());
        assertEquals("徐家汇店", areas.get(0).getChild().get(0).getName());

        assertTrue(result.getAreaListByCityName("杭州市").isEmpty());
        assertTrue(new CityStoreResult().getAreaListByCityName("上海市").isEmpty());
    }
}
