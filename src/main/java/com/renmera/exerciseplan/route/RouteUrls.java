/*
 * Route URL constants, one per feature entry; all use the app's custom scheme except the
 * instrument guide.
 */
package com.renmera.exerciseplan.route;

public interface RouteUrls {
    String COACH_COACHHOME_ROUTEURL = "fitnessapp://app.example/privateCoach/privateCoachEnter";

    String COACH_MYCOACH_ROUTEURL = "fitnessapp://app.example/privateCoach/hasBuyCourse";

    String GROUPCOURSE_MYCOACH_ROUTEURL = "fitnessapp://app.example/platform/trainingEnter";

    String GROUPCOURSE_TRAININGCAMP_ROUTEURL = "fitnessapp://app.example/platform/delicateCourse";

    String HEART_RATE_ROUTEURL = "fitnessapp://app.example/heartRate/rateHome";

    String SMART_RUNNING_ROUTEURL = "fitnessapp://app.example/platform/runningEnter";

    /**
     * Unlike the others, this points to a static HTML page over https.
     */
    String INSTRUMENT_GUIDE_ROUTEURL = "https://h5.example/multiple/static/instrumentation/list.html";

    String WRISTBAND_ROUTEURL = "fitnessapp://app.example/wristBand/wristBandEnter";
}
