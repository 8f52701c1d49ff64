/*
 * Saves the image at a URL to the gallery off the main thread through ImageSaver, then passes the
 * returned path, which may be null, to a completion listener on the main thread.
 */
package com.common.business.media;

import android.content.Context;
import android.os.AsyncTask;

import com.common.business.media.image.ImageSaver;

public class SaveImageWithCallbackTask extends AsyncTask<Void, Void, String> {
    private String imageUrl;
    private Context mContext;
    private SaveImageCompleteListener CompleteListener;

    public SaveImageWithCallbackTask(Context context,String imgUrl,SaveImageCompleteListener completeListener) {
        imageUrl = imgUrl;
        mContext = context;
        CompleteListener = completeListener;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ImageSaver.saveImageToGallery(mContext, imageUrl);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Called without a null check, so the listener given to the constructor must not be null.
        CompleteListener.complete(result);
    }

    public interface SaveImageCompleteListener {
        void complete(String imagePath);
    }
}
