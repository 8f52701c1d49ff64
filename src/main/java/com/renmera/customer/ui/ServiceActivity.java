/*
 * Hosts the chat fragment inside its own layout and routes picker results back into the chat. On
 * create it forces the Chinese locale, then builds the fragment and the video and image picker
 * helpers. onActivityResult dispatches each request code either to a helper or to the file sender.
 * Picked videos, images and files all leave through MessageService.sendMessage.
 */
package com.renmera.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.common.business.base.BaseActivity;
import com.renmera.customer.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.helper.UnicornPickImageHelper;
import com.qiyukf.unicorn.api.helper.UnicornVideoPickHelper;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class ServiceActivity extends BaseActivity {
    /**
     * onActivityResult switches on these codes, so each one must stay distinct.
     */
    public static final int SELECT_FILE_REQUEST_CODE = 0x000D;
    public static final int CAPTURE_VIDEO_REQUEST_CODE = 0x0123;
    public static final int LOCAL_VIDEO_REQUEST_CODE = 0x0012;
    public static final int CAPTURE_IMAGE_REQUEST_CODE = 0x0111;
    public static final int CAPTURE_IMAGE_PROCESS_REQUEST_CODE = 0x1221;
    public static final int ALBUM_IMAGE_REQUEST_CODE = 0x1222 ;

    private UnicornVideoPickHelper unicornVideoPickHelper;

    private UnicornPickImageHelper unicornPickImageHelper;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale is changed before setContentView so that the layout and fragment resolve
		// their strings in Chinese.
		changeAppLanguage(this, Locale.CHINA);
		Unicorn.setLocalLanguage(Locale.CHINA.getLanguage(), Locale.CHINA.getCountry());
		setContentView(R.layout.activity_unicorn_service);
		addServiceFragment();
	}

	/**
	 * Mutates the shared Resources configuration in place. On API 24 and up, the context returned
	 * by createConfigurationContext is not used, so the change that takes effect is the
	 * updateConfiguration call at the end.
	 */
	public static void changeAppLanguage(Context context, Locale locale) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			config.setLocale(locale);
			config.setLocales(new LocaleList(locale));
			context.createConfigurationContext(config);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			config.setLocale(locale);
		} else {
			config.locale = locale;
		}
		resources.updateConfiguration(config, dm);
		Log.i("changeAppLanguage:", locale.getLanguage() + "-- area: -" + locale.getCountry());
	}

	private void addServiceFragment() {
		LinearLayout topView = new LinearLayout(this);
		topView.setOrientation(LinearLayout.HORIZONTAL);
		topView.setGravity(Gravity.CENTER);

		// 构造聊天界面
		// 传入的source参数决定用户从哪个入口发起的会话
		// fragment，作为Activity的一个Fragment嵌套使用。
		ServiceMessageFragment fragment = Unicorn.newServiceFragment((String) getTitle(),
				new ConsultSource("https://qiyukf.com", "七鱼客服首页", "custom information string"), topView);
		// With no fragment, the user sees a toast and the screen closes before the picker helpers
		// are created.
		if (fragment == null) {
			Toast.makeText(this, "暂时无法联系客服", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// 组装聊天界面
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.ll_fragment_container, fragment);
		try {
			// Allowing state loss lets the commit go through even if state was already saved; any
			// exception is only printed.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		unicornVideoPickHelper = new UnicornVideoPickHelper(this, new UnicornVideoPickHelper.UincornVideoSelectListener() {
			@Override
			public void onVideoPicked(File path, String accid) {
				// The player is used only to read duration and size; if it cannot be created, all
				// three values fall back to 0. It is released before sending.
				MediaPlayer mediaPlayer = getVideoMediaPlayer(path);
				long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
				int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
				int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				MessageService.sendMessage(
						UnicornMessageBuilder.buildVideoMessage(path, duration, width, height, path.getName()));
			}
		});

		unicornPickImageHelper = new UnicornPickImageHelper(this, new UnicornPickImageHelper.SendImageCallback() {
			@Override
			public void sendImage(File file, String accId, boolean isOriginalPic) {
				MessageService.sendMessage(
						UnicornMessageBuilder.buildImageMessage(UnicornMessageBuilder.getSessionId(), file, file.getName()));
			}
		});

	}

	/**
	 * Returns null when create throws; MediaPlayer.create also returns null when it cannot open
	 * the file.
	 */
	private MediaPlayer getVideoMediaPlayer(File file) {
		try {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
			return mediaPlayer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SELECT_FILE_REQUEST_CODE:// 文件选择的请求码
				if (resultCode == Activity.RESULT_OK) {
					onSendFileMessage(data);
				}
				break;
			case CAPTURE_VIDEO_REQUEST_CODE:
				unicornVideoPickHelper.onCaptureVideoResult(data);
				break;
			case LOCAL_VIDEO_REQUEST_CODE:
				unicornVideoPickHelper.onSelectLocalVideoResult(data);
				break;
			case CAPTURE_IMAGE_REQUEST_CODE:
				// Capture and processing hand each other's request code, so a photo goes from
				// capture to processing and may come back for a retake.
				unicornPickImageHelper.onCapturePhotoResult(data, CAPTURE_IMAGE_PROCESS_REQUEST_CODE);
				break;
			case CAPTURE_IMAGE_PROCESS_REQUEST_CODE:
				unicornPickImageHelper.onCapturePhotoPorcessResult(data, CAPTURE_IMAGE_REQUEST_CODE);
				break;
			case ALBUM_IMAGE_REQUEST_CODE:
				unicornPickImageHelper.onAlbumResult(data);
				break;
			default:
				break;
		}
	}

	private void onSendFileMessage(Intent data) {
		// Only the first path in the returned list is sent as a file message.
		List<String> files = data.getStringArrayListExtra("pickFileListTag");
		if (files == null) {
			return;
		}
		MessageService.sendMessage(
				UnicornMessageBuilder.buildFileMessage(UnicornMessageBuilder.getSessionId(), files.get(0)));
	}

}
