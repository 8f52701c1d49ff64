/*
 * Models a sticker list response: data holds groups, each with a type, a display name and its
 * StickerBean images, beside msg and code fields. Each toString nests the inner values.
 */
package com.renmera.photoselector.bean

data class StickerResponse(
    val data: List<StickerGroup>,
    var msg: String,
    var code: String
) {
    data class StickerGroup(
            val type: String,
            val typeName: String,
            var images: List<StickerBean>
    ) {
        /**
         * The label printed is "Data" rather than the class name StickerGroup.
         */
        override fun toString(): String {
            return "Data(type=$type, typeName=$typeName, images=$images)"
        }
    }

    override fun toString(): String {
        return "StickerResponse(data=$data, msg=$msg, code=$code)"
    }
}
