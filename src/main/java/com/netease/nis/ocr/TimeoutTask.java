package com.netease.nis.ocr;

import java.util.TimerTask;

/**
 * Ends a scan that has recognised nothing within the scanner's time-out: on the main thread, the
 * scanner reports the time-out to its listener and stops.
 */
public class TimeoutTask extends TimerTask {
    public static final int ERROR_TIMEOUT = 1;

    private final OcrScanner scanner;

    public TimeoutTask(OcrScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        OcrScanner.mainHandler.post(() -> scanner.finishWithError(ERROR_TIMEOUT, "scan timed out"));
    }
}
