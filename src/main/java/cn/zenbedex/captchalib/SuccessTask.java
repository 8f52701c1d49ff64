package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.report2.SensorReport;

class SuccessTask implements Runnable {

        final String token;
        final ValidatorCallback session;

        SuccessTask(ValidatorCallback session, String token) {
            this.session = session;
            this.token = token;
        }

        @Override
        public void run() {
            session.host.dismissDialog();
            session.host.setupView();
            if (session.host.callback != null && !session.host.finished) {
                session.host.tracker.addEvent(SensorReport.TYPE_SUCCESS, CaptchaBase.decodeBase64String(""), true).submit();
                session.host.finished = true;
                session.host.callback.onSuccess(token);
            }
        }

    }
