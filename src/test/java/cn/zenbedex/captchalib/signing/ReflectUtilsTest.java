package cn.zenbedex.captchalib.signing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signing helper's field override: a field that holds nothing yet takes the new value. */
@RunWith(RobolectricTestRunner.class)
public class ReflectUtilsTest {
    static String channel;

    @Test
    public void aFieldThatHoldsNothingTakesTheNewValue() {
        channel = null;
        ReflectUtils.overrideFieldValue(ReflectUtilsTest.class, "channel", "store");
        assertEquals("store", channel);
    }
}
