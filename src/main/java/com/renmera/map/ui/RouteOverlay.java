package com.renmera.map.ui;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A searched route drawn on the map: one line through the points of its steps, in the set colour,
 * with a marker at each step's start when node icons are shown.
 */
abstract class RouteOverlay {
    private static final float LINE_WIDTH = 18f;

    protected final Context mContext;
    protected final AMap mAMap;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private int color = Color.parseColor("#537EDC");
    private boolean nodeIconVisible = true;
    private Polyline polyline;
    private final List<Marker> nodeMarkers = new ArrayList<>();

    RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = amap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
    }

    /** The points of each step, in order. */
    protected abstract List<List<LatLonPoint>> getStepPolylines();

    public void setColor(String color) {
        this.color = Color.parseColor(color);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        for (List<LatLonPoint> step : getStepPolylines()) {
            if (step == null || step.isEmpty()) {
                continue;
            }
            if (nodeIconVisible) {
                nodeMarkers.add(mAMap.addMarker(new MarkerOptions().position(toLatLng(step.get(0)))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))));
            }
            for (LatLonPoint point : step) {
                points.add(toLatLng(point));
            }
        }
        points.add(endPoint);
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(LINE_WIDTH));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        nodeMarkers.clear();
    }

    /** Moves the camera so that the whole route shows. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (List<LatLonPoint> step : getStepPolylines()) {
            if (step == null) {
                continue;
            }
            for (LatLonPoint point : step) {
                builder.include(toLatLng(point));
            }
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
