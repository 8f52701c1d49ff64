package cn.zenbedex.captchalib;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build pins the resources that the given, hand-written R of this package names (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {

    @Test
    public void givenIdsNameTheAppsResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("td_simpledialog", res.getResourceEntryName(R.layout.td_simpledialog));
        assertEquals("td_dialog_style", res.getResourceEntryName(R.style.td_dialog_style));
        assertEquals("td_network_error", res.getResourceEntryName(R.string.td_network_error));
        assertEquals("img", res.getResourceEntryName(R.id.img));
        assertEquals("td_loading", res.getResourceEntryName(R.drawable.td_loading));
    }
}
