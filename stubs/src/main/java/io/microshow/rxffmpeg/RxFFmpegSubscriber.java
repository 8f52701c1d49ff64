/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg, JitPack only; native ffmpeg): ffmpeg itself is not
 * rebuilt. A command "-i <input> ... <output>" copies the input to the output unchanged, reporting
 * progress, so that the caller's compress-then-upload flow runs; exit() cancels a running command.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress progress) {
        if (progress.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof RxFFmpegInvoke.CancelException) {
            onCancel();
        } else {
            onError(t.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
