/*
 * Initializes the API layer once per process, then lets the app fill in shared header values.
 * syncInit checks its inputs and initializes ConfigManager. It then seeds the protocol and SDK
 * version readers, rewrites the stored user agent and records the screen size. Finally it
 * registers a listener that keeps NetworkTypeReader current and starts network listening. The
 * setters write into singleton readers or ConfigManager, which ProtocolParamsHelperDefault
 * collects later. ApiConstant.PUBLIC_HOST must be set before syncInit.
 */
package com.renmera.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renmera.net.reader.ApiPvReader;
import com.renmera.net.reader.ApiSdkVersionReader;
import com.renmera.net.reader.AppBuildReader;
import com.renmera.net.reader.AppChannelReader;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.net.reader.AppTenantReader;
import com.renmera.net.reader.AppVersionReader;
import com.renmera.net.reader.MacAddressReader;
import com.renmera.net.reader.NetworkTypeReader;
import com.renmera.net.reader.ScreenInfoReader;
import com.renmera.net.reader.SessionIdReader;
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.TaggedLog;

/**
 * API SDK初始化类
 * 使用方法：<p>
 * syncInit(Context context):初始化API SDK环境
 */
public class ApiSDK {
	private static final String TAG = "ApiSDK.ApiSDK";
	private static Object initLock = new Object();

	/**
	 * Set only after every init step has succeeded, so a failed attempt leaves it false and the
	 * next call tries again.
	 */
	private static boolean isInit = false;

	/**
	 * 简单初始化
	 */
	public static synchronized void syncInit(Context context) {
		// After a successful init the method returns at once, so later calls skip validation even
		// with a null context.
		if (isInit) {
			return;
		}
		if (context == null) {
			TaggedLog.e(TAG, "[ApiSDK init] The Parameter context can not be null.");
			throw new IllegalArgumentException("The Parameter context can not be null.");
		}
		// Checked before any setup, because ApiInfo instances read PUBLIC_HOST when they are
		// built.
		if (TextUtils.isEmpty(ApiConstant.PUBLIC_HOST)) {
			TaggedLog.e(TAG, "[ApiSDK init] PUBLIC_HOST is not init.");
			throw new IllegalArgumentException("PUBLIC_HOST is not init.");
		}
		TaggedLog.d(TAG, "[init] ApiSDK init called.");
		synchronized (initLock) {
			if (!isInit) {
				TaggedLog.d(TAG, "[init] ApiSDK init start.");
				try {
					/**
					 * 依赖的基础框架模块初始化
					 */
					ConfigManager.init(context);
					/**
					 * 各种协议key的初始化，内置默认值的初始化
					 */
					initProtocolParams();
					// A null WindowManager from the context skips the screen value instead of
					// failing init.
					setScreenInfo(context);
					/**
					 * 网络状态变化时更新网络类型
					 */
					NetworkStatusHelper.addListener(new NetworkStatusHelper.NetworkStatusListener() {
						@Override
						public void onNetworkStatusChanged(NetworkStatusHelper.NetworkTypeEnum networkType) {
							// Called on each network change for the life of the process, keeping
							// the network-type header in step with the current connection.
							NetworkTypeReader.getInstance().setValue(networkType.getValue());
						}
					});
					/**
					 * 启动网络监听
					 */
					NetworkStatusHelper.startListener(context);
					isInit = true;
					TaggedLog.d(TAG, "[init] ApiSDK init success.");
				} catch (Exception e) {
					// Failures are logged, not rethrown, so callers can only detect them through
					// isInit().
					TaggedLog.e(TAG, "[init] ApiSDK init failed.", e);
				} finally {
					// Runs whether init succeeded or failed; no code in this class waits on
					// initLock.
					initLock.notifyAll();
				}
			}
		}
	}

	public static boolean isInit() {
		return isInit;
	}

	private static void initProtocolParams() {
		ApiPvReader.getInstance().setValue(ApiProtocolConstants.API_PROTOCOL_VERSION_VALUE);
		ApiSdkVersionReader.getInstance().setValue(ApiProtocolConstants.SDK_VERSION_VALUE);
		// Must run after ConfigManager.init, because it reads and writes the stored "ua" value.
		resetUA();
	}

	private static void resetUA() {
		// A blank value is replaced by a default built from the app's version name. Otherwise the
		// placeholder $$#sdk_version#$$ is swapped for SDK_VERSION_VALUE; for example,
		// "X/$$#sdk_version#$$" becomes "X/1.0.0".
		String userAgent = ConfigManager.getValue("ua");
		if (StringUtils.isBlank(userAgent)) {
			ConfigManager.setValue("ua", "LEFITAPP/" + AppUtil.getVersionName(NetworkStatusHelper.context) + " (;;;)");
		} else {
			userAgent = userAgent.replace("$$#sdk_version#$$", ApiProtocolConstants.SDK_VERSION_VALUE);
			ConfigManager.setValue("ua", userAgent);
		}
	}


	/**
	 * api多个公共header的初始化，提供方法动态赋值各个公共头
	 */
	public static void setAppKey(String appKey) {
		// Blank input is ignored in this and the setters below, so none of them can clear a value
		// that was set before.
		if (StringUtils.isNotBlank(appKey)) {
			AppKeyReader.getInstance().setValue(appKey);
		}
	}

	public static void setAppVersion(String appVersion) {
		if (StringUtils.isNotBlank(appVersion)) {
			AppVersionReader.getInstance().setValue(appVersion);
		}
	}

	public static void setAppBuild(String appBuild) {
		if (StringUtils.isNotBlank(appBuild)) {
			AppBuildReader.getInstance().setValue(appBuild);
		}

	}

	public static void setAppChannel(String appChannel) {
		if (StringUtils.isNotBlank(appChannel)) {
			AppChannelReader.getInstance().setValue(appChannel);
		}
	}

	public static void setAppMac(String appMac) {
		if (StringUtils.isNotBlank(appMac)) {
			MacAddressReader.getInstance().setValue(appMac);
		}
	}

	public static void setTenantId(String tenantId) {
		if (StringUtils.isNotBlank(tenantId)) {
			AppTenantReader.getInstance().setValue(tenantId);
		}
	}

	public static void setScreenInfo(Context context) {
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (mWindowManager != null) {
			// Formats as width, height and "px"; for example, a 1080 by 1920 display gives
			// "1080,1920,px".
			ScreenInfoReader.getInstance().setValue(mWindowManager.getDefaultDisplay().getWidth() + "," + mWindowManager.getDefaultDisplay().getHeight() + ",px");
		}
	}

	/**
	 * 初始化后如果有需要再次单独调用赋值
	 * @param userId
	 * @param sessionId
	 */
	public static void setUserInfo(String userId, String sessionId) {
		// userId is stored in ConfigManager under "userId" while sessionId goes to
		// SessionIdReader. A blank argument leaves its existing value untouched.
		if (StringUtils.isNotBlank(userId)) ConfigManager.setValue("userId", userId);
		if (StringUtils.isNotBlank(sessionId)) SessionIdReader.getInstance().setValue(sessionId);
	}
}
