package com.renmera.fitness.main.home6;

import org.libpag.PAGComposition;
import org.libpag.PAGPlayer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: libpag's player without its native library (libpag.so can't load on the test JVM). It keeps
 * what the view hands it (composition, scale mode, progress, cache and frame settings) in fields and draws
 * nothing, so a PAGView (and the app's PAGImageView around it) can be made, laid out and attached.
 */
@Implements(PAGPlayer.class)
public class ShadowPAGPlayer {
    private PAGComposition composition;
    private int scaleMode;
    private double progress;
    private boolean videoEnabled = true;
    private boolean cacheEnabled = true;
    private float cacheScale = 1f;
    private float maxFrameRate = 60f;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void nativeSetup() {
    }

    @Implementation
    protected void nativeSetSurface(long surface) {
    }

    @Implementation
    protected PAGComposition getComposition() {
        return composition;
    }

    @Implementation
    protected void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    @Implementation
    protected boolean videoEnabled() {
        return videoEnabled;
    }

    @Implementation
    protected void setVideoEnabled(boolean value) {
        videoEnabled = value;
    }

    @Implementation
    protected boolean cacheEnabled() {
        return cacheEnabled;
    }

    @Implementation
    protected void setCacheEnabled(boolean value) {
        cacheEnabled = value;
    }

    @Implementation
    protected float cacheScale() {
        return cacheScale;
    }

    @Implementation
    protected void setCacheScale(float value) {
        cacheScale = value;
    }

    @Implementation
    protected float maxFrameRate() {
        return maxFrameRate;
    }

    @Implementation
    protected void setMaxFrameRate(float value) {
        maxFrameRate = value;
    }

    @Implementation
    protected int scaleMode() {
        return scaleMode;
    }

    @Implementation
    protected void setScaleMode(int mode) {
        scaleMode = mode;
    }

    @Implementation
    protected long duration() {
        return 0;
    }

    @Implementation
    protected double getProgress() {
        return progress;
    }

    @Implementation
    protected void setProgress(double value) {
        progress = value;
    }

    @Implementation
    protected boolean flushAndFenceSync(long[] sync) {
        return false;
    }

    @Implementation
    protected boolean waitSync(long sync) {
        return false;
    }

    @Implementation
    protected void nativeRelease() {
    }

    @Implementation
    protected void nativeFinalize() {
    }
}
