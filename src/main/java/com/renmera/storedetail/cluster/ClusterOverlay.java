package com.renmera.storedetail.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the stores on the map as markers, one marker for the stores that lie closer together on the
 * screen than the cluster size (in px); a tap on a marker tells the click listener its stores.
 * The selected store (updateSelect) always gets a marker of its own, drawn in the selected colour.
 * The clusters are worked out again when the camera comes to rest.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private static final int SELECTED_COLOR = Color.parseColor("#FF6040");
    private static final int STORE_COLOR = Color.parseColor("#333333");

    private final AMap aMap;
    private final List<ClusterItem> clusterItems;
    private final int clusterSize;
    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private ClusterRenderer clusterRenderer;
    private ClusterClickListener clusterClickListener;
    private int currentPosition = -1;

    public ClusterOverlay(AMap aMap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        this.aMap = aMap;
        this.clusterItems = clusterItems != null ? clusterItems : new ArrayList<>();
        this.clusterSize = clusterSize;
        this.context = context;
        for (int i = 0; i < this.clusterItems.size(); i++) {
            ClusterItem item = this.clusterItems.get(i);
            if (item instanceof StoreClusterItem && ((StoreClusterItem) item).isHasSelected()) {
                currentPosition = i;
            }
        }
        if (aMap != null) {
            aMap.addOnCameraChangeListener(this);
            aMap.setOnMarkerClickListener(this);
        }
        assignClusters();
    }

    public void setClusterRenderer(ClusterRenderer clusterRenderer) {
        this.clusterRenderer = clusterRenderer;
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        this.clusterClickListener = clusterClickListener;
    }

    /** The index of the selected store in the items, -1 when none is. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Selects the store at this index of the items (-1 or an index outside them: none). */
    public void updateSelect(int position) {
        currentPosition = position >= 0 && position < clusterItems.size() ? position : -1;
        for (int i = 0; i < clusterItems.size(); i++) {
            if (clusterItems.get(i) instanceof StoreClusterItem) {
                ((StoreClusterItem) clusterItems.get(i)).setHasSelected(i == currentPosition);
            }
        }
        assignClusters();
    }

    public void onDestroy() {
        removeMarkers();
        clusterClickListener = null;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        assignClusters();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!(marker.getObject() instanceof Cluster)) {
            return false;
        }
        if (clusterClickListener != null) {
            clusterClickListener.onClick(marker, ((Cluster) marker.getObject()).items);
        }
        return true;
    }

    private void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    private void assignClusters() {
        if (aMap == null) {
            return;
        }
        removeMarkers();
        Projection projection = aMap.getProjection();
        List<Cluster> clusters = new ArrayList<>();
        for (int i = 0; i < clusterItems.size(); i++) {
            ClusterItem item = clusterItems.get(i);
            Point point = projection.toScreenLocation(item.getPosition());
            Cluster near = null;
            if (i != currentPosition) {
                for (Cluster cluster : clusters) {
                    if (!cluster.selected && Math.hypot(cluster.point.x - point.x, cluster.point.y - point.y) < clusterSize) {
                        near = cluster;
                        break;
                    }
                }
            }
            if (near == null) {
                near = new Cluster(item.getPosition(), point, i == currentPosition);
                clusters.add(near);
            }
            near.items.add(item);
        }
        for (Cluster cluster : clusters) {
            MarkerOptions options = new MarkerOptions().position(cluster.center).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(drawCluster(cluster)));
            if (cluster.items.size() == 1) {
                options.title(cluster.items.get(0).getTitle()).snippet(cluster.items.get(0).getDistanceText());
            }
            Marker marker = aMap.addMarker(options);
            marker.setObject(cluster);
            markers.add(marker);
        }
    }

    /** A circle with the number of stores in it; one store is a dot, the selected one in its colour. */
    private Bitmap drawCluster(Cluster cluster) {
        float density = context.getResources().getDisplayMetrics().density;
        int count = cluster.items.size();
        int size = (int) ((count > 1 ? 40 : 24) * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (count > 1 && clusterRenderer != null) {
            Drawable background = clusterRenderer.getDrawAble(count);
            background.setBounds(0, 0, size, size);
            background.draw(canvas);
        } else {
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(cluster.selected ? SELECTED_COLOR : STORE_COLOR);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, dot);
        }
        if (count > 1) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextSize(14 * density);
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (text.ascent() + text.descent()) / 2, text);
        }
        return bitmap;
    }

    /** Stores drawn as one marker. */
    static class Cluster {
        final LatLng center;
        final Point point;
        final boolean selected;
        final List<ClusterItem> items = new ArrayList<>();

        Cluster(LatLng center, Point point, boolean selected) {
            this.center = center;
            this.point = point;
            this.selected = selected;
        }
    }
}
