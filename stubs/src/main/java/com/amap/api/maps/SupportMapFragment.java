/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served 3dmap jar lacks the privacy calls
 * and builds on android.support): the map renderer is not rebuilt. It keeps what the app puts on the
 * map (markers, lines, camera) so the app's code runs; nothing is drawn.
 */
package com.amap.api.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final AMap map = new AMap();

    public AMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        map.view = view;
        return view;
    }
}
