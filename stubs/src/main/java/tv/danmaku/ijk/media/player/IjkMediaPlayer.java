/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java and its native
 * libraries, not served by any registry here). A player engine is not rebuilt: no media is read,
 * decoded or drawn. The player keeps its source, options, volume, looping, surface and state
 * (idle, initialized, preparing, prepared, started, paused, stopped, released) as the real one
 * moves through them; prepareAsync reports onPrepared on the thread that created the player, as
 * the native player posts its events to that thread's looper. A call in a state that does not
 * allow it throws IllegalStateException, like the real player.
 */
package tv.danmaku.ijk.media.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_DEBUG = 3;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static int sLogLevel;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED }

    private final Handler handler;
    private final Map<String, Object> options = new HashMap<>();
    private State state = State.IDLE;
    private boolean startWhenPrepared;
    private String dataSource;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int audioStreamType;
    private boolean screenOnWhilePlaying;
    private Surface surface;
    private SurfaceHolder display;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnNativeInvokeListener onNativeInvokeListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = State.INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                state = startWhenPrepared ? State.STARTED : State.PREPARED;
                startWhenPrepared = false;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    /** Started while preparing, the player plays as soon as it is prepared. */
    public void start() throws IllegalStateException {
        if (state == State.PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (state != State.PREPARED && state != State.STARTED && state != State.PAUSED) {
            throw new IllegalStateException("start in state " + state);
        }
        state = State.STARTED;
    }

    public void pause() throws IllegalStateException {
        startWhenPrepared = false;
        if (state == State.STARTED || state == State.PAUSED) {
            state = State.PAUSED;
        }
    }

    public void stop() throws IllegalStateException {
        if (state != State.IDLE && state != State.RELEASED) {
            state = State.STOPPED;
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        startWhenPrepared = false;
        dataSource = null;
        state = State.IDLE;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = State.RELEASED;
        surface = null;
        display = null;
        onPreparedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onNativeInvokeListener = null;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        surface = holder != null ? holder.getSurface() : null;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }
}
