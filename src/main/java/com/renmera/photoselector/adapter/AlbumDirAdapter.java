/*
 * Shows album directories from a cursor in a list. New rows are inflated from a fixed item layout.
 * On each bind, the current cursor row is turned into an Album. Its display name, item count and a
 * rounded cover image are then written into that row.
 */
package com.renmera.photoselector.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.Album;

public class AlbumDirAdapter extends CursorAdapter {

    public AlbumDirAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public AlbumDirAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing the parent with attachToRoot false keeps the layout's params, and lets the
        // AdapterView add the row itself.
        return LayoutInflater.from(context).inflate(R.layout.photoselect_item_dir_list, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Album.valueOf reads the row the cursor is positioned on at bind time, so the cursor must
        // not be moved in between.
        Album album = Album.valueOf(cursor);
        TextView dirNameTextView = (TextView) view.findViewById(R.id.id_dir_item_name);
        dirNameTextView.setText(album.getDisplayName(context));
        TextView dirCountTextView = (TextView) view.findViewById(R.id.id_dir_item_count);
        dirCountTextView.setText(album.getCount() + "张");
        // The cover URI is converted with String.valueOf and rewritten by ImageUrlUtils.handleUrl
        // at NORMAL size before the round loader draws it.
        ImageLoadFactory.getLoad().loadRoundImage((CustomImageView) view.findViewById(R.id.id_dir_item_image), ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, String.valueOf(album.getCoverUri())), 0);
    }
}
