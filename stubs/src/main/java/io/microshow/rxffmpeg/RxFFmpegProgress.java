/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg, JitPack only; native ffmpeg): ffmpeg itself is not
 * rebuilt. A command "-i <input> ... <output>" copies the input to the output unchanged, reporting
 * progress, so that the caller's compress-then-upload flow runs; exit() cancels a running command.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public static final int STATE_RUNNING = 0;
    public static final int STATE_FINISH = 1;

    public final int state;
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
