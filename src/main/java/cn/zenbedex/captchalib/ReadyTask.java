/*
 * Runnable that makes the callback's host show its ready dialog when the dispatcher runs it.
 */
package cn.zenbedex.captchalib;

class ReadyTask implements Runnable {
    final ValidatorCallback owner;

    ReadyTask(ValidatorCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.host.showReadyDialog();
    }
}
