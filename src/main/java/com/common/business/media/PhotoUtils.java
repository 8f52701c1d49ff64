/*
 * Offers a popup for a long-pressed web image with a save-to-gallery option, a QR-decode option or
 * both, and runs the chosen action on a background AsyncTask. handleH5LongPressPhoto must run
 * first: it builds the popup and stores the image URL and QR listener in fields that the shared
 * click handler reads later. The save path asks for storage permissions through PermissionManager,
 * then saves with ImageSaver and shows a toast with the outcome. The QR path downloads the image
 * over HTTP, decodes it with ZXing's QRCodeReader and passes the text, or null, to the listener on
 * the main thread.
 */
package com.common.business.media;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.common.business.media.utils.BitmapLuminanceSource;
import com.common.business.media.image.ImageSaver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.permission.PermissionManager.PermissionResultCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renmera.commonui.R;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

public class PhotoUtils {

    private static String TAG = "PhotoUtils";
    Activity mContext;
    public CustomPopupWindow imagePopupWindow;
    String imageUrl;

    public PhotoUtils(Activity mContext) {
        this.mContext = mContext;
    }


    /**
     * Shared click handler for both popup items. It dismisses the popup before branching on the
     * clicked view's id, so the popup closes whichever item was tapped.
     */
    private View.OnClickListener imagesOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            imagePopupWindow.dismiss();
            // 隐藏弹出窗口
            if (v.getId() == R.id.tv_popup1) {
                // Same permission pair as PermissionConstants.STORAGE.
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The short overload passes showCustomDialog as true, so an explanation dialog may
                // appear before the system prompt.
                PermissionManager.requestPermission(mContext, new PermissionResultCallback() {
                    @Override
                    public void onGranted(List<String> permissionNames) {
                        new SaveImageToGalleryTask(imageUrl).execute();
                    }

                    @Override
                    public void onDenied(List<String> permissionNames) {
                        // A plain denial does nothing. Only a permanent denial opens the dialog
                        // that points the user to the system settings.
                        if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.STORAGE)) {
                            PermissionManager.showSettingDialog(mContext, PermissionConstants.STORAGE_SETTING_DIALOG_TIP);

                        }
                    }
                }, permissions);


            }
            if (v.getId() == R.id.tv_popup2) {
                // With no listener registered, the QR option does nothing, because the decoded
                // text would have nowhere to go.
                if(null != mOnQRCodeReaderListener){
                    new QRCodeDecodeTask(imageUrl,mOnQRCodeReaderListener).execute();
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private QRCodeReaderListener mOnQRCodeReaderListener;

    /**
     * Defaults to type 3, which shows both the save and the QR options.
     */
    public void handleH5LongPressPhoto(String imageUrl, View view,QRCodeReaderListener listener) {
        handleH5LongPressPhoto(imageUrl,view,3,listener);
    }

    /**
     * Type 1 sets only the QR label and type 2 only the save label. Any other value, for example
     * 3, sets both labels and passes 3 to the popup.
     */
    public void handleH5LongPressPhoto(String imageUrl, View view,int type,QRCodeReaderListener listener) {
        if(type ==1){
            imagePopupWindow = new CustomPopupWindow(mContext, imagesOnClick, 2);
            imagePopupWindow.setPopup2Text("识别二维码");
        }else if(type ==2){
            imagePopupWindow = new CustomPopupWindow(mContext, imagesOnClick, 2);
            imagePopupWindow.setPopup1Text("保存到手机");
        }else{
            imagePopupWindow = new CustomPopupWindow(mContext, imagesOnClick, 3);
            imagePopupWindow.setPopup1Text("保存到手机");
            imagePopupWindow.setPopup2Text("识别二维码");
        }

        // Each call overwrites the URL and listener fields, so a click always acts on the most
        // recently shown image.
        this.imageUrl = imageUrl;
        imagePopupWindow.showPopupWindow(view);
        mOnQRCodeReaderListener = listener;

    }

    /**
     * Inner, non-static class, so it uses the outer Activity for saving and for the toast.
     */
    private class SaveImageToGalleryTask extends AsyncTask<Void, Void, String> {
        String imageUrl;

        private SaveImageToGalleryTask(String url) {
            imageUrl = url;
        }

        @Override
        protected String doInBackground(Void... params) {
            return ImageSaver.saveImageToGallery(mContext, imageUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null path from the save is reported as failure, and any other value is shown as
            // the saved location.
            if (null != result) {
                ToastUtils.showLong("图片已保存到:" + result, mContext);
            } else {
                ToastUtils.showLong("图片保存失败", mContext);
            }

        }
    }

    /**
     * Static class that keeps its own copies of the URL and listener, so a later call to
     * handleH5LongPressPhoto cannot change a task that is already running.
     */
    private static class QRCodeDecodeTask extends AsyncTask<Void, Void, String> {

        private QRCodeReaderListener mOnQRCodeReaderListener;
        private String imageUrl;

        private QRCodeDecodeTask(String url,QRCodeReaderListener listener) {
            imageUrl = url;
            mOnQRCodeReaderListener = listener;
        }

        @Override
        protected String doInBackground(Void... params) {


            HttpURLConnection conn = null;
            String result = null;
            QRCodeReader read;
            try {
                conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.connect();
                // Only an HTTP 200 response is decoded. Any other status leaves result null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    // Tells the reader to decode the QR payload bytes as UTF-8 text.
                    Hashtable<DecodeHintType, String> hints = new Hashtable();
                    hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

                    BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
                    // HybridBinarizer turns the bitmap's luminance into the black-and-white matrix
                    // that QRCodeReader needs.
                    BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                    read = new QRCodeReader();

                    Result re = null;
                    // NotFoundException (no QR code in the image) is caught here and leaves re
                    // null. Any other failure reaches the outer catch and is logged.
                    try {
                        re = read.decode(bitmap1, hints);
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    }
                    if (null != re) {
                        result = re.getText();
                    }
                }
            } catch (Exception e) {
                LogUtils.e("PhotoAssist", "出错了" + e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs on every path, including errors, so the connection is always released.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Null when the status is not 200, when no QR code is found or when any exception
            // occurs.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The listener gets null on failure, so it must handle a missing result.
            if(null !=mOnQRCodeReaderListener){
                mOnQRCodeReaderListener.finishQRCodeReader(result);
            }

        }
    }
    ;



    public interface QRCodeReaderListener {
       void finishQRCodeReader(String result);
    }


}
