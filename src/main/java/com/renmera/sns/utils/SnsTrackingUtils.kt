/*
 * Builds JSON tracking payloads for social-feed posts and passes page-enter, page-exit and
 * element-click events to LeoLog. The three builders take a video detail, an image detail or a
 * list Feed, return null for a null input, and otherwise fill a fresh JSONObject with post,
 * author, location and store fields. The two detail builders also add a product-link block chosen
 * by goods type. Country, province and store id are read from LKLocationManager and SelectedStore
 * each time a builder runs, so they reflect state at build time. Only the image builder merges
 * link-trace super properties, and addProductInfo writes just a product id into an object the
 * caller already has.
 */
package com.renmera.sns.utils

import com.renmera.business.store.SelectedStore
import com.renmera.log.LeoLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.map.manager.LKLocationManager
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.Feed
import com.renmera.sns.bean.FeedDetailBean
import org.json.JSONException
import org.json.JSONObject

object SnsTrackingUtils {

    @JvmStatic
    fun pageEnter(pageName: String) {
        LeoLog.logPageEnter(pageName)
    }

    @JvmStatic
    fun pageExit(pageName: String) {
        LeoLog.logPageExit(pageName)
    }

    @JvmOverloads
    @JvmStatic
    fun elementClick(elementName: String, pageName: String, args: JSONObject? = null) {
        LeoLog.logElementClick(elementName, pageName, args)
    }

