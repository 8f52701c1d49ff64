package com.renmera.sns.event

import android.content.Intent

/**
 * The goods picked on the related goods screens: the intent carries "search_type" and the goods
 * bean under "search_goods".
 */
class RelatedGoodsEvent(val intent: Intent)
