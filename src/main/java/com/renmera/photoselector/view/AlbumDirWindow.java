/*
 * Popup window that lists albums from a cursor-backed adapter and reports the tapped album to a
 * registered listener. initViews looks up the list view. The click handler set in initEvents reads
 * the tapped row from the adapter's cursor, turns it into an Album and passes it on with its
 * position.
 */
package com.renmera.photoselector.view;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renmera.commonui.view.BasePopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumDirAdapter;
import com.renmera.photoselector.bean.Album;
import com.renmera.photoselector.bean.ImageFolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AlbumDirWindow extends BasePopupWindow<ImageFolder> {

    public interface OnImageDirSelectedListener {
        void selected(Album album, int index);
    }

    private ListView mListDir;
    private OnImageDirSelectedListener mImageDirSelected;
    private AlbumDirAdapter albumsAdapter;

    public AlbumDirWindow(int width, int height, View contentView, AlbumDirAdapter albumDirAdapter) {
        super(contentView, width, height, true);
        this.albumsAdapter = albumDirAdapter;
        // The adapter is attached here only if mListDir is already set; albumsAdapter is kept
        // either way so the click handler can read its cursor.
        if (mListDir != null) {
            mListDir.setAdapter(albumDirAdapter);
        }
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {

    }

    @Override
    public void initViews() {

        mListDir = (ListView) mContentView.findViewById(R.id.id_list_dir);
    }

    public void setOnImageDirSelected(OnImageDirSelectedListener mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    @Override
    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                if (mImageDirSelected != null && albumsAdapter != null) {
                    // Moves the adapter's own cursor to the tapped row, so the cursor stays at
                    // that position after the click; nothing is read when no listener or adapter
                    // is set.
                    Cursor cursor = albumsAdapter.getCursor();
                    cursor.moveToPosition(position);
                    Album album = Album.valueOf(cursor);
                    mImageDirSelected.selected(album, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void init() {
    }
}
