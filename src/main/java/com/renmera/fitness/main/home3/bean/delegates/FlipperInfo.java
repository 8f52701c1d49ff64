/*
 * Pairs a FlipperResult with a RecommendResult in one ListItem so both travel as a single list
 * entry; the constructor sets both once, there are no setters, and the getters return whatever was
 * passed, null included.
 */
package com.renmera.fitness.main.home3.bean.delegates;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.FlipperResult;
import com.renmera.fitness.main.home3.bean.response.RecommendResult;

public class FlipperInfo implements ListItem {

    private FlipperResult flipperResult;

    private RecommendResult recommendResult;

    public FlipperInfo(FlipperResult flipperResult, RecommendResult recommendResult) {
        this.flipperResult = flipperResult;
        this.recommendResult = recommendResult;
    }

    public FlipperResult getFlipperResult() {
        return flipperResult;
    }

    public RecommendResult getRecommendResult() {
        return recommendResult;
    }
}
