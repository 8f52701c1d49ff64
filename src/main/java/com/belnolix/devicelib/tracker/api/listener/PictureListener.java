/*
 * Callback for taking a picture, passed an int action code.
 */
package com.belnolix.devicelib.tracker.api.listener;

public interface PictureListener {
    void onTakePicture(int action);
}
