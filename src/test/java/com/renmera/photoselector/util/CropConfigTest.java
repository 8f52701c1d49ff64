package com.renmera.photoselector.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;

/** The crop ratios a web page asks for ("cropRatios", "recommendCropRatio") become the crop screen's choices. */
public class CropConfigTest {

    @After
    public void tearDown() {
        CropConfig.getInstance().clear();
    }

    @Test
    public void aRatioWrittenAsTextIsLeftOutWithoutMarkingAnother() throws Exception {
        // no recommended ratio; the first entry is text this version can't read
        CropConfig config = CropConfig.getInstance();
        config.setCropRatios(new JSONArray("[\"1:1\", 4]"));

        assertEquals(1, config.getCropRatioList().size());
        assertEquals("1:1", config.getCropRatioList().get(0).getTitle());
        assertFalse(config.getCropRatioList().get(0).isShowRightTopImage());
    }
}
