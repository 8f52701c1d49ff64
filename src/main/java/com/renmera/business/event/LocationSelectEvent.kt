package com.renmera.business.event

/**
 * Posted when the user picks where to look (the store list): scene says which page asked
 * ("4" the private coach channel, "6" the training camp), type "1" stores of a city or zone,
 * type "2" a distance around the user.
 */
class LocationSelectEvent {
    var scene: String? = null
    var type: String? = null
    var cityId: Int? = null
    var zoneId: Int? = null
    var storeList: List<String>? = null
    var storeCount: Int? = null
    var distance: Int? = null
}
