package com.renmera.map.ui;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route of a RouteSearch result on the map.
 */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, start, end);
        walkPath = path;
    }

    @Override
    protected List<List<LatLonPoint>> getStepPolylines() {
        List<List<LatLonPoint>> steps = new ArrayList<>();
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                steps.add(step.getPolyline());
            }
        }
        return steps;
    }
}
