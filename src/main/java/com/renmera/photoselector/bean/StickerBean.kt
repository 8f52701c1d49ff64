/*
 * Holds one sticker's image URL; toString prints it as StickerBean(imageUrl=...).
 */
package com.renmera.photoselector.bean

/**
 * 贴纸数据
 */
data class StickerBean(val imageUrl: String) {
    override fun toString(): String {
        return "StickerBean(imageUrl=$imageUrl)"
    }
}
