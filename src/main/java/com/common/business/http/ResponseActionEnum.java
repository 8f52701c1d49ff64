/*
 * Maps the numeric action value of a server response to a client reaction and performs it. Callers
 * resolve a constant with createWithCode and then call action with the response. Unmatched values
 * fall back to ACTION_NONE, so lookup never returns null. Constants that show UI need the top
 * active activity from AppManager and return silently when there is none.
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
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.ToastUtils;

public enum ResponseActionEnum {

    ACTION_NONE(0, "无动作") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // do nothing
        }
    },

    ACTION_RE_LOGIN(1, "重新登录") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // Only posts a re-login event on the shared bus; subscribers of
            // UserEvents.ReLoginOptions carry out the actual login.
            EventBusManager.getInstance().post(new UserEvents.ReLoginOptions());
        }
    },

    ACTION_CLOSE_APP(2, "危险用户需要关闭App") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // Ends the process at once with status 0, so nothing after this call in the caller
            // runs.
            System.exit(0);
        }
    },

    ACTION_NEED_UPGRADE_APP(3, "强制升级，升级文案为MSG") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // With no activity in front there is nothing to host the upgrade UI, so the action is
            // dropped.
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // The response msg is handed over as the upgrade text, with the top activity as host.
            UpdateManager.getInstance().checkUpdateInfo(activity, resp.getMsg(), true, true);
        }
    },

    ACTION_SHOW_DIALOG_TIPS(4, "需要提示用户，模态对话框，点击确定的时候关闭当前界面") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // The tip dialog appears only when AppContextHolder reports debug mode; otherwise this
            // action has no visible effect.
            if (AppContextHolder.isDebug()) {
                DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.setContent(resp.getMsg());
                NetworkErrorDialogManager networkErrorDialogManager = new NetworkErrorDialogManager(activity);
                networkErrorDialogManager.showDialog(dialogInfo);
                networkErrorDialogManager.setType(CommonDialog.ERROR_TYPE);
                networkErrorDialogManager.showCancelBtn(false);
                // Confirm just dismisses the dialog; together with setCancelable(false) below, the
                // confirm button is the intended way to close it.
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

    ACTION_TOAST(5, "弹出Toast") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            // TextUtils.isEmpty treats null and "" alike, so a response without msg shows no
            // toast.
            if (!TextUtils.isEmpty(resp.getMsg())) {
                ToastUtils.showLong(resp.getMsg(), ConfigManager.getContext());
            }
        }
    },

    ACTION_RISK_CONTROL(7, "风控拦截") {
        @Override
        public <T extends BaseRespBean> void action(T resp) {
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            if (activity == null) {
                return;
            }
            // The dialog is shown first and then filled with title, text and button labels.
            CommonDialog dialog = new CommonDialog(activity, CommonDialog.NORMAL_TYPE);
            dialog.show();
            dialog.setTitle("账号异常");
            // A fixed account-abnormal message is used when the server sends no msg.
            if(TextUtils.isEmpty(resp.getMsg())){
                dialog.setContent("您的账号可能来自非正规渠道，请用正规账号登录并在云帆官方渠道购买相关产品。购卡后1小时左右可以解除账号异常");
            }else{
                dialog.setContent(resp.getMsg());
            }
            dialog.setConfirmText("去购卡");
            dialog.setCancelText("我知道了");
            String finalUrl = resp.getUrl();
            // The unbraced if guards only the listener assignment, so without a url the confirm
            // button gets no routing.
            if(!TextUtils.isEmpty(finalUrl))
            dialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View v, CommonDialog dialog) {
                    // The url captured above is opened through UrlRouter in the same activity when
                    // confirm is tapped.
                    new UrlRouter(activity).router(finalUrl);
                }
            });
        }
    },


    ;

    /**
     * Several constants call resp.getMsg() or resp.getUrl() without a null check, so resp must be
     * non-null for them.
     */
    public abstract <T extends BaseRespBean> void action(T resp);

    /**
     * Value compared by createWithCode; desc is a readable label that no shown code reads.
     */
    public final int code;
    public final String desc;

    ResponseActionEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear scan in declaration order: 5 returns ACTION_TOAST, while 6 or -1 returns ACTION_NONE;
     * a duplicated code would resolve to the first constant declared.
     */
    public static ResponseActionEnum createWithCode(int code) {
        ResponseActionEnum[] valueArray = values();
        for (ResponseActionEnum value : valueArray) {
            if (value.code == code) {
                return value;
            }
        }
        return ACTION_NONE;
    }
}
