/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    /** The view that shows the map (MapView); its size frames the projection. */
    View view;
    private LocationSource locationSource;
    private Location myLocation;
    private OnMapTouchListener touchListener;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private LatLng cameraTarget;
    private float zoom = 10;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    private OnCameraChangeListener cameraChangeListener;

    /** The one camera listener set this way (it replaces the one set before); added ones stay. */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.remove(cameraChangeListener);
        cameraChangeListener = listener;
        if (listener != null) {
            cameraListeners.add(listener);
        }
    }

    /** Metres a pixel of the view spans at the camera's zoom and latitude (Web Mercator, 256 px tiles). */
    public float getScalePerPixel() {
        double latitude = cameraTarget != null ? cameraTarget.latitude : 0;
        return (float) (40075016.686 * Math.cos(Math.toRadians(latitude)) / (256 * Math.pow(2, zoom)));
    }

    /** The camera as it stands: its target and zoom. */
    public CameraPosition getCameraPosition() {
        return new CameraPosition(cameraTarget, zoom);
    }

    /** Moves the camera at once; the camera listeners hear the move and its end. */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (update.zoom >= 0) {
            zoom = update.zoom;
        }
        if (update.bounds != null) {
            cameraTarget = new LatLng((update.bounds.northeast.latitude + update.bounds.southwest.latitude) / 2,
                    (update.bounds.northeast.longitude + update.bounds.southwest.longitude) / 2);
        }
        CameraPosition position = getCameraPosition();
        for (OnCameraChangeListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraChange(position);
            listener.onCameraChangeFinish(position);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** No renderer to animate: the camera is at its target at once, and the callback finishes. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Projection getProjection() {
        return new Projection(cameraTarget != null ? cameraTarget : new LatLng(0, 0), zoom,
                view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** The location layer: enabling it activates the location source, whose fixes it keeps. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> myLocation = location);
        } else {
            locationSource.deactivate();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A tap on the map at a point of its view: a marker's listener takes it first, else the map's. */
    public void performClick(LatLng latLng, Marker tapped) {
        if (tapped != null && markerClickListener != null && markerClickListener.onMarkerClick(tapped)) {
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** Called by Polyline.remove(). */
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }
}
