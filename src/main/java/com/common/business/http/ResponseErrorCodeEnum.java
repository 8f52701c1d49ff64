/*
 * Translates a numeric response code into a client reaction and runs it. createWithCode picks the
 * constant, then action reacts to the response. Both 0 and 200 mean success and do nothing.
 * Negative codes trigger re-login, process exit, a forced upgrade, a debug-only tip dialog or a
 * risk-control dialog. Any unmatched code resolves to CODE_UNKNOWN, whose action is empty.
 */
package com.common.business.http;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.NetworkErrorDialogManager;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.model.UserEvents;
import com.common.business.router.UrlRouter;
import com.common.business.update.UpdateManager;
import com.renmera.net.model.DialogInfo;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;

public enum ResponseErrorCodeEnum {

    /**
     * Codes 0 and 200 are separate constants with empty actions, so either one counts as success.
     */
    CODE_SUCCESS(0, "成功") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {

        }
    },
    CODE_SUCCESS_200(200, "成功") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {

        }
    },
    CODE_TOKEN_FAIL(-1, "token失效需要重新登录") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // An expired token is only announced on the event bus; subscribers perform the
            // re-login.
            EventBusManager.getInstance().post(new UserEvents.ReLoginOptions());
        }
    },

    CODE_CLOSE_APP(-2, "危险用户需要关闭App") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // Exits the process immediately with status 0.
            System.exit(0);
        }
    },

    CODE_NEED_UPGRADE_APP(-3, "强制升级，升级文案为MSG") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // Dialog and upgrade actions need a foreground activity; with none, the code is
            // ignored.
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // The response msg becomes the upgrade text, shown over the top activity.
            UpdateManager.getInstance().checkUpdateInfo(activity, resp.getMsg(), true, true);
        }
    },

    CODE_SHOW_DIALOG_TIPS(-4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // Only debug builds, as reported by AppContextHolder, show this dialog; release builds
            // skip it silently.
            if (AppContextHolder.isDebug()) {
                DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.setContent(resp.getMsg());
                NetworkErrorDialogManager networkErrorDialogManager = new NetworkErrorDialogManager(activity);
                networkErrorDialogManager.showDialog(dialogInfo);
                networkErrorDialogManager.setType(CommonDialog.ERROR_TYPE);
                networkErrorDialogManager.showCancelBtn(false);
                // Confirm merely dismisses; with setCancelable(false) below, confirm is the
                // intended way to close.
                networkErrorDialogManager.getCurrentDialog().setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                networkErrorDialogManager.getCurrentDialog().setCancelable(false);
            }

        }
    },

    CODE_RISK_CONTROL(-7, "风控拦截") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            CommonDialog dialog = new CommonDialog(activity, CommonDialog.NORMAL_TYPE);
            dialog.show();
            dialog.setTitle("账号异常");
            // A fixed account-abnormal text replaces a missing or empty msg.
            if(TextUtils.isEmpty(resp.getMsg())){
                dialog.setContent("您的账号可能来自非正规渠道，请用正规账号登录并在云帆官方渠道购买相关产品。购卡后1小时左右可以解除账号异常");
            }else{
                dialog.setContent(resp.getMsg());
            }
            dialog.setConfirmText("去购卡");
            dialog.setCancelText("我知道了");
            String finalUrl = resp.getUrl();
            // This unbraced if covers only the listener line, so an empty url leaves confirm
            // without routing.
            if(!TextUtils.isEmpty(finalUrl))
            dialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                    new UrlRouter(activity).router(finalUrl);
                }
            });
        }
    },

    /**
     * Fallback for any code with no match; its own code value also resolves to it.
     */
    CODE_UNKNOWN(0x3FFFFFFF,"unknown"){
        @Override
        public <T extends BaseRespBean> void action(T resp) {

        }
    },

    ;

    /**
     * Constants that read resp.getMsg() or resp.getUrl() assume a non-null resp.
     */
    public abstract <T extends BaseRespBean> void action(T resp);

    /**
     * Compared by createWithCode; desc is only a readable label.
     */
    public final int code;
    public final String desc;

    ResponseErrorCodeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }


    /**
     * Scans values() in order: -7 gives CODE_RISK_CONTROL, while 5 or -5 gives CODE_UNKNOWN.
     */
    public static ResponseErrorCodeEnum createWithCode(int code) {
        ResponseErrorCodeEnum[] valueArray = values();
        for (ResponseErrorCodeEnum value : valueArray) {
            if (value.code == code) {
                return value;
            }
        }
        return CODE_UNKNOWN;
    }
}
