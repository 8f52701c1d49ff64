/*
 * Holds the gallery module's shared Bundle keys, its log tag and two sets of integer type codes.
 */
package com.renmera.gallery.utils

class GalleryConstants {

    companion object {
        const val KEY_GALLERY_TYPE = "galleryType"
        const val KEY_COACH_LIST = "coachIdList"
        const val KEY_COACH_COLLECTED = "coachCollected"
        const val KEY_COACH_USER_ID = "coachUserId"
        const val KEY_CLASS_ID = "classId"
        const val KEY_CLASS_NAME = "className"
        const val KEY_STORE_ID = "storeId"
        const val KEY_IS_HIDE_BOTTOM = "isHideBottom"
        const val KEY_COACH_NAME = "coachName"
        const val KEY_SECOND_TABID = "second_tabId"

        const val TAG = "LK-GALLERY"

        /**
         * TYPE_PHOTO and TYPE_GALLERY_COURSE are both 1, so a media-type code and a gallery-type
         * code can't be told apart once stored in the same field.
         */
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2

        const val TYPE_GALLERY_COURSE = 1
        const val TYPE_GALLERY_COACH = 2
    }
}
