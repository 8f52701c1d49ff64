package com.renmera.photoselector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.util.ArrayList;

/** The picker lists the device's pictures that the media store reports. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectHelperTest {

    /** The media store of the device: three pictures in one folder, and a video. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean videos = selection != null && selection.contains("media_type=3");
            int count = videos ? 1 : 3;
            for (int i = 1; i <= count; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = (long) i; break;
                        case "mime_type": row[c] = videos ? "video/mp4" : "image/jpeg"; break;
                        case "_size": row[c] = 1024L; break;
                        case "duration": row[c] = videos ? 3000L : 0L; break;
                        case "bucket_id": row[c] = "cam"; break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        case "_data": row[c] = "/sdcard/DCIM/Camera/" + i + ".jpg"; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        AlbumMediaAdapter.mSelectedImage = new ArrayList<>();
    }

    @Test
    public void listsThePicturesOfTheMediaStore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        PhotoSelectHelper activity = Robolectric.buildActivity(PhotoSelectHelper.class).setup().get();
        TextView count = activity.findViewById(R.id.id_total_count);
        for (int i = 0; i < 100 && !"3张".contentEquals(count.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("3张", count.getText().toString());
        RecyclerView grid = activity.findViewById(R.id.id_gridView);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void aPictureThatCannotBeEncodedStillEndsTheBase64Pick() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectHelper.class)
                .putExtra(PhotoSelectHelper.INTENT_COMPRESS_BASE64, PhotoSelectHelper.COMPRESS_BASE64);
        PhotoSelectHelper activity = Robolectric.buildActivity(PhotoSelectHelper.class, intent).setup().get();

        // the picked picture was deleted meanwhile; as on a device, a missing file decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        AlbumMediaAdapter.mSelectedImage = new ArrayList<>();
        AlbumMediaAdapter.mSelectedImage.add("/sdcard/DCIM/Camera/1.jpg");
        activity.finishSelf();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
