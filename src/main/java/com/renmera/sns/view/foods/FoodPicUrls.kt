/*
 * Keeps two image URLs as companion properties that can be read anywhere but set only inside this
 * class.
 */
package com.renmera.sns.view.foods

class FoodPicUrls {

    companion object {
        var tempFeedPicUrl = "https://cdn.example/15892626694573828.jpg"
            private set
        var tempImgUrl = "https://img.example/FoPUk1SwFK4BhOAXlh-8kLfHvUwM"
            private set
    }
}
