package com.renmera.gallery.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.renmera.gallery.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The album viewer opened by start() with no params: it opens on its defaults. */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {

    @Test
    public void opensWithoutParams() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseActivity.class);
        BrowseActivity browse = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();

        assertFalse(browse.isFinishing());
        assertNotNull(browse.findViewById(R.id.iv_close));
    }
}
