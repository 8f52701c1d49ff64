/*
 * Static facade that turns app, page, click, exposure, video, location, business and H5-proxy
 * calls into Record objects. Every static entry point checks LeoLogSdk.available(), directly or
 * through the overload it delegates to, and returns early or hands back RecordBuilder.dumb() when
 * the SDK is stopped. Otherwise it takes a base record from RecordFactory, sets an event id, name
 * and fields, and passes it to RecordDispatcher.handleRecord. Shared state lives in LogState: app
 * and back/foreground durations, the visible and refer page, and EventCache's
 * element_pre/elementscm_pre, which carry the previous click into the next click or page-enter
 * record.
 */
package com.renmera.log;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.renmera.log.bean.ProxyLogData;
import com.renmera.log.collector.PackageInfoCollector;
import com.renmera.log.exposure.LKViewExposure;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.RecordBuilder;
import com.renmera.log.utils.RecordFactory;

import org.json.JSONObject;

/**
 * 提供对外使用的埋点类
 *
 */

public final class LeoLog {

	public static final String TAG = "LeoLog";

	/**
	 * Only static members are used; the private constructor keeps the class from being
	 * instantiated.
	 */
	private LeoLog() {
	}

	/**
	 * 记录 app 开启事件
	 */

	public static void logAppOn() {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logAppOn---SDK is stopped");

			return;

		}

		DebugLogger.d(TAG, "logAppOn");
		// The app-on state and session are updated before the record is built, so any LogState
		// read while building it already sees the new launch.
		LogState.onAppOn();
		LogState.updateSession();

		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("1001");

		record.setEvent_name("AppOn");

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 记录 app 关闭事件
	 */

	public static void logAppOff() {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logAppOff---SDK is stopped");

			return;

		}

		DebugLogger.d(TAG, "logAppOff");
		// onAppOff runs first so appAliveDuration, read a few lines below, is the value that call
		// leaves; "" + long turns it into the duration string.
		LogState.onAppOff();

		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("1002");

		record.setEvent_name("AppOff");

		record.setDuration(LogState.CurrentAppLife.appAliveDuration + "");

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 记录 app 从后台切回前台事件
	 */

	public static void logAppForeground() {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logAppForeground---SDK is stopped");

			return;

		}

		DebugLogger.d(TAG, "logAppForeground");
		// Unlike the background path, coming to the foreground also refreshes the session,
		// matching logAppOn.
		LogState.onAppForeground();
		LogState.updateSession();

		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("1003");

		record.setEvent_name("AppForeground");

		// Read after onAppForeground has run, so the record carries the background duration as
		// that call leaves it.
		record.setDuration(LogState.AppBackForeState.appBackgroundDuration + "");

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 记录 app 从前台切回后台事件
	 */

	public static void logAppBackground() {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logAppBackground---SDK is stopped");

			return;

		}

		DebugLogger.d(TAG, "logAppBackground");
		LogState.onAppBackground();

		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("1004");

		record.setEvent_name("AppBackground");

		// The foreground duration is read after onAppBackground, mirroring the background-duration
		// read in logAppForeground.
		record.setDuration(LogState.AppBackForeState.appForegroundDuration + "");

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 记录 页面进入事件
	 */

	public static void logPageEnter(final String pageName) {
		// Short overloads all pass log type "0"; missing arg or args stay null and are simply not
		// set on the record.
		logPageEnter(pageName, "0", null, null);
	}

	public static void logNativePageEnter(String pageName, String arg) {
		logPageEnter(pageName, "0", arg, null);
	}

	public static void logNativePageEnter(String pageName, String arg, JSONObject args) {
		logPageEnter(pageName, "0", arg, args);
	}

	/**
	 * 记录页面进入事件
	 */

