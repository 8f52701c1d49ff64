/*
 * Decodes QR codes, either live from the camera through the base scanner activity or from a
 * picture picked in the album, and then acts on the decoded text. onCreate starts a link trace,
 * logs entry, reads the intent extras and wires the flashlight button. It also schedules a failure
 * log for 10 s later, which onDestroy cancels. onResume rechecks the camera permission every time,
 * and onPause resets the torch state and counts interruptions for the logs. Camera results and
 * album results both end in handleResult(String, Bitmap), which logs timing metrics and then opens
 * a deep link, runs a door-open risk check, opens a mini-program, returns the text to the caller,
 * or routes it as a URL.
 */
package com.renmera.qrscanner;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.PermissionChecker;

import com.common.business.api.RiskControlApi;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.riskcontrol.RiskControlCallback;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.AppSettingsUtils;
import com.common.business.utils.WechatUtils;
import com.common.business.utils.phone.PhoneUtils;
import com.google.zxing.Result;
import com.renmera.commonui.view.TopLayout;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.log.linktrace.ApiLinkTraceNode;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.log.utils.InOutDurationUtil;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.analytics.QrScanAnalytics;
import com.renmera.qrscanner.bizenum.QrCodeTypeEnum;
import com.renmera.qrscanner.model.QrScanModels;
import com.renmera.qrscanner.opencv.TimeUtils;
import com.renmera.qrscanner.zxing.BaseScannerActivity;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.qrscanner.zxing.decode.ZbarDecoder;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reachable through this router path as well as through goToQrCodeScanner. The RiskControlCallback
 * interface lets the risk-control flow restart scanning through riskControlResume.
 */
@Route(path = "/qrcode/scanner")
@Logable(id = "QRScanner")
public class QRCodeScannerActivity extends BaseScannerActivity implements RiskControlCallback {
	/**
	 * Used with startActivityForResult only when needResult is true, so the caller sees this code
	 * in its own onActivityResult.
	 */
	public static final int KEY_QRCODE_REQUEST_CODE = 60000;
	/**
	 * Extra key under which the decoded text is put in the RESULT_OK intent.
	 */
	public static final String KEY_QRCODE_RESULT_STRING = "resultString"; //结果
	/**
	 * Int extra that goToQrCodeScanner puts only when type > 0. When it is absent, mQrCodeTypeEnum
	 * stays NONE.
	 */
	public static final String KEY_QRCODE_PAGE_TYPE = "type"; //页面类型
	/**
	 * Stored as int 1 or 0 rather than a boolean, and initView treats only 1 as true.
	 */
	public static final String KEY_QRCODE_NEED_RESULT = "needResult";//需要返回结果

	TopLayout top_layout;
	ImageView iv_flashlight;
	/**
	 * Its code is sent along in every CodeInfo event this page posts.
	 */
	QrCodeTypeEnum mQrCodeTypeEnum = QrCodeTypeEnum.NONE;
	/**
	 * When true, decoded text that matches none of the special links is returned to the caller
	 * instead of being routed.
	 */
	private boolean needResult = false;
	private ProgressDialog mProgressDialog;
	/**
	 * Album image path that DecodeImageTask reads in the background. It is assigned just before
	 * each task is executed.
	 */
	private String picPath;
	/**
	 * opencode parameter taken from door links. The risk-check request and the success runnable
	 * both read it later.
	 */
	private String openCode;
	private String qrcodeResult;
	/**
	 * Tracks the torch state shown by the icon. A tap calls turnOffFlashLight when this is true
	 * and turnOnFlashLight otherwise.
	 */
	private boolean isTorchOn = false;

	/**
	 * Stays 0 unless an onResume check found the camera permission denied, and then becomes 1.
	 * Both log payloads report it.
	 */
	private int cameraPermissionBeforeEnterPage = 0;

	private CommonDialog permissionDialog;


	/**
	 * 收到pause暂停声明+1，
	 */
	private int pauseCount = 0;
	/**
	 * Delay in milliseconds between onCreate and the failure log, which is 10 seconds.
	 */
	private final static int SCAN_FAIL_THRESHOLD = 10000;

