/*
 * Applies a precomputed initial scale percentage to the dialog's web view when run later, doing
 * nothing if the dialog has released it.
 */
package cn.zenbedex.captchalib.view;

/**
 * Task to set initial scale after layout stabilizes.
 */
class InitialScaleTask implements Runnable {

    final CaptchaDialog dialog;
    final int scale;

    InitialScaleTask(CaptchaDialog dialog, int scale) {
        this.dialog = dialog;
        this.scale = scale;
    }

    @Override
    public void run() {
        if (dialog.webView != null) {
            dialog.webView.setInitialScale(scale);
        }
    }
}
