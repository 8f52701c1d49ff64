package com.renmera.sdk.common.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tagged log made while logging is off keeps working once logging is switched on. */
@RunWith(RobolectricTestRunner.class)
public class TaggedLogTest {

    @After
    public void tearDown() {
        TaggedLog.setPrintLog(false);
    }

    @Test
    public void aLogMadeWhileOffCanAppendAndEmitAfterLoggingIsSwitchedOn() {
        TaggedLog.setPrintLog(false);
        TaggedLog log = new TaggedLog("t");
        TaggedLog.setPrintLog(true);
        log.append("step ").append(1).d();
    }
}