	private Handler logFailHandler = new Handler();
	/**
	 * Runs only if onDestroy has not removed it within 10 s of onCreate. It logs an exception
	 * event with device info, the AB-test label, zoom support, whether the page was paused, the
	 * torch state and the stored recognition count.
	 */
	private Runnable logFailRun = new Runnable() {
		@Override
		public void run() {
			String versionName = AppUtil.getVersionName(QRCodeScannerActivity.this);
			// Read from storage under the same key that handleResult reads.
			int scanCount = mSP.getInteger("QRSCAN_CALLBACK_COUNT_KEY");

			HashMap<String, Object> map = new HashMap<>();
			map.put("platform", "Android" + Build.VERSION.RELEASE);
			map.put("OS", android.os.Build.MODEL);
			map.put("appVersion", versionName);
			map.put("cameraPermissionBeforeEnterPage", cameraPermissionBeforeEnterPage);
			// "after" when CameraManager reports the AB-test path, "before" otherwise.
			// handleResult uses the same rule.
			String logType = "before";
			if (CameraManager.get().isAbTest()) {
				logType = "after";
			}
			map.put("type", logType);
			map.put("isSupportZoom", CameraManager.get().isSupportZoom());
			map.put("scanWasDisrupted", pauseCount > 0);
			map.put("torchStata", isTorchOn ? 1 : 0);
			map.put("qrCodeIdentifyCount", scanCount + "次");
			LeoLog.logBusiness("scan_qr_code_exception", "auto_focus_300ms_and_zxing_fallback", new JSONObject(map));
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the album pick request is handled here. Other request codes are ignored.
		if (requestCode == AppConfig.PICK_PHOTO) {
			// The selected paths come from the photo selector's static list. Each path gets its
			// own DecodeImageTask, and picPath holds the path set just before that task starts.
			if (AlbumMediaAdapter.mSelectedImage.size() > 0) {
				// Spinner shown while decoding. DecodeImageTask.onPostExecute dismisses it, or
				// onDestroy does if the page closes first.
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMessage("正在识别中");
				mProgressDialog.show();
				for (String s : AlbumMediaAdapter.mSelectedImage) {
					picPath = s;
					final DecodeImageTask task = new DecodeImageTask(this);
					task.execute();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a visible dialog so its window is not left attached to a destroyed activity.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		// Cancels the pending failure log. It only has an effect when the page closes within 10 s
		// of onCreate.
		logFailHandler.removeCallbacks(logFailRun);
	}


	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// The same "OpenDoorActive" name is used by the trace in handleResult and by the
		// risk-check API node.
		LKLinkTrace.INSTANCE.start("OpenDoorActive");
		logScanEnter();
		initView();
		// Scheduled after initView, so the timer counts from the end of onCreate.
		logFailHandler.postDelayed(logFailRun, SCAN_FAIL_THRESHOLD);
	}

	public void logScanEnter() {

		// Starts the duration measurement under the same "OpenDoorActive" name as the trace.
		InOutDurationUtil.INSTANCE.enter("OpenDoorActive");
		LeoLog.logBusiness("OpenDoorActive", "OpenDoorActive", "enter", null);

	}

	/**
	 * With a null context nothing happens. When needResult is true the context is cast to Activity
	 * so the result can come back under KEY_QRCODE_REQUEST_CODE.
	 */
	public static void goToQrCodeScanner(Context context, boolean needResult, int type) {
		if (context != null) {
			Intent it = new Intent(context, QRCodeScannerActivity.class);
			if (type > 0) {
				it.putExtra(KEY_QRCODE_PAGE_TYPE, type);
			}
			it.putExtra(KEY_QRCODE_NEED_RESULT, needResult ? 1 : 0);
			if (needResult) {
				((Activity) context).startActivityForResult(it, KEY_QRCODE_REQUEST_CODE);
			} else {
				context.startActivity(it);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so after the user grants the permission in settings and returns,
		// the dialog is dismissed.
		checkPermission();


	}

	private void checkPermission() {
		// When the permission is denied, the flag for the logs is set and the permission dialog is
		// shown.
		if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_DENIED) {

			cameraPermissionBeforeEnterPage = 1;
			if (permissionDialog == null) {
				// Built once and reused on later resumes, so the listeners are attached only at
				// creation.
				permissionDialog = new CommonDialog(this, 0);
				permissionDialog.setConfirmListener(new DialogConfirmListener() {
					@Override
					public void onDialogConfirmClick(View view, CommonDialog dialog) {
						dialog.dismiss();
						// Opens the app's settings page. The result is only noticed by the next
						// onResume check.
						AppSettingsUtils.gotoAppDetailSettingIntent(QRCodeScannerActivity.this);
					}
				});
				permissionDialog.setCancleListener(new DialogCancelListener() {
					@Override
					public void onDialogCancleClick(View view, CommonDialog dialog) {
						dialog.dismiss();
					}
				});
			}

			permissionDialog.show();

			// The title, content, button texts and outside-touch setting are applied after show()
			// on every display.
			permissionDialog.setTitle("温馨提示");

			permissionDialog.setContent("扫一扫功能需要获取您的相机权限");
			permissionDialog.setConfirmText("设置权限");
			permissionDialog.setCancelText("取消");
			permissionDialog.setCanceledOnTouchOutside(false);
		} else {
			if (permissionDialog != null && permissionDialog.isShowing()) {
				permissionDialog.dismiss();
			}
		}
	}

	private void initFindViewById() {
		top_layout = (TopLayout) $(R.id.top_layout);

		iv_flashlight = (ImageView) $(R.id.iv_flashlight);

		// The click listener is attached only when the device reports a camera flash. Without a
		// flash, tapping the icon does nothing.
		boolean isHasFlashLight = getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
		if (isHasFlashLight) {
			iv_flashlight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					com.bytedance.applog.tracker.Tracker.onClick(view);
					// Exceptions from the Camera parameter calls are caught and printed, so a
					// failed toggle leaves the page running.
					try {
						if (isTorchOn) {
							turnOffFlashLight();
						} else {
							turnOnFlashLight();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resets the icon and the flag on every pause. pauseCount > 0 is later logged as
		// scanWasDisrupted.
		iv_flashlight.setImageResource(R.mipmap.flashlight_off);
		isTorchOn = false;
		pauseCount++;
	}

	@Override
	public void gotoAlbum() {
		// Asks for single selection with compress 0. The pick comes back in onActivityResult under
		// AppConfig.PICK_PHOTO.
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("isSingleSelected", true);
		mBundle.putInt("compress", 0);
		PhoneUtils.goToPhotoSelectActivity(this, mBundle, AppConfig.PICK_PHOTO);
	}

	@Override
	public void finishActivity() {
		finish();
	}

	private void turnOffFlashLight() {
		// Does nothing when CameraManager returns no camera.
		Camera camera = CameraManager.get().getCamera();
		if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			List<String> flashModes = params.getSupportedFlashModes();
			// Only switch when the flash is not already off and "off" is supported
			if (!Camera.Parameters.FLASH_MODE_OFF
					.equals(params.getFlashMode())
					&& flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);

				// The icon and flag change only after the mode was actually set. If the flash is
				// already off or "off" is unsupported, both stay as they were.
				iv_flashlight.setImageResource(R.mipmap.flashlight_off);
				isTorchOn = false;
			}
		}
	}

	private void turnOnFlashLight() {
		// Same guard as turnOffFlashLight, applied to torch mode. Without a camera or torch
		// support, the state stays off.
		Camera camera = CameraManager.get().getCamera();
		if (camera != null) {
			Camera.Parameters params = camera.getParameters();
			List<String> flashModes = params.getSupportedFlashModes();
			// Only switch when the torch is not already on and "torch" is supported
			if (!Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())
					&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				iv_flashlight.setImageResource(R.mipmap.flashlight_on);
				isTorchOn = true;

			}
		}
	}

	private void initView() {
		// Missing extras leave the defaults in place: type NONE and needResult false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(KEY_QRCODE_PAGE_TYPE)) {
				mQrCodeTypeEnum = QrCodeTypeEnum.createWithCode(bundle.getInt(KEY_QRCODE_PAGE_TYPE));
			}
			if (bundle.containsKey(KEY_QRCODE_NEED_RESULT)) {
				needResult = 1 == bundle.getInt(KEY_QRCODE_NEED_RESULT, 0);
			}
		}
		initFindViewById();
	}

	@Override
	public View setCustomView() {
		// Inflated without a parent. This is the page-specific layout returned to the base
		// scanner.
		View mQrCodeView = getLayoutInflater().inflate(R.layout.qrscanner_activity_qr_code_sub, null);
		return mQrCodeView;
	}

	@Override
	public void handleResult(Result result, Bitmap barcode) {
		// A null camera result is ignored. Otherwise its text and the bitmap go to the String
		// overload.
		if (result != null) {
			handleResult(result.getText(), barcode);
		}
	}

	@Override
	public void handleResult(final String resultString, final Bitmap barcode) {

		// A JSON failure while building the trace is only printed, and processing continues.
		try {
			JSONObject traceParam = new JSONObject();
			traceParam.put("qrcode_result", resultString);
			LKLinkTrace.INSTANCE.traceMethod("OpenDoorActive", traceParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Computes three durations from the stored first-callback time and the base class's
		// onCreate time. Example: onCreate at 1000, first callback at 1800 and this scan at 2300
		// give init 800, identify 500 and total 1300.
		long scanTimeStamp = TimeUtils.getCurrentTime();
		int scanCount = mSP.getInteger("QRSCAN_CALLBACK_COUNT_KEY");
		LogUtils.d("SCAN_TEST_LOG", "扫码识别count:" + scanCount);
		LogUtils.d("SCAN_TEST_LOG", "handleResult时间戳:" + TimeUtils.getCurrentTime());

		long firstScanTimeStamp = mSP.getLong("QRSCAN_FIRST_SCAN_FALL_CALLBACK_TIME_STAMP_KEY");


		// The analytics map holds formatted strings such as "800ms" and "3次". logMap below repeats
		// the same facts as raw numbers, plus the camera and torch fields.
		HashMap<String, Object> map = new HashMap<>();
		map.put("platform", "Android" + Build.VERSION.RELEASE);
		map.put("OS", android.os.Build.MODEL);
		String versionName = AppUtil.getVersionName(this);
		map.put("appVersion", versionName);
		map.put("qrCodeString", resultString);
		long initDuration = firstScanTimeStamp - qrScanOnCreateTimeStamp;
		map.put("qrCodeInitDurationTime", "" + initDuration + "ms");
		long identifyDuration = scanTimeStamp - firstScanTimeStamp;
		map.put("qrCodeIdentifyDurationTime", "" + identifyDuration + "ms");//时间差毫秒
		map.put("qrCodeIdentifyCount", scanCount + "次");
		long totalDuration = scanTimeStamp - qrScanOnCreateTimeStamp;
		map.put("qrCodeTotalDurationTime", "" + totalDuration + "ms");
		map.put("cameraPermissionBeforeEnterPage", "" + cameraPermissionBeforeEnterPage);
		for (String key : map.keySet()) {
			LogUtils.d("SCAN_TEST_LOG", "key=" + key + " value=" + map.get(key));
		}
		QrScanAnalytics.analysisQRCodeScan(map);


		HashMap<String, Object> logMap = new HashMap<>();
		logMap.put("platform", "Android" + Build.VERSION.RELEASE);
		logMap.put("OS", android.os.Build.MODEL);
		logMap.put("appVersion", versionName);
		logMap.put("qrCodeString", resultString);
		logMap.put("qrCodeInitDurationTime", initDuration);
		logMap.put("qrCodeIdentifyDurationTime", identifyDuration);//时间差毫秒
		logMap.put("qrCodeIdentifyCount", scanCount);
		logMap.put("qrCodeTotalDurationTime", totalDuration);
		logMap.put("cameraPermissionBeforeEnterPage", cameraPermissionBeforeEnterPage);
		String logType = "before";
		if (CameraManager.get().isAbTest()) {
			logType = "after";
		}
		logMap.put("type", logType);
		logMap.put("isSupportZoom", CameraManager.get().isSupportZoom());
		logMap.put("scanWasDisrupted", pauseCount > 0);
		logMap.put("torchStata", isTorchOn ? 1 : 0);


		LeoLog.logBusiness("scan_qr_code_optimize", "auto_focus_300ms_and_zxing_fallback", new JSONObject(logMap));


		LogUtils.i(TAG, "================resultString = " + resultString);
		// TextUtils.isEmpty also treats null as empty, so a failed album decode lands here too.
		// With needResult an empty CodeInfo is posted and the page finishes; otherwise a toast is
		// shown and the page stays open.
		if (TextUtils.isEmpty(resultString)) {
			if (needResult) {
				EventBusManager.getInstance().post(new QrScanModels.CodeInfo("", mQrCodeTypeEnum.getCode()));
				finish();
			} else {
				showToast("扫描失败");
			}
		} else {
			// This prefix check comes before the app-type check, so both apps send such codes to
			// the running-scan route, with the whole string as opencode.
			if (resultString.startsWith("02")) {
				String url = "fitnessapp://app.fitness.example/platform/runningscan?opencode=" + resultString;
				UrlRouter urlRouter = new UrlRouter(this);
				urlRouter.router(url);
				finish();
				return;
			} else {
				// In the user app, door links first need login and a risk check, and body-test
				// links open a mini-program. In the other app, door links are routed directly.
				if (AppPackages.isUserApp(this)) {
					// C端
					// 处理二维码开门功能
					if (resultString.contains("/multiple/land/door.html?opencode=")) {
						openCode = UrlUtils.getUrlParam(resultString, "opencode");
						// This runnable runs only when the risk check succeeds. The return below
						// keeps the generic handling from also running on this text.
						hookOpenDoorLand(new Runnable() {
							@Override
							public void run() {
								hideLoadingDialog();
								String url = "fitnessapp://app.fitness.example/openDoorCode/scanDoorQRCodeEnter?opencode=" + openCode;
								UrlRouter urlRouter = new UrlRouter(QRCodeScannerActivity.this);
								urlRouter.router(url);
								finish();
							}
						});
						return;
					} else if (resultString.contains("fitness.example/fit-juice/bodyTest/index")) {
						// 处理二维码体测功能
						String uuid = UrlUtils.getUrlParam(resultString, "uuid");
						WechatUtils.gotoWechat(this, "YOUR_WECHAT_MINIPROGRAM_ID", "/pages/bodyTest/index?uuid=" + uuid);

						finish();
						return;
					}
				} else {
					// B端
					// 处理二维码开门功能
					if (resultString.contains("/multiple/land/door.html?opencode=")) {
						openCode = UrlUtils.getUrlParam(resultString, "opencode");
						String url = "coachapp://app.fitness.example/openDoorCode/scanDoorQRCodeEnter?opencode=" + openCode;
						LogUtils.d(TAG, "开门落地页的Native路由=" + url);
						UrlRouter urlRouter = new UrlRouter(QRCodeScannerActivity.this);
						urlRouter.router(url);
						finish();
						return;
					}
				}
			}


			// Reached for any non-empty text that matched no special link. The text goes both to
			// event subscribers and, through RESULT_OK, to a startActivityForResult caller.
			if (needResult) {
				EventBusManager.getInstance().post(new QrScanModels.CodeInfo(resultString, mQrCodeTypeEnum.getCode()));
				Intent intent = new Intent();
				intent.putExtra(KEY_QRCODE_RESULT_STRING, resultString);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				UrlRouter urlRouter = new UrlRouter(this);
				// When router returns false the page stays open and shows the text in a toast.
				if (urlRouter.router(resultString)) {
					finish();
				} else {
					ToastUtils.showLong("无法跳转链接:" + resultString, QRCodeScannerActivity.this);
				}
			}
		}
	}


	/**
	 * Holds the activity weakly, so a closed page is not kept alive during decoding.
	 * doInBackground returns null if the activity is gone.
	 */
	private static class DecodeImageTask extends AsyncTask<Void, Void, String> {
		private final WeakReference<QRCodeScannerActivity> mWeakReference;

		DecodeImageTask(QRCodeScannerActivity barCodeScannerActivity) {
			mWeakReference = new WeakReference<>(barCodeScannerActivity);
		}

		@Override
		protected String doInBackground(Void... params) {
			QRCodeScannerActivity barCodeScannerActivity = mWeakReference.get();
			if (barCodeScannerActivity == null) {
				return null;
			}
			// Loads the image at picPath. A null bitmap is still passed to the decoder.
			Bitmap bitmap = ZbarDecoder.getUsableImage(barCodeScannerActivity.getApplicationContext(), barCodeScannerActivity.picPath);
			if (bitmap != null) {
				LogUtils.i(TAG, "===========btimap 1 width = " + bitmap.getWidth() + " heigt = " + bitmap.getHeight());
			}
			String resultString = ZbarDecoder.syncDecodeQRCode(bitmap);
			LogUtils.i(TAG, "============str = " + resultString);
			return resultString;
		}

		@Override
		protected void onPostExecute(String result) {
			QRCodeScannerActivity barCodeScannerActivity = mWeakReference.get();
			// Skips dialog and result handling when the activity is gone or finishing.
			if (barCodeScannerActivity == null || barCodeScannerActivity.isFinishing()) {
				return;
			}
			if (barCodeScannerActivity.mProgressDialog != null) {
				if (barCodeScannerActivity.mProgressDialog.isShowing()) {
					barCodeScannerActivity.mProgressDialog.dismiss();
				}
			}
			// No bitmap is passed for album decodes. A null result is handled as empty text by
			// handleResult.
			barCodeScannerActivity.handleResult(result, null);
		}
	}

	/**
	 * When the user is not logged in, loginCheck routes to login and finishes, and no request is
	 * sent. Otherwise a loading dialog covers the risk-check request for openCode.
	 */
	private void hookOpenDoorLand(final Runnable resumeRunnable) {
		if (!loginCheck()) {
			return;
		}

		showLoadingDialog();
		okhttp3.Call apiRequest = RiskControlApi.openDoorRiskCheck(openCode, new ApiCallback<Object>(new ApiLinkTraceNode("OpenDoorActive")) {

			@Override
			public void onSuccess(Object data) {
				resumeRunnable.run();
			}

			@Override
			public void onError(ApiResponse apiResponse) {
				hideLoadingDialog();
				// A voice-verify error gets neither a toast nor a finish here. A plain
				// risk-control error shows a toast but keeps the page; any other error shows a
				// toast and finishes.
				if (apiResponse.getCode() != SystemErrorEnum.ERROR_RISK_CONTROL_VOICE_VERIFY.getCode()) {
					riskCheckFailure(apiResponse.getCode() == SystemErrorEnum.ERROR_RISK_CONTROL.getCode());
				}
			}

			@Override
			public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, okhttp3.Request reason) {
				hideLoadingDialog();
				riskCheckFailure(false);
			}

			// True only for the plain risk-control error, in which case the page shows the toast
			// without finishing.
			private void riskCheckFailure(boolean disableToNoticeRNCallback) {
				ToastUtils.show("开门失败啦~", 1, getApplicationContext());
				if (!disableToNoticeRNCallback) {
					finishActivity();
				}
			}
		});

		// The request's Call is handed to the base class's pend.
		pend(apiRequest);
	}

	private boolean loginCheck() {
		if (!UserInfoManager.isLogin()) {
			// Passes this class name to the login route, and this page finishes either way.
			RouterHelper.goToLogin(this, getClass().getName());
			finish();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void riskControlResume() {
		// Called back by the risk-control flow to restart the camera preview and decoding through
		// the base handler.
		handler.restartPreviewAndDecode();
	}
}
