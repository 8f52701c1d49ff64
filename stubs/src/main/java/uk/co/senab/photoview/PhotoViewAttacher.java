// Stand-in for PhotoView 1.3's PhotoViewAttacher (only 1.2.x is served, whose tap listener lacks
// onOutsidePhotoTap): the listener interface the app implements.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    /** A single tap on the shown photo (x and y as fractions of its width and height), or beside it. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
