/*
 * Opens the gallery viewer for a list of image urls sent from the bridge. previewImage copies the
 * urls into a Bundle under the keys LookPictureAct reads and routes to "/gallery/lookPic" from the
 * topmost active activity.
 */
package com.renmera.gallery.bridge;

import android.os.Bundle;

import com.common.business.router.RouterHelper;
import com.lanvivia.renmera_bridge.BridgeCallback;
import com.lanvivia.renmera_bridge.BridgeMethod;
import com.renmera.sdk.common.storage.AppManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaBridge {

    @BridgeMethod(module = "Media")
    public void previewImage(JSONObject params, BridgeCallback callback) {
        // optInt falls back to 0, so a missing index opens the first picture; an absent or empty
        // url array returns early and nothing is opened.
        JSONArray urls = params.optJSONArray("urls");
        int currentIndex = params.optInt("currentIndex");
        if (urls == null || urls.length() == 0) {
            return;
        }
        ArrayList<String> image_urls = new ArrayList<>();
        for (int i = 0; i < urls.length(); i++) {
            image_urls.add(urls.optString(i));
        }
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("allow_save_pic", true);
        mBundle.putInt("Look_Image_List_Position", currentIndex);
        mBundle.putStringArrayList("Look_Image_List", image_urls);
        RouterHelper.goRouter(AppManager.getAppManager().getTopActiveActivity(), "/gallery/lookPic", mBundle);
    }
}
