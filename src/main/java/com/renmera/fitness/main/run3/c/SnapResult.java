/*
 * Value holders for a snap decision: a pixel distance paired with the pillar to snap to.
 * PillarInfo groups a pillar view, its date label and a height recorded when the object was built.
 */
package com.renmera.fitness.main.run3.c;

import android.view.View;
import android.widget.TextView;

public class SnapResult {

    private int distance;
    private PillarInfo snapViewInfo;

    public SnapResult(int distance, PillarInfo snapViewInfo) {
        this.distance = distance;
        this.snapViewInfo = snapViewInfo;
    }

    public int getDistance() {
        return distance;
    }

    public PillarInfo getSnapViewInfo() {
        return snapViewInfo;
    }


    /**
     * The height is a snapshot taken at construction and can differ from the pillar's current
     * height after a later layout.
     */
    public static class PillarInfo {
        private int height;
        private View pillar;
        private TextView date;

        public PillarInfo(int height, View pillar, TextView date) {
            this.height = height;
            this.pillar = pillar;
            this.date = date;
        }

        public int getHeight() {
            return height;
        }

        public View getPillar() {
            return pillar;
        }

        public TextView getDate() {
            return date;
        }
    }

}
