package com.common.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.business.bizenum.AppEnvEnum;
import com.common.business.config.HostConfig;

/**
 * The switch of the test tool: a "changehost" link (for example
 * fitness://changehost?packEnv=uat&lithoGray=true&lithoDownGrade=false&buglyDebug=true) that starts
 * the app picks the server host set and the template and crash-report switches for this run.
 */
public class HostChangeUtil {

    public enum SwitchEnum {
        /** Not set by the tool: the stored configuration decides. */
        NONE, TRUE, FALSE;

        static SwitchEnum of(String value) {
            if ("true".equalsIgnoreCase(value)) {
                return TRUE;
            }
            return "false".equalsIgnoreCase(value) ? FALSE : NONE;
        }
    }

    public static SwitchEnum lithoGray = SwitchEnum.NONE;
    public static SwitchEnum lithoDownGrade = SwitchEnum.NONE;
    private static boolean buglyDebug;

    public static void parseIntent(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.toString().contains("changehost") || !data.isHierarchical()) {
            return;
        }
        changeHost(AppEnvEnum.createWithCode(data.getQueryParameter("packEnv")));
        lithoGray = SwitchEnum.of(data.getQueryParameter("lithoGray"));
        lithoDownGrade = SwitchEnum.of(data.getQueryParameter("lithoDownGrade"));
        buglyDebug = "true".equalsIgnoreCase(data.getQueryParameter("buglyDebug"));
    }

    public static boolean isBuglyDebug() {
        return buglyDebug;
    }

    /** Copies the host set of the environment into HostConfig; an unknown one leaves the hosts as they are. */
    static void changeHost(AppEnvEnum env) {
        switch (env) {
            case ENV_DEBUG:
                set(HostConfig.HOST_DEBUG_USER, HostConfig.HOST_DEBUG_H5, HostConfig.HOST_DEBUG_PLATFORM_API,
                        HostConfig.HOST_DEBUG_TRAINING_CAMP_COACH, HostConfig.HOST_DEBUG_PRIVATE_COACH);
                break;
            case ENV_UAT:
                set(HostConfig.HOST_PRE_USER, HostConfig.HOST_PRE_H5, HostConfig.HOST_PRE_PLATFORM_API,
                        HostConfig.HOST_PRE_TRAINING_CAMP_COACH, HostConfig.HOST_PRE_PRIVATE_COACH);
                break;
            case ENV_SIT:
                set(HostConfig.HOST_SIT_USER, HostConfig.HOST_SIT_H5, HostConfig.HOST_SIT_PLATFORM_API,
                        HostConfig.HOST_SIT_TRAINING_CAMP_COACH, HostConfig.HOST_SIT_PRIVATE_COACH);
                break;
            case ENV_RELEASE:
                set(HostConfig.HOST_RELEASE_USER, HostConfig.HOST_RELEASE_H5, HostConfig.HOST_RELEASE_PLATFORM_API,
                        HostConfig.HOST_RELEASE_TRAINING_CAMP_COACH, HostConfig.HOST_RELEASE_PRIVATE_COACH);
                break;
            default:
                break;
        }
    }

    private static void set(String user, String h5, String platformApi, String trainingCampCoach, String privateCoach) {
        HostConfig.HOST_USER = user;
        HostConfig.HOST_H5 = h5;
        HostConfig.HOST_PLATFORM_API = platformApi;
        HostConfig.HOST_TRAINING_CAMP_COACH = trainingCampCoach;
        HostConfig.HOST_PRIVATE_COACH = privateCoach;
    }
}