    /**
     * The branches are tested in order and the first match wins. A branch needs goods to be
     * non-null, goodsType to match exactly, and the matching sub-object to be non-null. For
     * example, goodsType "coach" with a null coach falls through to the else branch, which writes
     * post_attr_product_link false even though goods exists.
     */
    fun generateVideoFeedsJsonObj(detailBean: DocDetailBean.Data?): JSONObject? {
        if (detailBean == null) return null
        val jsonObject = JSONObject()
        when {
            detailBean.goods != null && detailBean.goods!!.goodsType == "course" && detailBean.goods!!.course != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "gc")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.course!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.course!!.goodsName)

                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.course!!.distance)
            }

            detailBean.goods != null && detailBean.goods!!.goodsType == "coach" && detailBean.goods!!.coach != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "pt")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.coach!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.coach!!.goodsName)
                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.coach!!.distance)
            }

            // The market branch writes no distance key and takes its name from marketName, unlike
            // the other product types.
            detailBean.goods != null && detailBean.goods!!.goodsType == "market" && detailBean.goods!!.market != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "goods")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.market!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.market!!.marketName)
            }

            detailBean.goods != null && detailBean.goods!!.goodsType == "store" && detailBean.goods!!.store != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "store")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.store!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.store!!.storeName)
                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.store!!.distance)
            }

            detailBean.goods != null && detailBean.goods!!.goodsType == "camp" && detailBean.goods!!.camp != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "tc")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.camp!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.camp!!.campName)
                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.camp!!.distance)
            }

            else -> {
                // This branch also covers an unrecognised goodsType, which is compared
                // case-sensitively, so "Course" lands here.
                jsonObject.put("post_attr_product_link", false)
            }
        }


        // org.json's put with a null value removes the key instead of storing JSON null, so a null
        // spm, scm, requestId or transData leaves that key out of the payload.
        jsonObject.put("spm", detailBean.spm)
        jsonObject.put("scm", detailBean.scm)
        jsonObject.put("request_id", detailBean.requestId)
        jsonObject.put("trans_data", detailBean.transData)

        jsonObject.put("post_id", detailBean.docId)
        jsonObject.put("post_attr_type", "videoPost")
        jsonObject.put("post_attr_video_length", detailBean.videoDuration)
        jsonObject.put("author_id", detailBean.authorId)
        jsonObject.put("author_role", detailBean.authorRole)
        jsonObject.put("author_name", detailBean.authorName)
        // 定位相关
        jsonObject.put("country", LKLocationManager.getInstance().address?.country)
        jsonObject.put("province", LKLocationManager.getInstance().address?.province)
        jsonObject.put("store_id", SelectedStore.getSelectStoreId())
        // This is null whenever goods is null, so the key is missing on the else path that has no
        // goods.
        jsonObject.put("post_attr_list_is_linked", detailBean.goods?.inRecommendList)
        return jsonObject
    }

    /**
     * The product-link branches match the video builder, but this payload has no spm, scm,
     * request_id or trans_data keys. traceName is used only by the merge at the end.
     */
    fun generateImageFeedsJsonObj(traceName: String?, detailBean: FeedDetailBean.DataBean?): JSONObject? {
        if (detailBean == null) return null
        val jsonObject = JSONObject()
        when {
            detailBean.goods != null && detailBean.goods!!.goodsType == "course" && detailBean.goods!!.course != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "gc")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.course!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.course!!.goodsName)

                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.course!!.distance)
            }

            detailBean.goods != null && detailBean.goods!!.goodsType == "coach" && detailBean.goods!!.coach != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "pt")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.coach!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.coach!!.goodsName)
                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.coach!!.distance)
            }

            detailBean.goods != null && detailBean.goods!!.goodsType == "market" && detailBean.goods!!.market != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "goods")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.market!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.market!!.marketName)
            }

            detailBean.goods != null && detailBean.goods!!.goodsType == "store" && detailBean.goods!!.store != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "store")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.store!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.store!!.storeName)
                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.store!!.distance)
            }

            detailBean.goods != null && detailBean.goods!!.goodsType == "camp" && detailBean.goods!!.camp != null -> {
                jsonObject.put("post_attr_product_link", true)
                jsonObject.put("post_attr_product_link_type", "tc")
                jsonObject.put("post_attr_product_id", detailBean.goods!!.camp!!.goodsId)
                jsonObject.put("post_attr_product_name", detailBean.goods!!.camp!!.campName)
                // 距离计算
                jsonObject.put("distance", detailBean.goods!!.camp!!.distance)
            }

            else -> {
                jsonObject.put("post_attr_product_link", false)
            }
        }
        // post_id comes from feedId here, while the video builder takes it from docId.
        jsonObject.put("post_id", detailBean.feedId)
        jsonObject.put("post_attr_type", "imagePost")
        jsonObject.put("post_attr_num_pic", detailBean.imageNum)
        jsonObject.put("author_id", detailBean.authorId)
        jsonObject.put("author_role", detailBean.authorRole)
        jsonObject.put("author_name", detailBean.authorName)
        // 定位相关
        jsonObject.put("country", LKLocationManager.getInstance().address?.country)
        jsonObject.put("province", LKLocationManager.getInstance().address?.province)
        jsonObject.put("store_id", SelectedStore.getSelectStoreId())
        jsonObject.put("post_attr_list_is_linked", detailBean.goods?.inRecommendList)
        // The merge runs last, after every field is set, and works on the same object that is
        // returned.
        LKLinkTrace.mergeSuperProperties(traceName, jsonObject)
        return jsonObject
    }

    /**
     * Builds the list-item payload with no product-link fields. The caller supplies spm, and
     * isVideo decides the post type and whether the video length or the picture count is written,
     * never both.
     */
    fun generateFeedsJsonObj(spm: String, feed: Feed?, isVideo: Boolean): JSONObject? {
        if (feed == null) return null
        val jsonObject = JSONObject()
        jsonObject.put("spm", spm)
        jsonObject.put("scm", feed.scm)
        jsonObject.put("request_id", feed.requestId)
        // Falling back to an empty string keeps trans_data present even when it is null, whereas a
        // null scm or requestId is dropped.
        jsonObject.put("trans_data", feed.transData ?: "")
        jsonObject.put("post_id", feed.feedId)
        if (isVideo) {
            jsonObject.put("post_attr_type", "videoPost")
            jsonObject.put("post_attr_video_length", feed.videoDuration)
        } else {
            jsonObject.put("post_attr_type", "imagePost")
            jsonObject.put("post_attr_num_pic", feed.picNum)
        }
        // Author fields map from publisher and nickName, because Feed has no authorId or
        // authorName fields.
        jsonObject.put("author_id", feed.publisher)
        jsonObject.put("author_role", feed.authorRole)
        jsonObject.put("author_name", feed.nickName)
        // 定位相关
        jsonObject.put("country", LKLocationManager.getInstance().address?.country)
        jsonObject.put("province", LKLocationManager.getInstance().address?.province)
        jsonObject.put("store_id", SelectedStore.getSelectStoreId())
        jsonObject.put("post_attr_list_is_linked", feed.goods?.inRecommendList)
        return jsonObject
    }

    @Throws(JSONException::class)
    fun addProductInfo(jsonObj: JSONObject?, goods: DocDetailBean.Goods?) {
        if (jsonObj == null || goods == null) return
        when {
            goods.goodsType == "course" && goods.course != null -> {
                jsonObj.put("post_attr_product_id", goods.course!!.goodsId)
            }

            goods.goodsType == "coach" && goods.coach != null -> {
                jsonObj.put("post_attr_product_id", goods.coach!!.goodsId)
            }

            goods.goodsType == "market" && goods.market != null -> {
                jsonObj.put("post_attr_product_id", goods.market!!.goodsId)
            }

            goods.goodsType == "store" && goods.store != null -> {
                jsonObj.put("post_attr_product_id", goods.store!!.goodsId)
            }

            goods.goodsType == "camp" && goods.camp != null -> {
                jsonObj.put("post_attr_product_id", goods.camp!!.goodsId)
            }
        }
    }
}
