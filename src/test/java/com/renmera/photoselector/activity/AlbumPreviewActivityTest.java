package com.renmera.photoselector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.common.business.model.ImageEvent;
import com.renmera.photoselector.R;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album's full-screen preview: toggling a picture's selection tells the picker what is selected and what not. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    /** The media store: two pictures, whose files lie in the app's cache folder. */
    public static class Pictures extends ContentProvider {
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            boolean one = last != null && last.matches("\\d+");
            for (int i = 1; i <= 2; i++) {
                if (one && i != Integer.parseInt(last)) continue;
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = (long) i; break;
                        case "mime_type": row[c] = "image/jpeg"; break;
                        case "_size": row[c] = 1024L; break;
                        case "_data": row[c] = new File(dir, i + ".jpg").getPath(); break;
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

    public static class Picker {
        List<String> selected;
        List<String> removed;

        @Subscribe
        public void onEvent(ImageEvent.SelectionEvent event) {
            selected = new ArrayList<>(event.getSelectImage());
            removed = new ArrayList<>(event.getRemoveImage());
        }
    }

    private final Picker picker = new Picker();

    @After
    public void tearDown() {
        EventBusManager.getInstance().unregister(picker);
    }

    @Test
    public void aPictureUnselectedAndSelectedAgainIsReportedSelectedOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Pictures.dir = app.getCacheDir();
        File first = new File(Pictures.dir, "1.jpg");
        new File(Pictures.dir, "2.jpg").createNewFile();
        first.createNewFile();
        Robolectric.setupContentProvider(Pictures.class, "media");
        EventBusManager.getInstance().register(picker);

        Intent intent = new Intent(app, AlbumPreviewActivity.class)
                .putExtra("position", 0)
                .putExtra("select_image_list", new ArrayList<>(Arrays.asList(first.getPath())));
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_img);
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getAdapter().getCount());

        View select = preview.findViewById(R.id.iv_image_select);
        select.performClick();
        assertEquals(Arrays.asList(first.getPath()), picker.removed);
        select.performClick();

        assertEquals(Arrays.asList(first.getPath()), picker.selected);
        assertFalse(picker.removed.contains(first.getPath()));
    }
}
