package com.renmera.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store the home page works with, as the store pages hand it on. */
@RunWith(RobolectricTestRunner.class)
public class SelectedStoreTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        PreferenceHelper.appContext(app);
    }

    @Test
    public void aStoreFromTheStorePagesKeepsItsIdNameAndBrandType() throws Exception {
        SelectedStore.INSTANCE.putSelectStore(false, new JSONObject()
                .put("storeId", "12").put("storeName", "Xuhui").put("brandType", "3"));
        assertEquals("12", SelectedStore.INSTANCE.getSelectStoreId());
        assertEquals("Xuhui", SelectedStore.INSTANCE.getSelectStoreName());
        assertEquals("3", SelectedStore.INSTANCE.getSelectBrandType());

        // A store without a brand type leaves none selected, so the new-user rights are not asked.
        SelectedStore.INSTANCE.putSelectStore(false, new JSONObject().put("storeId", "15").put("storeName", "Pudong"));
        assertEquals("15", SelectedStore.INSTANCE.getSelectStoreId());
        assertNull(SelectedStore.INSTANCE.getSelectBrandType());
    }
}
