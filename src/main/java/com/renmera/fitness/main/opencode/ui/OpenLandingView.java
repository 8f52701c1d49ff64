/*
 * Callback through which a view receives, in one call, the open-state query result, its API
 * response and two ad-box responses for the landing page.
 */
package com.renmera.fitness.main.opencode.ui;

import com.renmera.fitness.main.opencode.bean.AdBoxResponse;
import com.renmera.fitness.main.opencode.bean.QueryOpenStateResultBean;
import com.renmera.net.api.ApiResponse;

public interface OpenLandingView {
    void showOpenLandingUI(QueryOpenStateResultBean queryOpenStateResultBean, ApiResponse apiResponse,AdBoxResponse v1AdBox, AdBoxResponse v2AdBox);

}