	public static void logPageEnter(final String pageName,
									String logType,
									final String arg,
									final JSONObject args) {

		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "logPageEnter---SDK is stopped");
			return;
		}
		DebugLogger.d(TAG, String.format("logPageEnter------%s, arg=%s, args=%s, element_pre=%s, elementscm_pre=%s, threadName=%s",
				pageName,
				arg,
				args,
				LogState.EventCache.element_pre,
				LogState.EventCache.elementscm_pre,
				Thread.currentThread().getName()));

		// When the page currently marked visible has a name starting with "http", the whole enter
		// step runs 100 ms later on the main looper; otherwise it runs inline on the caller's
		// thread. In the deferred path, LogState.onPageEnter, the refer page and the EventCache
		// values are read when the runnable runs, not at call time, so they can differ from what
		// the debug line above printed.
		if (lastPageIsH5()) {
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// onPageEnter runs before referPageName is read, so the refer value is
					// whatever that call leaves in CurrentVisiblePage.
					LogState.onPageEnter(pageName);
					Record record = RecordFactory.createBaseRecord();
					record.setEvent_id("2001");
					record.setEvent_name("PageEnter");
					record.setPage(pageName);
					// isEmpty treats null and "" alike, so neither overwrites the record's arg.
					if (!TextUtils.isEmpty(arg)) {
						record.setArg(arg);
					}
					if (args != null) {
						record.setArgs(args.toString());
					}
					record.setRefer(LogState.CurrentVisiblePage.referPageName);
					record.setLog_type(logType);
					// Page enter only reads the click cache; it does not clear or replace
					// element_pre or elementscm_pre.
					record.setElement_pre(LogState.EventCache.element_pre);
					record.setElementscm_pre(LogState.EventCache.elementscm_pre);
					RecordDispatcher.handleRecord(record);
				}
			}, 100);
		} else {
			LogState.onPageEnter(pageName);
			Record record = RecordFactory.createBaseRecord();
			record.setEvent_id("2001");
			record.setEvent_name("PageEnter");
			record.setPage(pageName);
			if (!TextUtils.isEmpty(arg)) {
				record.setArg(arg);
			}
			if (args != null) {
				record.setArgs(args.toString());
			}
			record.setRefer(LogState.CurrentVisiblePage.referPageName);
			record.setLog_type(logType);
			record.setElement_pre(LogState.EventCache.element_pre);
			record.setElementscm_pre(LogState.EventCache.elementscm_pre);
			RecordDispatcher.handleRecord(record);
		}
	}

	/**
	 * 上一级页面是否为 H5 页
	 */
	private static boolean lastPageIsH5() {
		// Any name beginning with the letters http matches, so both http and https addresses
		// count; a null or empty name gives false.
		return !TextUtils.isEmpty(LogState.CurrentVisiblePage.pageName) && LogState.CurrentVisiblePage.pageName.startsWith("http");
	}

	/**
	 * 记录 页面离开事件
	 */

	public static void logPageExit(String pageName) {
		logPageExit(pageName, "0", null, null);
	}

	public static void logPageExit(String pageName, String arg, JSONObject args) {
		logPageExit(pageName, "0", arg, args);
	}

	/**
	 * 记录页面离开事件
	 */

	public static void logPageExit(final String pageName,
			String logType,
			final String arg,
			final JSONObject args) {

		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "logPageExit---SDK is stopped");
			return;

		}
		DebugLogger.d(TAG, String.format("logPageExit------%s, arg=%s, args=%s,threadName=%s",
				pageName,
				arg,
				args,
				Thread.currentThread().getName()));

		// onPageExit runs first so aliveDuration read below is the stay time that call leaves for
		// this page.
		LogState.onPageExit(pageName);

		Record record = RecordFactory.createBaseRecord();
		record.setEvent_id("2002");
		record.setEvent_name("PageExit");
		record.setPage(pageName);
		record.setDuration(LogState.CurrentVisiblePage.aliveDuration + "");
		if (!TextUtils.isEmpty(arg)) {
			record.setArg(arg);
		}
		if (args != null) {
			record.setArgs(args.toString());
		}
		record.setRefer(LogState.CurrentVisiblePage.referPageName);
		record.setLog_type(logType);
		RecordDispatcher.handleRecord(record);
	}

	/**
	 * 记录 点击事件
	 */

	public static void logElementClick(String elementName, String pageName) {
		// A null traceId skips link-trace binding in the full overload.
		logElementClick(null, elementName, pageName, null, null);
	}

	public static void logElementClick(String elementName, String pageName, String arg) {
		logElementClick(null, elementName, pageName, arg, null);
	}

	public static void logElementClick(String elementName, String pageName, JSONObject args) {
		// Passing "" for arg has the same effect as null, because the arg is only set when
		// non-empty.
		logElementClick(null, elementName, pageName, "", args);
	}

	public static void logElementClick(String elementName, String pageName, String arg, JSONObject args) {
		logElementClick(null, elementName, pageName, arg, args);
	}

	/**
	 * 记录 点击事件
	 */

	public static void logElementClick(String traceId, String elementName, String pageName, String arg, JSONObject args) {

		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "logElementClick---SDK is stopped");
			return;
		}
		DebugLogger.d(TAG, String.format("logElementClick---element=%s, arg=%s, args=%s, page=%s, element_pre=%s, elementscm_pre=%s",
				elementName,
				arg,
				args,
				pageName,
				LogState.EventCache.element_pre,
				LogState.EventCache.elementscm_pre));
		// With a non-empty traceId, args is replaced by whatever bindTrace returns, and that
		// replacement is what gets serialized and cached below, even when the caller passed null.
		if (!TextUtils.isEmpty(traceId)) {
			args = LKLinkTrace.INSTANCE.bindTrace(traceId, elementName, arg, args);
		}
		Record record = RecordFactory.createBaseRecord();
		record.setEvent_id("3001");
		record.setEvent_name("ElementClick");
		record.setElement(elementName);
		record.setPage(pageName);
		if (!TextUtils.isEmpty(arg)) {
			record.setArg(arg);
		}
		// 设置上一次点击元素
		record.setElement_pre(LogState.EventCache.element_pre);
		LogState.EventCache.element_pre = elementName;
		record.setElementscm_pre(LogState.EventCache.elementscm_pre);

		// elementscm_pre is only replaced when args is non-null, so a click without args leaves
		// the older args cached, pairing the new element_pre with a previous click's args on the
		// next record.
		if (args != null) {
			record.setArgs(args.toString());
			record.setElement_args(args.toString());
			LogState.EventCache.elementscm_pre = args.toString();
		}
		RecordDispatcher.handleRecord(record);
	}

	/**
	 * 记录 元素可见
	 */
	@Deprecated
	public static void logElementView(LifecycleOwner owner, View view, String elementName, String pageName) {
		logElementView(owner, view, elementName, pageName, null, null);
	}

	@Deprecated
	public static void logElementView(LifecycleOwner owner, View view, String elementName, String pageName, String arg) {
		logElementView(owner, view, elementName, pageName, arg, null);
	}
	/**
	 * 记录 元素可见
	 */
	@Deprecated
	public static void logElementView(LifecycleOwner owner, View view, String elementName, String pageName, String arg, JSONObject args) {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "logElementView---SDK is stopped");
			return;
		}
		// A missing owner, lifecycle or view ends the call silently with no record.
		if (owner == null || owner.getLifecycle() == null || view == null) {
			return;
		}
		// The observer is kept in a view tag, so repeated calls for the same view reuse it and
		// only refresh its params. A later call with a different owner does not register it with
		// that owner's lifecycle.
		LogViewLifecycleObserver observer = (LogViewLifecycleObserver) view.getTag(R.id.log_view_lifecycle_observer);
		if (observer == null) {
			observer = new LogViewLifecycleObserver();
			observer.setParams(view, elementName, pageName, arg, args);
			owner.getLifecycle().addObserver(observer);
			view.setTag(R.id.log_view_lifecycle_observer, observer);
		} else {
			observer.setParams(view, elementName, pageName, arg, args);
		}
	}

	public static void viewExposureTrack(View view, String elementName, String pageName, String arg, JSONObject args) {
		// The short form passes no lifecycle owner and a ratio of 0.
		viewExposureTrack(view, null, elementName, pageName, arg, args, 0);
	}

	public static void viewExposureTrack(View view, LifecycleOwner owner, String elementName, String pageName, String arg, JSONObject args, float ratio) {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "viewExposureTrack---SDK is stopped");
			return;
		}
		// Visibility tracking is left to LKViewExposure; this method only supplies a callback that
		// turns each exposure into an ElementView record. The callback does not recheck
		// LeoLogSdk.available(), and any exception while building the record is caught and printed
		// so it does not propagate back into LKViewExposure.
		LKViewExposure.setProperties(view,
				owner,
				null,
				null,
				new LKViewExposure.ExposureCallBack() {
					@Override
					public void onExposure(JSONObject jsonObject) {
						if (jsonObject == null) {
							return;
						}
						try {
							Record record = RecordFactory.createBaseRecord();
							record.setEvent_id("3002");
							record.setEvent_name("ElementView");
							record.setPage(pageName);
							// optLong returns 0 when exposure_duration is absent, so such a record
							// reports duration "0".
							record.setDuration(String.valueOf(jsonObject.optLong("exposure_duration")));
							record.setElement(elementName);
							if (!TextUtils.isEmpty(arg)) {
								record.setArg(arg);
							}
							if (args != null) {
								record.setArgs(args.toString());
							}
							RecordDispatcher.handleRecord(record);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				ratio);
	}

	/**
	 * 记录 视频播放
	 */

	public static void logVideoStart(String videoId) {

		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "logVideoStart---SDK is stopped");
			return;
		}
		DebugLogger.d(TAG, "logVideoStart");

		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("4001");

		record.setEvent_name("VideoStart");

		// The video id goes into arg as is, even when null or empty.
		record.setArg(videoId);

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 记录 视频停止播放
	 */

	public static void logVideoStop(String videoId, String duration) {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logVideoStop---SDK is stopped");

			return;

		}

		DebugLogger.d(TAG, "logVideoStop");
		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("4002");

		record.setEvent_name("VideoStop");

		record.setArg(videoId);

		// The stop duration is stored in the args field as a raw string, not as JSON.
		record.setArgs(duration);

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 埋定位事件
	 */

	public static void logAcquireLocation(String lat, String lng) {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logAcquireLocation---SDK is stopped");

			return;

		}

		DebugLogger.d(TAG, "logAcquireLocation");
		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("5001");

		record.setEvent_name("AcquireLocation");

		// For example lat "31.2" and lng "121.5" give arg "31.2_121.5"; a null value appears as
		// "null" through string concatenation.
		record.setArg(lat + "_" + lng);

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 记录 通用业务事件
	 */

	public static void logBusiness(String eventName, String arg, JSONObject args) {
		logBusiness(null, eventName, arg, args);
	}

	public static void logBusiness(String traceId, String eventName, String arg, JSONObject args) {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logBusiness---SDK is stopped");

			return;

		}

		// Same trace binding as logElementClick: a non-empty traceId swaps in the args returned by
		// bindTrace.
		if (!TextUtils.isEmpty(traceId)){
			args = LKLinkTrace.INSTANCE.bindTrace(traceId, eventName, arg, args);
		}
		DebugLogger.d(TAG, String.format("logBusiness---event=%s, action=%s, args=%s", eventName, arg, args));

		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("10000");

		record.setEvent_name("Business");

		// The caller's event name goes into element, while event_name is always "Business".
		record.setElement(eventName);

		// Unlike the page and click methods, arg is set here without an emptiness check.
		record.setArg(arg);

		if (args != null)

			record.setArgs(args.toString());

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * This variant has no event name, so element stays unset, and it does no trace binding.
	 */
	public static void logBusiness(String arg, JSONObject args) {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logBusiness---SDK is stopped");

			return;

		}

		DebugLogger.d(TAG, "logBusiness");

		Record record = RecordFactory.createBaseRecord();

		record.setEvent_id("10000");

		record.setEvent_name("Business");

		record.setArg(arg);

		if (args != null)

			record.setArgs(args.toString());

		RecordDispatcher.handleRecord(record);

	}

	/**
	 * 代理方式统计 h5 log,包含 element, duration, arg 等数据项
	 */

	public static void logForH5(ProxyLogData h5LogData) {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logForH5 H5LogData---SDK is stopped");

			return;
		}

		DebugLogger.d(TAG, "logForH5 H5LogData: " + h5LogData);
		// A null ProxyLogData is only logged; no record is sent.
		if (h5LogData != null) {
			Record record = RecordFactory.createBaseRecord();
			record.setEvent_id(h5LogData.getEvent_id());
			record.setPage(h5LogData.getPage());
			record.setRefer(h5LogData.getRefer());
			record.setElement(h5LogData.getElement());
			record.setDuration(h5LogData.getDuration());
			record.setArg(h5LogData.getArg());
			record.setArgs(h5LogData.getArgs());
			record.setEvent_name(h5LogData.getEvent_name());
			// H5 proxy records always get log type "1" and the pack info returned for "1",
			// whatever the incoming data says.
			record.setLog_type("1");
			record.setPack_info(PackageInfoCollector.INSTANCE.getPackInfo("1"));
			// Only event id "3001", compared ignoring case, joins the native click chain: the
			// record takes the cached previous element and args, then its own element and args
			// become the cache. Unlike logElementClick, elementscm_pre is replaced even when
			// getArgs() is null.
			if ("3001".equalsIgnoreCase(h5LogData.getEvent_id())) {

				DebugLogger.d(TAG, "h5 3001："
						+ "cache element_pre = "
						+ LogState.EventCache.element_pre
						+ ", cahce elementscm_pre = "
						+ LogState.EventCache.elementscm_pre);

				// 原生代埋点，需要特殊处理${pre_element}
				record.setElement_args(h5LogData.getArgs());
				record.setElement_pre(LogState.EventCache.element_pre);
				// 缓存当前点击元素，供上报完成后带入下次的${pre_element}
				LogState.EventCache.element_pre = h5LogData.getElement();
				record.setElementscm_pre(LogState.EventCache.elementscm_pre);
				LogState.EventCache.elementscm_pre = h5LogData.getArgs();
			}
			RecordDispatcher.handleRecord(record);
		}
	}

	/**
	 * 代理代码统计 h5 log,使用 json 格式
	 */

	public static void logForH5(JSONObject jsonObject) {

		if (!LeoLogSdk.available()) {

			DebugLogger.d(TAG, "logForH5 JSONObject---SDK is stopped");
			return;
		}

		if (jsonObject != null) {
			ProxyLogData data = new ProxyLogData();
			// flag records whether any known key held a non-null value; isNull is true for both
			// missing keys and JSON null.
			boolean flag = false;

			if (!jsonObject.isNull("event_id")) {
				// optString also converts non-string values, so a numeric duration of 120 arrives
				// as "120".
				data.setEvent_id(jsonObject.optString("event_id"));
				flag = true;
			}
			if (!jsonObject.isNull("page")) {
				data.setPage(jsonObject.optString("page"));
				flag = true;
			}

			if (!jsonObject.isNull("refer")) {
				data.setRefer(jsonObject.optString("refer"));
				flag = true;
			}

			if (!jsonObject.isNull("element")) {
				data.setElement(jsonObject.optString("element"));
				flag = true;
			}

			if (!jsonObject.isNull("duration")) {
				data.setDuration(jsonObject.optString("duration"));
				flag = true;
			}

			if (!jsonObject.isNull("arg")) {
				data.setArg(jsonObject.optString("arg"));
				flag = true;
			}

			if (!jsonObject.isNull("args")) {
				data.setArgs(jsonObject.optString("args"));
				flag = true;
			}

			// An object with none of the seven keys, such as {"foo":1}, produces no record.
			if (flag) {
				// Delegating to the ProxyLogData overload repeats the availability check and
				// reuses its click-chain handling.
				logForH5(data);
			}

		}
	}
	/**
	 * When stopped, these builder factories return RecordBuilder.dumb() rather than null, so
	 * callers always get a builder to chain on.
	 */
	public static RecordBuilder pageEnter(String pageName) {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "pageEnter---SDK is stopped");
			return RecordBuilder.dumb();

		}
		DebugLogger.d(TAG, "pageEnter");
		return RecordBuilder.pageEnter(pageName);
	}

	public static RecordBuilder pageExit(String pageName) {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "pageExit---SDK is stopped");
			return RecordBuilder.dumb();
		}
		DebugLogger.d(TAG, "pageExit");
		return RecordBuilder.pageExit(pageName);
	}

	public static RecordBuilder elementClick(String element) {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "elementClick---SDK is stopped");
			return RecordBuilder.dumb();
		}
		DebugLogger.d(TAG, "elementClick");
		return RecordBuilder.elementClick(element);
	}

	public static RecordBuilder elementView(String element) {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "elementView---SDK is stopped");
			return RecordBuilder.dumb();
		}
		DebugLogger.d(TAG, "elementView");
		return RecordBuilder.elementView(element);
	}

	public static RecordBuilder business() {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG, "business---SDK is stopped");
			return RecordBuilder.dumb();
		}
		DebugLogger.d(TAG, "business");
		return RecordBuilder.business();
	}

	public static RecordBuilder custom() {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG , "custom---SDK is stopped");
			return RecordBuilder.dumb();
		}
		DebugLogger.d(TAG, "custom");
		return RecordBuilder.plain();
	}

	public static RecordBuilder proxyH5() {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG , "proxyH5---SDK is stopped");
			return RecordBuilder.dumb();
		}

		DebugLogger.d(TAG , "proxyH5");

		return RecordBuilder.proxyH5();
	}

	public static RecordBuilder proxyRN() {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG , "proxyRN---SDK is stopped");
			return RecordBuilder.dumb();
		}

		DebugLogger.d(TAG , "proxyRN");

		return RecordBuilder.proxyRN();
	}

	public static RecordBuilder proxyFlutter() {
		if (!LeoLogSdk.available()) {
			DebugLogger.d(TAG , "proxyRN---SDK is stopped");
			return RecordBuilder.dumb();
		}

		DebugLogger.d(TAG , "proxyRN");

		return RecordBuilder.proxyFlutter();
	}

	/**
	 * Created when the class loads and bound to the main looper; only the deferred branch of
	 * logPageEnter posts to it.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Measures how long a view stays visible between its owner's ON_RESUME and ON_PAUSE; startTime
	 * 0 means nothing is being timed.
	 */
	public static class LogViewLifecycleObserver implements LifecycleObserver {
		long startTime;
		String elementName;
		String pageName;
		String arg;
		JSONObject args;
		View targetView;

		public LogViewLifecycleObserver() {
			startTime = 0;
		}

		public void setParams(View view, String element, String pageName, String arg, JSONObject args) {
			this.targetView = view;
			this.elementName = element;
			this.pageName = pageName;
			this.arg = arg;
			this.args = args;
		}

		@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
		public void onResume() {
			// Timing starts only if the view is shown at resume; a hidden view keeps startTime at
			// 0, so the next pause emits nothing.
			if (targetView != null && targetView.isShown()) {
				startTime = System.currentTimeMillis();
			}
		}

		/**
		 * 记录 元素停留
		 */
		@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
		public void onPause() {

			// Example: resumed at 1000 ms and paused at 3500 ms gives duration "2500". Unlike the
			// static entry points, this path does not consult LeoLogSdk.available().
			if (startTime > 0) {
				long endTime = System.currentTimeMillis();
				String duration = String.valueOf(endTime - startTime);
				Record record = RecordFactory.createBaseRecord();
				record.setEvent_id("3002");
				record.setEvent_name("ElementView");
				record.setPage(pageName);
				record.setDuration(duration);
				record.setElement(elementName);
				if (!TextUtils.isEmpty(arg)) {
					record.setArg(arg);
				}
				if (args != null) {
					record.setArgs(args.toString());
				}
				RecordDispatcher.handleRecord(record);
			}
			// Reset on every pause so a second pause without a new resume cannot report the same
			// interval twice.
			startTime = 0;
		}
	}
}
