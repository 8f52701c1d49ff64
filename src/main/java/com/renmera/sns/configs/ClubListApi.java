/*
 * Three group-list request names, for city, hot and own groups.
 */
package com.renmera.sns.configs;

public interface ClubListApi {

    String LOCAL_CLUB_LIST = "getCityGroupList";

    String HOT_CLUB_LIST = "getHotGroupList";

    String MY_CLUB_LIST = "getMyGroupList";

}
