package com.renmera.commonui.utils.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation.CornerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which corners the rounded image loads round. */
@RunWith(RobolectricTestRunner.class)
public class GlideRoundCornersTransformationTest {

    @Test
    public void roundedCornersFollowTheCornerType() {
        Context context = RuntimeEnvironment.getApplication();
        assertArrayEquals(new float[]{8, 8, 8, 8, 0, 0, 0, 0},
                new GlideRoundCornersTransformation(context, 8, CornerType.TOP).radii(), 0f);
        assertArrayEquals(new float[]{8, 8, 0, 0, 0, 0, 8, 8},
                new GlideRoundCornersTransformation(context, 8, CornerType.LEFT).radii(), 0f);
        assertArrayEquals(new float[]{0, 0, 0, 0, 8, 8, 0, 0},
                new GlideRoundCornersTransformation(context, 8, CornerType.BOTTOM_RIGHT).radii(), 0f);
        assertArrayEquals(new float[]{8, 8, 8, 8, 8, 8, 8, 8},
                new GlideRoundCornersTransformation(context, 8, null).radii(), 0f);
        assertEquals(new GlideRoundCornersTransformation(context, 8, CornerType.TOP),
                new GlideRoundCornersTransformation(context, 8, CornerType.TOP));
        assertFalse(new GlideRoundCornersTransformation(context, 8, CornerType.TOP)
                .equals(new GlideRoundCornersTransformation(context, 8, CornerType.ALL)));
    }
}
