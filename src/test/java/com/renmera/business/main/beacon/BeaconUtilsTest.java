package com.renmera.business.main.beacon;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The door code page takes the store of a beacon found in the last five minutes. */
@RunWith(RobolectricTestRunner.class)
public class BeaconUtilsTest {

    @Test
    public void aBeaconCountsForFiveMinutes() {
        SharedPreferencesManager.appContext(RuntimeEnvironment.getApplication());
        assertEquals("", BeaconUtils.judgeBeaconUseful(1_000_000L));

        SharedPreferencesManager.getInstance().setString("ibeacon_pre", "88");
        SharedPreferencesManager.getInstance().setLong("ibeacon_time_pre", 1_000_000L);
        assertEquals("88", BeaconUtils.judgeBeaconUseful(1_000_000L + 5 * 60_000L));
        assertEquals("", BeaconUtils.judgeBeaconUseful(1_000_000L + 5 * 60_000L + 1));
    }
}
