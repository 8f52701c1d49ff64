/*
 * Holds ARouter paths for the gallery screens and the extra keys for an image list, its start
 * position and a save-permission flag.
 */
package com.renmera.gallery.utils

interface GalleryRoutes {

    companion object {
        const val GALLERY_MAIN = "/gallery/main"
        const val ROUTER_URL = "/gallery/lookPic"
        const val GALLERY_BROWSE_SIMPLE = "/gallery/browseSimple"

        const val LOOK_IMAGE_LIST = "Look_Image_List"
        const val LOOK_IMAGE_LIST_POSITION = "Look_Image_List_Position"
        const val ALLOW_SAVE_PIC = "allow_save_pic"
    }
}
